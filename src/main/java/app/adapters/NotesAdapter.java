/*
 * Shows notes in a filterable RecyclerView as cards of two kinds: plain text notes and checklist
 * notes. getItemViewType picks the kind from the note type, onCreateViewHolder inflates the
 * matching row layout, and onBindViewHolder fills it. Each card is coloured from the helper's note
 * colour list and the current theme. notes is the list being shown and starts as the same list
 * object as allNotes, and getFilter hands out a NotesFilter built with this adapter. Selection is
 * a list of positions shared by toggleSelection, clearSelection and the binding code, which draws
 * selected cards with a fixed overlay colour and a tag.
 */
package app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.infinity.school.schedule.timetable.Models.Model_Notes;
import com.vk.infinity.school.schedule.timetable.Models.Model_Notes_Checklist;
import com.vk.infinity.school.schedule.timetable.MyCommonMethodsHelper;
import com.vk.infinity.school.schedule.timetable.MyDatabaseHelper;
import com.vk.infinity.school.schedule.timetable.R;

import java.util.ArrayList;
import java.util.List;

import contentcompat.DrawableResources;
import filters.NotesFilter;
import ui.NotesCallback;
import viewcompat.TransitionNameHelper;

public final class NotesAdapter extends RecyclerView.Adapter implements Filterable {
    public final NotesFilter notesFilter = new NotesFilter(this);
    public final Context context;
    public List notes;
    public final List allNotes;
    public final MyCommonMethodsHelper helper;
    public final ArrayList colors;
    public final MyDatabaseHelper databaseHelper;
    public final ArrayList selectedPositions;
    public NotesCallback filteredNotes;
    public NotesCallback filteredNotesCopy;
    public ArrayList filterResults;

    public NotesAdapter(Context context, ArrayList notes) {
        this.context = context;
        this.notes = notes;
        // Both fields refer to the same list here; notes is not final and can be reassigned, while
        // allNotes keeps the original list.
        this.allNotes = notes;
        this.helper = new MyCommonMethodsHelper(context);
        // Colour strings are read from this list by a note's colour position, so that position
        // must be a valid index into it.
        this.colors = helper.getNoteColors();
        this.databaseHelper = new MyDatabaseHelper(context);
        this.selectedPositions = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return notes.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so it follows the row's place in the list rather than the
        // note.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is a text card; every other note type is shown as a checklist card, type 1.
        if (((Model_Notes)notes.get(position)).getNote_TYPE()==0) {
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public final Filter getFilter() {
        return this.notesFilter;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != 1) {
            CardNoteViewHolder holdr = (CardNoteViewHolder)holder;
            final int notePosition = holdr.d();
            Model_Notes note = (Model_Notes)notes.get(notePosition);
            TypedValue typedValue = new TypedValue();
            int colorcode;
            // resolveAttribute with resolveRefs true follows references to the final colour value;
            // when the theme lacks the attribute, 0 is used instead.
            if (holdr.adapter.context.getTheme().resolveAttribute(R.attr.noteCardStrokeColor, typedValue, true)) {

                colorcode = typedValue.data;
            } else {
                colorcode = 0;
            }
            // Each transition name includes the note id, so every card gets names distinct from
            // other cards for shared element transitions.
            TransitionNameHelper.setTransitionName(holdr.cardView, "CARD" + note.getNoteID());
            TransitionNameHelper.setTransitionName(holdr.titleView, "TITLE" + note.getNoteID());
            TransitionNameHelper.setTransitionName(holdr.noteTextView, "NOTE" + note.getNoteID());
            holdr.titleView.setText(note.getNoteTitle());
            holdr.noteTextView.setText(note.getNoteText());

            // Color.parseColor throws IllegalArgumentException for a colour string it can't parse.
            holdr.cardView.setCardBackgroundColor(Color.parseColor((String) holdr.adapter.colors.get(note.getNoteColorPositionInColorsArray())));
            holdr.cardView.setStrokeColor(colorcode);
            holdr.cardView.setOnLongClickListener(new NoteLongClickListener(holdr, notePosition, 1));
            holdr.cardView.setCardBackgroundColor(Color.parseColor((String) holdr.adapter.colors.get(note.getNoteColorPositionInColorsArray())));
            holdr.cardView.setStrokeColor(colorcode);
            // colour position 10 keeps the theme's stroke colour
            if (note.getNoteColorPositionInColorsArray() != 10) {
                holdr.cardView.setStrokeColor(Color.parseColor((String) holdr.adapter.colors.get(note.getNoteColorPositionInColorsArray())));
            }
            // Selected cards get the fixed overlay and stroke colour and the tag
            // "item:<position>". Unselected cards get the overlay in the note's colour and the
            // stroke rule again, so a recycled holder loses the selected look.
            if (holdr.adapter.selectedPositions.contains(notePosition)) {
                holdr.overlayView.setBackgroundColor(Color.parseColor("#4D435394"));
                holdr.cardView.setStrokeColor(Color.parseColor("#4D435394"));
                holdr.cardView.setTag("item:" + notePosition);
            } else {
                holdr.overlayView.setBackgroundColor(Color.parseColor((String) holdr.adapter.colors.get(note.getNoteColorPositionInColorsArray())));
                holdr.cardView.setStrokeColor(colorcode);
                if (note.getNoteColorPositionInColorsArray() != 10) {
                    holdr.cardView.setStrokeColor(Color.parseColor((String) holdr.adapter.colors.get(note.getNoteColorPositionInColorsArray())));
                }
            }
            // The click listener gets the bind position, while the long-click listener got the
            // holder's position. The last argument is 0 here and 1 for checklist cards.
            holdr.cardView.setOnClickListener(new NoteClickListener(this, position, holder, 0));
            // Returning here keeps the checklist binding below from running on a text card holder.
            return;
        }

        ChecklistNoteViewHolder holder2 = (ChecklistNoteViewHolder)holder;
        int notePosition = holder2.d();
        Model_Notes note = (Model_Notes)notes.get(notePosition);
        // Converts 4 dp to pixels, rounded: a density of 2.75 gives 11 + 0.5 = 11.5, truncated to
        // 11.
        int scaledDensity = (int) (holder2.adapter.context.getResources().getDisplayMetrics().density * 4f + 0.5f);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = holder2.adapter.context.getTheme();
        int colorcode;
        if (theme.resolveAttribute(R.attr.textPrimaryColor, typedValue, true)) {
            colorcode = typedValue.data;
        } else {
            colorcode = 0;
        }

        int colorStrokecode;
        TypedValue typedValue1 = new TypedValue();
        Resources.Theme theme1 = holder2.adapter.context.getTheme();
        if (theme1.resolveAttribute(R.attr.noteCardStrokeColor, typedValue1, true)) {
            colorStrokecode = typedValue1.data;
        } else {
            colorStrokecode = 0;
        }

        // This one params object is passed to every checkbox added below, so they all share the
        // same wrap size, gravity and 2 px margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                -2,  // width
                -2   // height (WRAP_CONTENT)
        );
        params.gravity = Gravity.CENTER_VERTICAL;
        params.topMargin = 2;
        params.bottomMargin = 2;

        TransitionNameHelper.setTransitionName(holder2.cardView, "CARD" + note.getNoteID());
        TransitionNameHelper.setTransitionName(holder2.titleView, "TITLE" + note.getNoteID());
        TransitionNameHelper.setTransitionName(holder2.checklistContainer, "LIST" + note.getNoteID());

        holder2.cardView.setOnLongClickListener(new NoteLongClickListener(holder2, notePosition, 0));
        holder2.cardView.setCardBackgroundColor(Color.parseColor((String) holder2.adapter.colors.get(note.getNoteColorPositionInColorsArray())));
        holder2.cardView.setStrokeColor(colorStrokecode);
        if (note.getNoteColorPositionInColorsArray() != 10) {
            holder2.cardView.setStrokeColor(Color.parseColor((String) holder2.adapter.colors.get(note.getNoteColorPositionInColorsArray())));
        }
        holder2.titleView.setText(note.getNoteTitle());
        List<View> checkboxes = new ArrayList<>();
        // The holder may be recycled from another note, so its old checkboxes must be removed
        // before new ones are added.
        holder2.checklistContainer.removeAllViews();
        holder2.checklistContainer.removeAllViewsInLayout();
        int length = 0;
        // Hidden by default, so a note with no completed items shows no count line.
        holder2.checkedItemsView.setVisibility(View.GONE);
        // Completed items are only counted; they get no checkbox in the card.
        for (int index = 0; index < note.getChecklistItems().size(); index++)
            if (((Model_Notes_Checklist) note.getChecklistItems().get(index)).isChecklistItemCompleted())
                length += 1;

        // Only uncompleted items get a checkbox. Example: 10 items with 3 completed among the
        // first 8 give 5 checkboxes plus the "..." marker, and items from index 8 on are never
        // listed.
        for (int index = 0; index < note.getChecklistItems().size(); index++) {
            // the ninth position shows an overflow marker instead of further items
            if (index == 8 && index < note.getChecklistItems().size()) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText("...");
                checkBox.setClickable(false);
                checkBox.setFocusable(false);
                checkBox.setButtonDrawable(R.drawable.checkbox_selector);
                checkBox.setBackground(null);
                checkBox.setMaxLines(1);
                checkBox.setEllipsize(TextUtils.TruncateAt.END);
                checkBox.setPadding(scaledDensity, 0, scaledDensity, 4);
                checkBox.setTextSize(16.0F);
                // A transparent tint hides the box drawable, so only the "..." text shows.
                checkBox.setButtonTintList(DrawableResources.getColorStateList(context, android.R.color.transparent));
                checkBox.setTextColor(colorcode);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                holder2.checklistContainer.addView(checkBox, params);
                break;
            }
            if (!((Model_Notes_Checklist) note.getChecklistItems().get(index)).isChecklistItemCompleted()) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(((Model_Notes_Checklist) note.getChecklistItems().get(index)).getChecklistText());
                checkBox.setClickable(false);
                checkBox.setFocusable(false);
                checkBox.setButtonDrawable(R.drawable.checkbox_selector);
                checkBox.setBackground(null);
                checkBox.setMaxLines(1);
                checkBox.setEllipsize(TextUtils.TruncateAt.END);
                checkBox.setPadding(scaledDensity, 0, scaledDensity, 2);
                checkBox.setTextSize(13.0F);
                checkBox.setTextColor(colorcode);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                holder2.checklistContainer.addView(checkBox, params);
            }
        }

        // Example: 1 completed item reads "+ 1 Checked Item" and 3 read "+ 3 Checked Items"; 0
        // leaves the view hidden.
        if (length == 1) {
            holder2.checkedItemsView.setVisibility(View.VISIBLE);
            holder2.checkedItemsView.setText("+ " + length + " Checked Item");
        } else if (length > 1) {
            holder2.checkedItemsView.setVisibility(View.VISIBLE);
            holder2.checkedItemsView.setText("+ " + length + " Checked Items");
        }

        if (holder2.adapter.selectedPositions.contains(notePosition)) {
            holder2.overlayView.setBackgroundColor(Color.parseColor("#4D435394"));
            holder2.cardView.setStrokeColor(Color.parseColor("#4D435394"));
            holder2.cardView.setTag("item:" + notePosition);
        } else {
            holder2.overlayView.setBackgroundColor(Color.parseColor((String) holder2.adapter.colors.get(note.getNoteColorPositionInColorsArray())));
            holder2.cardView.setStrokeColor(colorStrokecode);
            // For unselected checklist cards the background is also set again when the colour
            // position is not 10.
            if (note.getNoteColorPositionInColorsArray() != 10) {
                holder2.cardView.setStrokeColor(Color.parseColor((String) holder2.adapter.colors.get(note.getNoteColorPositionInColorsArray())));
                holder2.cardView.setCardBackgroundColor(Color.parseColor((String) holder2.adapter.colors.get(note.getNoteColorPositionInColorsArray())));
            }
        }

        // Passes 1 so the listener can tell this is a checklist card rather than a text card.
        holder2.cardView.setOnClickListener(new NoteClickListener(this, position, holder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder cardHolder, checklistHolder;
        if (viewType == 0) {
            // With attachToRoot false, the parent only supplies layout params, and RecyclerView
            // attaches the row itself.
            cardHolder = new CardNoteViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.adapter_notes_card_row, viewGroup, false));
            return cardHolder;
        }
        checklistHolder = new ChecklistNoteViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.adapter_notes_checklist_card_row, viewGroup, false));
        return checklistHolder;
    }

    /**
     * Each selected row is asked to rebind before the list is cleared; the rebinds run later, when
     * the list is empty, so those rows draw unselected.
     */
    public final void clearSelection() {
        for (int index = 0; index < this.selectedPositions.size(); index++)
            notifyItemChanged((int) selectedPositions.get(index));
        this.selectedPositions.clear();
    }

    public final int getSelectedCount() {
        return this.selectedPositions.size();
    }

    public final void toggleSelection(int i) {
        if (!this.selectedPositions.contains(i)) {
            this.selectedPositions.add(Integer.valueOf(i));
        } else {
            // remove with a boxed Integer removes that value rather than the element at index i.
            this.selectedPositions.remove(Integer.valueOf(i));
        }
        notifyItemChanged(i);
    }

}
