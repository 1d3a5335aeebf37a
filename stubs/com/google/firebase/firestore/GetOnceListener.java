// Stand-in for Firestore's one-shot get through a snapshot listener: the first snapshot
// completes the result task, then the registration is removed.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.core.ListenerRegistrationImpl;
import com.google.firebase.firestore.util.Executors;

public final class GetOnceListener implements EventListener<DocumentSnapshot> {
    private final TaskCompletionSource<DocumentSnapshot> result;
    private final TaskCompletionSource<ListenerRegistrationImpl> registration;
    private boolean delivered;

    /**
     * source is ignored, so any first snapshot completes the task, while Firestore fails a
     * server-source get answered from cache.
     */
    public GetOnceListener(TaskCompletionSource result, TaskCompletionSource registration, int source, int attempt) {
        this.result = result;
        this.registration = registration;
    }

    @Override
    public void onEvent(DocumentSnapshot value, Exception error) {
        if (delivered) return;
        delivered = true;
        if (error != null) result.setException(error);
        else result.setResult(value);
        registration.getTask().addOnSuccessListener(Executors.DIRECT_EXECUTOR, ListenerRegistrationImpl::remove);
    }
}
