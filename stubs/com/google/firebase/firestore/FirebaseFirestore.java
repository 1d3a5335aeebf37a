// Stand-in for Cloud Firestore: documents and collections held in memory for this process
// (h is the client that stores them); no server is reached.
package com.google.firebase.firestore;

import b8.p_2;
import z7.b_2;

public final class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    public final p_2 h = new p_2();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    /** collection(path). */
    public b_2 a(String collectionPath) {
        return new b_2(this, collectionPath);
    }
}
