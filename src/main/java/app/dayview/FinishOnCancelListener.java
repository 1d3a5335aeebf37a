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
            case 1: {
                int variantId = ThemedFragmentE.variantId;
                this.actionMode.finish();
                return;
            }
            case 2: {
                int variantId = ThemedFragmentF.variantId;
                this.actionMode.finish();
                return;
            }
            case 3: {
                int variantId = ThemedFragmentG.variantId;
                this.actionMode.finish();
                return;
            }
            case 4: {
                int variantId = DayOfWeekFragment.variantId;
                this.actionMode.finish();
                return;
            }
            case 5: {
                int variantId = DayOfWeekScreen.variantId;
                this.actionMode.finish();
                return;
            }
            // Any value outside 0–5 lands here, including the 6 that WednesdayFragment passes.
            default: {
                int variantId = WednesdayFragment.variantId;
                this.actionMode.finish();
                return;
            }
        }
    }
}
