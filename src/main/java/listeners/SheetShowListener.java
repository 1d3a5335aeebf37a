/*
 * Dialog show hook that opens Login's sign-in bottom sheet fully expanded, instead of at its
 * default state, by reaching its design_bottom_sheet frame.
 */
package listeners;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.vk.infinity.school.schedule.timetable.initialSetup.Login;
import com.vk.infinity.school.schedule.timetable.R;

public final class SheetShowListener implements DialogInterface.OnShowListener {
    public final Login activity;

    public SheetShowListener(Login activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The frame is looked up in the dialog stored on the activity, not the dialog passed in.
        // If it is absent, nothing changes.
        FrameLayout frameLayout = this.activity.signInSheet.findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            // Moving the behaviour to STATE_EXPANDED shows the whole sheet as soon as it appears.
            BottomSheetBehavior.from(frameLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
