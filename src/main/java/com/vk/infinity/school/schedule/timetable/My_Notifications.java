/*
 * Activity that lists the rows of the My_Notifications table in a ListView. It loads them once in
 * onCreate, and again whenever the ACTION_MY_NOTIFICATION broadcast arrives while the screen is
 * started. The receiver is registered in onStart and unregistered in onStop, so those calls must
 * stay paired.
 */
package com.vk.infinity.school.schedule.timetable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.vk.infinity.school.schedule.timetable.ThemeChanger.ThemeChangerHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stored notifications, reloaded whenever AlertReceiver announces a change.
 */
public class My_Notifications extends AppCompatActivity {
    /**
     * Action string that a sender must use for reloadReceiver to match the filter.
     */
    public static final String ACTION_MY_NOTIFICATION = "com.vk.infinity.school.schedule.timetable.notifications.MY_NOTIFICATION";
    public ListView listView;
    public MyDatabaseHelper databaseHelper;
    /**
     * Any matching broadcast rebuilds the whole list from the database.
     */
    public final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadNotifications();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate because ThemeChangerHelper requires that
        // order.
        new ThemeChangerHelper(this).applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notifications);
        listView = findViewById(R.id.lvNotifications);
        databaseHelper = new MyDatabaseHelper(this);
        // The first load happens here, and later loads come only from the receiver.
        loadNotifications();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With RECEIVER_NOT_EXPORTED, only broadcasts sent from inside this app reach the
        // receiver.
        ContextCompat.registerReceiver(this, reloadReceiver, new IntentFilter(ACTION_MY_NOTIFICATION), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(reloadReceiver);
    }

    public void loadNotifications() {
        // This pattern renders a time as, for example, "Mon, Mar 4, 14:05" in the default locale.
        SimpleDateFormat timeFormat = new SimpleDateFormat("EEE, MMM d, HH:mm", Locale.getDefault());
        List<Map<String, String>> rows = new ArrayList<>();
        try (Cursor cursor = databaseHelper.database.query("My_Notifications",
                new String[]{"Notification_Title", "Notification_Message", "Notification_Time"},
                null, null, null, null, "CAST(Notification_Time AS INTEGER)")) {
            while (cursor.moveToNext()) {
                Map<String, String> row = new HashMap<>();
                row.put("title", cursor.getString(0));
                row.put("message", cursor.getString(1));
                // Long.parseLong throws NumberFormatException on a null or non-numeric time, so
                // every stored time must be epoch milliseconds as text.
                row.put("time", timeFormat.format(Long.parseLong(cursor.getString(2))));
                rows.add(row);
            }
        }
        // The key array and the view-id array are matched by position: title, then message, then
        // time.
        listView.setAdapter(new SimpleAdapter(this, rows, R.layout.item_notification, new String[]{"title", "message", "time"},
                new int[]{R.id.tvNotificationTitle, R.id.tvNotificationMessage, R.id.tvNotificationTime}));
    }
}
