/*
 * Robolectric tests of the agenda over a seeded database. Before each test, store writes the
 * current semester, three classes and one homework due tomorrow. rows opens a fresh Agenda2 and
 * returns its displayItems, and classes reduces those rows to subject names. The tests check row
 * order, the preference filters and the filter sheet. Preference writes use commit, so they are
 * stored before the next activity is built.
 */
package com.vk.infinity.school.schedule.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.vk.infinity.school.schedule.timetable.Models.Model_Agenda;
import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;
import com.vk.infinity.school.schedule.timetable.agenda.Agenda2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import listitems.DateItem;
import listitems.GeneralItem;
import listitems.ListItem;

/** The agenda's grouping and its filter. */
@RunWith(RobolectricTestRunner.class)
public class AgendaTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One day in milliseconds ahead of now. The homework's column and its JSON model both use this
     * value.
     */
    private final long tomorrow = Calendar.getInstance().getTimeInMillis() + 86400000L;

    @Before
    public void store() {
        // The current semester is sem, so History, stored under other, must never appear.
        context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit().putString("KEY_CURRENT_SEMESTER_ID", "sem").commit();
        MyDatabaseHelper db = new MyDatabaseHelper(context);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Modulo 7 keeps 1 to 6 and turns
        // Saturday into 0. The first test needs Maths on the homework's day, because the Essay row
        // must sit right after a Maths row.
        int tomorrowDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7;
        db.insertTimetableEntry(new Model_Timetable("c1", "sem", "Maths", "Ms Lee", "B2", tomorrowDay, 1, 0L, 0L));
        db.insertTimetableEntry(new Model_Timetable("c2", "sem", "Sport", "Mr Roy", "Gym", 6, 2, 0L, 0L));
        db.insertTimetableEntry(new Model_Timetable("c3", "other", "History", "Ms Kay", "C4", 2, 1, 0L, 0L));
        ContentValues homework = new ContentValues();
        homework.put("Homework_ID", "h1");
        homework.put("Homework_Due_Date", tomorrow);
        homework.put("Homework_JSON", new Gson().toJson(new Model_Agenda("Essay", "English", "Homework", tomorrow)));
        // The row is written straight into Homework_Events, with the due date as its own column
        // and the whole model as JSON.
        db.database.insert("Homework_Events", null, homework);
    }

    private List<ListItem> rows() {
        // setup runs create, start and resume, so displayItems is filled when read. Each call
        // builds a new activity that reads the current preferences.
        return Robolectric.buildActivity(Agenda2.class).setup().get().displayItems;
    }

    private static List<String> classes(List<ListItem> rows) {
        List<String> names = new ArrayList<>();
        for (ListItem row : rows) {
            // Only rows carrying a timetable count. Homework rows have agenda set instead and are
            // skipped.
            if (row instanceof GeneralItem && ((GeneralItem) row).timetable != null) names.add(((GeneralItem) row).timetable.subjectName);
        }
        return names;
    }

    @Test
    public void daysAreHeadedInDateOrderWithClassesBeforeHomework() {
        List<ListItem> rows = rows();
        // Four rows each for Maths and Sport show that the agenda repeats each weekly class four
        // times over its range.
        assertEquals(4, java.util.Collections.frequency(classes(rows), "Maths"));
        assertEquals(4, java.util.Collections.frequency(classes(rows), "Sport"));
        assertFalse(classes(rows).contains("History"));
        long last = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof DateItem) {
                // Integer division by a day turns a header's timestamp into a day number, so
                // headers must never go back a day.
                long day = ((DateItem) rows.get(i)).date / 86400000L;
                assertTrue(day >= last);
                last = day;
            }
            GeneralItem item = rows.get(i) instanceof GeneralItem ? (GeneralItem) rows.get(i) : null;
            if (item != null && item.agenda != null) {
                assertEquals("Essay", item.agenda.homeworkTitle);
                // A homework row is never first, since a date header opens the list, so i - 1 is
                // valid. The cast expects a class row just above it.
                GeneralItem before = (GeneralItem) rows.get(i - 1);
                assertEquals("Maths", before.timetable.subjectName);
            }
        }
        assertTrue(rows.get(0) instanceof DateItem);
    }

    @Test
    public void weekendHiddenClassesAndRollingWeeksFilter() {
        // With weekend classes off, Sport, the class stored with day 6, disappears.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("KEY_DISPLAY_WEEKEND_AGENDA_CLASSES", false).commit();
        assertFalse(classes(rows()).contains("Sport"));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("KEY_DISPLAY_WEEKEND_AGENDA_CLASSES", true)
                .putBoolean("KEY_ROLLING_SCHEDULE_TIMETABLE", true).putInt("ACTIVE_ROLLIN_SCHEDULE_WEEK", 2).commit();
        // Sport is stored with 2 in the field after its day and Maths with 1. With rolling week 2
        // active only Sport is left, on two of its four dates.
        List<String> rolling = classes(rows());
        assertEquals(2, rolling.size());
        assertTrue(rolling.stream().allMatch("Sport"::equals));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("KEY_DISPLAY_TIMETABLE_CLASSES", false).commit();
        List<ListItem> rows = rows();
        assertTrue(classes(rows).isEmpty());
        // With classes hidden, only the homework's date header and the homework row remain.
        assertEquals(2, rows.size());
    }

    @Test
    public void theFilterSheetSavesEachSwitchAndReloadsOnCancel() {
        Agenda2 agenda = Robolectric.buildActivity(Agenda2.class).setup().get();
        assertEquals("Agenda", agenda.getSupportActionBar().getTitle().toString());
        agenda.onOptionsItemSelected(new RoboMenuItem(R.id.action_menu_filter));
        SwitchCompat classesSwitch = ShadowDialog.getLatestDialog().findViewById(R.id.switchShowTimetableClasses);
        SwitchCompat weekendSwitch = ShadowDialog.getLatestDialog().findViewById(R.id.switchShowWeekends);
        classesSwitch.setChecked(false);
        // Switching classes off disables the weekend switch and saves the preference at once,
        // while the sheet is still open.
        assertFalse(weekendSwitch.isEnabled());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("KEY_DISPLAY_TIMETABLE_CLASSES", true));
        ShadowDialog.getLatestDialog().cancel();
        // Cancelling queues the reload on the main looper, so idling is needed before displayItems
        // and the adapter change.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(classes(agenda.displayItems).isEmpty());
        assertEquals(2, agenda.adapter.getItemCount());
        agenda.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(agenda.isFinishing());
    }
}
