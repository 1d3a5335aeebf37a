/*
 * Holds an empty class whose constructor ignores the given Context.
 */
package com.vk.infinity.school.schedule.timetable;

import android.content.Context;

public class MyUtils {

    public MyUtils(Context context) {
    }
}
