// Stand-in for Firestore's document key.
package com.google.firebase.firestore;

public final class DocumentKey {
    public final String path;

    public DocumentKey(String path) {
        this.path = path;
    }
}
