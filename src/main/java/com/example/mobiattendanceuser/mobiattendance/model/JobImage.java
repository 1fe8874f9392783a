/*
 * A Room entity holding a field-job photo together with its name, start time, office and
 * coordinates as string columns. Only id is generated. Every other column is null until set.
 */
package com.example.mobiattendanceuser.mobiattendance.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A field-job photo kept offline (Room table JobImage) until NetworkHandler uploads it. */
@Entity
public class JobImage {

    /**
     * With autoGenerate, inserting a row whose id is 0 lets Room assign a new key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * A single string column. How the photo is encoded is up to the code that sets it.
     */
    private String image;
    private String name;
    /**
     * Stored as given, with no format check.
     */
    private String starttime;
    private String officeName;
    private String latitude;
    private String longitude;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
