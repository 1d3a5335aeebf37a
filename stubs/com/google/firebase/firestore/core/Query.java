// Stand-in for Firestore's core Query: here, the query of one document's path.
package com.google.firebase.firestore.core;

public final class Query {
    public final String path;

    private Query(String path) {
        this.path = path;
    }

    public static Query atPath(String path) {
        return new Query(path);
    }
}
