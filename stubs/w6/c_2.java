// Stand-in for the billing library's ImmutableList: p is of(elements).
package w6;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public final class c_2<E> extends AbstractList<E> {
    private final List<E> elements;

    private c_2(List<E> elements) {
        this.elements = elements;
    }

    @SuppressWarnings("unchecked")
    public static <E> c_2<E> p(Object[] elements) {
        return new c_2<>((List<E>) Arrays.asList(elements.clone()));
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
