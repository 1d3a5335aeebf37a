/*
 * Runs the first-run setup screen that walks a signed-in user through creating a teacher, a
 * subject and a scheduled class, or, for a new user, first asks them to schedule a starter
 * semester. onCreate either forwards straight to MainActivity when the qs_Completed preference is
 * set, or sets up the theme, the status bar, a default semester tied to a Firestore document
 * reference, and the step texts. Progress lives in the myAppPrefs SharedPreferences file: onResume
 * rereads three qs_ flags whenever the screen comes back to the front and advances the step
 * indicator to match. Both buttons hand their clicks to QuickSetupClickListener, which receives
 * this activity and can reach its public fields.
 */
package com.vk.infinity.school.schedule.timetable.initialSetup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.shuhart.stepview.StepView;
import com.vk.infinity.school.schedule.timetable.MainActivity;
import com.vk.infinity.school.schedule.timetable.Models.Model_Semesters;
import com.vk.infinity.school.schedule.timetable.MyCommonMethodsHelper;
import com.vk.infinity.school.schedule.timetable.MyDatabaseHelper;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.ThemeChanger.ThemeChangerHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import nl.dionsegijn.konfetti.KonfettiView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import tasks.ConfettiBurstTask;

import listeners.QuickSetupClickListener;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

public class QuickSetup extends AppCompatActivity {

    public KonfettiView konfettiView;

    public StepView stepView;

    public TextView stepMessageView;

    public TextView stepTitleView;

    public TextView quickSetupHeader;

    public MaterialButton nextButton;

    public MaterialButton skipButton;

    public LottieAnimationView doneAnimation;

    public ThemeChangerHelper themeHelper;

    /**
     * teacherStepShown, subjectStepShown and finishedShown are set in onResume when the matching
     * step is put on screen.
     */
    public boolean teacherStepShown = false;

    public boolean subjectStepShown = false;

    /**
     * teacherCreated, subjectCreated and classScheduled copy qs_CreatedTeacher, qs_CreatedSubject
     * and qs_ScheduledClass, and onResume refreshes them each time.
     */
    public boolean teacherCreated = false;

    public boolean subjectCreated = false;

    public boolean finishedShown = false;

    public boolean classScheduled = false;

    public FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    /**
     * Per-user path Semesters/{uid}/userSemesters, assigned in onCreate only when a user is signed
     * in.
     */
    public CollectionReference semestersCollection;

    public DocumentReference semesterDocument;

    public boolean isNewUser = false;

    /**
     * Read from wasSemesterDetailsUpdated. While it is false for a new user, the screen asks for
     * semester scheduling in place of the teacher step.
     */
    public boolean semesterDetailsUpdated;

    /**
     * Mirrors wasSemesterCreated, which keeps the default semester from being written a second
     * time.
     */
    public boolean semesterWasCreated = false;

    /**
     * Built with serializeNulls, so null fields of the semester appear as explicit JSON nulls in
     * the stored model string.
     */
    public Gson gson;

    public MyDatabaseHelper databaseHelper;

    public MyCommonMethodsHelper commonHelper;

    /**
     * Default semester built in onCreate. Its ID is the id of semesterDocument, so the local row,
     * the cloud document and the stored preference keys all share one id.
     */
    public Model_Semesters semester;

    public SharedPreferences appPrefs;

    public SharedPreferences.Editor prefsEditor;

    public long lastClickTime = 0;

    public long lastActionTime = 0;

    public final static int DEFAULT_INT = 0;

    public BottomSheetDialog bottomSheetDialog;

    public TextInputLayout nameInputLayout;

    public TextInputLayout detailsInputLayout;

    public String userId;

    public String userEmail;

    /**
     * Pattern gives an abbreviated weekday, the full month name, a two-digit day and a four-digit
     * year, in the device's default locale.
     */
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMMM dd yyyy", Locale.getDefault());

    /**
     * Refreshes the cached userId from FirebaseAuth when someone is signed in, and otherwise
     * returns whatever was cached. That value is null until a user has been seen once, and
     * onCreate relies on that null to stop early.
     */
    public String getCurrentUserId() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        }
        return userId;
    }

    /**
     * Same caching as getCurrentUserId. The result may be null and becomes the owner email of the
     * default semester.
     */
    public String getUserEmail() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            userEmail = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        }
        return userEmail;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the layout
        // inflates with the chosen theme's attributes.
        themeHelper = new ThemeChangerHelper(this);
        themeHelper.applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_setup);

        appPrefs = getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        /*If quick_setup was complete then, skip QuickSetup activity*/
        if (appPrefs.getBoolean("qs_Completed", false)) {
            // Setup is already done: open MainActivity and close this task's activities so that
            // Back cannot return here. The rest of onCreate is skipped, so views and helpers stay
            // unset.
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finishAffinity();
        } else {
            // Forces the weekend display preference to true on every unfinished run, overwriting
            // any earlier choice in the default preferences.
            SharedPreferences.Editor defaultEditor = defaultPrefs.edit();
            defaultEditor.putBoolean("pref_checkbox_show_weekends", true);
            defaultEditor.apply();

            databaseHelper = new MyDatabaseHelper(this);

            commonHelper = new MyCommonMethodsHelper(this);

            /*Colour the status bar to match the current theme*/
            Window window = getWindow();
            // The translucent status bar flag has to be cleared for setStatusBarColor to take
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = window.getDecorView();
            if (themeHelper.getCurrentTheme() == themeHelper.darkTheme) {
                MyCommonMethodsHelper.clearLightStatusBar(this);
                window.setStatusBarColor(getResources().getColor(R.color.colorBlueBackground));
            } else {
                // API 21 and 22 get a colour parsed from a literal and skip setLightStatusBar,
                // because light status bar icons exist only from API 23.
                if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)) {
                    window.setStatusBarColor(Color.parseColor("#20111111"));
                } else {
                    MyCommonMethodsHelper.setLightStatusBar(decor);
                    window.setStatusBarColor(getResources().getColor(R.color.colorWhiteBackground));
                }
            }

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.serializeNulls();
            gson = gsonBuilder.create();

            // Needs a signed-in user. Without one, the rest is skipped and onStart sends the user
            // to Login.
            if (getCurrentUserId() == null) return;
            // Opens the semester collection for the signed-in user. Once the early return has
            // passed, getCurrentUserId is non-null here.
            semestersCollection = firestore.collection("Semesters").document(getCurrentUserId()).collection("userSemesters");
            // A semester this setup has already stored keeps its id, so the current-semester keys
            // below never point at one that was not saved.
            semesterDocument = appPrefs.getBoolean("wasSemesterCreated", false) ? semestersCollection.document(appPrefs.getString("KEY_CURRENT_SEMESTER_ID", "")) : semestersCollection.document();

            // Generating a document reference writes nothing. The document is stored only by the
            // set call further down.
            String semesterID = semesterDocument.getId();

            Calendar currentCalendar = Calendar.getInstance();
            // currentCalendar is passed in before its time is read, so any change the helper makes
            // to it also moves the start date.
            Calendar futureCalendar = SemesterDates.endAfterMovingStart(currentCalendar, Calendar.MONTH, -1, Calendar.MONTH, 1);
            long semesterStartDate = currentCalendar.getTimeInMillis();
            long semesterEndDate = futureCalendar.getTimeInMillis();
            semester = new Model_Semesters(getUserEmail(), "First Semester", "", semesterID, String.valueOf(0), 10, DEFAULT_INT, DEFAULT_INT, semesterStartDate, semesterEndDate, System.currentTimeMillis(), System.currentTimeMillis());
            // Uses the same file as appPrefs, so values written here are seen by later reads
            // through appPrefs.
            prefsEditor = getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit();

            stepView = findViewById(R.id.step_view);
            konfettiView = findViewById(R.id.viewKonfetti);
            stepMessageView = findViewById(R.id.tvStepMessage);
            stepTitleView = findViewById(R.id.tvStepTitle);
            doneAnimation = findViewById(R.id.lottieDone);
            nextButton = findViewById(R.id.btNextAction);
            quickSetupHeader = findViewById(R.id.tvQuickSetupHeader);
            // Next and Skip each get their own QuickSetupClickListener, built with this activity
            // and a different second argument: 0 for Next and 1 for Skip.
            nextButton.setOnClickListener(new QuickSetupClickListener(this, 0));

            /*Step 1, Creating teacher*/
            stepMessageView.setText(R.string.str_create_teacher_message);
            stepTitleView.setText(R.string.str_create_teacher_title);
            nextButton.setText(R.string.str_create_teacher_title);

            skipButton = findViewById(R.id.btSkip);
            skipButton.setOnClickListener(new QuickSetupClickListener(this, 1));

            // These three flags from myAppPrefs decide between the normal teacher step and the
            // semester-scheduling prompt.
            isNewUser = appPrefs.getBoolean("isNewUser", false);
            semesterWasCreated = appPrefs.getBoolean("wasSemesterCreated", false);
            semesterDetailsUpdated = appPrefs.getBoolean("wasSemesterDetailsUpdated", false);

            // A new user whose semester details are not yet updated sees only the schedule prompt.
            // The step indicator and Skip are hidden, and the texts set above are replaced.
            if (isNewUser && !semesterDetailsUpdated) {
                skipButton.setVisibility(View.INVISIBLE);
                stepView.setVisibility(View.INVISIBLE);
                stepMessageView.setText(R.string.quick_setup_schedule_semester);
                stepTitleView.setText(R.string.quick_setup_schedule_semester_title);
                nextButton.setText(R.string.quick_setup_bt_schedule);

                if (!semesterWasCreated) {
                    /*Save created semester to both local and cloud storage*/
                    databaseHelper.insertSemester(semester.getSemesterID(), semester);
                    semesterDocument.set(semester);
                    // Setting wasSemesterCreated makes the next onCreate reopen this document by
                    // its stored id and skip this insert.
                    prefsEditor.putBoolean("wasSemesterCreated", true);
                    prefsEditor.apply();
                }

                // The current-semester keys are rewritten on every pass through this branch, even
                // when the semester already existed. The id still matches, because
                // semesterDocument was opened by the stored id.
                prefsEditor.putString("KEY_CURRENT_SEMESTER_MODEL", gson.toJson(semester));
                prefsEditor.putString("KEY_CURRENT_SEMESTER_ID", semester.getSemesterID());
                prefsEditor.putInt("KEY_CURRENT_SEMESTER_POSITION", DEFAULT_INT);
                prefsEditor.apply();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start. With no user, Login replaces this screen, which also covers the
        // early return in onCreate.
        if (commonHelper.auth.getCurrentUser() == null) {
            Intent intent = new Intent(getApplicationContext(), Login.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(DEFAULT_INT, DEFAULT_INT);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading the flags here rather than in onCreate lets the screen move forward when the
        // user comes back from creating a teacher, a subject or a class.
        teacherCreated = appPrefs.getBoolean("qs_CreatedTeacher", false);
        subjectCreated = appPrefs.getBoolean("qs_CreatedSubject", false);
        classScheduled = appPrefs.getBoolean("qs_ScheduledClass", false);

        // The three checks run in order, and each later one overwrites the earlier texts. For
        // example, with teacher and subject both done, the indicator ends at step 2 showing the
        // class-scheduling texts.
        if (teacherCreated) {
            teacherStepShown = true;

            stepView.go(1, true);
            stepMessageView.setText(R.string.str_create_course);
            stepTitleView.setText(R.string.str_great_job);
            nextButton.setText(R.string.create_subject);
        }

        if (subjectCreated) {
            subjectStepShown = true;

            stepView.go(2, true);
            stepMessageView.setText(R.string.schedule_class);
            stepTitleView.setText(R.string.str_almost_done);
            nextButton.setText(R.string.str_schedule_class);
        }

        // Final state: the header, the indicator and Skip are removed from the layout, the done
        // animation plays, and confetti follows after 100 ms on the main looper.
        if (classScheduled) {
            finishedShown = true;
            stepView.setVisibility(View.GONE);
            quickSetupHeader.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);

            doneAnimation.setVisibility(View.VISIBLE);
            doneAnimation.playAnimation();

            stepMessageView.setText(R.string.str_finished);
            stepTitleView.setText(R.string.str_all_set);
            nextButton.setText(R.string.str_lets_go);

            /*Delay the animation*/
            new Handler(Looper.getMainLooper()).postDelayed(new ConfettiBurstTask(this), 100L);
        }
    }
}
