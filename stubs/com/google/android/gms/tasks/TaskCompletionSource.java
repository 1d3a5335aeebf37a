// Stand-in for Play services' TaskCompletionSource (not served by Maven Central): completes its
// task once.
package com.google.android.gms.tasks;

public final class TaskCompletionSource<T> {
    private final CompletableTask<T> task = new CompletableTask<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.setResult(result);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
