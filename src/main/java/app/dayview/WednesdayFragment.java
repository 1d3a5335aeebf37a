/*
 * Shows the Wednesday classes of a timetable in a list and lets the user select several for
 * deletion through a contextual action mode. onViewCreated reads the full list from the arguments,
 * keeps the entries whose day of week is 3, and gives them to a SelectableAdapter. That adapter
 * reports clicks and long clicks to WednesdaySelectionListener. A long click starts the action
 * mode with this fragment as the callback, and its clear item opens a confirmation bottom sheet
 * whose dismissal or cancellation ends the mode. onDestroyActionMode then resets selectionMode and
 * actionMode for the next long click.
 */
package app.dayview;

import app.adapters.SelectableAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.content.res.Configuration;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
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

public class WednesdayFragment extends Fragment implements android.view.ActionMode.Callback {
    /**
     * Fixed at 0 by the static block; FinishOnCancelListener and FinishOnDismissListener read it
     * in their default branch, which the variant 6 passed below reaches.
     */
    public static final int variantId;
    public RelativeLayout emptyLayout;
    public TextView emptyTitle;
    public TextView emptyMessage;
    public RecyclerView recyclerView;
    public FragmentActivity activity;
    /**
     * Set when WednesdaySelectionListener starts the mode and nulled in onDestroyActionMode;
     * onPause and the listeners check it before calling finish.
     */
    public ActionMode actionMode;
    public ThemeChangerHelper themeHelper;
    /**
     * All timetable entries from the "query" argument, for every day; replaced in onViewCreated.
     */
    public List items = new ArrayList();
    public SelectableAdapter adapter;
    /**
     * Only the day-3 entries. The adapter shows this list, so adapter positions index into it, as
     * showClassDetails expects.
     */
    public ArrayList dayItems = new ArrayList();
    /**
     * True from the first long click until onDestroyActionMode; while it is true, short clicks
     * toggle selection rather than opening class details.
     */
    public boolean selectionMode = false;
    /**
     * Read and reset to false in onDestroyActionMode, where it decides whether selections are
     * cleared.
     */
    public boolean pendingDelete = false;

    static {
        variantId = 0;
    }

    public WednesdayFragment() {
        // Registers for options-menu callbacks before the fragment is attached.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept in a field because the selection listener, the dialog and the action-mode code all
        // read it from here.
        this.activity = getActivity();
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        new MyCommonMethodsHelper(getActivity());
        // Must be set before any action mode starts, since onPrepareActionMode compares its
        // current theme.
        this.themeHelper = new ThemeChangerHelper(this.activity);
        View rootView = getView();
        Bundle arguments = getArguments();
        if (rootView != null) {
            this.recyclerView = rootView.findViewById(R.id.rvRecycler);
            this.emptyLayout = rootView.findViewById(R.id.rlEmptyView);
            this.emptyTitle = rootView.findViewById(R.id.tvEmptyTitle);
            this.emptyMessage = rootView.findViewById(R.id.tvEmptyMessage);
            // Each empty-state text is three string resources joined around the Wednesday name.
            this.emptyTitle.setText(getString(R.string.str_free_on) + getString(R.string.str_wednesday) + getString(R.string.str_s));
            this.emptyMessage.setText(getString(R.string.str_no_scheduled) + getString(R.string.str_wednesday) + getString(R.string.str_scheduled_part_rwo));
        }
        // Without arguments no adapter is created, so item events cannot start an action mode.
        if (arguments != null) {
            this.items = (List) arguments.getSerializable("query");
            this.dayItems = new ArrayList();
            List list = this.items;
            if (list != null) {
                // Order is preserved; for entries on days 3, 5, 3, 1 only the first and third are
                // kept.
                for (int i = 0; i <= list.size() - 1; i++) {
                    if (((Model_Timetable) this.items.get(i)).getClassDayOfWeek() == 3) {
                        this.dayItems.add((Model_Timetable) this.items.get(i));
                    }
                }
                this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                SelectableAdapter adapter = new SelectableAdapter(getActivity(), this.dayItems);
                this.adapter = adapter;
                // Separate listener instances, both bound to this fragment, handle click and long
                // click and share state only through its fields.
                WednesdaySelectionListener selectionListener = new WednesdaySelectionListener(this);
                adapter.clickListener = selectionListener;
                SelectableAdapter sameAdapter = this.adapter;
                WednesdaySelectionListener longClickSelectionListener = new WednesdaySelectionListener(this);
                sameAdapter.longClickListener = longClickSelectionListener;
                this.recyclerView.setAdapter(this.adapter);
                // The empty layout is visible only when no entry falls on Wednesday; a null list
                // leaves its visibility as inflated.
                if (this.dayItems.size() == 0) {
                    this.emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    this.emptyLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Returning true lets the framework display the mode with the delete menu inflated here.
        actionMode.getMenuInflater().inflate(R.menu.menu_actionmode_delete, menu);
        actionMode.setTitle(R.string.str_select_items);
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, @NonNull Menu menu) {
        MenuItem clearItem = menu.findItem(R.id.action_menu_clear);
        // mutate() gives this icon its own drawable state, so the tint below does not spread to
        // other uses of the same resource.
        Drawable drawable = clearItem.getIcon();
        drawable.mutate();
        // Only the night bits of uiMode are kept; the system-theme branch and the delayed task use
        // them.
        int uiMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // The light theme gets the darker gray and the dark theme the lighter one. Under the
        // system theme the night bits decide, and a value that is not undefined, no or yes leaves
        // the icon untinted, as does a theme matching none of the three.
        if (this.themeHelper.getCurrentTheme() == this.themeHelper.lightTheme) {
            drawable.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
        } else if (this.themeHelper.getCurrentTheme() == this.themeHelper.darkTheme) {
            drawable.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
        } else if (this.themeHelper.getCurrentTheme() == this.themeHelper.systemTheme) {
            if (uiMode != Configuration.UI_MODE_NIGHT_UNDEFINED && uiMode != Configuration.UI_MODE_NIGHT_NO) {
                if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
                    drawable.setColorFilter(Color.parseColor("#C5C5C5"), PorterDuff.Mode.SRC_ATOP);
                }
            } else {
                drawable.setColorFilter(Color.parseColor("#303030"), PorterDuff.Mode.SRC_ATOP);
            }
        }
        clearItem.setIcon(drawable);
        ViewGroup viewGroup = (ViewGroup) this.activity.getWindow().getDecorView();
        // Runs on the UI thread at least 10 ms after this callback returns, receiving the night
        // bits and the constant 9.
        viewGroup.postDelayed(new ActionModeTintTask(this, viewGroup, uiMode, 9), 10L);
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Only the clear item is handled; returning false for other items leaves the click
        // unconsumed.
        if (menuItem.getItemId() != R.id.action_menu_clear) {
            return false;
        }
        FragmentActivity activity = this.activity;
        View dialogView = View.inflate(activity, R.layout.dialog_two_options, null);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.bottomsheet_dialog_style);
        bottomSheetDialog.setContentView(dialogView);
        TextView titleView = bottomSheetDialog.findViewById(R.id.tvSheetTitle);
        TextView messageView = bottomSheetDialog.findViewById(R.id.tvSheetMessage);
        MaterialButton positiveButton = bottomSheetDialog.findViewById(R.id.btPositive);
        MaterialButton negativeButton = bottomSheetDialog.findViewById(R.id.btNegative);
        // Throws NullPointerException before the sheet is shown if the inflated layout lacks one
        // of these views.
        Objects.requireNonNull(titleView);
        titleView.setText(R.string.str_confirm_delete);
        Objects.requireNonNull(messageView);
        messageView.setText(R.string.str_are_you_sure_you_want_to_delete_and_remove_selected_course_s_from_your_current_timetable_view);
        Objects.requireNonNull(positiveButton);
        // Both buttons share one listener class, told apart by the last argument, 0 or 1, and each
        // receives the sheet and the action mode.
        positiveButton.setOnClickListener(new WednesdayDeleteClickListener(this, bottomSheetDialog, actionMode, 0));
        Objects.requireNonNull(negativeButton);
        negativeButton.setOnClickListener(new WednesdayDeleteClickListener(this, bottomSheetDialog, actionMode, 1));
        // Dismissing or cancelling the sheet finishes the action mode, which then calls
        // onDestroyActionMode.
        bottomSheetDialog.setOnDismissListener(new FinishOnDismissListener(actionMode, 6));
        bottomSheetDialog.setOnCancelListener(new FinishOnCancelListener(actionMode, 6));
        if (bottomSheetDialog.getWindow() != null) {
            // The window resizes when the keyboard opens.
            bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The action mode stays open while the sheet is visible and ends only when the sheet goes
        // away.
        bottomSheetDialog.show();
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        // Cleared first, so short clicks open class details again once the mode has ended.
        this.selectionMode = false;
        ArrayList selectedItems = this.adapter.selectedPositions;
        // With pendingDelete set, updateItem is called for indices 0 up to one less than the
        // selected count and the flag is cleared; otherwise all selections are cleared.
        if (this.pendingDelete) {
            for (int i = 0; i < selectedItems.size(); i++) {
                adapter.updateItem(i);
            }
            this.pendingDelete = false;
        } else {
            this.adapter.clearSelections();
        }
        // Invisible, so the bar keeps its space in the layout.
        this.activity.findViewById(androidx.appcompat.R.id.action_mode_bar).setVisibility(View.INVISIBLE);
        // Null makes the next long click in the selection listener start a new action mode.
        this.actionMode = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        ActionMode actionMode = this.actionMode;
        // Finishing here runs onDestroyActionMode, so selectionMode and actionMode are reset
        // whenever the fragment leaves the foreground.
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // FridayFragment inflates this same layout; onViewCreated fills in the day-specific texts.
        return layoutInflater.inflate(R.layout.fragment_day_of_week, viewGroup, false);
    }
}
