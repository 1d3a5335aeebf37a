// Stand-in for Firestore's QuerySnapshot.
package com.google.firebase.firestore;

import java.util.List;

public final class h_2 {
    private final List<DocumentSnapshot> documents;

    public h_2(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }
}
