/*
 * Runs SyncData and QuickSetup against FirebaseAuth and Firestore. Each test first signs up a
 * fresh random user, then seeds that user's Firestore documents or leaves them empty. It then
 * checks which activity SyncData opens, what it writes to "myAppPrefs" and to the local
 * MyDatabaseHelper tables, and its per-collection flags. QuickSetup is driven through its semester
 * sheet and three steps to MainActivity. Firestore results are read with getResult() straight
 * after get(), so these tests rely on those tasks being complete when returned.
 */
package com.vk.infinity.school.schedule.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.vk.infinity.school.schedule.timetable.Models.Model_Semesters;
import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;
import com.vk.infinity.school.schedule.timetable.initialSetup.Login;
import com.vk.infinity.school.schedule.timetable.initialSetup.QuickSetup;
import com.vk.infinity.school.schedule.timetable.initialSetup.SyncData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import callbacks.SyncReadListener;

/** The sync and the quick setup. */
@RunWith(RobolectricTestRunner.class)
public class SyncAndQuickSetupTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    private String uid;

    @Before
    public void signIn() {
        // A random address gives every test its own uid, so documents seeded for one test stay
        // invisible to the others.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(UUID.randomUUID() + "@school.example", "secret1");
        // Read without awaiting the sign-up task, so the account must exist as soon as the call
        // returns.
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /**
     * This is "myAppPrefs", a separate file from the "myPrefs" that the intro screens use.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
    }

    private String nextActivity(android.app.Activity activity) {
        // Idling first runs callbacks the activity posted to the main looper; without it, a
        // deferred startActivity would leave the next intent null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void syncStoresTheReturningUsersDataAndOpensQuickSetup() {
        firestore.collection("Users").document(uid).set(Collections.singletonMap("userID", uid));
        firestore.collection("Semesters").document(uid).collection("userSemesters").document("sem1").set(new Model_Semesters("a@b.c", "Spring", "", "sem1", "0", 10, 0, 0, 1L, 2L, 3L, 4L));
        firestore.collection("Timetables").document(uid).collection("userTimetable").document("class1").set(new Model_Timetable("class1", "sem1", "Maths", "Ms Lee", "B2", 3, 0, 0L, 3600000L));
        firestore.collection("Teachers").document(uid).collection("userTeachers").document("t1").set(Collections.singletonMap("name", "Ms Lee"));

        SyncData sync = Robolectric.buildActivity(SyncData.class).setup().get();
        assertEquals(QuickSetup.class.getName(), nextActivity(sync));
        // "sem1" is the only seeded semester, so SyncData must pick it as the current one.
        assertEquals("sem1", prefs().getString("KEY_CURRENT_SEMESTER_ID", null));
        assertFalse(prefs().getBoolean("isNewUser", false));
        assertEquals("Maths", new MyDatabaseHelper(context).getTimetableEntries("sem1").get(0).subjectName);
        assertEquals(1, new MyDatabaseHelper(context).getRows("Teachers").size());
        assertTrue(sync.userDocSynced && sync.timetablesSynced && sync.teachersSynced && sync.subjectsSynced && sync.notesSynced);
        // The default true makes this pass only if syncFailed was explicitly written as false.
        assertFalse(prefs().getBoolean("syncFailed", true));
    }

    @Test
    public void aNewUserGetsTheUserDocumentAndTheDefaultSemester() {
        // Nothing is seeded for this uid, so SyncData must treat the user as new.
        SyncData sync = Robolectric.buildActivity(SyncData.class).setup().get();
        assertEquals(QuickSetup.class.getName(), nextActivity(sync));
        assertTrue(prefs().getBoolean("isNewUser", false));
        assertTrue(sync.semesterSaved);
        assertEquals(sync.semesterId, prefs().getString("KEY_CURRENT_SEMESTER_ID", null));
        // Exactly one document: the default semester that SyncData created and saved as the
        // current one.
        assertEquals(1, firestore.collection("Semesters").document(uid).collection("userSemesters").get().getResult().getDocuments().size());
        assertTrue(firestore.collection("Users").get().getResult().getDocuments().stream().anyMatch(d -> d.getId().equals(uid)));
    }

    @Test
    public void failedReadsSetSyncFailedAndTheSyncStillFinishes() {
        firestore.collection("Users").document(uid).set(Collections.singletonMap("userID", uid));
        // Only create() runs, not start or resume. The test then feeds SyncReadListener results by
        // hand.
        SyncData sync = Robolectric.buildActivity(SyncData.class).create().get();
        // These six reads all fail, yet none of them finishes the sync, as the null next activity
        // below shows.
        for (int code : new int[]{5, 7, 9, 11, 1, 3}) new SyncReadListener(sync, code).onFailure(new IllegalStateException("UNAVAILABLE"));
        assertEquals(null, shadowOf(sync).getNextStartedActivity());
        // The success for code 0 completes the last outstanding read. QuickSetup then starts
        // without any looper idling, so the finish happens inside onSuccess.
        new SyncReadListener(sync, 0).onSuccess(new DocumentSnapshot(firestore.collection("Users").document(uid), Collections.singletonMap("userID", uid)));
        assertEquals(QuickSetup.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sync.timetablesSynced || sync.subjectsSynced || sync.teachersSynced || sync.notesSynced);
        // The default false makes this pass only if a failure wrote syncFailed as true.
        assertTrue(prefs().getBoolean("syncFailed", false));
    }

    @Test
    public void withNobodySignedInSyncAndQuickSetupOnlyOpenLogin() {
        FirebaseAuth.getInstance().signOut();
        prefs().edit().clear().commit();
        SyncData sync = Robolectric.buildActivity(SyncData.class).setup().get();
        assertEquals(Login.class.getName(), nextActivity(sync));
        // isNewUser is absent, which shows SyncData sent the user to Login before deciding
        // anything about them.
        assertFalse(prefs().contains("isNewUser"));
        QuickSetup setup = Robolectric.buildActivity(QuickSetup.class).setup().get();
        assertEquals(Login.class.getName(), nextActivity(setup));
    }

    @Test
    public void aNewUserNamesTheSemesterThenRunsEveryStep() {
        // isNewUser true is what hides the skip button and the step view until the semester is
        // named.
        prefs().edit().clear().putBoolean("isNewUser", true).commit();
        ActivityController<QuickSetup> controller = Robolectric.buildActivity(QuickSetup.class).setup();
        QuickSetup setup = controller.get();
        assertEquals(View.INVISIBLE, setup.skipButton.getVisibility());
        assertEquals(View.INVISIBLE, setup.stepView.getVisibility());
        String semesterId = prefs().getString("KEY_CURRENT_SEMESTER_ID", null);
        // A second launch keeps the same semester id, so the default semester is created once, not
        // once per launch.
        Robolectric.buildActivity(QuickSetup.class).setup();
        assertEquals(semesterId, prefs().getString("KEY_CURRENT_SEMESTER_ID", null));

        // Advancing the clock 2 s gets each click past QuickSetup's double-tap guard. The last
        // test shows that a click without it reuses the open sheet.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        setup.nextButton.performClick();
        setup.bottomSheetDialog.findViewById(R.id.btSave).performClick();
        // Saving with an empty name must set the required-field error on the name input.
        assertEquals(context.getString(R.string.error_field_required), setup.nameInputLayout.getError().toString());
        setup.nameInputLayout.getEditText().setText("Autumn term");
        setup.bottomSheetDialog.findViewById(R.id.btSave).performClick();
        assertTrue(prefs().getBoolean("wasSemesterDetailsUpdated", false));
        assertEquals(View.VISIBLE, setup.skipButton.getVisibility());
        // Still one document, so naming the semester updated the default semester instead of
        // adding another.
        assertEquals(1, firestore.collection("Semesters").document(uid).collection("userSemesters").get().getResult().getDocuments().size());

        // Each row is {name, details}. The first row's name becomes the teacher and the third
        // row's details the class room, as the asserts below check.
        String[][] steps = {{"Mr Smith", ""}, {"Physics", ""}, {"Physics", "Lab 3"}};
        for (int step = 0; step < steps.length; step++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            setup.nextButton.performClick();
            setup.nameInputLayout.getEditText().setText(steps[step][0]);
            setup.detailsInputLayout.getEditText().setText(steps[step][1]);
            setup.bottomSheetDialog.findViewById(R.id.btSave).performClick();
            // The step view advances to step + 1 after each of the first two saves. The third save
            // shows the finish screen instead, checked after the loop.
            if (step < 2) assertEquals(step + 1, setup.stepView.currentStep);
        }
        Model_Timetable scheduled = new MyDatabaseHelper(context).getTimetableEntries(prefs().getString("KEY_CURRENT_SEMESTER_ID", "")).get(0);
        assertEquals("Lab 3", scheduled.classRoom);
        assertEquals("Mr Smith", scheduled.teacherName);
        assertTrue(setup.finishedShown);
        assertEquals(View.VISIBLE, setup.doneAnimation.getVisibility());
        // Lets 150 ms of posted work for the done animation run before the final click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

        // With the finish screen shown, next completes setup instead of opening another sheet.
        setup.nextButton.performClick();
        assertTrue(prefs().getBoolean("qs_Completed", false));
        assertEquals(MainActivity.class.getName(), nextActivity(setup));
    }

    @Test
    public void aDoubleTapOpensOneSheetAndSkipOrACompletedSetupGoesToTheMainScreen() {
        prefs().edit().clear().commit();
        QuickSetup setup = Robolectric.buildActivity(QuickSetup.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        setup.nextButton.performClick();
        Object first = setup.bottomSheetDialog;
        setup.nextButton.performClick();
        // The same object proves the second click inside the guard window opened no second sheet.
        assertTrue(first == setup.bottomSheetDialog);
        setup.skipButton.performClick();
        assertTrue(prefs().getBoolean("qs_Completed", false));
        assertEquals(MainActivity.class.getName(), nextActivity(setup));

        // create() alone suffices: with qs_Completed already true, QuickSetup goes straight to
        // MainActivity.
        QuickSetup again = Robolectric.buildActivity(QuickSetup.class).create().get();
        assertEquals(MainActivity.class.getName(), nextActivity(again));
    }
}
