/*
 * Holds one night-alarm location as four strings. NightAlaramReciver fills it with the current
 * date-time, coordinates and place name, insertNightLocation writes it to the night_location
 * table, and getNightLocation rebuilds one object per stored row in id order.
 */
package com.example.mobiattendanceuser.mobiattendance.model;

/** A stored night-alarm location row (DbService), read by NetworkHandler. */
public class NightAlaram {

    /**
     * Empty text, not null, when NightAlaramReciver had no location; longitude and locationName
     * follow the same rule.
     */
    private String latitude;
    private String longitude;
    private String locationName;
    private String date;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
