// Stand-in for Firestore's document listener: turns the client's view of one document into a
// DocumentSnapshot for the wrapped listener.
package z7;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.a_2;

import java.util.Map;

public final class d_2 implements EventListener<Map<String, Object>> {
    private final a_2 document;
    private final EventListener<DocumentSnapshot> listener;

    public d_2(a_2 document, EventListener<DocumentSnapshot> listener) {
        this.document = document;
        this.listener = listener;
    }

    @Override
    public void onEvent(Map<String, Object> value, Exception error) {
        listener.onEvent(error == null ? new DocumentSnapshot(document, value) : null, error);
    }
}
