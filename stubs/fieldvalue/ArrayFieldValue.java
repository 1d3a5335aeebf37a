// Stand-in for Firestore's array FieldValue sentinels: arrayUnion adds the elements not yet in
// the array, arrayRemove removes every instance of each element.
package fieldvalue;

import java.util.ArrayList;
import java.util.List;

import b8.p_2;

public final class ArrayFieldValue {
    private final boolean union;
    private final List<Object> elements;

    private ArrayFieldValue(boolean union, Object[] elements) {
        this.union = union;
        this.elements = new ArrayList<>();
        for (Object e : elements) this.elements.add(p_2.convert(e, Object.class));
    }

    public static ArrayFieldValue arrayUnion(Object... elements) {
        return new ArrayFieldValue(true, elements);
    }

    public static ArrayFieldValue arrayRemove(Object... elements) {
        return new ArrayFieldValue(false, elements);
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
