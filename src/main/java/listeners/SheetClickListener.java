/*
 * Routes every button of the Login screen and its sign-in sheet through one action number.
 * Navigation actions switch which of the sheet's four layouts is visible. The email actions first
 * validate the fields, setting errors on them, and only then call FirebaseAuth, with the result
 * going to LoginCompleteListener or SignInCompleteListener.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.initialSetup.Login;

import java.util.Objects;

import app.ui.tasks.LoginCompleteListener;
import signin.SignInCompleteListener;

/**
 * The buttons of Login and of its sign-in sheet. 0 Get Started, 1 I already have an account,
 * 2 back arrow, 3 privacy policy, 4 sign in with email, 5 sign up with email, 6 create an
 * account, 7 already have an account (sheet), 8 Google, 9 forgot password, 10 sign up,
 * 11 sign in, 12 send the password reset.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final Login login;
    /**
     * Chosen by the caller from the numbering in the class comment.
     */
    public final int action;

    public SheetClickListener(Login login, int action) {
        this.login = login;
        this.action = action;
    }

    /** Shows one of the sheet's layouts and hides the others. */
    private void showLayout(View shown) {
        // All four layouts must exist on Login, or setting their visibility throws.
        View[] layouts = {login.signInWelcomeLayout, login.registerWithEmailLayout, login.signInLayout, login.resetPasswordLayout};
        for (View layout : layouts) layout.setVisibility(layout == shown ? View.VISIBLE : View.GONE);
    }

    private static String text(TextInputLayout layout) {
        // Trimmed text; requireNonNull throws if the layout has no EditText.
        return Objects.requireNonNull(layout.getEditText()).getText().toString().trim();
    }

    /** Sets the field's error for an empty or badly formed email; true when it is well formed. */
    private boolean checkEmail(TextInputLayout layout) {
        String email = text(layout);
        if (email.isEmpty()) layout.setError(login.getString(R.string.error_field_required));
        else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) layout.setError(login.getString(R.string.error_invalid_email));
        else return true;
        return false;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any action, including plain navigation.
        login.hideKeyboard(view, login);
        switch (action) {
            case 0:
                // Both entry buttons open the same sheet and differ only in the flag passed.
                login.showSignInSheet(false);
                break;
            case 1:
                login.showSignInSheet(true);
                break;
            case 2:
                // On the welcome layout, back closes the sheet; from any other layout it returns
                // to welcome.
                if (login.signInWelcomeLayout.getVisibility() == View.VISIBLE && login.signInLayout.getVisibility() != View.VISIBLE) login.dismissSignInSheet();
                else showLayout(login.signInWelcomeLayout);
                break;
            case 3:
                login.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(login.getString(R.string.privacy_policy_url))));
                break;
            case 4:
            case 7:
                showLayout(login.signInLayout);
                break;
            case 5:
            case 6:
                showLayout(login.registerWithEmailLayout);
                break;
            case 8:
                // The Google result comes back to Login's activity result under
                // Login.tcRequestCode.
                login.startActivityForResult(login.signInClient.getSignInIntent(), Login.tcRequestCode);
                break;
            case 9:
                showLayout(login.resetPasswordLayout);
                break;
            case 10:
                signUp();
                break;
            case 11:
                // The email is checked before the password test, so its error shows even when the
                // password is empty.
                boolean emailOk = checkEmail(login.signInEmailLayout);
                if (text(login.signInPasswordLayout).isEmpty()) {
                    login.signInPasswordLayout.setError(login.getString(R.string.error_field_required));
                } else if (emailOk) {
                    login.signInButton.start();
                    // Listener mode 0 handles sign-in, and mode 1 below handles the reset email.
                    login.auth.signInWithEmailAndPassword(text(login.signInEmailLayout), text(login.signInPasswordLayout))
                            .addOnCompleteListener(login, new LoginCompleteListener(login, 0));
                }
                break;
            // Covers action 12 and any number not listed above.
            default:
                if (checkEmail(login.resetEmailLayout)) {
                    login.passwordResetButton.start();
                    login.auth.sendPasswordResetEmail(text(login.resetEmailLayout)).addOnCompleteListener(login, new LoginCompleteListener(login, 1));
                }
                break;
        }
    }

    private void signUp() {
        // All three fields are checked before any early return, so every error shows at once.
        boolean valid = checkEmail(login.emailInputLayout);
        String password = text(login.passwordInputLayout);
        if (password.isEmpty()) login.passwordInputLayout.setError(login.getString(R.string.error_field_required));
        else if (password.length() < 6) login.passwordInputLayout.setError(login.getString(R.string.error_password_short));
        // A password of "abc" has length 3, so valid becomes false even though no return has
        // happened yet.
        valid &= password.length() >= 6;
        String confirm = text(login.confirmPasswordLayout);
        if (confirm.isEmpty()) login.confirmPasswordLayout.setError(login.getString(R.string.error_field_required));
        else if (!confirm.equals(password)) login.confirmPasswordLayout.setError(login.getString(R.string.error_password_mismatch));
        // When the password is empty, an empty confirmation counts as equal here, but valid is
        // already false from the length check.
        valid &= confirm.equals(password);
        if (!valid) return;
        // The terms checkbox is checked only once every field is valid.
        if (!login.agreeCheckbox.isChecked()) {
            login.showToast(login.getString(R.string.error_accept_terms), login);
            return;
        }
        login.signUpButton.start();
        login.auth.createUserWithEmailAndPassword(text(login.emailInputLayout), password).addOnCompleteListener(login, task -> {
            // The button's progress stops before goOn handles the result, whether it succeeded or
            // failed.
            login.signUpButton.stop();
            SignInCompleteListener.goOn(login, task);
        });
    }
}
