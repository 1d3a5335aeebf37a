// Stand-in for GoogleSignIn: reads the account from the sign-in activity's result intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        // Only an "idToken" extra counts; the real library parses the sign-in result.
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (idToken == null) source.setException(new ApiException("12501: Sign in was cancelled."));
        else source.setResult(new GoogleSignInAccount(idToken));
        return source.getTask();
    }
}
