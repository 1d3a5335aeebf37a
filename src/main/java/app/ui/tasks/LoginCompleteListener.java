/*
 * Reacts to a finished Firebase task started from the Login screen. On sign-in success it moves on
 * to SyncData and closes the login screens; on failure it reports the error and gives the sign-in
 * button back. For a password reset it stops the reset button's progress and shows a message on
 * success or when the user is not found.
 */
package app.ui.tasks;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuthException;
import com.vk.infinity.school.schedule.timetable.initialSetup.Login;
import com.vk.infinity.school.schedule.timetable.initialSetup.SyncData;
import com.vk.infinity.school.schedule.timetable.R;

import java.util.Objects;

public final class LoginCompleteListener implements OnCompleteListener {
    public final int type;
    public final Login login;

    public LoginCompleteListener(Login login, int type) {
        this.type = type;
        this.login = login;
    }

    // Type 0 handles the sign-in result, any other type the password reset result.
    @Override
    public final void onComplete(Task task) {
        switch (this.type) {
            case 0:
                if (task.isSuccessful()) {
                    // FLAG_ACTIVITY_CLEAR_TOP, together with finishAffinity below, keeps Back from
                    // returning to the login screens.
                    Intent intent = new Intent(login, SyncData.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    login.startActivity(intent);
                    login.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    AppCompatDialog dialog = login.signInSheet;
                    // signInSheet can be null, so it is dismissed only when set, and before the
                    // activity finishes.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    login.finishAffinity();
                    return;
                }
                Exception error = task.getException();
                // A failed task must carry an exception; requireNonNull throws
                // NullPointerException if it does not.
                Objects.requireNonNull(error);
                login.showToast(error.getMessage(), login);
                // Stopping the progress and enabling the button again lets the user retry.
                login.signInButton.stop();
                login.signInButton.setEnabled(true);
                return;
            default:
                if (task.isSuccessful()) {
                    login.passwordResetButton.stop();
                    login.showToast(login.getString(R.string.password_reset_sent), login);
                    return;
                } else {
                    login.passwordResetButton.stop();
                    Exception resetError = task.getException();
                    Objects.requireNonNull(resetError);
                    // Only a FirebaseAuthException with code ERROR_USER_NOT_FOUND produces a
                    // message, and the button is already stopped for every outcome.
                    if (resetError instanceof FirebaseAuthException
                            && "ERROR_USER_NOT_FOUND".equals(((FirebaseAuthException) resetError).getErrorCode())) {
                        login.showToast(login.getString(R.string.user_not_found), login);
                        return;
                    }
                    return;
                }
        }
    }
}
