// Stand-in for Firestore's client: the in-memory store of documents by path, with set, update,
// collection reads and document listens.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.DocumentKey;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public final class FirestoreClient {
    private static final Gson GSON = new Gson();
    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    private final List<QueryListener> listeners = new ArrayList<>();

    /** The value as Firestore stores it: maps, lists, strings, numbers and booleans, read back as type. */
    public static <T> T convert(Object value, java.lang.reflect.Type type) {
        // Numbers read back as Double, since default Gson maps them so.
        return GSON.fromJson(GSON.toJsonTree(value), type);
    }

    private static <T> Task<T> done(T value, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        if (error != null) source.setException(error);
        else source.setResult(value);
        return source.getTask();
    }

    public synchronized Task<Void> set(String path, Object data) {
        Map<String, Object> fields = convert(data, new TypeToken<Map<String, Object>>() {}.getType());
        documents.put(path, fields);
        changed(path);
        return done(null, null);
    }

    public synchronized Task<Void> update(String path, Map<String, Object> changes) {
        Map<String, Object> fields = documents.get(path);
        // A missing document fails with IllegalStateException here, where Firestore gives
        // FirebaseFirestoreException with code NOT_FOUND.
        if (fields == null) return done(null, new IllegalStateException("NOT_FOUND: No document to update: " + path));
        for (Map.Entry<String, Object> change : changes.entrySet()) {
            Object value = change.getValue();
            if (value instanceof FieldValue) {
                Object old = fields.get(change.getKey());
                List<Object> list = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
                fields.put(change.getKey(), ((FieldValue) value).applyTo(list));
            } else {
                fields.put(change.getKey(), convert(value, Object.class));
            }
        }
        changed(path);
        return done(null, null);
    }

    /**
     * Only direct children match, in the order their paths were first stored; real Firestore
     * orders a collection by document id.
     */
    public synchronized Task<QuerySnapshot> query(String path) {
        List<DocumentSnapshot> found = new ArrayList<>();
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        for (Map.Entry<String, Map<String, Object>> doc : documents.entrySet()) {
            String key = doc.getKey();
            if (key.startsWith(path + "/") && key.indexOf('/', path.length() + 1) < 0) {
                found.add(new DocumentSnapshot(new DocumentReference(new DocumentKey(key), firestore), new LinkedHashMap<>(doc.getValue())));
            }
        }
        return done(new QuerySnapshot(found), null);
    }

    /** The current state is delivered at once, then each change. */
    public synchronized QueryListener listen(Query query, EventManager.ListenOptions options, AsyncEventListener listener) {
        QueryListener queryListener = new QueryListener(query, listener);
        listeners.add(queryListener);
        deliver(queryListener);
        return queryListener;
    }

    public synchronized void remove(QueryListener queryListener) {
        listeners.remove(queryListener);
    }

    private void changed(String path) {
        // Only a listen on exactly this path is told, and it is told synchronously through its
        // AsyncEventListener's executor.
        for (QueryListener l : new ArrayList<>(listeners)) if (l.query.path.equals(path)) deliver(l);
    }

    @SuppressWarnings("unchecked")
    private void deliver(QueryListener queryListener) {
        Map<String, Object> fields = documents.get(queryListener.query.path);
        queryListener.listener.onEvent(fields == null ? null : new LinkedHashMap<>(fields), null);
    }
}
