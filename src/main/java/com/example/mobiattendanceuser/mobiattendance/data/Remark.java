/*
 * Room entity for one offline field-job remark, stored as a row of the remark table together with
 * where and when it was made. TaskDao inserts single rows, returns all of them and deletes all of
 * them; no query selects by id.
 */
package com.example.mobiattendanceuser.mobiattendance.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A field-job remark kept offline (Room table remark) until NetworkHandler sends it. */
@Entity(tableName = "remark")
public class Remark {

    /**
     * An id of 0 tells Room to assign the next key on insert; a duplicate nonzero id aborts the
     * insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String remark;
    /**
     * The start time is free text; no format or time zone conversion is applied here.
     */
    private String starttime;
    private String officeName;
    private String latitude;
    private String longitude;
    private String locationname;
    private String timezone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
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
}
