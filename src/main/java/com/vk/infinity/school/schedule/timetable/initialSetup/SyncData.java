/*
 * Pulls a signed-in user's data from Firestore once, right after login, and then hands over to
 * QuickSetup. onCreate prepares a fresh default semester with a new document id, then starts seven
 * reads together: the user document and the semesters, timetables, subjects, teachers, notes and
 * GPA collections. Each outcome is delivered on the main thread to a SyncReadListener tagged with
 * a numeric code. For those listeners, the activity exposes the sync flags, readsAnswered,
 * saveCurrentSemester and finishSync as public members. finishSync records in preferences whether
 * the sync fell short and replaces this task with QuickSetup.
 */
package com.vk.infinity.school.schedule.timetable.initialSetup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.firestore.core.AsyncEventListener;
import com.google.firebase.firestore.core.EventManager;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.ListenerRegistrationImpl;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.core.QueryListener;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.vk.infinity.school.schedule.timetable.Models.Model_Semesters;
import com.vk.infinity.school.schedule.timetable.MyDatabaseHelper;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.ThemeChanger.ThemeChangerHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.firestore.util.Executors;

import java.util.Calendar;
import java.util.concurrent.Executor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import callbacks.SyncReadListener;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshotListener;
import com.google.firebase.firestore.GetOnceListener;
import com.google.firebase.firestore.QuerySnapshot;

public class SyncData extends AppCompatActivity {

    public final FirebaseAuth auth = FirebaseAuth.getInstance();
    public final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    /**
     * These initialisers run while the object is constructed, before onCreate. With no signed-in
     * user they stay null, and onCreate stops before the reads so that onStart can open Login.
     */
    public CollectionReference timetablesCollection = getCurrentUserId() == null ? null : firestore.collection("Timetables").document(getCurrentUserId()).collection("userTimetable");
    public CollectionReference subjectsCollection = getCurrentUserId() == null ? null : firestore.collection("Subjects").document(getCurrentUserId()).collection("userSubjects");
    public CollectionReference teachersCollection = getCurrentUserId() == null ? null : firestore.collection("Teachers").document(getCurrentUserId()).collection("userTeachers");
    public CollectionReference notesCollection = getCurrentUserId() == null ? null : firestore.collection("Notes").document(getCurrentUserId()).collection("userNotes");
    public CollectionReference gpaCollection = getCurrentUserId() == null ? null : firestore.collection("GPA").document(getCurrentUserId()).collection("userGPA");
    public CollectionReference semestersCollection = getCurrentUserId() == null ? null : firestore.collection("Semesters").document(getCurrentUserId()).collection("userSemesters");
    public Model_Semesters semester;
    public DocumentReference semesterDocument;
    public MyDatabaseHelper databaseHelper;
    public String semesterId;
    /**
     * Success flags for the user document and four collections. They start false, so any source
     * that never reports success counts as failed in finishSync.
     */
    public boolean userDocSynced = false, timetablesSynced = false,
            subjectsSynced = false, notesSynced = false, teachersSynced = false, semesterSaved = false;
    /** How many of the seven reads have answered; SyncReadListener finishes the sync at seven. */
    public int readsAnswered = 0;
    public String userId;
    public String userEmail;
    public Gson gson;

    /**
     * Gson with serializeNulls is built here and again in onCreate. Either way, the JSON that
     * saveCurrentSemester stores keeps null fields.
     */
    public SyncData() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();
    }

    /**
     * Writes the default semester to the local database and to its new Firestore document, then
     * makes it the current semester in myAppPrefs at position 0. It needs onCreate to have passed
     * the signed-in check, because semester, semesterId and semesterDocument are assigned only
     * there.
     */
    public final void saveCurrentSemester() {
        databaseHelper.insertSemester(semesterId, semester);
        semesterDocument.set(semester);
        semesterSaved = true;

        SharedPreferences.Editor prefsEditor = getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit();
        prefsEditor.putString("KEY_CURRENT_SEMESTER_MODEL", gson.toJson(semester));
        prefsEditor.putString("KEY_CURRENT_SEMESTER_ID", semester.getSemesterID());
        prefsEditor.putInt("KEY_CURRENT_SEMESTER_POSITION", DEFAULT_INT);
        prefsEditor.apply();
    }

    /**
     * Also called from the field initialisers during construction. It returns the cached id when
     * no user is signed in, which stays null until a user has been seen.
     */
    public String getCurrentUserId() {
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        }
        return userId;
    }
    @Override
    public void onStart() {
        super.onStart();
        // With no user, Login replaces this screen. This is the path taken after onCreate returns
        // early.
        if (auth.getCurrentUser() == null) {
            startActivity(new Intent(this, Login.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * "syncFailed" receives true unless all five sync flags are true. semesterSaved and the GPA
     * read are not part of it.
     */
    public final void finishSync() {
        SharedPreferences.Editor prefsEditor = getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit();
        prefsEditor.putBoolean("syncFailed", !(userDocSynced && timetablesSynced && subjectsSynced && notesSynced && teachersSynced));
        prefsEditor.apply();

        // CLEAR_TOP together with finishAffinity leaves QuickSetup in front and closes this
        // screen, so Back cannot return to the sync.
        Intent intent = new Intent(this, QuickSetup.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finishAffinity();
    }

    public final static int DEFAULT_INT = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ThemeChangerHelper instance is not kept. This screen always uses AppTheme, which is
        // set before super.onCreate so that it applies to the window.
        new ThemeChangerHelper(this);
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView. The layout then extends
        // under the system bars, and navigation is hidden in sticky immersive mode.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_sync_data);
        TextView textView = findViewById(R.id.tvSyncText);

        databaseHelper = new MyDatabaseHelper(this);
        if (getCurrentUserId() == null) return;
        // Every sync run gets a newly generated semester document id, and nothing is written to it
        // until saveCurrentSemester.
        semesterDocument = semestersCollection.document();
        semesterId = semesterDocument.getId();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();

        Calendar currentCalendar = Calendar.getInstance();
        // currentCalendar is handed to the helper before its time is read, so any change the
        // helper makes to it also shifts the start date.
        Calendar futureCalendar = SemesterDates.endAfterMovingStart(currentCalendar, Calendar.MONTH, -1, Calendar.MONTH, 1);
        long semesterStartDate = currentCalendar.getTimeInMillis();
        long semesterEndDate = futureCalendar.getTimeInMillis();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            userEmail = FirebaseAuth.getInstance().getCurrentUser().getEmail();
        }
        semester = new Model_Semesters(userEmail, getString(R.string.semester_first_semester), "", semesterId, String.valueOf(0), 10, DEFAULT_INT, DEFAULT_INT, semesterStartDate, semesterEndDate, System.currentTimeMillis(), System.currentTimeMillis());

        // SYNC USER DOCUMENT: a one-off read of the user's document, delivered to the listener
        DocumentReference userDocument = firestore.collection("Users").document(getCurrentUserId());
        // resultSource completes with the document snapshot. registrationSource receives the
        // listener registration below, once the listen call has produced it.
        TaskCompletionSource resultSource = new TaskCompletionSource<>();
        TaskCompletionSource registrationSource = new TaskCompletionSource<>();
        EventManager.ListenOptions listenOptions = new EventManager.ListenOptions();
        // The read asks for metadata changes and, while online, waits for the state synced with
        // the server instead of settling for a cached one.
        listenOptions.includeDocumentMetadataChanges = true;
        listenOptions.includeQueryMetadataChanges = true;
        listenOptions.waitForSyncWhenOnline = true;
        // Snapshot events run directly on the thread that delivers them. Only the task callback
        // further down is moved to the main thread.
        Executor listenerExecutor = Executors.DIRECT_EXECUTOR;
        GetOnceListener snapshotListener = new GetOnceListener(resultSource, registrationSource, 1, 0);
        DocumentSnapshotListener documentListener = new DocumentSnapshotListener(userDocument, snapshotListener);
        AsyncEventListener asyncListener = new AsyncEventListener<>(listenerExecutor, documentListener);
        // The query targets the single document's path, so the client listens to that document
        // alone.
        Query documentQuery = Query.atPath(userDocument.key.path);
        QueryListener queryListener = userDocument.firestore.client.listen(documentQuery, listenOptions, asyncListener);
        FirestoreClient firestoreClient = userDocument.firestore.client;
        ListenerRegistrationImpl listenerRegistration = new ListenerRegistrationImpl(firestoreClient, queryListener, asyncListener);
        // The registration can only be set after listen returns, because it wraps the
        // QueryListener that the call produces.
        registrationSource.setResult(listenerRegistration);
        Task userTask = resultSource.getTask();
        Executor mainExecutor = TaskExecutors.MAIN_THREAD;
        // Only a success callback, code 0, is attached to this read. Each collection read below
        // gets both a success code and a failure code.
        userTask.addOnSuccessListener(mainExecutor, new SyncReadListener(this, 0));

        // SYNC SEMESTERS
        Task<QuerySnapshot> semestersTask = semestersCollection.get();
        // All reads start at once and can finish in any order. The second argument of
        // SyncReadListener is the only thing that tells these callbacks apart, and each value from
        // 0 to 12 is used exactly once in this method.
        semestersTask.addOnSuccessListener(mainExecutor, new SyncReadListener(this, 4));
        // Success and failure codes per collection are: semesters 4/5, timetables 6/7, subjects
        // 8/9, teachers 10/11, notes 12/1 and GPA 2/3.
        semestersTask.addOnFailureListener(mainExecutor, new SyncReadListener(this, 5));

        // SYNC TIMETABLE
        Task<QuerySnapshot> timetablesTask = timetablesCollection.get();
        // All callbacks run on the main thread, so updates to the flags and to readsAnswered
        // happen one at a time.
        timetablesTask.addOnSuccessListener(mainExecutor, new SyncReadListener(this, 6));
        timetablesTask.addOnFailureListener(mainExecutor, new SyncReadListener(this, 7));

        // SYNC SUBJECTS
        Task<QuerySnapshot> subjectsTask = subjectsCollection.get();
        subjectsTask.addOnSuccessListener(mainExecutor, new SyncReadListener(this, 8));
        subjectsTask.addOnFailureListener(mainExecutor, new SyncReadListener(this, 9));

        // SYNC TEACHERS
        Task<QuerySnapshot> teachersTask = teachersCollection.get();
        teachersTask.addOnSuccessListener(mainExecutor, new SyncReadListener(this, 10));
        teachersTask.addOnFailureListener(mainExecutor, new SyncReadListener(this, 11));

        // SYNC NOTES
        Task<QuerySnapshot> notesTask = notesCollection.get();
        notesTask.addOnSuccessListener(mainExecutor, new SyncReadListener(this, 12));
        notesTask.addOnFailureListener(mainExecutor, new SyncReadListener(this, 1));

        // SYNC GPA
        Task<QuerySnapshot> gpaTask = gpaCollection.get();
        gpaTask.addOnSuccessListener(mainExecutor, new SyncReadListener(this, 2));
        gpaTask.addOnFailureListener(mainExecutor, new SyncReadListener(this, 3));
    }
}
