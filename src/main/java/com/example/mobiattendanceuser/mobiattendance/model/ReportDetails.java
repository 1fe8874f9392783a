/*
 * Holds one location sample as plain strings: its date and time, its coordinates, a place name,
 * and the flaglocation and flagtime values. Nothing is parsed or checked, and each getter returns
 * exactly what its setter stored, or null when it was never set.
 */
package com.example.mobiattendanceuser.mobiattendance.model;

/** One automatic location sample of AutoLocation's report (api_auto_report.php). */
public class ReportDetails {

    /**
     * All seven fields are declared in one statement and all are strings, including the
     * coordinates and both flag values.
     */
    private String date, time, latitude, longitude, flaglocation, locationName, flagtime;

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

    public String getFlaglocation() {
        return flaglocation;
    }

    public void setFlaglocation(String flaglocation) {
        this.flaglocation = flaglocation;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getFlagtime() {
        return flagtime;
    }

    public void setFlagtime(String flagtime) {
        this.flagtime = flagtime;
    }
}
