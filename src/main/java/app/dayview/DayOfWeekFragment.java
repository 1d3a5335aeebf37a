/*
 * Shows one day's timetable entries in a RecyclerView and runs a multi-select delete mode over
 * them. onViewCreated filters the serialized "query" list from the arguments into dayTimetables
 * and binds it to a SelectableAdapter with click and long-click listeners. The fragment is the
 * ActionMode.Callback. Creating the mode inflates the delete menu, preparing it tints the icon,
 * the menu item opens a bottom-sheet confirmation, and destroying it resets selection state.
 * themeChanger and adapter are assigned in onViewCreated, so the action-mode callbacks depend on
 * it having run first.
 */
package app.dayview;

import app.adapters.SelectableAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;
import com.vk.infinity.school.schedule.timetable.MyCommonMethodsHelper;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.ThemeChanger.ThemeChangerHelper;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class DayOfWeekFragment extends Fragment implements ActionMode.Callback {
    public static final int DEFAULT_ACTION = 0;
    public SelectableAdapter adapter;
    public RecyclerView recyclerView;
    public FragmentActivity activity;
    /**
     * Holds the whole "query" list from the arguments. dayTimetables holds only the
     * entries kept for this day.
     */
    public List timetables = new ArrayList<>();
    /**
     * This same list object is handed to the adapter, so the adapter displays this list.
     */
    public ArrayList dayTimetables = new ArrayList<>();
    public RelativeLayout empty;
    public TextView emptyHeader;
    public TextView emptyBody;
    public ThemeChangerHelper themeChanger;
    /**
     * Cleared in onDestroyActionMode, so a finished action mode always leaves selection mode off.
     */
    public boolean selectionMode = false;
    public boolean pendingRemoval = false;
    /**
     * Stays null while no action mode is running and is reset to null when the mode is destroyed,
     * so a later long press starts a fresh mode.
     */
    public ActionMode actionMode;

    public DayOfWeekFragment() {
        // Set in the constructor so the fragment takes part in the options menu from creation
        // onward.
        setHasOptionsMenu(true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Only the clear item is handled; any other item returns false as not handled.
        if (item.getItemId() == R.id.action_menu_clear) {
            FragmentActivity localActivity = activity;
            // The view is inflated with no parent because the dialog provides the container
            // through setContentView.
            @SuppressLint("InflateParams") View dialogView = View.inflate(localActivity, R.layout.dialog_two_options, null);
            BottomSheetDialog dialog = new BottomSheetDialog(localActivity, R.style.bottomsheet_dialog_style);
            dialog.setContentView(dialogView);
            // The views are looked up on the dialog after setContentView, and requireNonNull
            // throws at once if the layout lacks one of these ids.
            TextView title = dialog.findViewById(R.id.tvSheetTitle),
                    message = dialog.findViewById(R.id.tvSheetMessage);
            MaterialButton DELETE = dialog.findViewById(R.id.btPositive),
                    cancel = dialog.findViewById(R.id.btNegative);
            Objects.requireNonNull(title).setText(R.string.str_confirm_delete);
            Objects.requireNonNull(message).setText(R.string.str_are_you_sure_you_want_to_delete_and_remove_selected_course_s_from_your_current_timetable_view);
            // One listener class serves both buttons and is told apart by its last argument, 0 for
            // delete and 1 for cancel.
            Objects.requireNonNull(DELETE).setOnClickListener(new ClearDialogClickListener(this, dialog, mode, 0));
            Objects.requireNonNull(cancel).setOnClickListener(new ClearDialogClickListener(this, dialog, mode, 1));
            // Both the dismiss and the cancel listener receive the action mode, so each way of
            // closing the sheet has access to it.
            dialog.setOnDismissListener(new FinishOnDismissListener(mode, 4));
            dialog.setOnCancelListener(new FinishOnCancelListener(mode, 4));
            if (dialog.getWindow() != null) dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.show();
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity is cached at attach time for the dialog, the action-mode bar lookup and the
        // window decor used later.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_actionmode_delete, menu);
        mode.setTitle(R.string.str_select_items);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_day_of_week, container, false);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the flag first means clicks after this point are handled outside selection
        // mode.
        selectionMode = false;
        // pendingRemoval chooses between passing each selected index to updateItem and
        // clearing every selection. It is reset so the next action mode starts without it.
        ArrayList<Integer> selectedAdapterPosition = adapter.selectedPositions;
        if (pendingRemoval) {
            for (int i = 0; i < selectedAdapterPosition.size(); i++) {
                // The loop runs once per selected entry and passes the counter, 0 through size-1,
                // to updateItem.
                adapter.updateItem(i);
            }
            pendingRemoval = false;
        } else adapter.clearSelections();
        // The action-mode bar is found by its appcompat id on the activity and hidden once the
        // mode ends.
        activity.findViewById(androidx.appcompat.R.id.action_mode_bar).setVisibility(View.INVISIBLE);
        actionMode = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing the mode here triggers onDestroyActionMode, so selection state is reset before
        // the fragment leaves the screen.
        if (actionMode != null) actionMode.finish();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        MenuItem item = menu.findItem(R.id.action_menu_clear);
        Drawable icon = item.getIcon();
        Objects.requireNonNull(icon);
        // mutate gives this icon its own drawable state, so the colour filter does not spread to
        // other users of the same drawable.
        icon.mutate();
        // The mask keeps only the night-mode bits of uiMode for the system-theme case.
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        int themeMode = themeChanger.getCurrentTheme();
        // Dark icon for theme mode 0, light icon for the dark theme, system night mode decides otherwise
        if (themeMode == themeChanger.lightTheme) icon.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
        else if (themeChanger.getCurrentTheme() == themeChanger.darkTheme) icon.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
        else if (themeChanger.getCurrentTheme() == themeChanger.systemTheme) {
            // Any night value other than the three listed cases, or a theme matching none of the
            // three branches, leaves the icon untinted.
            switch (nightModeFlags) {
                case Configuration.UI_MODE_NIGHT_YES:
                    icon.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    icon.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
                    break;
            }
        }
        item.setIcon(icon);
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The tint task is posted to run 10 ms later on the UI thread, after this callback has
        // returned, and gets the decor view and night flags it needs.
        decorView.postDelayed(new ActionModeTintTask(this, decorView, nightModeFlags, 7), 10);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        new MyCommonMethodsHelper(getActivity());
        themeChanger = new ThemeChangerHelper(activity);
        Bundle arguments = getArguments();
        // Views are bound only when a view is present; the filtering below still needs
        // recyclerView and empty to be set.
        if (view != null) {
            recyclerView = view.findViewById(R.id.rvRecycler);
            empty = view.findViewById(R.id.rlEmptyView);
            emptyHeader = view.findViewById(R.id.tvEmptyTitle);
            emptyBody = view.findViewById(R.id.tvEmptyMessage);
            // The empty-state texts are built by joining three string resources each.
            emptyHeader.setText(getString(R.string.str_free_on) + getString(R.string.str_thursday) + getString(R.string.str_s));
            emptyBody.setText(getString(R.string.str_no_scheduled) + getString(R.string.str_thursday) + getString(R.string.str_scheduled_part_rwo));
        }
        if (arguments != null) {
            // When the argument is missing, timetables becomes null and the adapter setup is
            // skipped, so adapter stays null.
            timetables = (List) arguments.getSerializable("query");
            dayTimetables = new ArrayList<>();
            if (timetables != null) {
                // Keeps only entries whose day-of-week value is 4, so entries with days 1, 4, 4
                // and 6 leave two rows in dayTimetables.
                for (int i = 0; i <= timetables.size() - 1; i++)
                    if (((Model_Timetable) timetables.get(i)).getClassDayOfWeek() == 4) dayTimetables.add((Model_Timetable) timetables.get(i));
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new SelectableAdapter(getActivity(), dayTimetables);
                // Separate listener instances handle clicks and long clicks, and both share this
                // fragment's state.
                adapter.clickListener = new ClassSelectionListener(this);
                adapter.longClickListener = new ClassSelectionListener(this);
                recyclerView.setAdapter(adapter);
                // The empty view shows only when the filter kept no entries, and it is hidden
                // otherwise.
                if (dayTimetables.size() == 0) empty.setVisibility(View.VISIBLE);
                else empty.setVisibility(View.GONE);
            }
        }
    }
}
