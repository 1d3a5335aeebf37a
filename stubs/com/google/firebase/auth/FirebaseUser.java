// Stand-in for Firebase Auth's user: T() is the uid and Z() the email, as this version calls them.
package com.google.firebase.auth;

public final class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String T() {
        return uid;
    }

    public String Z() {
        return email;
    }
}
