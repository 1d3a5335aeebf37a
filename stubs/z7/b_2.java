// Stand-in for Firestore's CollectionReference.
package z7;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentKey;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.a_2;
import com.google.firebase.firestore.h_2;

import java.util.UUID;


public final class b_2 {
    private final FirebaseFirestore firestore;
    private final String path;

    public b_2(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /** get(): every document of this collection. */
    public Task<h_2> a() {
        return firestore.h.query(this, path);
    }

    /** document(): a new document with a random id. */
    public a_2 e() {
        return f(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }

    /** document(id). */
    public a_2 f(String id) {
        return new a_2(new DocumentKey(path + "/" + id), firestore);
    }
}
