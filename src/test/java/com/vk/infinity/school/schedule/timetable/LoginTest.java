/*
 * Robolectric tests of the Login sheet and its email, reset and Google flows. openLogin signs out
 * before every test, so the activity stays on its welcome page instead of forwarding a signed-in
 * user. type fills a field. toast reads the last custom toast and next reads the next started
 * activity, both after idling the main looper so asynchronous callbacks have run. Fresh addresses
 * from newEmail keep accounts from different tests apart.
 */
package com.vk.infinity.school.schedule.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.vk.infinity.school.schedule.timetable.initialSetup.Login;
import com.vk.infinity.school.schedule.timetable.initialSetup.QuickSetup;
import com.vk.infinity.school.schedule.timetable.initialSetup.SyncData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** Login: register, sign in, reset password and Google sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Login login;

    @Before
    public void openLogin() {
        // Sign-out must come before Login is built, because aSignedInUserGoesStraightToQuickSetup
        // shows that a signed-in user is sent on at once.
        FirebaseAuth.getInstance().signOut();
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    private static void type(TextInputLayout layout, String text) {
        layout.getEditText().setText(text);
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        // The toast uses a custom view, so its text is read from tvToastText.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    private String next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Null means no activity was started, which the terms check relies on.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String newEmail() {
        // Eight characters of a random UUID make each call's address unique.
        return UUID.randomUUID().toString().substring(0, 8) + "@school.example";
    }

    @Test
    public void registerWithEmailGoesOnToSyncData() {
        // Get Started shows the sheet on its welcome layout, and the sign-up button then switches
        // it to the register layout.
        login.getStartedButton.performClick();
        assertTrue(login.signInSheet.isShowing());
        assertEquals(View.VISIBLE, login.signInWelcomeLayout.getVisibility());
        login.signUpWithEmailButton.performClick();
        assertEquals(View.VISIBLE, login.registerWithEmailLayout.getVisibility());
        type(login.emailInputLayout, newEmail());
        type(login.passwordInputLayout, "secret1");
        type(login.confirmPasswordLayout, "secret1");
        // A valid address and two matching six-character passwords pass, the new account is signed
        // in, and SyncData follows.
        login.signUpButton.performClick();
        assertEquals(SyncData.class.getName(), next());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser() != null);
    }

    @Test
    public void registerNamesEachBadFieldAndEditingClearsIt() {
        login.getStartedButton.performClick();
        login.signUpWithEmailButton.performClick();
        // An empty submit flags all three fields with the same required message.
        login.signUpButton.performClick();
        String required = login.getString(R.string.error_field_required);
        assertEquals(required, login.emailInputLayout.getError().toString());
        assertEquals(required, login.passwordInputLayout.getError().toString());
        assertEquals(required, login.confirmPasswordLayout.getError().toString());

        type(login.emailInputLayout, "not-an-email");
        // Editing a field clears its error straight away, before any new submit.
        assertNull(login.emailInputLayout.getError());
        type(login.passwordInputLayout, "abc");
        type(login.confirmPasswordLayout, "abd");
        // The address lacks a domain, three characters is too short, and abd differs from abc, so
        // each field gets its own message from one submit.
        login.signUpButton.performClick();
        assertEquals(login.getString(R.string.error_invalid_email), login.emailInputLayout.getError().toString());
        assertEquals(login.getString(R.string.error_password_short), login.passwordInputLayout.getError().toString());
        assertEquals(login.getString(R.string.error_password_mismatch), login.confirmPasswordLayout.getError().toString());

        type(login.emailInputLayout, newEmail());
        type(login.passwordInputLayout, "secret1");
        type(login.confirmPasswordLayout, "secret1");
        // With valid fields, the unchecked terms box alone blocks sign-up: it shows a toast and
        // starts nothing.
        login.agreeCheckbox.setChecked(false);
        login.signUpButton.performClick();
        assertEquals(login.getString(R.string.error_accept_terms), toast());
        assertNull(next());
    }

    @Test
    public void signInShowsTheServiceMessageThenSucceeds() {
        String email = newEmail();
        // The account is created and then signed out, so the form has to sign in to it.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseAuth.getInstance().signOut();
        login.alreadyHaveAccountButton.performClick();
        assertEquals(View.VISIBLE, login.signInLayout.getVisibility());
        type(login.signInEmailLayout, email);
        type(login.signInPasswordLayout, "wrong-1");
        login.signInButton.performClick();
        // The service's own message is shown unchanged, and the button is enabled again for
        // another try.
        assertEquals("The password is invalid or the user does not have a password.", toast());
        assertTrue(login.signInButton.isEnabled());

        type(login.signInEmailLayout, newEmail());
        login.signInButton.performClick();
        // An unknown address gets the service's no-user message.
        assertTrue(toast().startsWith("There is no user record"));

        type(login.signInEmailLayout, email);
        type(login.signInPasswordLayout, "secret1");
        login.signInButton.performClick();
        assertEquals(SyncData.class.getName(), next());
    }

    @Test
    public void passwordResetSaysWhetherTheAccountExists() {
        String email = newEmail();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseAuth.getInstance().signOut();
        login.alreadyHaveAccountButton.performClick();
        login.forgotPasswordButton.performClick();
        assertEquals(View.VISIBLE, login.resetPasswordLayout.getVisibility());
        type(login.resetEmailLayout, newEmail());
        // An unknown address gets the local user_not_found string, and a known one gets
        // password_reset_sent. The button is re-enabled after both.
        login.passwordResetButton.performClick();
        assertEquals(login.getString(R.string.user_not_found), toast());
        assertTrue(login.passwordResetButton.isEnabled());
        type(login.resetEmailLayout, email);
        login.passwordResetButton.performClick();
        assertEquals(login.getString(R.string.password_reset_sent), toast());
        assertTrue(login.passwordResetButton.isEnabled());
    }

    @Test
    public void googleSignInGoesOnToSyncData() {
        login.getStartedButton.performClick();
        login.signInWithGoogleButton.performClick();
        // Google sign-in starts the client's intent with request code 868, and the result is fed
        // back for that same intent.
        assertEquals(868, shadowOf(login).getNextStartedActivityForResult().requestCode);
        shadowOf(login).receiveResult(login.signInClient.getSignInIntent(), Activity.RESULT_OK,
                new Intent().putExtra("idToken", "pupil@school.example"));
        assertEquals(SyncData.class.getName(), next());
        // The wait dialog is closed once sign-in completes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("pupil@school.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void backArrowAndClosingResetTheSheet() {
        // Opening Login alone has stored preference_theme as 2.
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(login).getString("preference_theme", null));
        login.getStartedButton.performClick();
        login.signInWithEmailButton.performClick();
        // The back arrow returns from the email sign-in layout to the welcome layout and hides the
        // sign-in layout.
        login.backButton.performClick();
        assertEquals(View.VISIBLE, login.signInWelcomeLayout.getVisibility());
        assertEquals(View.GONE, login.signInLayout.getVisibility());
        login.privacyPolicyText.performClick();
        // The privacy policy text opens an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());
        login.signInSheet.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // shouldClearFields is set once the looper has run the sheet's cancel callback.
        assertTrue(login.shouldClearFields);
    }

    @Test
    public void aSignedInUserGoesStraightToQuickSetup() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(newEmail(), "secret1");
        // A second Login built while a user is signed in forwards straight to QuickSetup.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(QuickSetup.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
