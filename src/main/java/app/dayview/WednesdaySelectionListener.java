/*
 * Routes taps on WednesdayFragment's list to either class details or selection changes, acting
 * directly on the fragment's public fields. While selectionMode is on, a short click toggles the
 * tapped item, retitles the action mode by the selected count, and finishes the mode when nothing
 * remains selected. Otherwise a short click asks MainActivity to show the entry at that position
 * in dayItems. A long click drops any earlier selection, turns selectionMode on, starts the action
 * mode if needed, and toggles the tapped item.
 */
package app.dayview;

import app.adapters.ItemClickListener;
import app.adapters.ItemLongClickListener;

import android.view.ActionMode;

import com.vk.infinity.school.schedule.timetable.MainActivity;

public final class WednesdaySelectionListener implements ItemClickListener, ItemLongClickListener {
    public final WednesdayFragment fragment;
    public WednesdaySelectionListener(WednesdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position) {
        WednesdayFragment fragment = this.fragment;
        if (fragment.selectionMode) {
            fragment.adapter.toggleSelection(position);
            if (fragment.actionMode != null) {
                // Only a count of exactly one uses the singular suffix; zero, two or more use the
                // plural one.
                if (fragment.adapter.getSelectedItemCount() == 1) {
                    ActionMode actionMode = fragment.actionMode;
                    StringBuilder builder = new StringBuilder();
                    ActionModeTitle.set(fragment.adapter, builder, " Class Selected", actionMode);
                } else {
                    ActionMode actionMode = fragment.actionMode;
                    StringBuilder builder = new StringBuilder();
                    ActionModeTitle.set(fragment.adapter, builder, " Classes Selected", actionMode);
                }
                if (fragment.adapter.getSelectedItemCount() == 0) {
                    fragment.actionMode.finish();
                }
            }
        } else {
            ((MainActivity) fragment.activity).showClassDetails(position, fragment.dayItems);
        }
    }

    @Override
    public final void onItemLongClick(int position) {
        WednesdayFragment fragment = this.fragment;
        // Drops any earlier selection before the pressed item is toggled.
        fragment.adapter.clearSelections();
        fragment.selectionMode = true;
        if (fragment.actionMode != null) {
            fragment.adapter.toggleSelection(position);
            if (fragment.adapter.getSelectedItemCount() == 0) {
                fragment.actionMode.finish();
            }
        } else {
            fragment.selectionMode = true;
            if (fragment.actionMode == null) {
                // The fragment is the callback, so this runs its onCreateActionMode; the returned
                // mode is kept for the title update below.
                fragment.actionMode = fragment.activity.startActionMode(fragment);
            }
            fragment.adapter.toggleSelection(position);
        }
        if (fragment.adapter.getSelectedItemCount() == 1) {
            ActionMode actionMode = fragment.actionMode;
            StringBuilder builder = new StringBuilder();
            ActionModeTitle.set(fragment.adapter, builder, " Class Selected", actionMode);
        } else {
            ActionMode actionMode = fragment.actionMode;
            StringBuilder builder = new StringBuilder();
            ActionModeTitle.set(fragment.adapter, builder, " Classes Selected", actionMode);
        }
    }
}
