// Stand-in for Play services tasks (not served by Maven Central): the failure listener.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
