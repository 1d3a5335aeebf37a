// Stand-in for Firebase Auth's Google credential (id token; the access token is not kept).
package com.google.firebase.auth;

public final class GoogleAuthCredential {
    public final String idToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
    }
}
