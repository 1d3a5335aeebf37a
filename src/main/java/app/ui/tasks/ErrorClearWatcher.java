/*
 * Clears the error on one of the Login screen's input layouts as soon as the user edits the
 * matching field, so a validation message goes away once typing starts. The index, fixed at
 * construction, picks the layout.
 */
package app.ui.tasks;

import android.text.Editable;
import android.text.TextWatcher;

import com.vk.infinity.school.schedule.timetable.initialSetup.Login;

public final class ErrorClearWatcher implements TextWatcher {
    public final int index;
    public final Login login;

    public ErrorClearWatcher(Login login, int index) {
        this.index = index;
        this.login = login;
    }

    /**
     * Only onTextChanged does any work; these two callbacks are required by TextWatcher and left
     * empty.
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // Clears the error of the input layout selected by index.
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.index) {
            case 0:
                this.login.emailInputLayout.setError(null);
                return;
            case 1:
                this.login.passwordInputLayout.setError(null);
                return;
            case 2:
                this.login.confirmPasswordLayout.setError(null);
                return;
            case 3:
                this.login.signInEmailLayout.setError(null);
                return;
            case 4:
                this.login.signInPasswordLayout.setError(null);
                return;
            // Index 5, and any value outside 0 to 4, clears the reset email layout.
            default:
                this.login.resetEmailLayout.setError(null);
                return;
        }
    }
}
