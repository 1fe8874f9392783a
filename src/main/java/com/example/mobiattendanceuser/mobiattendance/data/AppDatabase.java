/*
 * Declares the Room database over five entity tables at schema version 1, with TaskDao as its only
 * data access object; exportSchema false means Room writes no schema file.
 */
package com.example.mobiattendanceuser.mobiattendance.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.example.mobiattendanceuser.mobiattendance.model.JobImage;
import com.example.mobiattendanceuser.mobiattendance.model.Movement;

/** The app's Room database; AppDatabase_Impl is its generated-shape implementation. */
@Database(entities = {JobImage.class, Movement.class, Remark.class, LocationReports.class, PhotoReport.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract TaskDao taskDao();
}
