/*
 * SQLite store that opens at construction and keeps each model as Gson JSON, with only the columns
 * that queries filter or sort on split out. Inserts use replace-on-conflict, so writing an
 * existing id overwrites the row, and reads decode the JSON back into models in insertion or
 * due-date order.
 */
package com.vk.infinity.school.schedule.timetable;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.vk.infinity.school.schedule.timetable.Models.Model_Agenda;
import com.vk.infinity.school.schedule.timetable.Models.Model_Semesters;
import com.vk.infinity.school.schedule.timetable.Models.Model_Timetable;

import java.util.ArrayList;
import java.util.List;

/**
 * The local database. Rows keep their model as JSON beside the columns that queries filter on.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "school_timetable.db";
    /**
     * Opened once in the constructor; the first open runs onCreate to build the tables.
     */
    public final SQLiteDatabase database;
    private final Gson gson = new Gson();

    public MyDatabaseHelper(Context context) {
        // Schema version 1, which is the value SQLiteOpenHelper compares against the stored
        // version before calling onUpgrade.
        super(context, DATABASE_NAME, null, 1);
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Semester rows hold only the key and the JSON, so any lookup by other fields must decode
        // the JSON.
        db.execSQL("CREATE TABLE Semesters (Semester_ID TEXT PRIMARY KEY, Semester_JSON TEXT)");
        // Semester_ID is split out so getTimetableEntries can filter by semester without decoding
        // each row.
        db.execSQL("CREATE TABLE Timetable (Timetable_ID TEXT PRIMARY KEY, Semester_ID TEXT, Timetable_JSON TEXT)");
        // These four tables share the Row_ID and Row_JSON layout that insertRow and getRows depend
        // on.
        for (String table : new String[]{"Subjects", "Teachers", "Notes", "GPA"}) {
            db.execSQL("CREATE TABLE " + table + " (Row_ID TEXT PRIMARY KEY, Row_JSON TEXT)");
        }
        // Homework_Due_Date is an INTEGER so getAgendaItems sorts by number.
        db.execSQL("CREATE TABLE Homework_Events (Homework_ID TEXT PRIMARY KEY, Homework_Due_Date INTEGER, Homework_JSON TEXT)");
        db.execSQL("CREATE TABLE Users (User_ID TEXT PRIMARY KEY, Premium_Status INTEGER)");
        // Notification_Time is TEXT, which is why My_Notifications casts it to INTEGER before
        // sorting.
        db.execSQL("CREATE TABLE My_Notifications (Notification_ID TEXT PRIMARY KEY, Notification_Time TEXT,"
                + " Notification_Title TEXT, Notification_Message TEXT, Notification_Json TEXT,"
                + " Notification_Document_ID TEXT, Notification_Type TEXT, Notification_Status TEXT,"
                + " Notification_Request_Code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A second insert with the same semesterId replaces the earlier row.
     */
    public void insertSemester(String semesterId, Model_Semesters semester) {
        ContentValues values = new ContentValues();
        values.put("Semester_ID", semesterId);
        values.put("Semester_JSON", gson.toJson(semester));
        database.insertWithOnConflict("Semesters", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** A row of Subjects, Teachers, Notes or GPA. */
    public void insertRow(String table, String rowId, String json) {
        ContentValues values = new ContentValues();
        values.put("Row_ID", rowId);
        values.put("Row_JSON", json);
        // SQLite carries out REPLACE by deleting the old row and inserting a new one, so a
        // rewritten id gets a fresh rowid and moves to the end of getRows.
        database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The JSON of every row of Subjects, Teachers, Notes or GPA, oldest first. */
    public List<String> getRows(String table) {
        List<String> rows = new ArrayList<>();
        // Ordering by rowid returns rows in insertion order, so the last element is the most
        // recently written row, which QuickSetupClickListener reads as the newest teacher or
        // subject.
        try (Cursor cursor = database.query(table, new String[]{"Row_JSON"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) rows.add(cursor.getString(0));
        }
        return rows;
    }

    public void insertTimetableEntry(Model_Timetable entry) {
        ContentValues values = new ContentValues();
        values.put("Timetable_ID", entry.timetableID);
        values.put("Semester_ID", entry.getSemesterID());
        values.put("Timetable_JSON", gson.toJson(entry));
        database.insertWithOnConflict("Timetable", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The classes of one semester, or of every semester for "KEY_REQUEST_ALL". */
    public ArrayList<Model_Timetable> getTimetableEntries(String semesterId) {
        // The constant is compared by calling equals on the literal, so a null semesterId gives
        // false here rather than throwing.
        boolean all = "KEY_REQUEST_ALL".equals(semesterId);
        ArrayList<Model_Timetable> entries = new ArrayList<>();
        // For the all case, the selection and its arguments are both null, so every row is read.
        try (Cursor cursor = database.query("Timetable", new String[]{"Timetable_JSON"}, all ? null : "Semester_ID = ?",
                all ? null : new String[]{semesterId}, null, null, "rowid")) {
            while (cursor.moveToNext()) entries.add(gson.fromJson(cursor.getString(0), Model_Timetable.class));
        }
        return entries;
    }

    public void deleteTimetableEntry(String timetableId) {
        database.delete("Timetable", "Timetable_ID = ?", new String[]{timetableId});
    }

    /** The stored homework and events, by due date. */
    public List<Model_Agenda> getAgendaItems() {
        List<Model_Agenda> items = new ArrayList<>();
        try (Cursor cursor = database.query("Homework_Events", new String[]{"Homework_JSON"}, null, null, null, null, "Homework_Due_Date")) {
            while (cursor.moveToNext()) items.add(gson.fromJson(cursor.getString(0), Model_Agenda.class));
        }
        return items;
    }

    public void updatePremiumStatus(int premiumStatus, String userId) {
        ContentValues values = new ContentValues();
        values.put("User_ID", userId);
        values.put("Premium_Status", premiumStatus);
        // The Users row is upserted, so repeated calls keep one row for each user with the latest
        // status.
        database.insertWithOnConflict("Users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteNotification(long notificationId) {
        // The long id is turned into its decimal text to match the TEXT key, so a row stored as
        // "42" is removed by the id 42.
        database.delete("My_Notifications", "Notification_ID = ?", new String[]{String.valueOf(notificationId)});
    }
}
