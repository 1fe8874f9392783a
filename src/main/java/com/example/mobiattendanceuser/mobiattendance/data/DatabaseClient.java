package com.example.mobiattendanceuser.mobiattendance.data;

import android.content.Context;

import androidx.room.Room;

/** Holds the one AppDatabase of the app. */
public class DatabaseClient {

    private static DatabaseClient mInstance;
    private final Context context;
    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        this.context = context;
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "MobiAttendanceRoom").build();
    }

    /** One instance per application; a new application (e.g. a new test) gets a fresh one. */
    public static synchronized DatabaseClient getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.context != appContext) {
            mInstance = new DatabaseClient(appContext);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
