// Stand-in for Firestore's array FieldValue sentinels: arrayUnion adds the elements not yet in
// the array, arrayRemove removes every instance of each element.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.firestore.core.FirestoreClient;

public final class FieldValue {
    private final boolean union;
    private final List<Object> elements;

    private FieldValue(boolean union, Object[] elements) {
        this.union = union;
        this.elements = new ArrayList<>();
        // Gson turns every number into a Double here, where Firestore keeps integers as Long.
        for (Object e : elements) this.elements.add(FirestoreClient.convert(e, Object.class));
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(true, elements);
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(false, elements);
    }

    public List<Object> applyTo(List<Object> array) {
        if (union) {
            for (Object e : elements) if (!array.contains(e)) array.add(e);
        } else {
            array.removeAll(elements);
        }
        return array;
    }
}
