// Stand-in for Google Sign-In's account: o is the id token.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    public final String o;

    public GoogleSignInAccount(String idToken) {
        this.o = idToken;
    }
}
