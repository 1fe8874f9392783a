/*
 * Supplies subclasses with location fixes through five abstract callbacks. Without permission,
 * requestLocationUpdates stores the request, asks for fine and coarse location, and resumes the
 * same request from onRequestPermissionsResult once either is granted. With permission, it cancels
 * earlier updates and registers one listener on each provider the priority allows. It then
 * schedules fallBack, which delivers the newest last known location only if no live fix has
 * arrived. onDestroy removes the listener and the pending fallback.
 */
package com.example.mobiattendanceuser.mobiattendance.activity.easylocation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that receives the device's location from Android's LocationManager, as an
 * EasyLocationRequest asks: updates at the request's interval from the providers its priority
 * allows (with provider on/off callbacks), and the last known location when no fix has come within the fallback time. It asks
 * for the location permission first when it is missing.
 */
public abstract class EasyLocationAppCompatActivity extends AppCompatActivity {

    /**
     * Tags this class's permission request so that results for other request codes are ignored
     * below.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 4181;

    /**
     * Set in onCreate, so requestLocationUpdates must not run before super.onCreate has been
     * called.
     */
    private LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The request to resume after a permission prompt; it is cleared once the result comes in.
     */
    private EasyLocationRequest pendingRequest;
    /**
     * Reset for each request and set by the first live fix; fallBack reads it.
     */
    private boolean fixReceived;

    /**
     * One listener shared by every provider, so a single removeUpdates(listener) stops all of
     * them. Provider names are not passed on to the subclass.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            fixReceived = true;
            onLocationReceived(location);
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
            onLocationProviderEnabled();
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
            onLocationProviderDisabled();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Runs on the main looper after the request's fallback delay. When no fix has come and a
     * cached location exists, it calls onLocationReceived once.
     */
    private final Runnable fallBack = new Runnable() {
        @Override
        public void run() {
            if (fixReceived) return;
            Location last = lastKnownLocation();
            if (last != null) onLocationReceived(last);
        }
    };

    public abstract void onLocationPermissionGranted();

    public abstract void onLocationPermissionDenied();

    public abstract void onLocationReceived(Location location);

    public abstract void onLocationProviderEnabled();

    public abstract void onLocationProviderDisabled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    /** Starts (or restarts) the updates; asks for the location permission first when it is missing. */
    protected void requestLocationUpdates(EasyLocationRequest request) {
        // Without permission nothing is registered and no fallback is scheduled; only the request
        // is kept for later.
        if (!hasLocationPermission()) {
            pendingRequest = request;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        // Removes an earlier registration and a pending fallback, so a restart neither stacks
        // listeners nor fires an old fallback.
        stopUpdates();
        fixReceived = false;
        LocationRequest lr = request.locationRequest;
        // With no locationRequest the interval is 0 and the priority is high accuracy, which means
        // GPS plus network.
        long interval = lr == null ? 0 : lr.getInterval();
        for (String provider : providers(lr == null ? LocationRequest.PRIORITY_HIGH_ACCURACY : lr.getPriority())) {
            // A minimum distance of 0 means updates are not filtered by movement; callbacks arrive
            // on the main thread.
            locationManager.requestLocationUpdates(provider, interval, 0, listener, Looper.getMainLooper());
        }
        // The delay is in milliseconds. With 3000, fallBack runs three seconds after registration
        // and does nothing if a fix came first.
        handler.postDelayed(fallBack, request.fallBackToLastLocationTime);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes pass through untouched.
        if (requestCode != REQUEST_LOCATION_PERMISSION) return;
        if (hasLocationPermission()) {
            onLocationPermissionGranted();
            // Resuming with the stored request checks permission again, which now passes, so the
            // updates get registered.
            if (pendingRequest != null) requestLocationUpdates(pendingRequest);
        } else {
            onLocationPermissionDenied();
        }
        // Cleared after both outcomes, so a denied request is not resumed later.
        pendingRequest = null;
    }

    @Override
    protected void onDestroy() {
        // Called before super so the listener and fallback are removed while the activity is still
        // alive.
        stopUpdates();
        super.onDestroy();
    }

    private void stopUpdates() {
        handler.removeCallbacks(fallBack);
        // removeUpdates is skipped without permission, for example when the activity is destroyed
        // before any grant.
        if (locationManager != null && hasLocationPermission()) locationManager.removeUpdates(listener);
    }

    private boolean hasLocationPermission() {
        // Either permission counts, so coarse location alone is enough to register providers.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The providers the priority allows (passive for no power, the network for low power, else both). */
    private List<String> providers(int priority) {
        String[] wanted;
        // Example: PRIORITY_LOW_POWER gives only the network provider; any priority other than no
        // power or low power gives GPS and network.
        if (priority == LocationRequest.PRIORITY_NO_POWER) {
            wanted = new String[]{LocationManager.PASSIVE_PROVIDER};
        } else if (priority == LocationRequest.PRIORITY_LOW_POWER) {
            wanted = new String[]{LocationManager.NETWORK_PROVIDER};
        } else {
            wanted = new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
        List<String> out = new ArrayList<>();
        // Providers the device does not list are dropped. The result may be empty, and then only
        // the fallback can deliver a location.
        List<String> known = locationManager.getAllProviders();
        for (String p : wanted) {
            if (known.contains(p)) out.add(p);
        }
        return out;
    }

    /** The most recent last known location of any provider, or null. */
    private Location lastKnownLocation() {
        // Returns null without permission, so fallBack then delivers nothing.
        if (!hasLocationPermission()) return null;
        Location best = null;
        for (String p : locationManager.getAllProviders()) {
            Location l = locationManager.getLastKnownLocation(p);
            // Chooses by fix time alone, so a newer network fix wins over an older GPS fix.
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }
}
