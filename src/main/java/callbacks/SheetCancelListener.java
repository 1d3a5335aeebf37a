/*
 * Delegates to SheetDismissListener.reset, so cancelling and dismissing leave the sheet in the
 * same state. Because a cancelled Android dialog is also dismissed, reset can run twice.
 */
package callbacks;

import android.content.DialogInterface;

import com.vk.infinity.school.schedule.timetable.initialSetup.Login;

/**
 * Cancelling the sign-in sheet resets it, as dismissing does.
 */
public final class SheetCancelListener implements DialogInterface.OnCancelListener {
    public final Login login;

    public SheetCancelListener(Login login) {
        this.login = login;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        SheetDismissListener.reset(login);
    }
}
