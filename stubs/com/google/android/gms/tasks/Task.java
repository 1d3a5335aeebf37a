// Stand-in for Play services' Task (not served by Maven Central).
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

public abstract class Task<T> {
    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    /** The result, throwing the failure when it is of the given type. */
    public abstract <X extends Throwable> T getResult(Class<X> type) throws X;

    public abstract Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener);

    public abstract Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener);

    public abstract Task<T> addOnFailureListener(Executor executor, OnFailureListener listener);

    /** On the main thread. */
    public abstract Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener);
}
