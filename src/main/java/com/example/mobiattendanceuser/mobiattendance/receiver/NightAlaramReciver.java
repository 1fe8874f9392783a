package com.example.mobiattendanceuser.mobiattendance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.example.mobiattendanceuser.mobiattendance.model.NightAlaram;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;

import java.util.List;
import java.util.Locale;

/**
 * The night alarm (SetAlert.nightReportingAlert): stores the time and where the user is (the app's last
 * location, else the device's last known one) as a night row, which NetworkHandler uploads.
 */
public class NightAlaramReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Location location = Appconstant.CURRENT_LOCATION;
        if (location == null) {
            try {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException e) {
                // No location permission: the row keeps the time only.
            }
        }
        NightAlaram night = new NightAlaram();
        night.setDate(Appconstant.getCurrentDateTime());
        night.setLatitude(location == null ? "" : String.valueOf(location.getLatitude()));
        night.setLongitude(location == null ? "" : String.valueOf(location.getLongitude()));
        night.setLocationName(location == null ? "" : place(context, location));
        new DbService(context).insertNightLocation(night);
    }

    /** The first address line of the point, or "latitude,longitude" when none can be had. */
    private String place(Context context, Location location) {
        String place = location.getLatitude() + "," + location.getLongitude();
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                place = addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            // Geocoder unreachable: keep the coordinates.
        }
        return place;
    }
}
