/*
 * Robolectric tests of MainActivity's day pages over four stored classes. storeClasses saves
 * semester sem, three of its classes on days 3 and 4 and one class under another semester, then
 * opens the activity and keeps its first fragment as the Wednesday page. pressRow taps or
 * long-presses a row of that page. clear picks the clear item of a page's action mode and then one
 * of the sheet's buttons. The helpers idle the main looper, so dialogs and list updates have
 * happened before any assertion.
 */
package com.vk.infinity.school.schedule.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;
import com.vk.infinity.school.schedule.timetable.agenda.Agenda2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dayview.DayOfWeekFragment;
import app.dayview.WednesdayFragment;

/** The day pages, details, selection and delete, and the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private WednesdayFragment wednesday;

    @Before
    public void storeClasses() {
        context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit().putString("KEY_CURRENT_SEMESTER_ID", "sem").commit();
        MyDatabaseHelper db = new MyDatabaseHelper(context);
        // Day 3 classes appear on the Wednesday page and day 4 on the Thursday page, as the counts
        // in the first test show.
        db.insertTimetableEntry(new Model_Timetable("w1", "sem", "Maths", "Ms Lee", "B2", 3, 0, 0L, 3600000L));
        db.insertTimetableEntry(new Model_Timetable("w2", "sem", "Art", "Mr Roy", "A1", 3, 0, 0L, 3600000L));
        db.insertTimetableEntry(new Model_Timetable("x1", "other", "History", "Ms Kay", "C4", 3, 0, 0L, 3600000L));
        db.insertTimetableEntry(new Model_Timetable("t1", "sem", "Music", "Mr Roy", "M1", 4, 0, 0L, 3600000L));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is the Wednesday page and fragment 1 the Thursday page, in the order the
        // manager holds them.
        wednesday = (WednesdayFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DayOfWeekFragment thursday() {
        return (DayOfWeekFragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    private void pressRow(int position, boolean longPress) {
        // A view holder exists only for a laid-out row, which setup has done for both rows used
        // here.
        View row = wednesday.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        if (longPress) row.performLongClick();
        else row.performClick();
        idle();
    }

    /** The clear item, then the sheet's button. */
    private void clear(ActionMode.Callback page, ActionMode mode, int button) {
        // The page fragment serves as its own ActionMode callback, and the sheet it opens is the
        // latest dialog.
        page.onActionItemClicked(mode, new RoboMenuItem(R.id.action_menu_clear));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    @Test
    public void theDayPagesShowTheSemestersClassesAndATapShowsTheDetails() {
        assertEquals(3, main.viewPager.getAdapter().getCount());
        // History also has day 3 but belongs to semester other, so Wednesday lists two rows and
        // hides its empty layout.
        assertEquals(2, wednesday.dayItems.size());
        assertEquals(View.GONE, wednesday.emptyLayout.getVisibility());
        assertEquals(1, thursday().adapter.getItemCount());
        // The Thursday page sets its header text even though its list holds one class.
        assertEquals("Free on Thursdays", thursday().emptyHeader.getText().toString());

        // A plain tap with no selection active opens the details dialog. Position 1 is Art in A1.
        pressRow(1, false);
        TextView subject = ShadowDialog.getLatestDialog().findViewById(R.id.tvDetailsSubject);
        TextView room = ShadowDialog.getLatestDialog().findViewById(R.id.tvDetailsRoom);
        assertEquals("Art", subject.getText().toString());
        assertEquals("A1", room.getText().toString());
    }

    @Test
    public void selectionCountsInTheTitleAndTheLastDeselectEndsTheMode() {
        // A long press starts the action mode, and later plain taps toggle rows while it is
        // active.
        pressRow(0, true);
        assertEquals("1 Class Selected", wednesday.actionMode.getTitle().toString());
        pressRow(1, false);
        // The title switches between Class and Classes with the count. Deselecting the last row
        // ends the mode, sets actionMode to null and leaves no selection.
        assertEquals("2 Classes Selected", wednesday.actionMode.getTitle().toString());
        pressRow(0, false);
        assertEquals("1 Class Selected", wednesday.actionMode.getTitle().toString());
        pressRow(1, false);
        assertNull(wednesday.actionMode);
        assertEquals(0, wednesday.adapter.getSelectedItemCount());
    }

    @Test
    @Config(qualifiers = "night")
    public void theCloseIconIsTintedForTheNightAndAnimated() {
        // Under the night qualifier, the action mode's close button gets a colour filter and an
        // animated drawable. Advancing the clock 20 ms lets that setup run.
        pressRow(0, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ImageView close = main.findViewById(androidx.appcompat.R.id.action_mode_close_button);
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP), close.getColorFilter());
        assertTrue(close.getDrawable() instanceof AnimatedVectorDrawable);
    }

    @Test
    public void cancelKeepsAndDeleteRemovesFromListAndDatabase() {
        pressRow(0, true);
        // The negative button ends the mode and deletes nothing, so both rows stay.
        clear(wednesday, wednesday.actionMode, R.id.btNegative);
        assertNull(wednesday.actionMode);
        assertEquals(2, wednesday.adapter.getItemCount());

        pressRow(0, true);
        pressRow(1, false);
        // The positive button deletes both selected rows and shows emptyLayout. The database then
        // holds only Music under sem and History under other.
        clear(wednesday, wednesday.actionMode, R.id.btPositive);
        assertEquals(0, wednesday.adapter.getItemCount());
        assertEquals(View.VISIBLE, wednesday.emptyLayout.getVisibility());
        assertEquals(1, new MyDatabaseHelper(context).getTimetableEntries("sem").size());
        assertEquals(1, new MyDatabaseHelper(context).getTimetableEntries("other").size());

        DayOfWeekFragment thursday = thursday();
        // The Thursday page names its empty view empty, not emptyLayout.
        assertEquals(View.GONE, thursday.empty.getVisibility());
        thursday.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        clear(thursday, thursday.actionMode, R.id.btPositive);
        assertEquals(0, thursday.adapter.getItemCount());
        assertEquals(View.VISIBLE, thursday.empty.getVisibility());
        // After Thursday's delete, no class of sem remains in the database.
        assertEquals(0, new MyDatabaseHelper(context).getTimetableEntries("sem").size());
    }

    @Test
    public void theMenuOpensAgendaAndDonations() {
        // The agenda and donate menu items each start their own activity.
        shadowOf(main).clickMenuItem(R.id.action_menu_agenda);
        assertEquals(Agenda2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_menu_donate);
        assertEquals(Donations.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
