/*
 * A getter/setter holder with eight string fields, no logic and no defaults. It has the same
 * coordinate, address, createdate, type and time fields as Movement, plus locationID and location.
 */
package com.example.mobiattendanceuser.mobiattendance.model;

/** An office location of the organisation, or a recorded location row. */
public class Location {

    /**
     * The id is a string, not a number, so comparing ids means comparing text.
     */
    private String locationID;
    private String location;
    private String address;
    /**
     * Coordinates are strings and must be parsed before any distance or map use.
     */
    private String latitude;
    private String longitude;
    /**
     * createdate and time are separate strings, and nothing here combines or checks them.
     */
    private String createdate;
    private String type;
    private String time;

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
