package app.dayview;

import android.content.DialogInterface;
import android.view.ActionMode;

/**
 * Dialog cancel listener shared by the day fragments. The variant only picks a branch, and every
 * branch finishes the same action mode.
 */
public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final ActionMode actionMode;
    public final int variant;

    public FinishOnCancelListener(ActionMode actionMode, int variant) {
        this.variant = variant;
        this.actionMode = actionMode;
    }

    @Override
    public final void onCancel(DialogInterface dPrompt) {
        // Each variant belongs to one day fragment; every one of them ends the action mode.
        switch (this.variant) {
            // FridayFragment passes 0, so a cancelled sheet ends here.
            case 0: {
                int variantId = FridayFragment.variantId;
                this.actionMode.finish();
                return;
            }
            case 4: {
                int variantId = DayOfWeekFragment.DEFAULT_ACTION;
                this.actionMode.finish();
                return;
            }
            // Any value other than 0 and 4 lands here, including the 6 that WednesdayFragment passes.
            default: {
                int variantId = WednesdayFragment.variantId;
                this.actionMode.finish();
                return;
            }
        }
    }
}
