/*
 * Holds one final reference to a ThemedFragmentD, given at construction.
 */
package app.dayview;

public final class DayHolder {
    public final ThemedFragmentD delegate;

    public DayHolder(ThemedFragmentD fragment) {
        this.delegate = fragment;
    }
}
