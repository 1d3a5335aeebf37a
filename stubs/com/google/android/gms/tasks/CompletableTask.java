// Stand-in for Play services' task implementation (not served by Maven Central): completes once,
// then runs its listeners on their executors.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

final class CompletableTask<T> extends Task<T> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    synchronized void setResult(T value) {
        if (complete) throw new IllegalStateException("Task is already complete");
        result = value;
        complete = true;
        flush();
    }

    synchronized void setException(Exception e) {
        if (complete) throw new IllegalStateException("Task is already complete");
        exception = e;
        complete = true;
        flush();
    }

    private void flush() {
        for (Runnable r : pending) r.run();
        pending.clear();
    }

    private synchronized void whenComplete(Runnable r) {
        if (complete) r.run();
        else pending.add(r);
    }

    @Override public synchronized boolean isSuccessful() { return complete && exception == null; }

    @Override public synchronized Exception getException() { return exception; }

    @Override public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // A failure surfaces as a plain RuntimeException here, where the real Task throws
        // RuntimeExecutionException.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    @Override public synchronized <X extends Throwable> T getResult(Class<X> type) throws X {
        if (type.isInstance(exception)) throw type.cast(exception);
        return getResult();
    }

    /**
     * The activity is ignored, so the listener stays registered; the real Task drops it when that
     * activity stops.
     */
    @Override public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        whenComplete(() -> TaskExecutors.MAIN_THREAD.execute(() -> listener.onComplete(this)));
        return this;
    }

    @Override public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        whenComplete(() -> { if (exception == null) executor.execute(() -> listener.onSuccess(result)); });
        return this;
    }

    @Override public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        whenComplete(() -> { if (exception != null) executor.execute(() -> listener.onFailure(exception)); });
        return this;
    }

    @Override public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }
}
