// Stand-in for Play services tasks (not served by Maven Central): the completion listener.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
