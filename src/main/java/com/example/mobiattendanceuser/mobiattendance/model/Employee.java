/*
 * A getter/setter holder for one team member: two name fields, ids, work and lunch times, place
 * and coordinates, and five switch flags. All values are strings, and nothing here parses or
 * checks them. The fields without a default stay null until a setter or parser fills them.
 */
package com.example.mobiattendanceuser.mobiattendance.model;

/**
 * A team member as the team lists show it. The switch flags ("on"/"off") start as "off" because the
 * adapters compare them without a null check; name is a second name field that EmpListAdapter shows.
 */
public class Employee {

    /**
     * empName and name are separate fields. Setting one never changes the other.
     */
    private String empName;
    private String name;
    private String userID;
    /**
     * Kept as raw text, with no allowed values checked here.
     */
    private String status;
    private String locationName;
    /**
     * startTime and endTime are stored as given, with no format check.
     */
    private String startTime;
    private String endTime;
    /**
     * The lunch times are kept apart from the work times, and nothing here checks how they relate.
     */
    private String lunchStart;
    private String lunchEnd;
    /**
     * Coordinates stay strings, so any numeric use has to parse them first.
     */
    private String latitude;
    private String longitude;
    /**
     * The "off" default only protects against a value that is never set. Calling a setter with
     * null replaces it.
     */
    private String nightAlaram = "off";
    private String autolocation = "off";
    private String movement = "off";
    private String selfie = "off";
    private String sfrs = "off";

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLunchStart() {
        return lunchStart;
    }

    public void setLunchStart(String lunchStart) {
        this.lunchStart = lunchStart;
    }

    public String getLunchEnd() {
        return lunchEnd;
    }

    public void setLunchEnd(String lunchEnd) {
        this.lunchEnd = lunchEnd;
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

    public String getNightAlaram() {
        return nightAlaram;
    }

    /**
     * Accepts any string. Nothing here limits the value to "on" or "off".
     */
    public void setNightAlaram(String nightAlaram) {
        this.nightAlaram = nightAlaram;
    }

    public String getAutolocation() {
        return autolocation;
    }

    public void setAutolocation(String autolocation) {
        this.autolocation = autolocation;
    }

    public String getMovement() {
        return movement;
    }

    public void setMovement(String movement) {
        this.movement = movement;
    }

    public String getSelfie() {
        return selfie;
    }

    public void setSelfie(String selfie) {
        this.selfie = selfie;
    }

    public String getSfrs() {
        return sfrs;
    }

    public void setSfrs(String sfrs) {
        this.sfrs = sfrs;
    }
}
