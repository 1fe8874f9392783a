package com.example.mobiattendanceuser.mobiattendance.activity.easylocation;

import com.google.android.gms.location.LocationRequest;

/** What EasyLocationAppCompatActivity asks the device for: the update request and the fallback time. */
public class EasyLocationRequest {

    final LocationRequest locationRequest;
    final long fallBackToLastLocationTime;

    EasyLocationRequest(LocationRequest locationRequest, long fallBackToLastLocationTime) {
        this.locationRequest = locationRequest;
        this.fallBackToLastLocationTime = fallBackToLastLocationTime;
    }
}
