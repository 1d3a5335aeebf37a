// Stand-in for Firestore's QueryListener: a registered listen.
package com.google.firebase.firestore.core;

public final class QueryListener {
    public final Query query;
    public final AsyncEventListener listener;

    QueryListener(Query query, AsyncEventListener listener) {
        this.query = query;
        this.listener = listener;
    }
}
