// Stand-in for Firestore's DocumentReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Map;

public final class DocumentReference {
    public final DocumentKey key;
    public final FirebaseFirestore firestore;

    public DocumentReference(DocumentKey key, FirebaseFirestore firestore) {
        this.key = key;
        this.firestore = firestore;
    }

    public String getId() {
        return key.path.substring(key.path.lastIndexOf('/') + 1);
    }

    public Task<Void> set(Object data) {
        return firestore.client.set(key.path, data);
    }

    /** The collection of that path below this document. */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, key.path + "/" + collectionPath);
    }

    /**
     * The field name is stored as one plain key, so a dotted name does not reach a nested field as
     * in Firestore.
     */
    public Task<Void> update(String field, Object value) {
        return firestore.client.update(key.path, Collections.singletonMap(field, value));
    }

    /** update(fields), under the name that Donations, which is left as it is, calls. */
    public Task<Void> g(Map<String, Object> fields) {
        return firestore.client.update(key.path, fields);
    }
}
