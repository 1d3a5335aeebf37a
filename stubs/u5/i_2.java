// Stand-in for Play services' Task, under the name this version of the app calls it by.
package u5;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

public abstract class i_2<T> {
    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    /** getResult, throwing the failure when it is of the given type. */
    public abstract <X extends Throwable> T o(Class<X> type) throws X;

    /** addOnCompleteListener(Activity, listener). */
    public abstract i_2<T> b(Activity activity, OnCompleteListener<T> listener);

    /** addOnSuccessListener(Executor, listener). */
    public abstract i_2<T> g(Executor executor, OnSuccessListener<? super T> listener);

    /** addOnFailureListener(Executor, listener). */
    public abstract i_2<T> e(Executor executor, OnFailureListener listener);

    /** addOnSuccessListener(listener), on the main thread. */
    public abstract i_2<T> d(OnSuccessListener<? super T> listener);
}
