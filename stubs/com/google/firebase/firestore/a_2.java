// Stand-in for Firestore's DocumentReference: a is its key, b its Firestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Map;

import z7.b_2;

public final class a_2 {
    public final DocumentKey a;
    public final FirebaseFirestore b;

    public a_2(DocumentKey key, FirebaseFirestore firestore) {
        this.a = key;
        this.b = firestore;
    }

    /** getId. */
    public String c() {
        return a.m.substring(a.m.lastIndexOf('/') + 1);
    }

    /** set(data). */
    public Task<Void> d(Object data) {
        return b.h.set(a.m, data);
    }

    /** collection(path), below this document. */
    public b_2 a(String collectionPath) {
        return new b_2(b, a.m + "/" + collectionPath);
    }

    /** update(field, value). */
    public Task<Void> f(String field, Object value) {
        return b.h.update(a.m, Collections.singletonMap(field, value));
    }

    /** update(fields). */
    public Task<Void> g(Map<String, Object> fields) {
        return b.h.update(a.m, fields);
    }
}
