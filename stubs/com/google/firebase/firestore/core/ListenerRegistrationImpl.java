// Stand-in for Firestore's ListenerRegistration.
package com.google.firebase.firestore.core;

public final class ListenerRegistrationImpl {
    private final FirestoreClient client;
    private final QueryListener queryListener;
    private final AsyncEventListener asyncListener;

    public ListenerRegistrationImpl(FirestoreClient client, QueryListener queryListener, AsyncEventListener asyncListener) {
        this.client = client;
        this.queryListener = queryListener;
        this.asyncListener = asyncListener;
    }

    public void remove() {
        asyncListener.mute();
        client.remove(queryListener);
    }
}
