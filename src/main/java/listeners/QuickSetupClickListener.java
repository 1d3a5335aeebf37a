/*
 * Runs the quick-setup wizard on QuickSetup's shared fields: action 0 opens a bottom sheet for the
 * current step, and action 2 saves that sheet. The order of steps is semester details, then
 * teacher, then subject, then class, chosen from the flags in save. After a save, onResume is
 * called so the screen moves on, and once finishedShown is set, action 0 leaves for MainActivity.
 */
package listeners;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonParser;
import com.vk.infinity.school.schedule.timetable.MainActivity;
import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.initialSetup.QuickSetup;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * QuickSetup's buttons: 0 runs the current step (or, once finished, opens the main screen),
 * 1 skips the setup, 2 saves the step's sheet.
 */
public final class QuickSetupClickListener implements View.OnClickListener {
    public final QuickSetup quickSetup;
    public final int action;

    public QuickSetupClickListener(QuickSetup quickSetup, int action) {
        this.quickSetup = quickSetup;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Skip and the final Next share this path: qs_Completed is saved, MainActivity is opened,
        // and finishAffinity closes every activity of this task.
        if (action == 1 || (action == 0 && quickSetup.finishedShown)) {
            quickSetup.prefsEditor.putBoolean("qs_Completed", true).apply();
            quickSetup.startActivity(new Intent(quickSetup, MainActivity.class));
            quickSetup.finishAffinity();
        } else if (action == 0) {
            // A second tap within a second is ignored, so one step never opens two sheets.
            if (SystemClock.elapsedRealtime() - quickSetup.lastClickTime < 1000) return;
            quickSetup.lastClickTime = SystemClock.elapsedRealtime();
            // Each step builds a new sheet and rebinds the input fields on quickSetup, so save
            // always reads the sheet that is showing.
            quickSetup.bottomSheetDialog = new BottomSheetDialog(quickSetup, R.style.bottomsheet_dialog_style);
            quickSetup.bottomSheetDialog.setContentView(R.layout.bottom_sheet_quick_setup);
            quickSetup.nameInputLayout = quickSetup.bottomSheetDialog.findViewById(R.id.tilName);
            quickSetup.detailsInputLayout = quickSetup.bottomSheetDialog.findViewById(R.id.tilDetails);
            // Only at the class step is the name field pre-filled, with the most recently stored
            // subject.
            if (quickSetup.teacherCreated && quickSetup.subjectCreated) {
                List<String> subjects = quickSetup.databaseHelper.getRows("Subjects");
                if (!subjects.isEmpty()) Objects.requireNonNull(quickSetup.nameInputLayout.getEditText()).setText(name(subjects));
            }
            View save = Objects.requireNonNull(quickSetup.bottomSheetDialog.findViewById(R.id.btSave));
            // Save gets its own listener with action 2, which goes to save rather than opening
            // another sheet.
            save.setOnClickListener(new QuickSetupClickListener(quickSetup, 2));
            quickSetup.bottomSheetDialog.show();
        } else {
            save(quickSetup);
        }
    }

    private static String name(List<String> rows) {
        // Takes the last row, which is the newest by rowid, and reads its "name" field. That
        // throws if the row lacks "name", which every row written by save includes.
        return JsonParser.parseString(rows.get(rows.size() - 1)).getAsJsonObject().get("name").getAsString();
    }

    private static void save(QuickSetup quickSetup) {
        String name = Objects.requireNonNull(quickSetup.nameInputLayout.getEditText()).getText().toString().trim();
        String details = Objects.requireNonNull(quickSetup.detailsInputLayout.getEditText()).getText().toString().trim();
        // An empty name only flags the field and returns, so the sheet stays open.
        if (name.isEmpty()) {
            quickSetup.nameInputLayout.setError(quickSetup.getString(R.string.error_field_required));
            return;
        }
        Map<String, Object> row = new HashMap<>();
        row.put("name", name);
        row.put("details", details);
        // The same random id keys whichever teacher, subject or class row is written below.
        String id = UUID.randomUUID().toString();
        // The semester step runs only for a new user before the details are saved. The later steps
        // check teacherCreated and subjectCreated, which save never changes; it writes only the
        // preferences.
        if (quickSetup.isNewUser && !quickSetup.semesterDetailsUpdated) {
            quickSetup.semester.semesterName = name;
            quickSetup.semester.semesterDetails = details;
            quickSetup.databaseHelper.insertSemester(quickSetup.semester.getSemesterID(), quickSetup.semester);
            // The same model is written both to SQLite and to the Firestore document.
            quickSetup.semesterDocument.set(quickSetup.semester);
            quickSetup.prefsEditor.putString("KEY_CURRENT_SEMESTER_MODEL", quickSetup.gson.toJson(quickSetup.semester));
            // This apply also commits the putString above, because both were put on the same
            // editor.
            quickSetup.prefsEditor.putBoolean("wasSemesterDetailsUpdated", true).apply();
            quickSetup.semesterDetailsUpdated = true;
            quickSetup.skipButton.setVisibility(View.VISIBLE);
            quickSetup.stepView.setVisibility(View.VISIBLE);
            quickSetup.stepMessageView.setText(R.string.str_create_teacher_message);
            quickSetup.stepTitleView.setText(R.string.str_create_teacher_title);
            quickSetup.nextButton.setText(R.string.str_create_teacher_title);
        } else if (!quickSetup.teacherCreated) {
            quickSetup.databaseHelper.insertRow("Teachers", id, quickSetup.gson.toJson(row));
            quickSetup.prefsEditor.putBoolean("qs_CreatedTeacher", true).apply();
        } else if (!quickSetup.subjectCreated) {
            quickSetup.databaseHelper.insertRow("Subjects", id, quickSetup.gson.toJson(row));
            quickSetup.prefsEditor.putBoolean("qs_CreatedSubject", true).apply();
        } else {
            // The class is placed on today and lasts one hour; DAY_OF_WEEK minus one makes Sunday
            // 0, as Model_Timetable expects.
            Calendar now = Calendar.getInstance();
            // The stored current semester id is used, falling back to the id of the semester being
            // set up.
            String semesterId = quickSetup.appPrefs.getString("KEY_CURRENT_SEMESTER_ID", quickSetup.semester.getSemesterID());
            // The typed name becomes the subject, the newest teacher becomes the teacher, and the
            // details become the classroom.
            quickSetup.databaseHelper.insertTimetableEntry(new Model_Timetable(id, semesterId, name, name(quickSetup.databaseHelper.getRows("Teachers")),
                    details, now.get(Calendar.DAY_OF_WEEK) - 1, 0, now.getTimeInMillis(), now.getTimeInMillis() + 3600000L));
            quickSetup.prefsEditor.putBoolean("qs_ScheduledClass", true).apply();
        }
        quickSetup.bottomSheetDialog.dismiss();
        // The step screens of the full app came back through onResume, which moves the step on.
        quickSetup.onResume();
    }
}
