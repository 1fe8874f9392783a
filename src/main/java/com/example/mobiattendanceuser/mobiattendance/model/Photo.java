/*
 * Holds one photo record as strings: the date and time it was taken (kept in separate fields), the
 * coordinates and place name, the image reference and a remark. Each getter returns exactly what
 * its setter stored, and null for a field never set.
 */
package com.example.mobiattendanceuser.mobiattendance.model;

/** A job photo of the photo report; image is its full URL. */
public class Photo {

    private String date;
    private String time;
    /**
     * Coordinates are text, not numbers, so they must be parsed before any map or distance use.
     */
    private String latitude;
    private String longitude;
    private String locationName;
    private String image;
    private String remark;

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

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
