/*
 * Turns the theme preference into a style resource and sets it on the activity passed in. The
 * preference is stored as a string and parsed each time, and a missing preference falls back to
 * the system theme.
 */
package com.vk.infinity.school.schedule.timetable.ThemeChanger;

import android.app.Activity;
import android.content.Context;

import androidx.preference.PreferenceManager;

import com.vk.infinity.school.schedule.timetable.R;

/**
 * Reads the theme chosen in the default preference "preference_theme" (0 light, 1 dark, 2 follow
 * the system) and applies it to an activity.
 */
public class ThemeChangerHelper {
    /**
     * These three values must match the string values saved under "preference_theme".
     */
    public final int lightTheme = 0;
    public final int darkTheme = 1;
    public final int systemTheme = 2;
    public final Context context;

    public ThemeChangerHelper(Context context) {
        this.context = context;
    }

    /**
     * A stored value that is not an integer makes Integer.parseInt throw NumberFormatException.
     */
    public int getCurrentTheme() {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("preference_theme", String.valueOf(systemTheme)));
    }

    /** Must run before the activity's super.onCreate and setContentView. */
    public void applyTheme() {
        // 0 gives AppTheme_Light, 1 gives AppTheme_Dark, and any other number, including 2, gives
        // AppTheme. The context must be an Activity, or the cast throws.
        int theme = getCurrentTheme();
        ((Activity) context).setTheme(theme == lightTheme ? R.style.AppTheme_Light
                : theme == darkTheme ? R.style.AppTheme_Dark : R.style.AppTheme);
    }
}
