/*
 * Room DAO over five offline tables, with one insert, one read-all and one delete-all per table,
 * plus an update for JobImage rows. DatabaseClient's builder does not allow main-thread queries,
 * so every method here must be called off the main thread or Room throws.
 */
package com.example.mobiattendanceuser.mobiattendance.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.example.mobiattendanceuser.mobiattendance.model.JobImage;
import com.example.mobiattendanceuser.mobiattendance.model.Movement;

import java.util.List;

/** The rows kept offline until NetworkHandler sends them; implemented by TaskDao_Impl. */
@Dao
public interface TaskDao {

    @Insert
    void insertJobImages(JobImage task);

    @Insert
    void insertMovementRecord(Movement task);

    @Insert
    void insertRemark(Remark remark);

    @Insert
    void inserLocationReport(LocationReports task);

    @Insert
    void insertPhotoReport(PhotoReport photo);

    /**
     * Matches the stored row by primary key; if no row has that key, nothing changes.
     */
    @Update
    void update(JobImage task);

    @Query("SELECT * FROM JobImage")
    List<JobImage> getJobImagesAll();

    @Query("SELECT * FROM remark")
    List<Remark> getAllRemark();

    @Query("SELECT * FROM location_report")
    List<LocationReports> getAllLocationReport();

    @Query("SELECT * FROM photo_report")
    List<PhotoReport> getAllImageReport();

    @Query("SELECT * FROM movement")
    List<Movement> getMovementRecord();

    /**
     * Each delete query clears its whole table, not only the rows a caller has already read.
     */
    @Query("DELETE FROM JobImage")
    void deleteJobImage();

    @Query("DELETE FROM movement")
    void deleteMovementRecord();

    @Query("DELETE FROM remark")
    void deletAllRemark();

    @Query("DELETE FROM location_report")
    void deleteLocationReporting();

    @Query("DELETE FROM photo_report")
    void deletePhotoreproting();
}
