// Stand-in for Firestore's document key: m is the document's path.
package com.google.firebase.firestore;

public final class DocumentKey {
    public final String m;

    public DocumentKey(String path) {
        this.m = path;
    }
}
