/*
 * Receives the tapped row's adapter position, which can be RecyclerView.NO_POSITION (-1).
 */
package app.adapters;

/**
 * A tap on a row of SelectableAdapter.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
