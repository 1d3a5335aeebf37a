/*
 * Holds one colour swatch row and handles taps on it by moving a checkmark to the tapped swatch.
 * The owning ColorSelectAdapter keeps the state shared by all holders: isFirstSelection and
 * selectedCheckmark, the checkmark view currently shown. On a tap the previous checkmark is hidden
 * unless none has been stored yet, the tapped one is shown and stored, and the adapter's listener,
 * if set, receives this holder's adapter position.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.infinity.school.schedule.timetable.R;

public final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView selectedCircle;
    public final ImageView checkmark;
    public final ConstraintLayout itemLayout;
    public final ColorSelectAdapter owner;

    public ColorViewHolder(ColorSelectAdapter colorSelectAdapter, View view) {
        super(view);
        this.owner = colorSelectAdapter;
        this.selectedCircle = view.findViewById(R.id.colorSelectedCircle);
        this.checkmark = view.findViewById(R.id.colorSelected);
        this.itemLayout = view.findViewById(R.id.colorItemLayout);
        this.itemLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == this.itemLayout.getId()) {
            // While isFirstSelection is true, no holder has stored selectedCheckmark yet, so it
            // must not be used.
            boolean firstSelection = this.owner.isFirstSelection;
            View layoutView = this.itemLayout;
            if (firstSelection) {
                this.checkmark.setVisibility(View.VISIBLE);
                this.owner.selectedCheckmark = layoutView.findViewById(R.id.colorSelected);
                this.owner.isFirstSelection = false;
            } else {
                // hide the previously selected checkmark before marking this one
                ColorSelectAdapter colorSelectAdapter = this.owner;
                // Tapping the already selected swatch hides and then shows the same checkmark, so
                // it stays visible.
                colorSelectAdapter.selectedCheckmark.setVisibility(View.INVISIBLE);
                this.checkmark.setVisibility(View.VISIBLE);
                this.owner.selectedCheckmark = layoutView.findViewById(R.id.colorSelected);
            }
            if (this.owner.colorSelectListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the adapter is
                // updating, and the listener receives that value as is.
                this.owner.colorSelectListener.onColorSelected(getAdapterPosition());
            }
        }
    }
}
