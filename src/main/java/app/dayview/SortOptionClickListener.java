/*
 * Handles a tap on one option of a bottom sheet used during an action mode of DayOfWeekFragment,
 * with the mode fixed at construction choosing the branch. Both branches dismiss the sheet, set
 * the fragment's pendingRemoval flag and finish the captured action mode, so the sheet and the
 * mode always close together.
 */
package app.dayview;

import android.view.ActionMode;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;

public final class SortOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final DayOfWeekFragment owner;
    public final BottomSheetDialog dialog;
    public final ActionMode actionMode;

    public SortOptionClickListener(DayOfWeekFragment owner, BottomSheetDialog dialog, ActionMode actionMode, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
        this.actionMode = actionMode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        DayOfWeekFragment this_ = this.owner;
        // Mode 0 applies the items in descending order; any other mode cancels.
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                ArrayList items = this_.adapter.items;
                // The adapter's own list is sorted in place by its elements' natural order and
                // then reversed, so [3, 1, 2] becomes [1, 2, 3] and then [3, 2, 1].
                Collections.sort(items);
                Collections.reverse(items);
                this_.adapter.setItems(items);
                this_.pendingRemoval = true;
                // The empty view is shown only when the adapter reports no items after the update.
                if (this_.adapter.getItemCount() == 0) {
                    this_.emptyView.setVisibility(View.VISIBLE);
                } else {
                    this_.emptyView.setVisibility(View.GONE);
                }
                this.actionMode.finish();
                return;
            default:
                this_.pendingRemoval = false;
                this.dialog.dismiss();
                this.actionMode.finish();
                return;
        }
    }
}
