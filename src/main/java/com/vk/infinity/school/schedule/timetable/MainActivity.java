/*
 * Builds the week screen. The current semester's timetable entries are loaded once from the local
 * database and handed to three day fragments under the "query" argument, and the fragments are
 * placed in a tabbed ViewPager. showClassDetails takes a day's own list and a position in it, and
 * shows that entry in a bottom sheet. The options menu opens Agenda2 or Donations.
 */
package com.vk.infinity.school.schedule.timetable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;
import com.vk.infinity.school.schedule.timetable.ThemeChanger.ThemeChangerHelper;
import com.vk.infinity.school.schedule.timetable.agenda.Agenda2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dayview.DayOfWeekFragment;
import app.dayview.FridayFragment;
import app.dayview.WednesdayFragment;

/**
 * The week's day pages over the current semester's classes.
 */
public class MainActivity extends AppCompatActivity {
    public ViewPager viewPager;
    /**
     * All three day fragments receive this same list in their arguments.
     */
    public ArrayList<Model_Timetable> timetables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView; otherwise the views would
        // be inflated with the previous theme.
        new ThemeChangerHelper(this).applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // When no semester is stored, the string "KEY_REQUEST_ALL" is passed as the semester id.
        String semesterId = getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE)
                .getString("KEY_CURRENT_SEMESTER_ID", "KEY_REQUEST_ALL");
        timetables = new MyDatabaseHelper(this).getTimetableEntries(semesterId);

        // The array order fixes the tabs: 0 is Wednesday, 1 is DayOfWeekFragment under the
        // Thursday title, and 2 is Friday. days and titles must stay aligned index for index.
        Fragment[] days = {new WednesdayFragment(), new DayOfWeekFragment(), new FridayFragment()};
        String[] titles = {getString(R.string.str_wednesday), getString(R.string.str_thursday), getString(R.string.str_friday)};
        for (Fragment day : days) {
            Bundle arguments = new Bundle();
            // Each fragment gets its own Bundle, but every Bundle holds the same timetables list
            // under "query".
            arguments.putSerializable("query", timetables);
            day.setArguments(arguments);
        }
        viewPager = findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the
        // others stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Always returns the instances built above. FragmentPagerAdapter asks for a
                // position only when its manager holds no fragment for it yet.
                return days[position];
            }

            @Override
            public int getCount() {
                return days.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    /** The details of the class at position in the day's list, in a bottom sheet. */
    public void showClassDetails(int position, List dayList) {
        // dayList is a raw List, so the cast throws if the element is not a Model_Timetable.
        // position must index this list, not timetables.
        Model_Timetable entry = (Model_Timetable) dayList.get(position);
        // HH:mm is 24-hour time, so the line reads, for example, "13:05 - 14:00".
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.bottomsheet_dialog_style);
        // The content is set first, so that the findViewById calls below can find their views.
        sheet.setContentView(R.layout.bottom_sheet_class_details);
        ((TextView) sheet.findViewById(R.id.tvDetailsSubject)).setText(entry.subjectName);
        ((TextView) sheet.findViewById(R.id.tvDetailsTime)).setText(timeFormat.format(entry.classStartTime) + " - " + timeFormat.format(entry.classEndTime));
        ((TextView) sheet.findViewById(R.id.tvDetailsTeacher)).setText(entry.teacherName);
        ((TextView) sheet.findViewById(R.id.tvDetailsRoom)).setText(entry.classRoom);
        // Each call builds and shows a new sheet.
        sheet.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both known items return true to mark the selection handled; any other id goes to the
        // superclass.
        if (item.getItemId() == R.id.action_menu_agenda) {
            startActivity(new Intent(this, Agenda2.class));
            return true;
        } else if (item.getItemId() == R.id.action_menu_donate) {
            startActivity(new Intent(this, Donations.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
