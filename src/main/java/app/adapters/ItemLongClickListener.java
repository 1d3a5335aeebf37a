/*
 * The adapter consumes the long press whether or not a listener is set.
 */
package app.adapters;

/**
 * A long press on a row of SelectableAdapter.
 */
public interface ItemLongClickListener {
    void onItemLongClick(int position);
}
