/*
 * WednesdayFragment's confirm-or-cancel handler for the delete sheet of its action mode.
 * Confirming orders the selection from the highest position down, sets owner.pendingDelete,
 * updates emptyLayout and then finishes the mode. Any other actionCode clears the flag and ends
 * the mode. The entries themselves are not deleted in this class.
 */
package app.dayview;

import android.view.ActionMode;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Collections;

public final class WednesdayDeleteClickListener implements View.OnClickListener {
    public final WednesdayFragment owner;
    public final BottomSheetDialog dialog;
    public final ActionMode actionMode;
    public final int actionCode;

    public WednesdayDeleteClickListener(WednesdayFragment owner, BottomSheetDialog dialog, ActionMode actionMode, int actionCode) {
        this.actionCode = actionCode;
        this.owner = owner;
        this.dialog = dialog;
        this.actionMode = actionMode;
    }

    @Override
    public void onClick(View v) {
        // Code 0 confirms the delete. Any other code cancels, clears pendingDelete and ends the
        // mode.
        switch (actionCode) {
            case 0:
                dialog.dismiss();
                // This is the adapter's list, not a copy, so sorting it also changes the adapter's
                // selection order.
                ArrayList<Integer> selectedAdapterPosition = owner.adapter.selectedPositions;
                // Sorting and then reversing leaves positions in descending order, e.g. [1, 4, 2]
                // becomes [4, 2, 1]. They can then be handled from the end without earlier
                // positions shifting.
                Collections.sort(selectedAdapterPosition);
                Collections.reverse(selectedAdapterPosition);
                owner.adapter.setSelectedPositions(selectedAdapterPosition);
                // Set ahead of finish(), because ending the mode is what acts on it.
                owner.pendingDelete = true;
                // The empty view shows when every class is selected, as finishing the mode deletes them.
                if (owner.adapter.getItemCount() == selectedAdapterPosition.size()) owner.emptyLayout.setVisibility(View.VISIBLE);
                else owner.emptyLayout.setVisibility(View.GONE);
                actionMode.finish();
                break;
            default:
                // Cleared first, so the mode that is ending has no pending delete to act on.
                owner.pendingDelete = false;
                dialog.dismiss();
                actionMode.finish();
                break;
        }
    }

}
