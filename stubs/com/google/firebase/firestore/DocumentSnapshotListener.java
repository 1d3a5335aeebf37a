// Stand-in for Firestore's document listener: turns the client's view of one document into a
// DocumentSnapshot for the wrapped listener.
package com.google.firebase.firestore;

import java.util.Map;

public final class DocumentSnapshotListener implements EventListener<Map<String, Object>> {
    private final DocumentReference document;
    private final EventListener<DocumentSnapshot> listener;

    public DocumentSnapshotListener(DocumentReference document, EventListener<DocumentSnapshot> listener) {
        this.document = document;
        this.listener = listener;
    }

    @Override
    public void onEvent(Map<String, Object> value, Exception error) {
        listener.onEvent(error == null ? new DocumentSnapshot(document, value) : null, error);
    }
}
