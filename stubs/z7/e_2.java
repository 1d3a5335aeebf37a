// Stand-in for Firestore's one-shot get through a snapshot listener: the first snapshot
// completes the result task, then the registration is removed.
package z7;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;

import b8.w_2;
import h8.h_2;

public final class e_2 implements EventListener<DocumentSnapshot> {
    private final TaskCompletionSource<DocumentSnapshot> result;
    private final TaskCompletionSource<w_2> registration;
    private boolean delivered;

    public e_2(TaskCompletionSource result, TaskCompletionSource registration, int source, int attempt) {
        this.result = result;
        this.registration = registration;
    }

    @Override
    public void onEvent(DocumentSnapshot value, Exception error) {
        if (delivered) return;
        delivered = true;
        if (error != null) result.setException(error);
        else result.setResult(value);
        registration.getTask().addOnSuccessListener(h_2.a, w_2::remove);
    }
}
