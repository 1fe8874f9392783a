package com.example.mobiattendanceuser.mobiattendance.activity.easylocation;

import com.google.android.gms.location.LocationRequest;

/** Builds an EasyLocationRequest. */
public class EasyLocationRequestBuilder {

    private LocationRequest locationRequest;
    private long fallBackToLastLocationTime;

    public EasyLocationRequestBuilder setLocationRequest(LocationRequest locationRequest) {
        this.locationRequest = locationRequest;
        return this;
    }

    /** After this many milliseconds without a fix, the last known location is delivered instead. */
    public EasyLocationRequestBuilder setFallBackToLastLocationTime(long fallBackToLastLocationTime) {
        this.fallBackToLastLocationTime = fallBackToLastLocationTime;
        return this;
    }

    public EasyLocationRequest build() {
        return new EasyLocationRequest(locationRequest, fallBackToLastLocationTime);
    }
}
