/*
 * Routes taps and long presses on a class row into the fragment's shared selection state. A tap
 * outside selection mode opens the tapped entry through MainActivity; inside it, the tap toggles
 * the row and retitles the action mode. A long press clears earlier selections, enters selection
 * mode and starts the action mode if none is running. Both handlers read and write the fragment's
 * public adapter, actionMode and selectionMode fields.
 */
package app.dayview;

import app.adapters.ItemClickListener;
import app.adapters.ItemLongClickListener;

import com.vk.infinity.school.schedule.timetable.MainActivity;

/**
 * Handles taps and long presses on classes, driving the selection action mode.
 */
public final class ClassSelectionListener2 implements ItemClickListener, ItemLongClickListener {

    public final DayOfWeekFragment2 fragment;

    public ClassSelectionListener2(DayOfWeekFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (fragment.selectionMode) {
            fragment.adapter.toggleSelection(position);
            if (fragment.actionMode != null) {
                // The title follows the count, so a count of 1 gives "1 Class Selected" and 3
                // gives "3 Classes Selected".
                if (fragment.adapter.getSelectedCount() == 1) fragment.actionMode.setTitle(fragment.adapter.getSelectedCount() + " Class Selected");
                else fragment.actionMode.setTitle(fragment.adapter.getSelectedCount() + " Classes Selected");
                // Deselecting the last row drops the count to 0, which ends the action mode.
                if (fragment.adapter.getSelectedCount() == 0) fragment.actionMode.finish();
            }
        } else ((MainActivity) fragment.activity).openTimetableItem(position, fragment.dayTimetables);
    }

    @Override
    public void onItemLongClick(int position) {
        // Clearing first leaves a long press with the pressed row as its only selection.
        fragment.adapter.clearSelections();
        fragment.selectionMode = true;
        if (fragment.actionMode != null) {
            fragment.adapter.toggleSelection(position);
            if (fragment.adapter.getSelectedCount() == 0) fragment.actionMode.finish();
        } else {
            fragment.selectionMode = true;
            // The fragment is passed as the callback, so its onCreateActionMode and
            // onPrepareActionMode build this mode.
            if (fragment.actionMode == null) fragment.actionMode = fragment.activity.startActionMode(fragment);
            fragment.adapter.toggleSelection(position);
        }
        if (fragment.adapter.getSelectedCount() == 1) fragment.actionMode.setTitle(fragment.adapter.getSelectedCount() + " Class Selected");
        else fragment.actionMode.setTitle(fragment.adapter.getSelectedCount() + " Classes Selected");
    }
}
