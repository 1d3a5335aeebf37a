// Stand-in for Firestore's DocumentSnapshot.
package com.google.firebase.firestore;

import java.util.Map;

import b8.p_2;

public final class DocumentSnapshot {
    private final a_2 reference;
    private final Map<String, Object> data;

    public DocumentSnapshot(a_2 reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.c();
    }

    public Map<String, Object> getData() {
        return data;
    }

    public <T> T toObject(Class<T> type) {
        return data == null ? null : p_2.<T>convert(data, type);
    }
}
