/*
 * Shows an agenda screen that merges saved agenda items with recurring timetable classes, grouped
 * by day under sticky date headers. onCreate applies the theme and styles the toolbar and status
 * bar. It then opens both preference stores and the database helper before calling setupList.
 * setupList calls loadAgendaItems, which places timetable entries on concrete dates through
 * addTimetableEvents, adds the agenda items, and buckets everything by day. It then flattens the
 * buckets into displayItems, where each DateItem header is followed by its GeneralItem rows. The
 * filter sheet writes two preference flags, and cancelling the sheet runs setupList again so the
 * new flags take effect.
 */
package com.vk.infinity.school.schedule.timetable.agenda;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.vk.infinity.school.schedule.timetable.Models.GroupedEventsAndClasses;
import com.vk.infinity.school.schedule.timetable.Models.Model_Agenda;
import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;
import com.vk.infinity.school.schedule.timetable.MyCommonMethodsHelper;
import com.vk.infinity.school.schedule.timetable.MyDatabaseHelper;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.ThemeChanger.ThemeChangerHelper;
import com.yuyang.stickyheaders.StickyLinearLayoutManager;

import adapters.AgendaAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import listitems.DateItem;
import listitems.GeneralItem;
import listitems.ListItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Agenda2 extends AppCompatActivity {
    public RecyclerView recyclerView;
    public AgendaAdapter adapter;
    public Toolbar toolbar;
    /**
     * Fallback colour for the toolbar title and subtitle when a theme attribute cannot be
     * resolved.
     */
    public static final int DEFAULT_VALUE = Color.TRANSPARENT;
    public ThemeChangerHelper themeChanger;
    public SharedPreferences appPreferences;
    /**
     * Snapshots of the two filter preferences, refreshed each time the filter sheet opens.
     */
    public boolean displayTimetableClasses;
    public boolean displayWeekendClasses;
    /**
     * The three lists below are replaced with new instances on every loadAgendaItems call, so
     * rebuilding never duplicates rows.
     */
    public List<Model_Timetable> timetableEntries = new ArrayList<>();
    public List<ListItem> displayItems = new ArrayList<>();
    public List<GroupedEventsAndClasses> groupedEvents = new ArrayList<>();
    public SimpleDateFormat dayKeyFormat;
    public boolean listUpdated;
    public boolean filterChanged;
    public MyDatabaseHelper databaseHelper;
    public String semesterId;
    public List<Model_Agenda> agendaItems;
    /**
     * Agenda and timetable models are stored as JSON inside GroupedEventsAndClasses, and this
     * converter turns them back into objects when the rows are built.
     */
    public Gson converter;
    /**
     * Separate named preferences file that holds the current semester id, distinct from the
     * default preferences used for the filters.
     */
    public SharedPreferences semesterPreferences;

    public Agenda2() {
        // Day of year is padded to three digits so that the keys sort chronologically
        this.dayKeyFormat = new SimpleDateFormat("yyyy-DDD", Locale.getDefault());
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Null fields are written as explicit JSON nulls rather than omitted.
        gsonBuilder.serializeNulls();
        this.converter = gsonBuilder.create();
    }


    @SuppressLint({"UseCompatLoadingForDrawables", "ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so it is in place before
        // the layout is inflated.
        themeChanger = new ThemeChangerHelper(this);
        themeChanger.applyTheme();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agenda2);

        int colorTextTitle = DEFAULT_VALUE;
        int colorTextSubTitle = DEFAULT_VALUE;

        // One TypedValue is reused for both lookups, and each colour is copied out immediately
        // after its lookup. If an attribute does not resolve, its colour stays transparent.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = this.getTheme();

        if (theme.resolveAttribute(R.attr.textPrimaryColor, typedValue, true))
            colorTextTitle = typedValue.data;

        if (theme.resolveAttribute(R.attr.textSecondaryColor, typedValue, true))
            colorTextSubTitle = typedValue.data;

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(colorTextTitle);
        toolbar.setSubtitleTextColor(colorTextSubTitle);
        toolbar.setSubtitleTextAppearance(this, R.style.ToolbarSubtitleAppearance);
        setSupportActionBar(toolbar);


          Window window = getWindow();
          // setStatusBarColor has no visible effect while the translucent status flag is set, so
          // the flag is cleared first.
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          View v = window.getDecorView();

        // Dark theme uses light status-bar icons on a blue bar.
        if (themeChanger.getCurrentTheme() == themeChanger.darkTheme) {
            MyCommonMethodsHelper.clearLightStatusBar(this);
            window.setStatusBarColor(getResources().getColor(R.color.colorBlueBackground));
        }else {
                // Light status-bar icons need API 23, so API 21 and 22 get a translucent dark tint
                // instead, keeping the default white icons readable.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)
                    window.setStatusBarColor(Color.parseColor("#20111111"));
                else {
                    MyCommonMethodsHelper.setLightStatusBar(v);
                    window.setStatusBarColor(getResources().getColor(R.color.colorWhiteBackground));
                }
            }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Agenda");
            getSupportActionBar().setSubtitle("October 28th 2020");

            // This will change the Colour of the menu Icon (to make icon visible at both light and dark mode)
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(this, R.drawable.ic_menu_animated);
            if(drawable != null) {
                if (themeChanger.getCurrentTheme() == themeChanger.darkTheme) {
                    drawable.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                } else {
                    drawable.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                }
                getSupportActionBar().setHomeAsUpIndicator(drawable);

                // The menu icon's animation is started once, after it has been set as the up
                // indicator.
                drawable.start();
        }
        }

        appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        semesterPreferences = this.getSharedPreferences("myAppPrefs", MODE_PRIVATE);
        databaseHelper = new MyDatabaseHelper(this);


        recyclerView = findViewById(R.id.rvRecycler);
        /* all setup takes place here */
        setupList();
    }

    @Override
    public void onBackPressed() {
        // Finishes with a fade transition in place of the default activity animation; the
        // toolbar's up button also routes here.
        finish();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Places every timetable entry on a real date near today plus daysAdded and appends it to
     * groupedEvents as type 1. The entry's 0–6 day index, where 0 is Sunday, is mapped to the
     * Calendar constant first.
     */
    public void addTimetableEvents(int daysAdded, boolean fetchWeekendClass) {
        for (Model_Timetable entry : timetableEntries) {
            int timeTableDayOfWeek = entry.getClassDayOfWeek();
            int calendarDayOfWeek = -1;
            if (timeTableDayOfWeek == 0) {
                calendarDayOfWeek = Calendar.SUNDAY;
            } else if (timeTableDayOfWeek == 1) {
                calendarDayOfWeek = Calendar.MONDAY;
            } else if (timeTableDayOfWeek == 2) {
                calendarDayOfWeek = Calendar.TUESDAY;
            } else if (timeTableDayOfWeek == 3) {
                calendarDayOfWeek = Calendar.WEDNESDAY;
            } else if (timeTableDayOfWeek == 4) {
                calendarDayOfWeek = Calendar.THURSDAY;
            } else if (timeTableDayOfWeek == 5) {
                calendarDayOfWeek = Calendar.FRIDAY;
            } else if (timeTableDayOfWeek == 6) {
                calendarDayOfWeek = Calendar.SATURDAY;
            }

            // Saturday and Sunday classes are dropped when weekend display is off.
            if (!fetchWeekendClass && (calendarDayOfWeek == Calendar.SUNDAY || calendarDayOfWeek == Calendar.SATURDAY)) {
                continue;
            }

            // A fresh Calendar for each entry keeps one entry's date shift from leaking into the
            // next.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, daysAdded);
            // Setting DAY_OF_WEEK moves within the week that contains the shifted date, so the
            // result can fall before that date. For example, with a Sunday-first week, on a
            // Wednesday with daysAdded 7 a Monday class lands five days from today, not twelve.
            // The time of day stays the current time; only the day matters for grouping.
            calendar.set(Calendar.DAY_OF_WEEK, calendarDayOfWeek);
            groupedEvents.add(new GroupedEventsAndClasses(converter.toJson(entry), calendar.getTimeInMillis(), 1));
        }
    }
    /**
     * Rebuilds displayItems from scratch by collecting timetable classes (when requested) and all
     * agenda items, grouping them by calendar day in date order, and emitting a header followed by
     * the rows for each day.
     */
    public final void loadAgendaItems(boolean fetchTimetableClass) {
        boolean rollingSchedule = appPreferences.getBoolean("KEY_ROLLING_SCHEDULE_TIMETABLE", false);
        // Weekend classes are shown unless the preference says otherwise.
        boolean fetchWeekendClass = appPreferences.getBoolean("KEY_DISPLAY_WEEKEND_AGENDA_CLASSES", true);
        agendaItems = new ArrayList<>();
        displayItems = new ArrayList<>();
        groupedEvents = new ArrayList<>();
        semesterId = "KEY_REQUEST_ALL";
        // Falls back to the request-all id when no semester has been chosen.
        semesterId = semesterPreferences.getString("KEY_CURRENT_SEMESTER_ID",
                "KEY_REQUEST_ALL");

        timetableEntries = new ArrayList<>();
        if (fetchTimetableClass) {
            if (semesterId != null) {
                timetableEntries = databaseHelper.getTimetableEntries(semesterId);



            /*
                Filter those timetable items according to the type of the
                rolling schedule for this week
             */
                int rollingScheduleWeekType =
                        appPreferences.getInt("ACTIVE_ROLLIN_SCHEDULE_WEEK", 1);
                // Week type 0 disables filtering. Otherwise only entries whose rolling type equals
                // the active week survive; for example, active week 2 keeps entries of type 2 and
                // drops those of type 1.
                if (rollingSchedule && rollingScheduleWeekType != 0) {
                    List<Model_Timetable> t = new ArrayList<>();

                    for (Model_Timetable item : timetableEntries) {
                        if (rollingScheduleWeekType == item.getRollingScheduleType_Int()) {
                            t.add(item);
                        }
                    }

                    timetableEntries = new ArrayList<>();
                    timetableEntries = t;
                }
            } // semesteId != null

            /*
             * For each date interval, add the timetable items to the groupedEvents
             * list.
             */
            addTimetableEvents(0, fetchWeekendClass);
            // With a rolling schedule, the current week and the week two weeks later are filled
            // (offsets 0 and 14). Otherwise four consecutive weeks are filled (offsets 0, 7, 14
            // and 21 days).
            if (rollingSchedule) {
                addTimetableEvents(14, fetchWeekendClass);
            } else {
                addTimetableEvents(7, fetchWeekendClass);
                addTimetableEvents(14, fetchWeekendClass);
                addTimetableEvents(21, fetchWeekendClass);
            }
        }

        // time for the agenda items
        List<Model_Agenda> a = databaseHelper.getAgendaItems();

        // Agenda items are loaded whether or not timetable classes are shown.
        agendaItems.addAll(a);

        for (Model_Agenda agendaItem : agendaItems) {
            // Agenda items are type 0 and are dated by their homework due date.
            groupedEvents.add(new GroupedEventsAndClasses(this.converter.toJson(agendaItem),
                    agendaItem.getHomeworkDueDate(), 0));
        }

        // all items added, now sort them in order of time
        List<GroupedEventsAndClasses> previewEvents = groupedEvents;
        // TreeMap orders its keys as strings. Because the year comes first and the day of year is
        // zero-padded, string order matches date order: a key for day 5 of next year sorts after
        // day 300 of this year. Within one key, items keep insertion order, so timetable classes
        // come before agenda items.
        Map<String, List<GroupedEventsAndClasses>> timeAndEventsMap = new TreeMap<>();
        for (GroupedEventsAndClasses previewEvent : previewEvents) {
            String key = dayKeyFormat.format(previewEvent.getItemDate());
            // The first event seen for a day creates that day's list; later events on the same day
            // append to it.
            if (!timeAndEventsMap.containsKey(key)) {
                List<GroupedEventsAndClasses> events = new ArrayList<>();
                events.add(previewEvent);
                timeAndEventsMap.put(key, events);
            } else {
                List<GroupedEventsAndClasses> events = timeAndEventsMap.get(key);
                Objects.requireNonNull(events).add(previewEvent);
            }
        }
        // timeAndEventsMap is now sorted by date

        for (String key : timeAndEventsMap.keySet()) {
            /* DateItem object */
            DateItem dateItem = new DateItem();
            // Every event in a bucket falls on the same day, so the header simply takes the date
            // of the last one.
            List<GroupedEventsAndClasses> events = timeAndEventsMap.get(key);
            for (GroupedEventsAndClasses eventMain : Objects.requireNonNull(events)) {
                dateItem.date = eventMain.getItemDate();
            } /* now, we have date object ready */

            // The header goes in just before its day's rows; the sticky layout manager pins these
            // headers as the list scrolls.
            displayItems.add(dateItem); // we first add the dateItem at top of timetable entries

            List<GroupedEventsAndClasses> event = timeAndEventsMap.get(key);
            for (GroupedEventsAndClasses eventMain : Objects.requireNonNull(event)) {
                GeneralItem generalItem = new GeneralItem();
                generalItem.type = eventMain.getItemType();
                // Type 0 rebuilds an agenda model and type 1 a timetable model. Any other type
                // gets neither field set but is still added as a row.
                if (eventMain.getItemType() == 0) {
                    generalItem.agenda = converter.fromJson(eventMain.getItemJSON(), Model_Agenda.class);
                } else if (eventMain.getItemType() == 1) {
                    generalItem.timetable =
                            converter.fromJson(eventMain.getItemJSON(), Model_Timetable.class);
                }
                displayItems.add(generalItem);
            }
        }
    }

    /**
     * Reloads the data, then creates a new adapter and layout manager and attaches them. Each call
     * fully replaces the list's contents, which is what lets the filter sheet reuse this method to
     * refresh.
     */
    public final void setupList() {
        // Firstly, find out whether timetable classes are displayed along with the agenda items
        boolean showTimetableClasses = appPreferences.getBoolean("KEY_DISPLAY_TIMETABLE_CLASSES", true);
        loadAgendaItems(showTimetableClasses);
        adapter = new AgendaAdapter();

        // The adapter is filled with a copy of displayItems rather than holding the list itself.
        adapter.items.clear();
        adapter.items.addAll(displayItems);
        adapter.notifyDataSetChanged();
        StickyLinearLayoutManager stickyLinearLayoutManager = new StickyLinearLayoutManager(this
                , adapter){
            // Smooth scrolling is routed through a scroller that aligns the target row with the
            // top of the list.
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller scroller = new StartSnapScroller(recyclerView.getContext());
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }

            class StartSnapScroller extends LinearSmoothScroller {


                public StartSnapScroller(Context context) {
                    super(context);
                }

                @Override
                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                    // Ignores the snap preference and always moves the view's start onto the box
                    // start. For example, a row starting 250px below the top gives -250, which
                    // scrolls it up to the top edge.
                    return (boxStart - viewStart);
                }
            }
        };
        stickyLinearLayoutManager.elevateHeaders(4);
        recyclerView.setLayoutManager(stickyLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Both header callbacks are empty; the listener is registered but does nothing on attach
        // or detach.
        StickyLinearLayoutManager.StickyHeaderListener callback = new StickyLinearLayoutManager.StickyHeaderListener() {
            @Override
            public void headerDetached(View header, int headerPosition) {

            }

            @Override
            public void headerAttached(View header, int headerPosition) {

            }
        };

        stickyLinearLayoutManager.listener = callback;
        // The positioner can be null at this point, so the listener is set on it only when it
        // exists.
        if (stickyLinearLayoutManager.positioner != null) {
            stickyLinearLayoutManager.positioner.listener = callback;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_agenda, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up button behaves like the back button, including the fade.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_menu_filter) {
            @SuppressLint("InflateParams") View bottomSheetLayout =
                    View.inflate(this, R.layout.bottom_sheet_filter_agenda, null);
            BottomSheetDialog bottomSheetDialog =
                    new BottomSheetDialog(this, R.style.bottomsheet_dialog_style);
            bottomSheetDialog.setContentView(bottomSheetLayout);


            // Filter state is re-read from preferences each time, so the sheet reflects earlier
            // changes.
            displayTimetableClasses = appPreferences
                    .getBoolean("KEY_DISPLAY_TIMETABLE_CLASSES", true);
            displayWeekendClasses = appPreferences
                    .getBoolean("KEY_DISPLAY_WEEKEND_AGENDA_CLASSES", true);

            MaterialCardView mcvDisplayTimetableClass =
                    bottomSheetDialog.findViewById(R.id.mcvSwitchHolderShowTimetableClasses);
            MaterialCardView mcvDisplayWeekendClass =
                    bottomSheetDialog.findViewById(R.id.mcvSwitchHolderShowWeekendClasses);
            SwitchCompat switchDisplayTimetableClass =
                    bottomSheetDialog.findViewById(R.id.switchShowTimetableClasses);
            SwitchCompat switchDisplayWeekendClass =
                    bottomSheetDialog.findViewById(R.id.switchShowWeekends);
            TextView switchTitleTwo =
                    bottomSheetDialog.findViewById(R.id.switchTitleTwo);
            TextView switchSummaryTwo =
                    bottomSheetDialog.findViewById(R.id.switchSummaryTwo);

            // The initial checked states are set before the change listeners are attached, so
            // opening the sheet does not rewrite the preferences.
            switchDisplayTimetableClass.setChecked(displayTimetableClasses);
            switchDisplayWeekendClass.setChecked(displayWeekendClasses);

            // The weekend option only makes sense when timetable classes are shown, so it starts
            // disabled if they are hidden.
            if (!displayTimetableClasses) {
                switchTitleTwo.setEnabled(false);
                switchSummaryTwo.setEnabled(false);
                switchDisplayWeekendClass.setEnabled(false);
                mcvDisplayWeekendClass.setClickable(false);
                mcvDisplayWeekendClass.setFocusable(false);
            }

            // Tapping either card toggles its switch, which in turn fires that switch's change
            // listener below.
            mcvDisplayTimetableClass.setOnClickListener(view -> switchDisplayTimetableClass.toggle());

            mcvDisplayWeekendClass.setOnClickListener(view -> switchDisplayWeekendClass.toggle());

            // Each change is saved immediately with apply and enables or disables the weekend
            // controls to match. The list itself is not rebuilt here.
            switchDisplayTimetableClass.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SharedPreferences.Editor editor = appPreferences.edit();

                if (!isChecked) {
                    // If displayTimetableClasses is false, disable
                    // displayWeekendClasses
                    switchDisplayWeekendClass.setEnabled(false);
                    switchTitleTwo.setEnabled(false);
                    switchSummaryTwo.setEnabled(false);
                    mcvDisplayWeekendClass.setClickable(false);
                    mcvDisplayWeekendClass.setFocusable(false);
                } else {
                    switchDisplayWeekendClass.setEnabled(true);
                    switchTitleTwo.setEnabled(true);
                    switchSummaryTwo.setEnabled(true);
                    mcvDisplayWeekendClass.setClickable(true);
                    mcvDisplayWeekendClass.setFocusable(true);
                }

                editor.putBoolean("KEY_DISPLAY_TIMETABLE_CLASSES", isChecked);
                editor.apply();
            });

            switchDisplayWeekendClass.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SharedPreferences.Editor editor = appPreferences.edit();

                editor.putBoolean("KEY_DISPLAY_WEEKEND_AGENDA_CLASSES", isChecked);
                editor.apply();
            });

            bottomSheetDialog.show();

            // Only cancelling the sheet, by back press or an outside tap, rebuilds the list;
            // setupList then reads the freshly saved preferences.
            bottomSheetDialog.setOnCancelListener(dialogInterface -> {
                    filterChanged = false;
                    setupList();

            });
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
