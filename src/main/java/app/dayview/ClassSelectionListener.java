/*
 * Routes taps on a day's class list either to selection handling or to opening class details,
 * depending on the owning fragment's selectionMode flag. A long click enters selection mode,
 * starting an action mode on the fragment's activity if none is running, and both handlers keep
 * that mode's title in step with the adapter's selected count. The flag, adapter and action mode
 * all live in the shared DayOfWeekFragment, which this listener only reads and changes.
 */
package app.dayview;

import app.adapters.ItemClickListener;
import app.adapters.ItemLongClickListener;

import com.vk.infinity.school.schedule.timetable.MainActivity;

/**
 * Handles clicks and long clicks on class items, toggling their selection
 * while the selection mode is active.
 */
public final class ClassSelectionListener implements ItemClickListener, ItemLongClickListener {
  public final DayOfWeekFragment owner;
  public ClassSelectionListener(final DayOfWeekFragment owner) {
      this.owner = owner;
  }

  @Override
  public void onItemClick(final int position) {
    final DayOfWeekFragment owner0 = owner;
      if (owner0.selectionMode) {
        owner0.adapter.toggleSelection(position);
        if (owner0.actionMode != null) {
          // One selected item gives "1 Class Selected" and three give "3 Classes Selected"; a
          // count of zero also takes the plural branch just before the mode is finished below.
          if (owner0.adapter.getSelectedItemCount() == 1) {
            owner0.actionMode.setTitle(owner0.adapter.getSelectedItemCount() + " Class Selected");
          } else {
            owner0.actionMode.setTitle(owner0.adapter.getSelectedItemCount() + " Classes Selected");
          }
          if (owner0.adapter.getSelectedItemCount() == 0) {
            // Deselecting the last item ends the action mode instead of leaving an empty selection
            // on screen.
            owner0.actionMode.finish();
          }
        }
      } else {
        ((MainActivity)owner0.activity).showClassDetails(position, owner0.dayTimetables);
      }
    }


  @Override
  public void onItemLongClick(final int position) {
    final DayOfWeekFragment owner0 = owner;
    // Clearing first makes every long click start a fresh selection rather than adding to an
    // earlier one.
    owner0.adapter.clearSelections();
    owner0.selectionMode = true;
    if (owner0.actionMode != null) {
      owner0.adapter.toggleSelection(position);
      if (owner0.adapter.getSelectedItemCount() == 0) {
        owner0.actionMode.finish();
      }
    } else {
      owner0.selectionMode = true;
      if (owner0.actionMode == null) {
        // The fragment itself is passed as the action mode callback, and the returned mode is
        // stored so later clicks can retitle and finish it.
        owner0.actionMode = owner0.activity.startActionMode(owner0);
      }
      owner0.adapter.toggleSelection(position);
    }
    if (owner0.adapter.getSelectedItemCount() == 1) {
      owner0.actionMode.setTitle(owner0.adapter.getSelectedItemCount() + " Class Selected");
    } else {
      owner0.actionMode.setTitle(owner0.adapter.getSelectedItemCount() + " Classes Selected");
    }
  }
}
