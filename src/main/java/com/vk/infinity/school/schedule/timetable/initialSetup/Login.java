/*
 * Serves as the entry screen for users who are not signed in: a bundled video plays behind the
 * welcome buttons, and a bottom sheet holds the Google, email sign-in, registration and
 * password-reset panels. onCreate looks up every view, builds the sheet and creates a
 * GoogleSignInClient from the default options plus the web client id, so every other method needs
 * onCreate to have run first. onStart forwards an already signed-in Firebase user to QuickSetup. A
 * Google result arriving with tcRequestCode goes through onActivityResult to
 * firebaseSignInWithGoogle, which exchanges the ID token for a Firebase credential while a wait
 * dialog blocks input. The numbered SheetClickListener and ErrorClearWatcher objects get this
 * activity and use its public fields to pick which action or field they handle.
 */
package com.vk.infinity.school.schedule.timetable.initialSetup;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.ThemeChanger.ThemeChangerHelper;

import com.google.firebase.auth.GoogleAuthCredential;

import androidx.appcompat.app.AppCompatActivity;

import signin.SignInCompleteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import callbacks.SheetCancelListener;
import callbacks.SheetDismissListener;

import com.google.android.gms.tasks.Task;

import listeners.SheetClickListener;
import listeners.SheetShowListener;
import listeners.VideoPreparedListener;
import app.ui.tasks.ErrorClearWatcher;

public class Login extends AppCompatActivity {

    /**
     * Index n holds ic_avatar_n, so an index from 0 to 7 maps to a drawable and any other index
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int[] avatarIcons =
            {
                    R.drawable.ic_avatar_0,
                    R.drawable.ic_avatar_1,
                    R.drawable.ic_avatar_2,
                    R.drawable.ic_avatar_3,
                    R.drawable.ic_avatar_4,
                    R.drawable.ic_avatar_5,
                    R.drawable.ic_avatar_6,
                    R.drawable.ic_avatar_7
            };

    /**
     * Obtained in the field initializer, so it exists before onCreate runs.
     */
    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * onActivityResult handles a result as a Google sign-in only when its request code equals this
     * value.
     */
    public static final int tcRequestCode = 868;
    public FirebaseAuth auth;
    public GoogleSignInClient signInClient;
    public VideoView videoView;
    public ImageView appIconOverlay;
    public View overlayCompleteView;
    public BottomSheetDialog signInSheet;
    /**
     * Playback position in milliseconds, saved in onPause and sought to in onResume; the initial 1
     * is never used because onResume seeks only after a pause.
     */
    public int videoPosition = 1;
    /**
     * Stays false until the first onPause, so the first onResume does not seek or restart the
     * video that onCreate already started; once set it is never cleared.
     */
    public boolean wasPaused = false;
    /**
     * showSignInSheet reads this flag, empties all six text fields when it is true and then resets
     * it, so one request clears the fields once.
     */
    public boolean shouldClearFields = false;
    /**
     * Every field except rootLayout is a panel inside signInSheet, found through the sheet rather
     * than the activity, and stays null until onCreate has run.
     */
    public ConstraintLayout rootLayout, signInWelcomeLayout, registerWithEmailLayout, signInLayout, resetPasswordLayout;
    public TextInputLayout emailInputLayout, passwordInputLayout, confirmPasswordLayout, signInEmailLayout,
            signInPasswordLayout, resetEmailLayout;
    public CheckBox agreeCheckbox;
    public TextView privacyPolicyText;
    public MaterialButton getStartedButton, alreadyHaveAccountButton, signInWithEmailButton
            , signUpWithEmailButton, registerAccountButton, alreadyHaveAccountSheetButton
            , signInWithGoogleButton, forgotPasswordButton;
    /**
     * Progress-style buttons for the sign-up, sign-in and reset submissions, wired to actions 10,
     * 11 and 12 in showSignInSheet.
     */
    public CircularProgressButton signUpButton, signInButton, passwordResetButton;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        /**
         * Theme Changer
         * */
        ThemeChangerHelper helper = new ThemeChangerHelper(this);
        // The theme must be set before super.onCreate and setContentView, so that views inflated
        // here take AppTheme.
        setTheme(R.style.AppTheme);

        super.onCreate(savedInstanceState);

        // FLAG_LAYOUT_NO_LIMITS lets the video draw under the system bars, and immersive sticky
        // mode hides the navigation bar, which only reappears briefly after a swipe.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_login);

        videoView = findViewById(R.id.videoView);
        View overlay = findViewById(R.id.mOverlay);
        overlayCompleteView = findViewById(R.id.mCompleteOverlay);
        appIconOverlay = findViewById(R.id.ivAppIconOverlay);

        // Builds an android.resource URI from the package name and the raw resource id, so the
        // bundled sunset video plays without a file path.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sunset);
        videoView.setVideoURI(video);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.start();

        // Both overlays fade from their current alpha to 0 over 700 ms after a 10 ms delay, which
        // uncovers the video underneath.
        overlayCompleteView.animate().alpha(0f).setDuration(700).setStartDelay(10);
        appIconOverlay.animate().alpha(0f).setDuration(700).setStartDelay(10);
        /**
         * Login Activity
         * */
        getStartedButton = findViewById(R.id.btGetStarted);
        alreadyHaveAccountButton = findViewById(R.id.btAlreadyHaveAnAccount);

        // The integer selects the listener's action: 0 and 1 belong to the two welcome-screen
        // buttons, and 2 to 12 belong to controls inside the sheet.
        getStartedButton.setOnClickListener(new SheetClickListener(this, 0));
        alreadyHaveAccountButton.setOnClickListener(new SheetClickListener(this, 1));

        /**
         * Bottom Sheet
         * */
        View view = View.inflate(this, R.layout.bottom_sheet_sign_in_options, null);
        signInSheet = new BottomSheetDialog(this, R.style.bottomsheet_dialog_style);
        signInSheet.setContentView(view);

        rootLayout = signInSheet.findViewById(R.id.constraintLayoutRoot);
        signInWelcomeLayout = signInSheet.findViewById(R.id.constraintLayoutSignInWelcome);
        registerWithEmailLayout = signInSheet.findViewById(R.id.clRegisterWithEmail);
        signInLayout = signInSheet.findViewById(R.id.clSignIn);
        resetPasswordLayout = signInSheet.findViewById(R.id.clResetPassword);
        signInWithGoogleButton = signInSheet.findViewById(R.id.btSignInWithGoogle);
        emailInputLayout = signInSheet.findViewById(R.id.tilEmailAddress);
        passwordInputLayout = signInSheet.findViewById(R.id.tilPassword);
        confirmPasswordLayout = signInSheet.findViewById(R.id.tilConfirmPassword);
        signInEmailLayout = signInSheet.findViewById(R.id.tilEmailAddressSignIn);
        signInPasswordLayout = signInSheet.findViewById(R.id.tilPasswordSignIn);
        resetEmailLayout = signInSheet.findViewById(R.id.tilPasswordResetEmailAddress);

        // Indices 0 to 5 match the six input fields in order; requireNonNull throws
        // NullPointerException here if any TextInputLayout has no EditText.
        Objects.requireNonNull(emailInputLayout.getEditText()).addTextChangedListener(new ErrorClearWatcher(this, 0));
        Objects.requireNonNull(passwordInputLayout.getEditText()).addTextChangedListener(new ErrorClearWatcher(this, 1));
        Objects.requireNonNull(confirmPasswordLayout.getEditText()).addTextChangedListener(new ErrorClearWatcher(this, 2));
        Objects.requireNonNull(signInEmailLayout.getEditText()).addTextChangedListener(new ErrorClearWatcher(this, 3));
        Objects.requireNonNull(signInPasswordLayout.getEditText()).addTextChangedListener(new ErrorClearWatcher(this, 4));
        Objects.requireNonNull(resetEmailLayout.getEditText()).addTextChangedListener(new ErrorClearWatcher(this, 5));

        agreeCheckbox = signInSheet.findViewById(R.id.checkboxAgreeSignUp);
        privacyPolicyText = signInSheet.findViewById(R.id.tvPrivacyPolicySignUp);
        backButton = signInSheet.findViewById(R.id.ivBack);
        signUpWithEmailButton = signInSheet.findViewById(R.id.btSignUpWithEmail);
        signInWithEmailButton = signInSheet.findViewById(R.id.btSignInWithEmail);
        signUpButton = signInSheet.findViewById(R.id.btSignUp);
        signInButton = signInSheet.findViewById(R.id.btSignIn);
        passwordResetButton = signInSheet.findViewById(R.id.btPasswordReset);
        alreadyHaveAccountSheetButton = signInSheet.findViewById(R.id.btAlreadyHaveAnAccount);
        registerAccountButton = signInSheet.findViewById(R.id.btRegisterAccount);
        forgotPasswordButton = signInSheet.findViewById(R.id.btForgotPassword);

        /**
         * FIREBASE AUTH
         * */
        auth = FirebaseAuth.getInstance();

        // Build the sign-in options from the defaults, using the web client id
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
        new HashSet<>();
        new HashMap<>();
        // Throws NullPointerException with the message "null reference" if the default options
        // were null.
        Objects.requireNonNull(defaultOptions, "null reference");
        // The scopes are copied into a new HashSet so they can be changed without altering the
        // shared DEFAULT_SIGN_IN instance; the other values are read from it unchanged.
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.scopes);
        boolean serverAuthCodeRequested = defaultOptions.serverAuthCodeRequested;
        boolean forceCodeForRefreshToken = defaultOptions.forceCodeForRefreshToken;
        String defaultServerClientId = defaultOptions.serverClientId;
        Account defaultAccount = defaultOptions.account;
        String hostedDomain = defaultOptions.hostedDomain;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.extensionsByType(defaultOptions.extensions);
        String logSessionId = defaultOptions.logSessionId;
        String webClientId = getString(R.string.default_web_client_id);
        // Rejects an empty web client id before it is used as the server client id.
        Preconditions.checkNotEmpty(webClientId);
        // Fails with IllegalArgumentException when the defaults already name a different server
        // client id; null or the same id passes.
        Preconditions.checkArgument(defaultServerClientId == null
                        || defaultServerClientId.equals(webClientId),
                "two different server client ids provided");
        // Profile scope is always requested; if the games scope is present, the openid scope is
        // dropped from the set.
        scopes.add(GoogleSignInOptions.SCOPE_PROFILE);
        if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES)) {
            Scope redundantScope = GoogleSignInOptions.SCOPE_OPENID;
            if (scopes.contains(redundantScope)) {
                scopes.remove(redundantScope);
            }
        }
        // Profile was added just above, and only openid can be removed, so the set is never empty
        // and the email scope is always added.
        if (defaultAccount == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.SCOPE_EMAIL);
        }
        // Version code 3 and the literal true, which requests an ID token, sit alongside the
        // copied defaults; the web client id replaces the default server client id, and
        // firebaseSignInWithGoogle later reads that token.
        GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), defaultAccount, true,
                serverAuthCodeRequested, forceCodeForRefreshToken, webClientId, hostedDomain, extensions, logSessionId);

        // Launching the sign-in intent is not done here; only its result handling in
        // onActivityResult is part of this class.
        signInClient = new GoogleSignInClient(this, gso);
    }

    @Override
    public void onStart() {
        super.onStart();

        // When a user is signed in, control passes to QuickSetup. finish() keeps Back from returning
        // here. Otherwise the theme preference is reset to "2" on every start.
        if (auth.getCurrentUser() != null) {
            startActivity(new Intent(this, QuickSetup.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        } else {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            // apply() writes the preference asynchronously, so a read straight after may still see
            // the old value in other processes.
            editor.putString("preference_theme", "2");
            editor.apply();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The null check skips saving when the view was never found; the position is captured
        // before pausing so that onResume resumes at the same point.
        if(videoView !=null){
            videoPosition = videoView.getCurrentPosition();
            videoView.pause();
            wasPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Seeks before start so playback continues from videoPosition instead of from the
        // beginning.
        if (videoView != null && wasPaused) {
            videoView.seekTo(videoPosition);
            videoView.start();
        }
    }

    /**
     * Custom Toast
     * */
    public void showToast(String message, Activity activity) {
        // The layout is inflated with the custom_toast_container of the given activity as its
        // root, and the text view is looked up inside it.
        LayoutInflater inflater = activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_dark_toast_layout
                , activity.findViewById(R.id.custom_toast_container));

        TextView textView = layout.findViewById(R.id.tvToastText);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);

        // The toast is always created on this Login instance, whatever activity is passed in, and
        // shows the inflated layout as its custom view.
        Toast toast = new Toast(Login.this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are left to super.onActivityResult only.
        if (requestCode == tcRequestCode) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                // Fetches the result, or throws the ApiException named here. That exception's message is
                // shown as a toast. A null account is ignored without any message.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                if (account != null) {
                    firebaseSignInWithGoogle(account);
                }
            } catch (ApiException e) {
                showToast(e.getMessage(), Login.this);
            }
        }
    }

    /**
     * Sign in with Google
     *
     * @param account - Account, if we get the sign in correctly.
     */
    public final void firebaseSignInWithGoogle(GoogleSignInAccount account) {

        // A modal wait dialog with no title, a light dim, a transparent background and no
        // cancelling; it is passed to SignInCompleteListener so that the listener can close it
        // when the Firebase task finishes.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_please_wait);
        dialog.getWindow().setDimAmount(0.10f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        // Only the ID token goes into the credential, with a null access token; it exists because
        // the client options requested an ID token.
        String idToken = account.getIdToken();
        GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);

        // Because the listener is scoped to this activity, the Task API removes it when the
        // activity stops.
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new SignInCompleteListener(this, dialog));
    }

    /**
     * Opens the Sign In bottom sheet
     *
     * @param signIn - Opens sign in page.
     */
    public final void showSignInSheet(boolean signIn) {

        // Every opening starts from the welcome panel with the agreement box ticked, whatever
        // panel was shown last.
        signInWelcomeLayout.setVisibility(View.VISIBLE);
        agreeCheckbox.setChecked(true);

        if (shouldClearFields) {
            Objects.requireNonNull(emailInputLayout.getEditText()).setText("");
            Objects.requireNonNull(passwordInputLayout.getEditText()).setText("");
            Objects.requireNonNull(confirmPasswordLayout.getEditText()).setText("");
            Objects.requireNonNull(signInEmailLayout.getEditText()).setText("");
            Objects.requireNonNull(signInPasswordLayout.getEditText()).setText("");
            Objects.requireNonNull(resetEmailLayout.getEditText()).setText("");
            shouldClearFields = false;
        }

        // With signIn true, the sign-in panel is shown over the welcome panel; otherwise it is
        // hidden and the welcome panel remains.
        if (signIn)
            signInLayout.setVisibility(View.VISIBLE);
        else
            signInLayout.setVisibility(View.GONE);

        /*
         * Sheet Click Listeners; the number tells the listener which action to run.
         */
        backButton.setOnClickListener(new SheetClickListener(this, 2));
        // Each call creates new listeners; setOnClickListener keeps only the latest, so calling
        // this method again replaces rather than stacks them.
        signInWithEmailButton.setOnClickListener(new SheetClickListener(this, 4));
        signUpWithEmailButton.setOnClickListener(new SheetClickListener(this, 5));
        registerAccountButton.setOnClickListener(new SheetClickListener(this, 6));
        alreadyHaveAccountSheetButton.setOnClickListener(new SheetClickListener(this, 7));
        signInWithGoogleButton.setOnClickListener(new SheetClickListener(this, 8));
        forgotPasswordButton.setOnClickListener(new SheetClickListener(this, 9));
        signUpButton.setOnClickListener(new SheetClickListener(this, 10));
        signInButton.setOnClickListener(new SheetClickListener(this, 11));
        passwordResetButton.setOnClickListener(new SheetClickListener(this, 12));

        // Set before show() so it fires for this opening.
        signInSheet.setOnShowListener(new SheetShowListener(this));

        // Action 3 is attached to the privacy policy text, not to a button.
        privacyPolicyText.setOnClickListener(new SheetClickListener(this, 3));

        signInSheet.show();

        // The dismiss and cancel listeners are set after show() but on the same call, before any
        // user action can dismiss the sheet.
        signInSheet.setOnDismissListener(new SheetDismissListener(this));

        signInSheet.setOnCancelListener(new SheetCancelListener(this));
    }

    /**
     * Hides the keyboard if visible.
     *
     * @param view     - View passed to the gnereal method.
     * @param activity - Activity passed.
     */
    public void hideKeyboard(View view, Activity activity) {

        // Hides the keyboard tied to the window token of the given view, with flags 0.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void dismissSignInSheet() {
        // Guarded because the sheet is only created in onCreate.
        if (signInSheet != null)
            signInSheet.dismiss();
    }
}
