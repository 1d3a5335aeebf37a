// Stand-in for the billing library's list copy: u is copyOf.
package n5;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class n_2 {
    /**
     * Null elements are kept here, unlike ImmutableList.copyOf, which throws on them.
     */
    public static <E> List<E> u(Collection<E> elements) {
        return Collections.unmodifiableList(new ArrayList<>(elements));
    }
}
