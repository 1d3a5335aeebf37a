// Stand-in for Firebase Auth: email accounts and Google credentials kept in memory for this
// process. Passwords are checked for real; no server is reached.
package com.google.firebase.auth;

import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;


public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    /** The signed-in user, or null. */
    private FirebaseUser currentUser;

    /**
     * No FirebaseApp has to be initialized first, unlike the real getInstance.
     */
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Every task returned is already complete, and its result is the FirebaseUser itself, where
     * the real calls finish later with an AuthResult.
     */
    private static Task<Object> done(FirebaseUser user, FirebaseAuthException error) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // Failures are plain FirebaseAuthException here, where the real library uses subclasses
        // such as FirebaseAuthWeakPasswordException or FirebaseAuthInvalidUserException.
        if (error != null) source.setException(error);
        else source.setResult(user);
        return source.getTask();
    }

    private static FirebaseAuthException checkEmail(String email) {
        if (email == null || email.isEmpty()) {
            return new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is empty.");
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
        return null;
    }

    private FirebaseUser userFor(String email) {
        FirebaseUser user = users.get(email);
        if (user == null) {
            user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email);
            users.put(email, user);
        }
        return user;
    }

    public synchronized Task<Object> createUserWithEmailAndPassword(String email, String password) {
        FirebaseAuthException error = checkEmail(email);
        if (error == null && (password == null || password.length() < 6)) {
            error = new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
        }
        if (error == null && passwords.containsKey(email)) {
            error = new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        }
        if (error != null) return done(null, error);
        passwords.put(email, password);
        currentUser = userFor(email);
        return done(currentUser, null);
    }

    public synchronized Task<Object> signInWithEmailAndPassword(String email, String password) {
        FirebaseAuthException error = checkEmail(email);
        if (error == null && !passwords.containsKey(email)) {
            error = new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        if (error == null && !passwords.get(email).equals(password)) {
            error = new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
        }
        if (error != null) return done(null, error);
        currentUser = userFor(email);
        return done(currentUser, null);
    }

    /**
     * No mail is sent; only the email format check and the account lookup are made.
     */
    public synchronized Task<Object> sendPasswordResetEmail(String email) {
        FirebaseAuthException error = checkEmail(email);
        if (error == null && !passwords.containsKey(email)) {
            error = new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
        }
        return done(null, error);
    }

    /** A Google id token names the account's email in this stand-in. */
    public synchronized Task<Object> signInWithCredential(GoogleAuthCredential credential) {
        if (credential.idToken == null || checkEmail(credential.idToken) != null) {
            return done(null, new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."));
        }
        currentUser = userFor(credential.idToken);
        return done(currentUser, null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
