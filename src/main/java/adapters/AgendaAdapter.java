/*
 * Feeds a flat, ordered list of ListItem rows to a RecyclerView. getItemViewType reports each
 * row's own type, and onCreateViewHolder inflates the date layout for TYPE_DATE and the event
 * layout for every other type. onBindViewHolder then fills the same two text views in different
 * ways: date rows get a formatted day, and other rows get a class or a homework entry. The public
 * items list is the only data source, and nothing here notifies the adapter of changes to it, so
 * callers that edit it must do so.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vk.infinity.school.schedule.timetable.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listitems.DateItem;
import listitems.GeneralItem;
import listitems.ListItem;

/**
 * The agenda's rows: a header for each day, then that day's classes and homework or events.
 */
public class AgendaAdapter extends RecyclerView.Adapter<AgendaAdapter.RowHolder> {
    /**
     * Every callback reads this list directly by position, so a change to it must be followed by a
     * notify call before the next layout pass.
     */
    public final List<ListItem> items = new ArrayList<>();
    /**
     * Both formatters use the device locale and are shared by all bindings of this adapter. For
     * example, "EEEE, MMMM d" gives a day name, a month name and a day number, such as "Friday,
     * March 7" in English.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_DATE gets the event layout. A row of any other type must
        // therefore be a GeneralItem for the cast in onBindViewHolder to work.
        int layout = viewType == ListItem.TYPE_DATE ? R.layout.item_agenda_date : R.layout.item_agenda_event;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ListItem item = items.get(position);
        // A date row sets only its title and then returns, so the subtitle view is never touched
        // for date rows.
        if (item instanceof DateItem) {
            holder.title.setText(dateFormat.format(((DateItem) item).date));
            return;
        }
        // Any ListItem that is not a DateItem is cast here, so another ListItem subclass would
        // throw ClassCastException.
        GeneralItem row = (GeneralItem) item;
        // A class wins over an agenda entry when both are set. For example, a class from 08:00 to
        // 09:30 in room 12 shows the subtitle "08:00 - 09:30 · 12".
        if (row.timetable != null) {
            holder.title.setText(row.timetable.subjectName);
            holder.subtitle.setText(timeFormat.format(row.timetable.classStartTime) + " - "
                    + timeFormat.format(row.timetable.classEndTime) + " · " + row.timetable.classRoom);
        } else if (row.agenda != null) {
            holder.title.setText(row.agenda.homeworkTitle);
            holder.subtitle.setText(row.agenda.subjectName + " · " + row.agenda.homeworkCategory);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The two lookups run once per inflated view rather than once per bind. An id missing from a
     * layout leaves that field null.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title, subtitle;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tvAgendaTitle);
            subtitle = view.findViewById(R.id.tvAgendaSubtitle);
        }
    }
}
