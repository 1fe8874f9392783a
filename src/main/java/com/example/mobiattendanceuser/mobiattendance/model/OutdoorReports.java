/*
 * Carries one field job's data: when and where it started and ended, a remark, a distance and the
 * photo links. Every field is a String except the photo list. Each setter stores its value as
 * given, and nothing is checked or derived from another field. A partly filled object returns null
 * for any field never set.
 */
package com.example.mobiattendanceuser.mobiattendance.model;

import java.util.ArrayList;

/** One field job of the field report; imageLinks holds the paths of its photos. */
public class OutdoorReports {

    /**
     * Kept apart from endDate, so the start and the end of a job can fall on different days.
     */
    private String date;
    private String locationName;
    /**
     * startLocationName and endLocationName sit beside the general locationName; each is set on
     * its own and none is filled from another.
     */
    private String startLocationName;
    private String endLocationName;
    private String startTime;
    private String startLatitude;
    private String startLongitude;
    private String endTime;
    private String endDate;
    private String endLatitude;
    private String endLongitude;
    private String remark;
    private String image;
    /**
     * Held as text like the other fields, so any distance arithmetic needs a parse first.
     */
    private String kilometers;
    /**
     * Raw ArrayList: the compiler does not fix its element type, so whoever reads an element must
     * cast it.
     */
    private ArrayList imageLinks;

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

    public String getStartLocationName() {
        return startLocationName;
    }

    public void setStartLocationName(String startLocationName) {
        this.startLocationName = startLocationName;
    }

    public String getEndLocationName() {
        return endLocationName;
    }

    public void setEndLocationName(String endLocationName) {
        this.endLocationName = endLocationName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getKilometers() {
        return kilometers;
    }

    public void setKilometers(String kilometers) {
        this.kilometers = kilometers;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes show in this object.
     */
    public ArrayList getImageLinks() {
        return imageLinks;
    }

    /**
     * Keeps the caller's list reference; later edits to that list show here too.
     */
    public void setImageLinks(ArrayList imageLinks) {
        this.imageLinks = imageLinks;
    }
}
