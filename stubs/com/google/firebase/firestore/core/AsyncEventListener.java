// Stand-in for Firestore's AsyncEventListener: runs the wrapped listener on an executor until
// muted.
package com.google.firebase.firestore.core;

import com.google.firebase.firestore.EventListener;

import java.util.concurrent.Executor;

public final class AsyncEventListener<T> implements EventListener<T> {
    private final Executor executor;
    private final EventListener<T> listener;
    private volatile boolean muted;

    public AsyncEventListener(Executor executor, EventListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void mute() {
        muted = true;
    }

    @Override
    public void onEvent(T value, Exception error) {
        executor.execute(() -> {
            if (!muted) listener.onEvent(value, error);
        });
    }
}
