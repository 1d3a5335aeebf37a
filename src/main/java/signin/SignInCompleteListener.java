/*
 * Handles the end of a sign-in task: onComplete closes the wait dialog, then goOn either moves to
 * SyncData or shows the error as a toast. goOn is static and takes the Login and the task as
 * arguments, so it needs no listener instance.
 */
package signin;

import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.vk.infinity.school.schedule.timetable.initialSetup.Login;
import com.vk.infinity.school.schedule.timetable.initialSetup.SyncData;

import java.util.Objects;

import com.google.android.gms.tasks.Task;

/**
 * Completion of the Google sign-in: the wait dialog closes, then {@link #goOn} ends the sign-in.
 */
public final class SignInCompleteListener implements OnCompleteListener<Object> {
    public final Login login;
    public final Dialog dialog;

    public SignInCompleteListener(Login login, Dialog dialog) {
        this.login = login;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Task<Object> task) {
        // The dialog is dismissed before the outcome is examined, so it closes on success and
        // failure alike.
        dialog.dismiss();
        goOn(login, task);
    }

    /** A signed-in user goes on to SyncData; a failure shows the service's message. */
    public static void goOn(Login login, Task<?> task) {
        if (task.isSuccessful()) {
            // finishAffinity afterwards closes Login and the activities below it in its task, so
            // Back from SyncData does not return to sign-in.
            login.startActivity(new Intent(login, SyncData.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            login.dismissSignInSheet();
            login.finishAffinity();
        } else {
            // requireNonNull throws if a failed task carries no exception.
            login.showToast(Objects.requireNonNull(task.getException()).getMessage(), login);
        }
    }
}
