/*
 * Turns alarm broadcasts into reminder notifications, with two paths chosen by the
 * "Notification_Channel" extra: 1 for a homework or event alarm and 0 for a class alarm. The event
 * path posts on "My Channel One" when the user allows event notifications and deletes the local
 * notification row. It then replaces the event's JSON entry in the Firestore user document with a
 * copy whose two boolean flags are false, and broadcasts a MY_NOTIFICATION action. The class path
 * posts on "My Channel Two" only when class notifications are on and the semester filter passes.
 * Notification_Boot_Receiver sets alarms with these same extra keys, and the channel IDs must
 * match those created in Notification_BaseApplication.
 */
package com.vk.infinity.school.schedule.timetable.notifications;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.firestore.DocumentReference;
import com.vk.infinity.school.schedule.timetable.Models.Model_Homework_Events;
import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;
import com.vk.infinity.school.schedule.timetable.MyCommonMethodsHelper;
import com.vk.infinity.school.schedule.timetable.MyDatabaseHelper;
import com.vk.infinity.school.schedule.timetable.My_Notifications;
import com.vk.infinity.school.schedule.timetable.R;
import com.vk.infinity.school.schedule.timetable.initialSetup.Splash;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.firebase.firestore.FieldValue;

public class AlertReceiver extends BroadcastReceiver {

    /**
     * Both helpers are rebuilt on every broadcast, because a receiver only gets a Context inside
     * onReceive.
     */
    public MyDatabaseHelper databaseHelper ;
    public MyCommonMethodsHelper commonMethodsHelper ;

    @Override
    public void onReceive(Context context, Intent intent) {
        databaseHelper = new MyDatabaseHelper(context);
        commonMethodsHelper = new MyCommonMethodsHelper(context);

        // The default store holds the user's notification checkboxes, while "myAppPrefs" holds the
        // current semester ID read below.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences preferences = context.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        Intent intent2 = new Intent(context, My_Notifications.class);
        Intent mainintent2 = new Intent(context, Splash.class);
        // Tapping an event notification opens My_Notifications, and tapping a class notification
        // opens Splash. Both use request code 0 but target different activities, so they stay
        // separate PendingIntents.
        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, intent2, 0);
        PendingIntent pendingIntent3 = PendingIntent.getActivity(context, 0, mainintent2, 0);

        String Notification_Title = intent.getStringExtra("Notification_Title");
        String Notification_Message = intent.getStringExtra("Notification_Message");
        int Request_Code = intent.getIntExtra("Request_Code", 1868);
        long Notification_ID = intent.getLongExtra("notificationID", 1868);
        // An intent without this extra defaults to 1 and is therefore handled as an event alarm.
        int Notification_Channel = intent.getIntExtra("Notification_Channel", 1);
        String jsonString = intent.getStringExtra("jsonString");
        String Document_ID = intent.getStringExtra("Document_ID");

        boolean get_Event_Notifications = sharedPreferences.getBoolean("checkbox_get_event_notifications", true);
        boolean get_Class_Notifications = sharedPreferences.getBoolean("checkbox_get_class_notified_key", true);
        // The default "KEY_REQUEST_ALL" means no semester filter, so class alarms from every
        // semester are shown.
        String CURRENT_SEMESTER_ID = preferences.getString("KEY_CURRENT_SEMESTER_ID", "KEY_REQUEST_ALL");

        if (Notification_Channel == 1) {

            if (get_Event_Notifications) {

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "My Channel One")
                        .setSmallIcon(R.drawable.ic_book_outline)
                        .setContentTitle(Notification_Title).setContentText(Notification_Message)
                        .setColor(context.getResources().getColor(R.color.colorDarkRed))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_REMINDER)
                        .setContentIntent(pendingIntent2).setAutoCancel(true).setOnlyAlertOnce(true);
                // Request_Code doubles as the notification ID, so a later alarm with the same code
                // replaces the visible notification instead of adding another.
                notificationManagerCompat.notify(Request_Code, builder.build());
            }

            // This runs even when event notifications are switched off, so the stored row is
            // removed whether or not anything was shown.
            databaseHelper.deleteNotification(Notification_ID);

            // For Online Event Data
            DocumentReference Timetable_UserData_DocRef = commonMethodsHelper.userDataCollection.document(Document_ID);

            GsonBuilder gsonBuilder = new GsonBuilder();
            // Null fields are written out, so the re-serialized entry keeps every key of the
            // model, including empty ones.
            gsonBuilder.serializeNulls();
            Gson gson = gsonBuilder.create();

            Model_Homework_Events homework_events_FromString = gson.fromJson(jsonString, Model_Homework_Events.class);
            // The copy takes every field from the parsed event except the two boolean constructor
            // arguments, which are both forced to false.
            Model_Homework_Events homework_events2 = new Model_Homework_Events(homework_events_FromString.getUserID(),
                    homework_events_FromString.getSubjectName(),
                    homework_events_FromString.getSubjectCode(),
                    homework_events_FromString.getSubjectID(),
                    homework_events_FromString.getHomeworkCategory(),
                    homework_events_FromString.getHomeworkDueDateString(),
                    homework_events_FromString.getHomeworkDueTimeString(),
                    homework_events_FromString.getHomeworkTitle(),
                    homework_events_FromString.getHomeworkNotes(),
                    homework_events_FromString.getHomeworkTopics(),
                    homework_events_FromString.getSemesterID(),
                    homework_events_FromString.getSemesterJSON(),
                    homework_events_FromString.getDateCreated(),
                    homework_events_FromString.getHomeworkDueDate(),
                    homework_events_FromString.getHomeworkDueTime(),
                    homework_events_FromString.getHomeworkCategoryInt(),
                    homework_events_FromString.getHomeworkEventType(),
                    homework_events_FromString.getNotification_Request_Code(),
                    homework_events_FromString.getLocationBlock(),
                    homework_events_FromString.getLocationBuilding(),
                    homework_events_FromString.getLocationFloor(),
                    homework_events_FromString.getLocationRoom(),
                    false,
                    false,
                    homework_events_FromString.getNotificationID(),
                    homework_events_FromString.getHomeworkEvent_ID());


            // This string becomes the replacement array element for the event.
            String homeworkData2 = gson.toJson(homework_events2);

            // Now lets update the model object for the UpcomingHomeworkEvents Array.
            Timetable_UserData_DocRef.update("arrayUpcomingHomeworkEvents", FieldValue.arrayRemove(jsonString)).addOnSuccessListener(unused -> {
            });
            Timetable_UserData_DocRef.update("arrayUpcomingHomeworkEvents", FieldValue.arrayUnion(homeworkData2)).addOnSuccessListener(unused -> {
            });


            // Send A Broadcast
            Intent intent22 = new Intent();
            // This is an implicit broadcast carrying only an action string, so any receiver
            // registered for that action is told the notification state changed.
            intent22.setAction("com.vk.infinity.school.schedule.timetable.notifications.MY_NOTIFICATION");
            context.sendBroadcast(intent22);

        } else if (Notification_Channel == 0 && get_Class_Notifications) {

            Gson gson = new Gson();
            Model_Timetable model_timetable = gson.fromJson(jsonString, Model_Timetable.class);

            // For example, with "S2" stored and a timetable in semester "S1", nothing is shown;
            // with "KEY_REQUEST_ALL" stored, the notification is shown whatever the timetable's
            // semester.
            if (CURRENT_SEMESTER_ID != null && (CURRENT_SEMESTER_ID.equals("KEY_REQUEST_ALL") || model_timetable.getSemesterID().equals(CURRENT_SEMESTER_ID))) {

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "My Channel Two")
                        .setSmallIcon(R.drawable.ic_outline_hourglass_empty)
                        .setContentTitle(Notification_Title).setContentText(Notification_Message)
                        .setColor(context.getResources().getColor(R.color.colorDarkRed))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_REMINDER)
                        .setContentIntent(pendingIntent3).setAutoCancel(true).setOnlyAlertOnce(true);
                // As with events, Request_Code is the notification ID, so repeated weekly alarms
                // for one class reuse the same notification slot.
                notificationManagerCompat.notify(Request_Code, builder.build());

            }
        }
    }
}
