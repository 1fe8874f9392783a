/*
 * Room entity for one offline photo report, with the same columns as LocationReports but its own
 * table, photo_report. Room maps each private field to a column through its getter and setter, and
 * TaskDao adds rows one at a time, reads them all and clears the table in one query.
 */
package com.example.mobiattendanceuser.mobiattendance.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A photo report kept offline (Room table photo_report). */
@Entity(tableName = "photo_report")
public class PhotoReport {

    /**
     * If the id is left at 0 before insert, Room fills it from the table's key sequence; inserting
     * a nonzero id that already exists aborts the insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Latitude and longitude are text, so their format is whatever the caller set.
     */
    private String latitude;
    private String longitude;
    private String remark;
    private String officeName;
    private String locationname;
    private String timezone;
    /**
     * The image is a plain string column; this class does not encode, decode or check it.
     */
    private String image;
    private String name;
    private String jobdate;
    private String jobtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getLocationname() {
        return locationname;
    }

    public void setLocationname(String locationname) {
        this.locationname = locationname;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJobdate() {
        return jobdate;
    }

    public void setJobdate(String jobdate) {
        this.jobdate = jobdate;
    }

    public String getJobtime() {
        return jobtime;
    }

    public void setJobtime(String jobtime) {
        this.jobtime = jobtime;
    }
}
