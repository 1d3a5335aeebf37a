// Stand-in for Firestore's CollectionReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    public CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** Every document of this collection. */
    public Task<QuerySnapshot> get() {
        return firestore.client.query(path);
    }

    /** A new document with a random id. */
    public DocumentReference document() {
        // The id is 20 hex digits here, where real Firestore draws 20 characters from letters and
        // digits.
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    public DocumentReference document(String id) {
        return new DocumentReference(new DocumentKey(path + "/" + id), firestore);
    }

    /** document(id), under the name that Donations, which is left as it is, calls. */
    public DocumentReference f(String id) {
        return document(id);
    }
}
