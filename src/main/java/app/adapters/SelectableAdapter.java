/*
 * Binds one day's timetable entries to rows and keeps a list of selected positions, which drives
 * both the highlighting and the batch deletion. Taps and long presses go to the optional listeners
 * with the row's current adapter position, and the listeners decide whether to call
 * toggleSelection. Deletion runs through updateItem, which the caller invokes once per selected
 * index after the positions have been sorted in descending order. Each call removes one entry from
 * classes and from the local database.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;
import com.vk.infinity.school.schedule.timetable.MyDatabaseHelper;
import com.vk.infinity.school.schedule.timetable.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The classes of one day, of which any can be selected; a selected row is highlighted.
 */
public class SelectableAdapter extends RecyclerView.Adapter<SelectableAdapter.ClassHolder> {
    public final Context context;
    public final ArrayList<Model_Timetable> classes;
    /**
     * These are positions, not ids, so they go stale if classes changes other than through
     * updateItem. setSelectedPositions swaps in the given list object itself.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;
    /**
     * Built from the context given to the constructor; this adapter uses it only for deletions.
     */
    private final MyDatabaseHelper databaseHelper;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    public SelectableAdapter(Context context, ArrayList<Model_Timetable> classes) {
        this.context = context;
        this.classes = classes;
        this.databaseHelper = new MyDatabaseHelper(context);
    }

    public void toggleSelection(int position) {
        // remove(Integer) removes by value, not by index. If the position was absent it is added
        // instead, so a second toggle undoes the first. Only that one row is rebound.
        if (!selectedPositions.remove(Integer.valueOf(position))) selectedPositions.add(position);
        notifyItemChanged(position);
    }

    public int getSelectedItemCount() {
        return selectedPositions.size();
    }

    public void clearSelections() {
        selectedPositions.clear();
        // Every row is rebound because any number of highlights may need clearing.
        notifyDataSetChanged();
    }

    public void setSelectedPositions(ArrayList<Integer> positions) {
        // Later calls, such as toggleSelection, change the list passed in here directly.
        selectedPositions = positions;
    }

    /**
     * Deletes the class at the index-th selected position from the list and the local database.
     * The positions must run from the highest down; the last one leaves no selection.
     */
    public void updateItem(int index) {
        // Example: with selections [4, 2, 1], index 0 removes row 4 first, so rows 2 and 1 keep
        // their positions for the next two calls. Ascending order would shift the later rows and
        // delete the wrong ones.
        int position = selectedPositions.get(index);
        // classes.remove returns the entry it removed, and that entry's timetableID keys the
        // database delete.
        databaseHelper.deleteTimetableEntry(classes.remove(position).timetableID);
        notifyItemRemoved(position);
        // The selection is cleared only after the last index. Clearing it earlier would make
        // selectedPositions.get(index) fail on the following calls.
        if (index == selectedPositions.size() - 1) selectedPositions.clear();
    }

    @NonNull
    @Override
    public ClassHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassHolder(LayoutInflater.from(context).inflate(R.layout.item_timetable_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassHolder holder, int position) {
        Model_Timetable entry = classes.get(position);
        holder.subject.setText(entry.subjectName);
        holder.time.setText(timeFormat.format(entry.classStartTime) + " - " + timeFormat.format(entry.classEndTime));
        holder.details.setText(entry.teacherName + " · " + entry.classRoom);
        // contains scans the selection once per bind.
        boolean selected = selectedPositions.contains(position);
        holder.itemView.setActivated(selected);
        // Both the activated state and the colour are set on every bind, because a recycled view
        // may still carry the previous row's state.
        holder.itemView.setBackgroundColor(selected ? Color.parseColor("#33435394") : Color.TRANSPARENT);
        // The listeners are read at click time, so they may be assigned after binding. The
        // position is also fetched at click time, because the bound position can be stale after
        // removals.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onItemClick(holder.getAdapterPosition());
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (longClickListener != null) longClickListener.onItemLongClick(holder.getAdapterPosition());
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    public static class ClassHolder extends RecyclerView.ViewHolder {
        public final TextView subject, time, details;

        public ClassHolder(View view) {
            super(view);
            subject = view.findViewById(R.id.tvClassSubject);
            time = view.findViewById(R.id.tvClassTime);
            details = view.findViewById(R.id.tvClassDetails);
        }
    }
}
