/*
 * A getter/setter holder with six string fields, no defaults and no logic. Each field is null
 * until its setter runs.
 */
package com.example.mobiattendanceuser.mobiattendance.model;

/** A field-job start or end row saved offline (DbService) and sent later by NetworkHandler. */
public class FieldReport {

    private String latitude;
    /**
     * The field and its accessors all use this exact spelling, so callers must use getLonitude and
     * setLonitude.
     */
    private String lonitude;
    private String officeName;
    /**
     * date and startTime are separate strings, and nothing here checks their format or whether
     * they agree.
     */
    private String date;
    private String locationName;
    private String startTime;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLonitude() {
        return lonitude;
    }

    public void setLonitude(String lonitude) {
        this.lonitude = lonitude;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
