/*
 * Handles taps on assignment items shown by AssignmentsFragment, choosing between selection
 * handling and opening a detail screen through the fragment's selectionMode flag. In selection
 * mode it toggles the tapped item in the fragment's adapter, retitles the fragment's action mode
 * with the selected count and finishes that mode once nothing stays selected. Otherwise it stores
 * the tapped position in the fragment's preferences and opens Assignments_Item with the homework,
 * the position and the fragment's subject, animating a shared placeholder view.
 */
package app.dayview;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.widget.AppCompatTextView;

import app.adapters.HomeworkClickListener;

import com.vk.infinity.school.schedule.timetable.Assignments_Item;
import com.vk.infinity.school.schedule.timetable.Models.Model_Homework_Events;
import com.vk.infinity.school.schedule.timetable.R;

public final class HomeworkItemClickListener implements HomeworkClickListener {
    public final AssignmentsFragment owner;

    public HomeworkItemClickListener(AssignmentsFragment owner) {
        this.owner = owner;
    }

    @Override // app.adapters.HomeworkClickListener
    public final void onHomeworkClick(Model_Homework_Events homework, int position) {
        AssignmentsFragment owner0 = owner;
        if (owner0.selectionMode) {
            owner0.adapter.toggleSelection(position);
            if (owner0.actionMode != null) {
                if (owner0.adapter.getSelectedCount() == 1) {
                    owner0.actionMode.setTitle(owner0.adapter.getSelectedCount() + " Item Selected");
                } else {
                    owner0.actionMode.setTitle(owner0.adapter.getSelectedCount() + " Items Selected");
                }
                // The title is set first, so a count of zero briefly reads "0 Items Selected"
                // before the mode closes.
                if (owner0.adapter.getSelectedCount() == 0) {
                    owner0.actionMode.finish();
                }
            }
        } else {
            // The position is saved before the null check, so it is written even when no screen is
            // opened; apply() commits it asynchronously.
            SharedPreferences.Editor editor = owner0.preferences.edit();
            editor.putInt("KEY_CLICKED_ASSIGNMENT_POSITION", position);
            editor.apply();
            if (homework != null) {
                // This placeholder is the shared element of the scene transition, and the opened
                // screen has to use the same "holderTrans" transition name for the animation to
                // match it.
                AppCompatTextView placeholder = (AppCompatTextView) owner0.rootView.findViewById(R.id.placeholderTextView);
                Intent intent = new Intent(owner0.getActivity(), Assignments_Item.class);
                intent.putExtra("modelHomework", homework);
                intent.putExtra("positionClicked", position);
                intent.putExtra("modelSubjects", owner0.subject);
                owner0.startActivity(intent,
                        ActivityOptions.makeSceneTransitionAnimation(owner0.getActivity(), placeholder, "holderTrans").toBundle());
            }
        }
    }
}
