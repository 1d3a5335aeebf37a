/*
 * Media prepare hook that turns on looping, so Login's background video restarts each time it
 * ends.
 */
package listeners;

import android.media.MediaPlayer;

import com.vk.infinity.school.schedule.timetable.initialSetup.Login;

/**
 * The background video of Login plays in a loop.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * The Login argument is accepted but not kept.
     */
    public VideoPreparedListener(Login login) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }
}
