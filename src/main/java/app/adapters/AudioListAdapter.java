/*
 * Lists audio files in a RecyclerView, one row per File, showing its name, how long ago it was
 * last modified and its play length read from media metadata. The file array is copied into an
 * ArrayList at construction, and rows are bound by position against that list. Selection is kept
 * as a list of positions. toggleSelection adds or removes a position and asks for that row to be
 * rebound. onBindViewHolder then marks the row activated when its position is in the list.
 */
package app.adapters;

import android.media.MediaMetadataRetriever;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vk.infinity.school.schedule.timetable.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import common.AdapterHelper;
import utils.TimeAgoHelper;

public final class AudioListAdapter extends RecyclerView.Adapter {
    public final AudioItemClickListener listener;
    /**
     * Holds boxed Integer row positions in the order they were selected; a position appears at
     * most once because toggleSelection only adds it when absent.
     */
    public final ArrayList selectedPositions;
    public AdapterHelper dividerHelper;
    public TimeAgoHelper sizeHelper;
    public final ArrayList files;

    public AudioListAdapter(File[] fileArr, AudioItemClickListener audioItemClickListener) {
        this.listener = audioItemClickListener;
        selectedPositions = new ArrayList();
        // Arrays.asList is fixed-size, so copying into a new ArrayList gives a resizable list not
        // tied to the array.
        this.files = new ArrayList(Arrays.asList(fileArr));

    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        String string;
        AudioViewHolder holder2 = (AudioViewHolder) holder;
        ((TextView)holder2.nameView).setText(((File)this.files.get(i)).getName());

        long lastModified = ((File) files.get(i)).lastModified();
        Date d = new Date();
        // All four elapsed values come from the same difference and are truncated toward zero; a
        // modification time in the future gives a negative value, which falls into "Just Now".
        long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(d.getTime() - lastModified);
        long elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(d.getTime() - lastModified);
        long elapsedHours = TimeUnit.MILLISECONDS.toHours(d.getTime() - lastModified);
        long elapsedDays = TimeUnit.MILLISECONDS.toDays(d.getTime() - lastModified);
        // For example 90 minutes gives 5400 seconds and 90 minutes, which pass the first three
        // cases, then 1 hour gives "An Hour Ago"; 30 hours gives 1 day and "A Day Ago".
        if (elapsedSeconds < 60) {
            string = "Just Now";
        } else if (elapsedMinutes == 1) {
            string = "A Minute Ago";
        } else if (elapsedMinutes > 1 && elapsedMinutes < 60) {
            string = elapsedMinutes + " Minutes Ago";
        } else if (elapsedHours == 1) {
            string = "An Hour Ago";
        } else if (elapsedHours > 1 && elapsedHours < 24) {
            string = elapsedHours + " Hours Ago";
        } else if (elapsedDays == 1) {
            string = "A Day Ago";
        } else {
            string = elapsedDays + " Days Ago";
        }
        ((TextView)holder2.dateView).setText(string);
        File file = (File) this.files.get(i);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long parseLong;
        // Binding requires the file to be readable media that reports a duration. Otherwise these
        // calls or the parse below throw. The retriever is released either way.
        try {
            mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
            // key 9 is the duration in milliseconds
            parseLong = Long.parseLong(mediaMetadataRetriever.extractMetadata(9));
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (IOException ignored) {
                // Nothing is left to free.
            }
        }
        // Parts are not zero-padded: 125000 ms gives 5 s and 2 min, shown as "2:5"; 3725000 ms
        // adds 1 h and shows "1:2:5". Hours wrap at 24.
        int durationSeconds = (int) (parseLong / 1000) % 60;
        int durationMinutes = (int) ((parseLong / 60000) % 60);
        int durationHours = (int) ((parseLong / 3600000) % 24);
        String format = durationMinutes + ":" + durationSeconds;
        if (durationHours > 0) {
            format = durationHours + ":" + durationMinutes + ":" + durationSeconds;
        }
        ((TextView)holder2.durationView).setText(format);
        holder2.itemView.setActivated(this.selectedPositions.contains(i));
        holder2.itemView.setTag("item:" + i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_audio_list_item, viewGroup, false);
        this.sizeHelper = new TimeAgoHelper(19, 0);
        return new AudioViewHolder(this, inflate);
    }

    public final void toggleSelection(int i) {
        if (!this.selectedPositions.contains(i)) {
            this.selectedPositions.add(Integer.valueOf(i));
        } else {
            // Removing by the found index keeps remove(int) from treating the position itself as a
            // list index.
            int indexOf = this.selectedPositions.indexOf(Integer.valueOf(i));
            this.selectedPositions.remove(indexOf);
        }
        // Rebinding the row lets onBindViewHolder update its activated state.
        notifyItemChanged(i);
    }

}
