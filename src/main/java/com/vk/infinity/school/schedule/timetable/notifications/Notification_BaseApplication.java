/*
 * Creates the two high-importance notification channels that AlertReceiver posts to, when the app
 * process starts on Android 8.0 or later. The IDs "My Channel One" (homework, exams, events) and
 * "My Channel Two" (classes) must match the builder IDs exactly. Below API 26 nothing is created,
 * and the builders' channel IDs are ignored.
 */
package com.vk.infinity.school.schedule.timetable.notifications;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public class Notification_BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel1 = new NotificationChannel("My Channel One",
                    "Homework, Assignments, Exams & Events", NotificationManager.IMPORTANCE_HIGH);
            channel1.setDescription("Get Notified For Upcoming Homework, Assignments & Exams");

            NotificationChannel channel2 = new NotificationChannel("My Channel Two",
                    "Upcoming Classes", NotificationManager.IMPORTANCE_HIGH);
            channel2.setDescription("Get Notified For Next Class");

            NotificationManager manager = getSystemService(NotificationManager.class);
            // Creating a channel that already exists does not reset the user's settings for it, so
            // this runs safely on every launch.
            if (manager != null) {
                manager.createNotificationChannel(channel1);
                manager.createNotificationChannel(channel2);
            }
        }

    }
}
