/*
 * The sign-in sheet's state lives in Login's public fields. reset raises shouldClearFields and
 * leaves the welcome layout as the only one visible.
 */
package callbacks;

import android.content.DialogInterface;
import android.view.View;

import com.vk.infinity.school.schedule.timetable.initialSetup.Login;

/**
 * Closing the sign-in sheet resets it: the next opening clears the fields and starts on the
 * welcome layout.
 */
public final class SheetDismissListener implements DialogInterface.OnDismissListener {
    public final Login login;

    public SheetDismissListener(Login login) {
        this.login = login;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        reset(login);
    }

    /**
     * Package-private so that SheetCancelListener can share it. The three form layouts are hidden
     * with GONE, so they take no space.
     */
    static void reset(Login login) {
        // Only a flag is set here; the fields are cleared later, by the code that reads it.
        login.shouldClearFields = true;
        login.registerWithEmailLayout.setVisibility(View.GONE);
        login.signInLayout.setVisibility(View.GONE);
        login.resetPasswordLayout.setVisibility(View.GONE);
        login.signInWelcomeLayout.setVisibility(View.VISIBLE);
    }
}
