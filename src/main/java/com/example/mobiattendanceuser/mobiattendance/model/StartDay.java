/*
 * Holds one stored start-of-day, end-of-day or hourly location row as strings. DbService fills a
 * different subset from each table. viewStartDayReporting sets neither time nor day,
 * viewEndayReporting sets time from intime, and viewLocation sets day.
 */
package com.example.mobiattendanceuser.mobiattendance.model;

/** A stored start-of-day, end-of-day or hourly location row (DbService), read by NetworkHandler. */
public class StartDay {

    /**
     * Spelled latitiude in the field and in its accessors; DbService calls setLatitiude with the
     * latitude column, so a rename must change those callers too.
     */
    private String latitiude;
    private String longitude;
    private String flaglocation;
    private String locationname;
    private String date;
    /**
     * Among DbService's readers, only viewEndayReporting fills this, from the end_day intime
     * column.
     */
    private String time;
    /**
     * Among DbService's readers, only viewLocation fills this, from the location table's day
     * column.
     */
    private String day;

    public String getLatitiude() {
        return latitiude;
    }

    public void setLatitiude(String latitiude) {
        this.latitiude = latitiude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFlaglocation() {
        return flaglocation;
    }

    public void setFlaglocation(String flaglocation) {
        this.flaglocation = flaglocation;
    }

    public String getLocationname() {
        return locationname;
    }

    public void setLocationname(String locationname) {
        this.locationname = locationname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
