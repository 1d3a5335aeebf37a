package app.sheet;

import android.view.View;

/**
 * Receives bottom sheet state changes and drag offsets. Subclasses must implement both, even as
 * empty methods.
 */
public abstract class SheetCallback {

    /**
     * Called when the bottom sheet changes its state.
     *
     * @param bottomSheet The bottom sheet view.
     * @param newState    The new state.
     */
    public abstract void onStateChanged(View bottomSheet, int newState);

    /**
     * Called when the bottom sheet is being dragged.
     *
     * @param bottomSheet The bottom sheet view.
     * @param slideOffset The new offset of this bottom sheet.
     */
    public abstract void onSlide(View bottomSheet, float slideOffset);
}
