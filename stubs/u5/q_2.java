// Stand-in for Play services' task implementation: completes once, then runs its listeners on
// their executors.
package u5;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class q_2<T> extends i_2<T> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** setResult. */
    public synchronized void u(T value) {
        if (complete) throw new IllegalStateException("Task is already complete");
        result = value;
        complete = true;
        flush();
    }

    /** setException. */
    public synchronized void t(Exception e) {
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
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    @Override public synchronized <X extends Throwable> T o(Class<X> type) throws X {
        if (type.isInstance(exception)) throw type.cast(exception);
        return getResult();
    }

    @Override public i_2<T> b(Activity activity, OnCompleteListener<T> listener) {
        whenComplete(() -> k_2.a.execute(() -> listener.onComplete(this)));
        return this;
    }

    @Override public i_2<T> g(Executor executor, OnSuccessListener<? super T> listener) {
        whenComplete(() -> { if (exception == null) executor.execute(() -> listener.onSuccess(result)); });
        return this;
    }

    @Override public i_2<T> e(Executor executor, OnFailureListener listener) {
        whenComplete(() -> { if (exception != null) executor.execute(() -> listener.onFailure(exception)); });
        return this;
    }

    @Override public i_2<T> d(OnSuccessListener<? super T> listener) {
        return g(k_2.a, listener);
    }
}
