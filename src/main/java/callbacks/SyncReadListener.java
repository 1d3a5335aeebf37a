/*
 * All of SyncData's reads share one counter. Each success or failure calls answered, which
 * increments syncData.readsAnswered and calls finishSync when it reaches READS. A successful read
 * writes into the local database through syncData.databaseHelper and sets a per-collection flag on
 * SyncData. A failed read is not retried; it only counts toward the total.
 */
package callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.vk.infinity.school.schedule.timetable.Models.Model_Semesters;
import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;
import com.vk.infinity.school.schedule.timetable.initialSetup.SyncData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answers of SyncData's reads: 0 the user document; success/failure 4/5 semesters,
 * 6/7 timetables, 8/9 subjects, 10/11 teachers, 12/1 notes, 2/3 GPA. Once all seven reads have
 * answered, the sync finishes.
 */
public final class SyncReadListener implements OnSuccessListener<Object>, OnFailureListener {
    /**
     * There is one answer per read: the user document plus six collections. Each read must reach
     * exactly one answer, success or failure, or the count never reaches 7.
     */
    public static final int READS = 7;
    public final SyncData syncData;
    public final int code;

    public SyncReadListener(SyncData syncData, int code) {
        this.syncData = syncData;
        this.code = code;
    }

    @Override
    public void onSuccess(Object result) {
        if (code == 0) {
            // A missing document marks the user as new locally and writes a user document with
            // premiumUser set to false. That write is not awaited, and the read counts as answered
            // straight away.
            if (!((DocumentSnapshot) result).exists()) {
                syncData.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit().putBoolean("isNewUser", true).apply();
                Map<String, Object> user = new HashMap<>();
                user.put("userID", syncData.getCurrentUserId());
                user.put("userEmail", syncData.userEmail);
                user.put("premiumUser", false);
                FirebaseFirestore.getInstance().collection("Users").document(syncData.getCurrentUserId()).set(user);
            }
            syncData.userDocSynced = true;
            answered();
            return;
        }
        List<DocumentSnapshot> documents = ((QuerySnapshot) result).getDocuments();
        // Picks the table for the generic branch below. Codes 4 and 6 take their own branches, and
        // any code not listed, such as 2, maps to GPA.
        String table = code == 8 ? "Subjects" : code == 10 ? "Teachers" : code == 12 ? "Notes" : "GPA";
        for (DocumentSnapshot document : documents) {
            if (code == 4) {
                syncData.databaseHelper.insertSemester(document.getId(), document.toObject(Model_Semesters.class));
            } else if (code == 6) {
                Model_Timetable entry = document.toObject(Model_Timetable.class);
                // Entries stored without an id take the document id, so later deletes by
                // timetableID can find them.
                if (entry.timetableID == null) entry.timetableID = document.getId();
                syncData.databaseHelper.insertTimetableEntry(entry);
            } else {
                // Other collections store each document's data serialised to JSON, keyed by the
                // document id.
                syncData.databaseHelper.insertRow(table, document.getId(), syncData.gson.toJson(document.getData()));
            }
        }
        if (code == 4) {
            // With no semesters returned, SyncData saves a current semester itself; otherwise the
            // first returned document becomes the current one.
            if (documents.isEmpty()) {
                syncData.saveCurrentSemester();
            } else {
                Model_Semesters first = documents.get(0).toObject(Model_Semesters.class);
                SharedPreferences.Editor editor = syncData.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit();
                editor.putString("KEY_CURRENT_SEMESTER_MODEL", syncData.gson.toJson(first));
                editor.putString("KEY_CURRENT_SEMESTER_ID", first.getSemesterID());
                // The stored position is DEFAULT_INT whichever semester is chosen.
                editor.putInt("KEY_CURRENT_SEMESTER_POSITION", SyncData.DEFAULT_INT);
                editor.apply();
            }
        }
        // Only these four codes set a flag here; the user document sets its own flag in the code-0
        // branch.
        if (code == 6) syncData.timetablesSynced = true;
        if (code == 8) syncData.subjectsSynced = true;
        if (code == 10) syncData.teachersSynced = true;
        if (code == 12) syncData.notesSynced = true;
        answered();
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is dropped. A failed read still counts, so the sync finishes either way.
        answered();
    }

    private void answered() {
        // The pre-increment makes exactly the seventh answer call finishSync; an eighth would pass
        // 7 and not call it again.
        if (++syncData.readsAnswered == READS) syncData.finishSync();
    }
}
