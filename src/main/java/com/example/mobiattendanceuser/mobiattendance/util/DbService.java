/*
 * Keeps the app's local SQLite tables and the reads and writes on them. Label texts are keyed by
 * label id and looked up one at a time, and office names are kept in the order they were added.
 * Offline attendance, location, night and field-job rows are added with autoincrement ids and read
 * back whole, in id order, into StartDay, NightAlaram or FieldReport objects. clearSent later
 * trims each table by deleting exactly the given count from its oldest end. Reading a table and
 * then clearing that same number of rows leaves any row added between the two steps in place.
 */
package com.example.mobiattendanceuser.mobiattendance.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.mobiattendanceuser.mobiattendance.model.FieldReport;
import com.example.mobiattendanceuser.mobiattendance.model.NightAlaram;
import com.example.mobiattendanceuser.mobiattendance.model.StartDay;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local SQLite store: the label texts of the chosen language, the office names typed
 * for field jobs, and the attendance, location and field-job rows recorded offline, which
 * NetworkHandler uploads and then clears.
 */
public class DbService extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper creates this file and calls onCreate only when the database is first
     * opened.
     */
    private static final String DATABASE_NAME = "MobiAttendance.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops every table, so unsent
     * offline rows and loaded labels are lost on upgrade.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_LANGUAGE = "language";
    private static final String TABLE_OUTDOOR_OFFICE = "outdoor_office";
    private static final String TABLE_START_DAY = "start_day";
    private static final String TABLE_END_DAY = "end_day";
    private static final String TABLE_LOCATION = "location";
    private static final String TABLE_NIGHT_LOCATION = "night_location";
    private static final String TABLE_FIELD_START = "field_start";
    private static final String TABLE_FIELD_END = "field_end";

    public DbService(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Every column except the ids is TEXT, so coordinates and dates are stored and returned as
     * strings. start_day has no time column, end_day keeps its time in intime, and location adds
     * day.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_LANGUAGE
                + " (label_id TEXT PRIMARY KEY, label_name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_OUTDOOR_OFFICE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, office_name TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_START_DAY
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, latitude TEXT, longitude TEXT,"
                + " flaglocation TEXT, locationname TEXT, date TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_END_DAY
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, intime TEXT, date TEXT, latitude TEXT,"
                + " longitude TEXT, locationname TEXT, flaglocation TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_LOCATION
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, day TEXT, latitude TEXT,"
                + " longitude TEXT, flaglocation TEXT, locationname TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_NIGHT_LOCATION
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, latitude TEXT, longitude TEXT,"
                + " locationname TEXT, date TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_FIELD_START
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, latitude TEXT, longitude TEXT,"
                + " officeName TEXT, date TEXT, locationname TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_FIELD_END
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, starttime TEXT, latitude TEXT,"
                + " longitude TEXT, officeName TEXT, locationname TEXT, date TEXT)");
    }

    /**
     * Drops all eight tables without copying any data, then rebuilds them empty through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LANGUAGE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OUTDOOR_OFFICE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_START_DAY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_END_DAY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NIGHT_LOCATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FIELD_START);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FIELD_END);
        onCreate(db);
    }

    // Language labels

    public boolean isExist(int labelId) {
        // The int id is bound as its decimal text and compared with the TEXT label_id, so a label
        // saved as "07" would not match 7.
        Cursor cursor = getReadableDatabase().query(TABLE_LANGUAGE, new String[]{"label_id"},
                "label_id = ?", new String[]{String.valueOf(labelId)}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public void addLanguage(String labelId, String labelName) {
        ContentValues values = new ContentValues();
        values.put("label_id", labelId);
        values.put("label_name", labelName);
        // label_id is the primary key, so inserting an id already present fails inside insert,
        // which returns -1 rather than throwing; existing ids go through updateLanguage after
        // isExist.
        getWritableDatabase().insert(TABLE_LANGUAGE, null, values);
    }

    public void updateLanguage(String labelId, String labelName) {
        ContentValues values = new ContentValues();
        values.put("label_name", labelName);
        // Changes nothing when the id is absent; it never inserts a row.
        getWritableDatabase().update(TABLE_LANGUAGE, values, "label_id = ?", new String[]{labelId});
    }

    /** The label text stored for this id, or "" while no labels have been loaded for it. */
    public String getLanguage(String labelId) {
        String text = "";
        Cursor cursor = getReadableDatabase().query(TABLE_LANGUAGE, new String[]{"label_name"},
                "label_id = ?", new String[]{labelId}, null, null, null);
        // A missing row and a NULL label_name both leave the result as "".
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            text = cursor.getString(0);
        }
        cursor.close();
        return text;
    }

    // Office names typed for field jobs

    public List<String> viewOutDoorOffice() {
        List<String> list = new ArrayList<>();
        // Sorting by id returns names in the order they were added; an empty table gives an empty
        // list.
        Cursor cursor = getReadableDatabase().query(TABLE_OUTDOOR_OFFICE, new String[]{"office_name"},
                null, null, null, null, "id");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public boolean isOutDoorOfficeExist(String officeName) {
        // An exact match under SQLite's default binary collation, so "Office" and "office" count
        // as different names.
        Cursor cursor = getReadableDatabase().query(TABLE_OUTDOOR_OFFICE, new String[]{"id"},
                "office_name = ?", new String[]{officeName}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * office_name has no unique constraint, so the same name is stored twice unless
     * isOutDoorOfficeExist is checked first.
     */
    public void addOutDoorOffice(String officeName) {
        ContentValues values = new ContentValues();
        values.put("office_name", officeName);
        getWritableDatabase().insert(TABLE_OUTDOOR_OFFICE, null, values);
    }

    // Attendance and location rows recorded offline

    public List<StartDay> viewStartDayReporting() {
        List<StartDay> list = new ArrayList<>();
        // A null column list selects every column, which text() then reads by name; ordering by id
        // keeps this list in the same order clearSent deletes from.
        Cursor cursor = getReadableDatabase().query(TABLE_START_DAY, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            StartDay row = new StartDay();
            row.setLatitiude(text(cursor, "latitude"));
            row.setLongitude(text(cursor, "longitude"));
            row.setFlaglocation(text(cursor, "flaglocation"));
            row.setLocationname(text(cursor, "locationname"));
            row.setDate(text(cursor, "date"));
            list.add(row);
        }
        cursor.close();
        return list;
    }

    public List<StartDay> viewEndayReporting() {
        List<StartDay> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_END_DAY, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            StartDay row = new StartDay();
            // end_day's intime column goes into StartDay's time field; this reader sets no day.
            row.setTime(text(cursor, "intime"));
            row.setDate(text(cursor, "date"));
            row.setLatitiude(text(cursor, "latitude"));
            row.setLongitude(text(cursor, "longitude"));
            row.setLocationname(text(cursor, "locationname"));
            row.setFlaglocation(text(cursor, "flaglocation"));
            list.add(row);
        }
        cursor.close();
        return list;
    }

    public List<StartDay> viewLocation() {
        List<StartDay> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_LOCATION, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            StartDay row = new StartDay();
            row.setDate(text(cursor, "date"));
            // This reader fills day and leaves time null for location rows.
            row.setDay(text(cursor, "day"));
            row.setLatitiude(text(cursor, "latitude"));
            row.setLongitude(text(cursor, "longitude"));
            row.setFlaglocation(text(cursor, "flaglocation"));
            row.setLocationname(text(cursor, "locationname"));
            list.add(row);
        }
        cursor.close();
        return list;
    }

    public List<NightAlaram> getNightLocation() {
        List<NightAlaram> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_NIGHT_LOCATION, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            NightAlaram row = new NightAlaram();
            row.setLatitude(text(cursor, "latitude"));
            row.setLongitude(text(cursor, "longitude"));
            row.setLocationName(text(cursor, "locationname"));
            row.setDate(text(cursor, "date"));
            list.add(row);
        }
        cursor.close();
        return list;
    }

    /** Saves where the user was when the night alarm went off (NightAlaramReciver). */
    public void insertNightLocation(NightAlaram night) {
        // Empty coordinates and an empty name, as NightAlaramReciver writes them when no location
        // is known, are stored as empty text, not NULL.
        ContentValues values = new ContentValues();
        values.put("latitude", night.getLatitude());
        values.put("longitude", night.getLongitude());
        values.put("locationname", night.getLocationName());
        values.put("date", night.getDate());
        getWritableDatabase().insert(TABLE_NIGHT_LOCATION, null, values);
    }

    public void clearStartDay(int sent) {
        // sent counts rows upward from the oldest id; passing the size of the list just read from
        // the same table removes exactly those rows.
        clearSent(TABLE_START_DAY, sent);
    }

    public void clearEndDay(int sent) {
        clearSent(TABLE_END_DAY, sent);
    }

    public void clearLocationTable(int sent) {
        clearSent(TABLE_LOCATION, sent);
    }

    public void clearNightLocationTable(int sent) {
        clearSent(TABLE_NIGHT_LOCATION, sent);
    }

    // Field jobs started and ended offline

    /** Saves the start of a field job; answers the message to show. */
    public String insertFiedStartReporting(FieldReport field) {
        ContentValues values = new ContentValues();
        values.put("latitude", field.getLatitude());
        // The FieldReport accessor is spelled getLonitude; it fills the longitude column here and
        // in the end-of-job insert.
        values.put("longitude", field.getLonitude());
        values.put("officeName", field.getOfficeName());
        values.put("date", field.getDate());
        values.put("locationname", field.getLocationName());
        // insert returns the new row id, or -1 on failure, and the message is chosen from that;
        // for example, id 12 gives "Job Start Saved Offline".
        long id = getWritableDatabase().insert(TABLE_FIELD_START, null, values);
        return id == -1 ? "Job Start Not Saved" : "Job Start Saved Offline";
    }

    /** Saves the end of a field job; answers the message to show. */
    public String insertFiedEndReporting(FieldReport field) {
        ContentValues values = new ContentValues();
        // End rows also carry the start time in starttime, a column the field_start table lacks.
        values.put("starttime", field.getStartTime());
        values.put("latitude", field.getLatitude());
        values.put("longitude", field.getLonitude());
        values.put("officeName", field.getOfficeName());
        values.put("locationname", field.getLocationName());
        values.put("date", field.getDate());
        long id = getWritableDatabase().insert(TABLE_FIELD_END, null, values);
        return id == -1 ? "Job End Not Saved" : "Job End Saved Offline";
    }

    public List<FieldReport> viewStartFiledRecord() {
        List<FieldReport> list = new ArrayList<>();
        // Rows come back in id order as FieldReport objects with the start time left unset;
        // viewEndFiledRecord below does fill it.
        Cursor cursor = getReadableDatabase().query(TABLE_FIELD_START, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            FieldReport row = new FieldReport();
            row.setLatitude(text(cursor, "latitude"));
            row.setLonitude(text(cursor, "longitude"));
            row.setOfficeName(text(cursor, "officeName"));
            row.setDate(text(cursor, "date"));
            row.setLocationName(text(cursor, "locationname"));
            list.add(row);
        }
        cursor.close();
        return list;
    }

    public List<FieldReport> viewEndFiledRecord() {
        List<FieldReport> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FIELD_END, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            FieldReport row = new FieldReport();
            row.setStartTime(text(cursor, "starttime"));
            row.setLatitude(text(cursor, "latitude"));
            row.setLonitude(text(cursor, "longitude"));
            row.setOfficeName(text(cursor, "officeName"));
            row.setLocationName(text(cursor, "locationname"));
            row.setDate(text(cursor, "date"));
            list.add(row);
        }
        cursor.close();
        return list;
    }

    public void clearFieldStart(int sent) {
        clearSent(TABLE_FIELD_START, sent);
    }

    public void clearFieldEnd(int sent) {
        clearSent(TABLE_FIELD_END, sent);
    }

    /** Deletes the first rows by id, the ones an upload sent; rows stored since then stay. */
    private void clearSent(String table, int sent) {
        // The subquery picks the sent lowest ids, and only those rows are deleted. AUTOINCREMENT
        // never reuses an id, so newer rows always sort after older ones. For example, with ids 4
        // to 9 stored, sent=4 deletes 4, 5, 6 and 7 and leaves 8 and 9. sent=0 deletes nothing,
        // and a count above the row total deletes every row. SQLite treats a negative LIMIT as no
        // bound, so a negative count deletes every row as well.
        getWritableDatabase().delete(table, "id IN (SELECT id FROM " + table + " ORDER BY id LIMIT ?)",
                new String[]{String.valueOf(sent)});
    }

    private static String text(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column;
        // a NULL value comes back as null.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
