// Stand-in for Firestore's DocumentSnapshot.
package com.google.firebase.firestore;

import java.util.Map;

import com.google.firebase.firestore.core.FirestoreClient;

public final class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    public DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public Map<String, Object> getData() {
        return data;
    }

    public <T> T toObject(Class<T> type) {
        // Mapped through Gson, so Firestore annotations such as @PropertyName are not honoured.
        return data == null ? null : FirestoreClient.<T>convert(data, type);
    }
}
