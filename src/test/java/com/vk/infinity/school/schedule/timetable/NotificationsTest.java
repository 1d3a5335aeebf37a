/*
 * Robolectric tests of the notification paths for a signed-in user: the channels the application
 * registers, AlertReceiver for event and class alerts, Notification_Boot_Receiver re-scheduling
 * stored rows, and the My_Notifications list. insertNotification writes a row straight into
 * My_Notifications, storing every number as text. alert builds the intent AlertReceiver reads, and
 * its channel extra chooses event handling (1) or class handling (0). The receivers are called
 * directly through onReceive.
 */
package com.vk.infinity.school.schedule.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.vk.infinity.school.schedule.timetable.Models.Model_Homework_Events;
import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;
import com.vk.infinity.school.schedule.timetable.notifications.AlertReceiver;
import com.vk.infinity.school.schedule.timetable.notifications.Notification_Boot_Receiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Notifications: channels, AlertReceiver, the boot receiver and My_Notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);
    private final Gson gson = new Gson();

    @Before
    public void signIn() {
        // Creating the account signs that user in, which the Firestore paths under their uid need.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(UUID.randomUUID() + "@school.example", "secret1");
    }

    private String eventJson() {
        // A fixed homework event serialised with Gson. The event test compares the receiver's
        // rewritten copy of it.
        return gson.toJson(new Model_Homework_Events("u", "English", "EN1", "s1", "Homework", "Fri", "09:00", "Essay", "", "",
                "sem", "{}", 1L, 2L, 3L, 0, 1, 7, "", "", "", "", true, true, 42L, "e1"));
    }

    private static void insertNotification(MyDatabaseHelper db, long id, long time, String title, String message, String json,
                                           String documentId, String type, String status, int requestCode) {
        ContentValues values = new ContentValues();
        values.put("Notification_ID", String.valueOf(id));
        values.put("Notification_Time", String.valueOf(time));
        values.put("Notification_Title", title);
        values.put("Notification_Message", message);
        values.put("Notification_Json", json);
        values.put("Notification_Document_ID", documentId);
        values.put("Notification_Type", type);
        values.put("Notification_Status", status);
        values.put("Notification_Request_Code", String.valueOf(requestCode));
        // Writing the row directly lets each test set the status and request code columns.
        db.database.insert("My_Notifications", null, values);
    }

    private Intent alert(int channel, String json) {
        return new Intent(context, AlertReceiver.class).putExtra("Notification_Title", "Title").putExtra("Notification_Message", "Message")
                .putExtra("Request_Code", 7).putExtra("notificationID", 42L).putExtra("Notification_Channel", channel)
                .putExtra("jsonString", json).putExtra("Document_ID", "class1");
    }

    @Test
    public void theApplicationCreatesBothChannels() {
        // Both channels exist without opening any activity, since the test application is created
        // before each test.
        assertEquals("Homework, Assignments, Exams & Events", manager.getNotificationChannel("My Channel One").getName().toString());
        assertEquals("Upcoming Classes", manager.getNotificationChannel("My Channel Two").getName().toString());
    }

    @Test
    public void anEventAlertNotifiesDeletesItsRowAndRewritesTheCloudEntry() {
        MyDatabaseHelper db = new MyDatabaseHelper(context);
        // Status 1 and notification id 42 make this the row the alert refers to.
        insertNotification(db, 42L, 5L, "Title", "Message", eventJson(), "class1", "typeEvent", "1", 7);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DocumentReference doc = FirebaseFirestore.getInstance().collection("Timetables").document(uid).collection("userTimetable").document("class1");
        // The class's cloud document holds the same event JSON, so the receiver can find it and
        // rewrite it.
        doc.set(Collections.singletonMap("arrayUpcomingHomeworkEvents", Collections.singletonList(eventJson())));

        new AlertReceiver().onReceive(context, alert(1, eventJson()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Title", shadowOf(manager).getNotification(7).extras.getString("android.title"));
        assertEquals("My Channel One", shadowOf(manager).getNotification(7).getChannelId());
        // The notification's tap intent opens My_Notifications.
        assertEquals(My_Notifications.class.getName(), shadowOf(shadowOf(manager).getNotification(7).contentIntent).getSavedIntent().getComponent().getClassName());
        try (Cursor cursor = db.database.rawQuery("SELECT * FROM My_Notifications", null)) {
            // The receiver deletes the delivered row, leaving the table empty.
            assertEquals(0, cursor.getCount());
        }
        List<?> array = (List<?>) FirebaseFirestore.getInstance().collection("Timetables").document(uid).collection("userTimetable").get().getResult()
                .getDocuments().get(0).getData().get("arrayUpcomingHomeworkEvents");
        assertEquals(1, array.size());
        Model_Homework_Events rewritten = gson.fromJson((String) array.get(0), Model_Homework_Events.class);
        // The single remaining entry is the same Essay event with neither reminder flag set.
        assertFalse(rewritten.reminderSet || rewritten.reminderPending);
        assertEquals("Essay", rewritten.getHomeworkTitle());
        // A broadcast with ACTION_MY_NOTIFICATION is sent for an open My_Notifications to reload.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> My_Notifications.ACTION_MY_NOTIFICATION.equals(i.getAction())));

        // With event notifications turned off in settings, the same alert posts nothing.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("checkbox_get_event_notifications", false).commit();
        manager.cancelAll();
        new AlertReceiver().onReceive(context, alert(1, eventJson()));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aClassAlertNotifiesOnlyForTheCurrentSemester() {
        String json = gson.toJson(new Model_Timetable("c", "sem", "Maths", "Ms Lee", "B2", 3, 0, 0L, 0L));
        // Channel 0 treats the JSON as a class and posts on the second channel.
        new AlertReceiver().onReceive(context, alert(0, json));
        assertEquals("My Channel Two", shadowOf(manager).getNotification(7).getChannelId());

        manager.cancelAll();
        context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit().putString("KEY_CURRENT_SEMESTER_ID", "other").commit();
        // Once the current semester differs from the class's sem, nothing is posted.
        new AlertReceiver().onReceive(context, alert(0, json));
        assertEquals(0, shadowOf(manager).size());

        context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE).edit().putString("KEY_CURRENT_SEMESTER_ID", "sem").commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("checkbox_get_class_notified_key", false).commit();
        // With the semester matching again, turning the class notification setting off also
        // suppresses the notification.
        new AlertReceiver().onReceive(context, alert(0, json));
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void bootReregistersTheStoredAlarms() {
        MyDatabaseHelper db = new MyDatabaseHelper(context);
        long inAnHour = System.currentTimeMillis() + 3600000L;
        insertNotification(db, 1L, inAnHour, "Essay", "Due", eventJson(), "class1", "typeEvent", "1", 11);
        insertNotification(db, 2L, inAnHour, "Maths", "Next class", "{}", "class1", "typeSchedule", "1", 12);
        insertNotification(db, 3L, inAnHour, "Old", "Sent", "{}", "class1", "typeEvent", "0", 13);
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

        // An action other than BOOT_COMPLETED is ignored and schedules nothing.
        new Notification_Boot_Receiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED));
        assertEquals(0, alarms.getScheduledAlarms().size());

        new Notification_Boot_Receiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Only rows with status 1 are scheduled, so the status 0 row gives no alarm.
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm event = alarms.getScheduledAlarms().stream().filter(a -> a.getIntervalMs() == 0).findFirst().get();
        // The event row becomes a one-shot alarm at its stored time.
        assertEquals(inAnHour, event.getTriggerAtMs());
        ShadowAlarmManager.ScheduledAlarm weekly = alarms.getScheduledAlarms().stream().filter(a -> a.getIntervalMs() > 0).findFirst().get();
        assertEquals(AlarmManager.INTERVAL_DAY * 7, weekly.getIntervalMs());
        // The schedule row repeats every seven days, and its intent carries channel 0 back to the
        // class handling.
        assertEquals(0, shadowOf(weekly.operation).getSavedIntent().getIntExtra("Notification_Channel", -1));
    }

    @Test
    public void myNotificationsListsTheRowsAndReloadsOnTheBroadcast() {
        MyDatabaseHelper db = new MyDatabaseHelper(context);
        insertNotification(db, 1L, 5L, "Essay", "Due", "{}", "class1", "typeEvent", "1", 11);
        // The screen lists every row of the table, so one row gives one entry.
        My_Notifications screen = Robolectric.buildActivity(My_Notifications.class).setup().get();
        ListView list = screen.listView;
        assertEquals(1, list.getAdapter().getCount());
        insertNotification(db, 2L, 6L, "Quiz", "Due", "{}", "class1", "typeEvent", "1", 12);
        // setPackage limits the broadcast to this app. On receiving it, the screen rereads the
        // table, which now has two rows.
        context.sendBroadcast(new Intent(My_Notifications.ACTION_MY_NOTIFICATION).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.listView.getAdapter().getCount());
    }
}
