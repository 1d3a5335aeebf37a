// Stand-in for GoogleSignIn: b reads the account from the sign-in activity's result intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import u5.i_2;
import u5.q_2;

public final class a_2 {
    /** getSignedInAccountFromIntent. */
    public static i_2<GoogleSignInAccount> b(Intent data) {
        q_2<GoogleSignInAccount> task = new q_2<>();
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (idToken == null) task.t(new v4.a_2("12501: Sign in was cancelled."));
        else task.u(new GoogleSignInAccount(idToken));
        return task;
    }
}
