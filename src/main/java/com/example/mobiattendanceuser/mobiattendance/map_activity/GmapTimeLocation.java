/*
 * Shows one recorded location on a map: the coordinates arrive as the intent extras LAT and LAN,
 * with a text label in LOCATION. Once the map is ready, goToLocation drops a marker and centers on
 * the point, while a background thread looks up a street address and, if one is found, replaces
 * the label. The satellite and terrain toggles reuse the stored coordinates and also recenter on
 * them.
 */
package com.example.mobiattendanceuser.mobiattendance.map_activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.example.mobiattendanceuser.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GmapTimeLocation extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {
    private GoogleMap mMap;
    private ImageView img_satellite, img_normalView;
    /**
     * Coordinates kept as text from the intent and parsed again on each use; nothing changes them
     * after registerUI.
     */
    private String userLat, userLan;
    private TextView tv_mapLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gmap_loader1);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        registerUI();
    }

    private void registerUI() {
        img_satellite = findViewById(R.id.img_satellite);
        img_normalView = findViewById(R.id.img_normalView);
        tv_mapLocation = findViewById(R.id.tv_mapLocation);
        img_satellite.setOnClickListener(this);
        img_normalView.setOnClickListener(this);

        Intent intent = getIntent();
        userLat = intent.getStringExtra("LAT");
        userLan = intent.getStringExtra("LAN");
        String locationTime = intent.getStringExtra("LOCATION");
        // This label shows until the address lookup succeeds, and a missing extra prints as "null"
        // through string concatenation.
        tv_mapLocation.setText("Location : " + locationTime);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        // Any failure in goToLocation is swallowed so the my-location layer still turns on. That
        // includes coordinates that do not parse.
        try {
            goToLocation();
        } catch (Exception e) {
        }
        // The recorded point needs no permission; without location permission only the
        // my-location layer is not set up.
        if (ActivityCompat.checkSelfPermission(GmapTimeLocation.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(GmapTimeLocation.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Shows the device's own position alongside the recorded marker.
        mMap.setMyLocationEnabled(true);

    }

    private void goToLocation() {
        // Parsing happens first, so bad or missing coordinates throw before the lookup thread
        // starts or any marker is drawn, and onMapReady catches that.
        double lat = Double.parseDouble(userLat);
        double lang = Double.parseDouble(userLan);
        // The geocoder may go to the network, so it runs off the main thread; on an IOException
        // the intent's text stays on screen. The marker is placed without waiting for it.
        new Thread(() -> {
            try {
                String address = locationName(lat, lang);
                // The label may only be changed on the UI thread, so the result is posted back
                // there.
                runOnUiThread(() -> tv_mapLocation.setText("Location : " + address));

            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
        LatLng locationInfo = new LatLng(lat, lang);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(lat, lang));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
        // The marker gets an empty title, so the address appears in the label and not on the
        // marker.
        mMap.addMarker(new MarkerOptions().position(locationInfo).title(""));
        mMap.moveCamera(center);
        mMap.animateCamera(zoom);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_satellite) {
            satelliteView();
        } else if (view.getId() == R.id.img_normalView) {
            normalView();
        }
    }

    /**
     * Switches to satellite imagery, shows the icon for switching back, and recenters on the
     * recorded point at zoom 15.
     */
    private void satelliteView() {
        // A tap before onMapReady has no map to change yet.
        if (mMap == null) return;
        img_normalView.setVisibility(View.VISIBLE);
        img_satellite.setVisibility(View.GONE);

        double lat = Double.parseDouble(userLat);
        double lang = Double.parseDouble(userLan);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(lat, lang));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
        mMap.moveCamera(center);
        mMap.animateCamera(zoom);
        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

    }

    /**
     * Counterpart of satelliteView, where the "normal" view is MAP_TYPE_TERRAIN.
     */
    private void normalView() {
        if (mMap == null) return;
        img_normalView.setVisibility(View.GONE);
        img_satellite.setVisibility(View.VISIBLE);
        double lat = Double.parseDouble(userLat);
        double lang = Double.parseDouble(userLan);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(lat, lang));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
        mMap.moveCamera(center);
        mMap.animateCamera(zoom);
        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

    }

    /**
     * Reverse-geocodes a point in the device's default locale and returns the first line of the
     * first address; goToLocation calls it from its worker thread.
     */
    private String locationName(Double latitude, Double longitude) throws IOException {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        // At most one result is requested.
        addresses = geocoder.getFromLocation(latitude, longitude, 1);
        // No address for the point: the caller keeps the intent's text and still places the marker.
        if (addresses == null || addresses.isEmpty()) throw new IOException("No address found");

        return addresses.get(0).getAddressLine(0);
    }
}
