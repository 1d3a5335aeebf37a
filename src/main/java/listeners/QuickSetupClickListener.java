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
        QuickSetup q = quickSetup;
        if (action == 1 || (action == 0 && q.finishedShown)) {
            q.prefsEditor.putBoolean("qs_Completed", true).apply();
            q.startActivity(new Intent(q, MainActivity.class));
            q.finishAffinity();
        } else if (action == 0) {
            // A second tap within a second is ignored, so one step never opens two sheets.
            if (SystemClock.elapsedRealtime() - q.lastClickTime < 1000) return;
            q.lastClickTime = SystemClock.elapsedRealtime();
            q.bottomSheetDialog = new BottomSheetDialog(q, R.style.bottomsheet_dialog_style);
            q.bottomSheetDialog.setContentView(R.layout.bottom_sheet_quick_setup);
            q.nameInputLayout = q.bottomSheetDialog.findViewById(R.id.tilName);
            q.detailsInputLayout = q.bottomSheetDialog.findViewById(R.id.tilDetails);
            if (q.teacherCreated && q.subjectCreated) {
                List<String> subjects = q.databaseHelper.getRows("Subjects");
                if (!subjects.isEmpty()) Objects.requireNonNull(q.nameInputLayout.getEditText()).setText(name(subjects));
            }
            View save = Objects.requireNonNull(q.bottomSheetDialog.findViewById(R.id.btSave));
            save.setOnClickListener(new QuickSetupClickListener(q, 2));
            q.bottomSheetDialog.show();
        } else {
            save(q);
        }
    }

    private static String name(List<String> rows) {
        return JsonParser.parseString(rows.get(rows.size() - 1)).getAsJsonObject().get("name").getAsString();
    }

    private static void save(QuickSetup q) {
        String name = Objects.requireNonNull(q.nameInputLayout.getEditText()).getText().toString().trim();
        String details = Objects.requireNonNull(q.detailsInputLayout.getEditText()).getText().toString().trim();
        if (name.isEmpty()) {
            q.nameInputLayout.setError(q.getString(R.string.error_field_required));
            return;
        }
        Map<String, Object> row = new HashMap<>();
        row.put("name", name);
        row.put("details", details);
        String id = UUID.randomUUID().toString();
        if (q.isNewUser && !q.semesterDetailsUpdated) {
            q.semester.semesterName = name;
            q.semester.semesterDetails = details;
            q.databaseHelper.insertSemester(q.semester.getSemesterID(), q.semester);
            q.semesterDocument.set(q.semester);
            q.prefsEditor.putString("KEY_CURRENT_SEMESTER_MODEL", q.gson.toJson(q.semester));
            q.prefsEditor.putBoolean("wasSemesterDetailsUpdated", true).apply();
            q.semesterDetailsUpdated = true;
            q.skipButton.setVisibility(View.VISIBLE);
            q.stepView.setVisibility(View.VISIBLE);
            q.stepMessageView.setText(R.string.str_create_teacher_message);
            q.stepTitleView.setText(R.string.str_create_teacher_title);
            q.nextButton.setText(R.string.str_create_teacher_title);
        } else if (!q.teacherCreated) {
            q.databaseHelper.insertRow("Teachers", id, q.gson.toJson(row));
            q.prefsEditor.putBoolean("qs_CreatedTeacher", true).apply();
        } else if (!q.subjectCreated) {
            q.databaseHelper.insertRow("Subjects", id, q.gson.toJson(row));
            q.prefsEditor.putBoolean("qs_CreatedSubject", true).apply();
        } else {
            Calendar now = Calendar.getInstance();
            String semesterId = q.appPrefs.getString("KEY_CURRENT_SEMESTER_ID", q.semester.getSemesterID());
            q.databaseHelper.insertTimetableEntry(new Model_Timetable(id, semesterId, name, name(q.databaseHelper.getRows("Teachers")),
                    details, now.get(Calendar.DAY_OF_WEEK) - 1, 0, now.getTimeInMillis(), now.getTimeInMillis() + 3600000L));
            q.prefsEditor.putBoolean("qs_ScheduledClass", true).apply();
        }
        q.bottomSheetDialog.dismiss();
        // The step screens of the full app came back through onResume, which moves the step on.
        q.onResume();
    }
}
