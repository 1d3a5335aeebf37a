// Stand-in for Play services tasks (not served by Maven Central): the success listener.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
