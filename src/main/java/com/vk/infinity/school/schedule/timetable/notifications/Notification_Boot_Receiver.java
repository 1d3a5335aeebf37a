/*
 * Restores alarms after a device reboot, since AlarmManager alarms do not survive one. It reads
 * every row of the My_Notifications table whose status is "1" and re-registers an alarm that fires
 * AlertReceiver with the extras that receiver reads. "typeEvent" rows get a one-shot exact alarm
 * at their stored time. "typeSchedule" rows get a weekly repeating alarm on the same weekday, hour
 * and minute, moved forward to the next future occurrence. The public fields hold only the row
 * currently being processed and are overwritten on each pass of the loop.
 */
package com.vk.infinity.school.schedule.timetable.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.vk.infinity.school.schedule.timetable.MyDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Notification_Boot_Receiver extends BroadcastReceiver {

    public String notificationTime, notificationTitle, notificationMessage,
            notificationJson, documentId, notificationType, notificationStatus;

    public long notificationId, notificationTimeMillis;

    public int requestCode;

    /**
     * These formatters pull the hour and minute out of a millisecond time in the device's default
     * time zone, the same zone Calendar.getInstance uses, so both agree with the weekday read
     * below.
     */
    public SimpleDateFormat
            simpleDateFormat_Hours = new SimpleDateFormat("HH", Locale.getDefault()),
            simpleDateFormat_Minutes = new SimpleDateFormat("mm", Locale.getDefault());

    @Override
    public void onReceive(Context context, Intent intent) {

        // To set all notifications again.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            MyDatabaseHelper databaseHelper = new MyDatabaseHelper(context);
            SQLiteDatabase database = databaseHelper.database;

            String NOTIFICATION_SENT_YES = "1";

            // The status column is compared as the text "1", so rows with any other status are not
            // rescheduled.
            String queryString = "SELECT * From My_Notifications Where Notification_Status='"
                    + NOTIFICATION_SENT_YES + "'";
            Cursor cursor = database.rawQuery(queryString, null);

            while (cursor.moveToNext()) {

                notificationTime = cursor.getString(cursor.getColumnIndex("Notification_Time"));
                notificationTitle = cursor.getString(cursor.getColumnIndex("Notification_Title"));
                notificationMessage = cursor.getString(cursor.getColumnIndex("Notification_Message"));
                notificationJson = cursor.getString(cursor.getColumnIndex("Notification_Json"));
                documentId = cursor.getString(cursor.getColumnIndex("Notification_Document_ID"));
                notificationType = cursor.getString(cursor.getColumnIndex("Notification_Type"));
                notificationStatus = cursor.getString(cursor.getColumnIndex("Notification_Status"));
                String notificationID = cursor.getString(cursor.getColumnIndex("Notification_ID"));
                // A non-numeric ID, time or request code throws NumberFormatException here, which
                // stops processing of all remaining rows.
                notificationId = Long.parseLong(notificationID);
                notificationTimeMillis = Long.parseLong(notificationTime);
                String Request_Code = cursor.getString(cursor.getColumnIndex("Notification_Request_Code"));
                requestCode = Integer.parseInt(Request_Code);

                Calendar calendar = Calendar.getInstance();
                // This calendar is only read for its weekday, in the schedule branch.
                calendar.setTimeInMillis(notificationTimeMillis);

                if (notificationType.equalsIgnoreCase("typeEvent")) {
                    AlarmManager alarmManagerEvent = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intentEvent = new Intent(context, AlertReceiver.class);
                    intentEvent.putExtra("Notification_Title", notificationTitle);
                    intentEvent.putExtra("Notification_Message", notificationMessage);
                    intentEvent.putExtra("Notification_Channel", 1);
                    intentEvent.putExtra("Request_Code", requestCode);
                    intentEvent.putExtra("jsonString", notificationJson);
                    intentEvent.putExtra("Document_ID", documentId);
                    intentEvent.putExtra("notificationID", notificationId);
                    // Alarms are keyed by this request code: two rows with the same code resolve
                    // to one PendingIntent, and the later set call replaces the earlier alarm.
                    PendingIntent pendingIntentEvent = PendingIntent.getBroadcast(context,
                            requestCode, intentEvent, 0);
                    if (alarmManagerEvent != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // From API 23 the alarm fires even in Doze idle mode, while older
                            // versions use setExact. A stored time already in the past fires at
                            // once.
                            alarmManagerEvent.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                    notificationTimeMillis, pendingIntentEvent);
                        } else {
                            alarmManagerEvent.setExact(AlarmManager.RTC_WAKEUP,
                                    notificationTimeMillis, pendingIntentEvent);
                        }
                    }
                }

                else if (notificationType.equalsIgnoreCase("typeSchedule")) {

                    // Get Day of the Week.
                    int notification_day_of_week = calendar.get(Calendar.DAY_OF_WEEK);

                    // Lets get the time in Hours & Minutes.
                    int hour = Integer.parseInt(simpleDateFormat_Hours.format(notificationTimeMillis));
                    int minutes = Integer.parseInt(simpleDateFormat_Minutes.format(notificationTimeMillis));

                    // Lets set the notification alarm.
                    Calendar calendar1 = Calendar.getInstance();
                    // For example, a row stored for a Monday at 09:30, restored on Wednesday at
                    // 12:00, is first set to this week's Monday 09:30. That is before now, so 7
                    // days are added, giving next Monday 09:30.
                    calendar1.set(Calendar.DAY_OF_WEEK, notification_day_of_week);
                    calendar1.set(Calendar.HOUR_OF_DAY, hour);
                    calendar1.set(Calendar.MINUTE, minutes);
                    // Seconds are zeroed, but milliseconds keep the current time's value, so the
                    // trigger can be up to 999 ms past the minute.
                    calendar1.set(Calendar.SECOND, 0);
                    if (calendar1.before(Calendar.getInstance())) calendar1.add(Calendar.DATE, 7);

                    if (Integer.parseInt(notificationStatus) == 1) {

                        AlarmManager alarmManagerSchedule = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent intentSchedule = new Intent(context, AlertReceiver.class);
                        intentSchedule.putExtra("Notification_Title", notificationTitle);
                        intentSchedule.putExtra("Notification_Message", notificationMessage);
                        intentSchedule.putExtra("Document_ID", documentId);
                        intentSchedule.putExtra("Notification_Channel", 0);
                        intentSchedule.putExtra("notificationID", notificationId);
                        intentSchedule.putExtra("Request_Code", requestCode);
                        intentSchedule.putExtra("jsonString", notificationJson);
                        PendingIntent pendingIntentSchedule = PendingIntent.getBroadcast(context,
                                requestCode, intentSchedule, 0);
                        if (alarmManagerSchedule != null) {
                            // The interval is 7 × 86,400,000 = 604,800,000 ms. From API 19
                            // repeating alarms are inexact, so the system may batch and shift
                            // delivery.
                            alarmManagerSchedule.setRepeating(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(),
                                    AlarmManager.INTERVAL_DAY * 7, pendingIntentSchedule);
                        }
                    }
                }
            }
            // The cursor is closed only once every row has been processed.
            cursor.close();
        }
    }
}
