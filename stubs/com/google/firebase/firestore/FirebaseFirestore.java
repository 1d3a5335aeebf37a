// Stand-in for Cloud Firestore: documents and collections held in memory for this process
// (client is what stores them); no server is reached.
package com.google.firebase.firestore;

import com.google.firebase.firestore.core.FirestoreClient;

public final class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    public final FirestoreClient client = new FirestoreClient();

    /**
     * Needs no initialized FirebaseApp, unlike the real getInstance.
     */
    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** collection(path), under the name that Donations, which is left as it is, calls. */
    public CollectionReference a(String collectionPath) {
        return collection(collectionPath);
    }
}
