/*
 * A Room entity for one movement point, stored in the table named movement. Its string fields
 * match six of Location's fields, but Room keeps them in this table and adds a generated id.
 */
package com.example.mobiattendanceuser.mobiattendance.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A movement point kept offline (Room table movement). */
@Entity(tableName = "movement")
public class Movement {

    /**
     * With autoGenerate, inserting a row whose id is 0 lets Room assign a new key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Coordinates are stored as text columns, so they need parsing before any numeric use.
     */
    private String latitude;
    private String longitude;
    private String address;
    /**
     * createdate and time are stored separately, and nothing here checks their format.
     */
    private String createdate;
    private String type;
    private String time;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
