/*
 * Lets the user pick a new office location on a map and send it to the server. The map opens on
 * the office point passed in the intent extras LAT and LAG. The user then either chooses a place
 * from the autocomplete box or drags the single marker, and both paths write the shared fields
 * placeAdress, latitude1 and longitude1. Submitting asks for confirmation and then POSTs those
 * fields, with the user and organisation IDs, to api_set_location.php, and a success reply closes
 * the screen. Two icons switch between satellite and terrain map types.
 */
package com.example.mobiattendanceuser.mobiattendance.map_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class GmapChangeOfficeLocation extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {
    private GoogleMap mMap;
    /**
     * The one marker on the map: putMarker removes it before adding a replacement, and the user
     * drags it to choose a point.
     */
    private Marker marker;
    private ImageView img_satellite, img_normalView;
    private Button btnSubmit;
    private DbService db;
    /**
     * Marks that no place has been chosen yet, and onClick refuses to submit while it still equals
     * "xyz". The office marker placed at startup does not change it, so the user must pick a place
     * or drag the marker before submitting.
     */
    private String placeAdress = "xyz";
    /**
     * Coordinates sent to the server as text. They stay null until a place is selected or a drag
     * resolves an address, and satelliteView and normalView fall back to the intent's LAT and LAG
     * while they are null.
     */
    private String latitude1;
    private String longitude1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_change_office_location);

        // Used only for the db.getLanguage lookups that give the confirmation dialog its title and
        // button labels.
        db = new DbService(this);
        // registerUI runs before initMap, so the click listeners exist before the map loads;
        // map-type taps that arrive before onMapReady are ignored by the mMap null checks.
        registerUI();
        initMap();
    }

    private void initMap() {
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady, and mMap stays null until then.
        mapFragment.getMapAsync(this);
        // Places has to be initialized before the autocomplete fragment can search; the check
        // skips initializing again when Places is already set up.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY", Locale.US);
        }
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager().
                findFragmentById(R.id.autocomplete_fragment);
        // Only the coordinates and the name are requested, which is all that onPlaceSelected
        // reads.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.LAT_LNG, Place.Field.NAME));
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // A chosen place overwrites all three shared fields and moves the marker there;
                // for example, a place at 12.97, 77.59 sets latitude1 to "12.97" and longitude1 to
                // "77.59".
                LatLng latLng = place.getLatLng();
                placeAdress = place.getName();
                latitude1 = String.valueOf(latLng.latitude);
                longitude1 = String.valueOf(latLng.longitude);
                putMarker(latLng.latitude, latLng.longitude, placeAdress);
            }

            @Override
            public void onError(Status status) {

            }
        });
    }

    /**
     * Replaces any existing marker with a draggable one at the given point, gives it a title,
     * centers the camera there and animates to zoom level 15. It needs mMap, which onMapReady
     * sets.
     */
    private void putMarker(double lat, double lng, String title) {
        if (marker != null) {
            marker.remove();
        }

        marker = mMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).draggable(true).visible(true));
        marker.setTitle(title);
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(lat, lng));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
        // The center is applied at once, and the zoom is then animated from that centered view.
        mMap.moveCamera(center);
        mMap.animateCamera(zoom);
    }


    /**
     * Binds the two map-type icons and the submit button to this activity's onClick.
     */
    private void registerUI() {
        img_satellite = findViewById(R.id.img_satellite);
        img_normalView = findViewById(R.id.img_normalView);
        img_satellite.setOnClickListener(this);
        img_normalView.setOnClickListener(this);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The drag listener is set before the permission check below, so it also covers markers
        // added later through place selection.
        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
            }

            @Override
            public void onMarkerDrag(Marker marker) {

            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                Geocoder geocoder = new Geocoder(GmapChangeOfficeLocation.this);
                LatLng position = marker.getPosition();
                double lat = position.latitude;
                double lng = position.longitude;
                List<Address> addressList;
                try {
                    // Only the first address is used, and at most one is requested.
                    addressList = geocoder.getFromLocation(lat, lng, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                    addressList = null;
                }
                // No address could be resolved for the dropped position
                if (addressList == null || addressList.isEmpty()) {
                    return;
                }
                Address address = addressList.get(0);
                marker.setTitle(address.getAddressLine(0));
                // Coordinates are stored only after an address resolves, so a drop with no address
                // leaves the previous latitude1, longitude1 and placeAdress in place even though
                // the marker sits at the new spot.
                latitude1=position.latitude+"";
                longitude1=position.longitude+"";
                placeAdress = address.getAddressLine(0);
            }
        });
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        CameraUpdateFactory.zoomTo(15);
        // Without either location permission the method stops here and no office marker is drawn;
        // mMap is already set, so the map and the map-type toggles still work.
        if (ActivityCompat.checkSelfPermission(GmapChangeOfficeLocation.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(GmapChangeOfficeLocation.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Intent i = getIntent();
        // LAT and LAG are required extras, because Double.parseDouble throws on null or
        // non-numeric text. The marker is titled "office", but placeAdress keeps its "xyz" value.
        putMarker(Double.parseDouble(i.getStringExtra("LAT")), Double.parseDouble(i.getStringExtra("LAG")), "office");
    }

    @Override
    public void onClick(View v) {
        // Submit only opens a confirmation dialog, and nothing is sent until the positive button
        // is pressed.
        if (v.getId() == R.id.btn_submit) {
            if (placeAdress.equals("xyz")) {
                Toast.makeText(this, "Select Place", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog cannot be cancelled with back or by tapping outside it, so the user
                // must choose one of its two buttons.
                new AlertDialog.Builder(this)
                        .setTitle(db.getLanguage("218"))
                        .setCancelable(false)
                        .setMessage("New Location :" + placeAdress)
                        .setPositiveButton(db.getLanguage("219"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                sendLocation();
                            }
                        })
                        .setNegativeButton(db.getLanguage("115"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        } else if (v.getId() == R.id.img_satellite) {
            satelliteView();
        } else if (v.getId() == R.id.img_normalView) {
            normalView();
        }
    }

    private void sendLocation() {
        // The spinner is dismissed in both the response listener and the error listener, so it
        // closes whichever way the request ends.
        android.app.AlertDialog dialog = new SpotsDialog(this);
        dialog.show();

        // Volley delivers both listeners on the main thread, which is why they can show toasts and
        // call finish directly.
        StringRequest request = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_set_location.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // This toast shows the raw status and message for every reply that parses,
                    // before the success or failure toast.
                    Toast.makeText(GmapChangeOfficeLocation.this, status + "msg :" + message, Toast.LENGTH_SHORT).show();
                    // Only a status of "success", in any letter case, closes the screen; any other
                    // status keeps the map open so the user can try again.
                    if (status.equalsIgnoreCase("success")) {
                        Toast toast = Toast.makeText(getApplicationContext(), "Submitted Successfully", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        finish();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    }
                } catch (Exception e) {
                    // A body that is not JSON, or that lacks "status" or "message", ends up here
                    // after the spinner has already been dismissed; the map stays open.
                    e.printStackTrace();
                    Toast.makeText(GmapChangeOfficeLocation.this, "Something Wrong...", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(GmapChangeOfficeLocation.this, "Something Wrong...", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                // userID comes from the launching intent and orgID from InternalStorage.
                param.put("userID", getIntent().getStringExtra("userID"));
                param.put("orgID", InternalStorage.getmInstance(GmapChangeOfficeLocation.this).getOrgID());
                param.put("location", placeAdress);
                param.put("latitude", latitude1);
                param.put("longitude", longitude1);
                param.put("locationID", "0");
                return param;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Switches to satellite view and swaps the toggle icons so only the opposite choice is
     * visible. It recenters on the chosen place, or on the office point (LAT, LAG) before one is
     * chosen.
     */
    private void satelliteView() {
        // A tap before onMapReady has no map to change yet.
        if (mMap == null) return;
        img_normalView.setVisibility(View.VISIBLE);
        img_satellite.setVisibility(View.GONE);

        // Each coordinate falls back on its own, but every place that writes them sets both
        // together.
        double lat = Double.parseDouble(latitude1 != null ? latitude1 : getIntent().getStringExtra("LAT"));
        double lang = Double.parseDouble(longitude1 != null ? longitude1 : getIntent().getStringExtra("LAG"));
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(lat, lang));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
        mMap.moveCamera(center);
        mMap.animateCamera(zoom);
        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

    }

    /**
     * The "normal" view is MAP_TYPE_TERRAIN, and the toggle icons swap back. It recenters in the
     * same way.
     */
    private void normalView() {
        if (mMap == null) return;
        img_normalView.setVisibility(View.GONE);
        img_satellite.setVisibility(View.VISIBLE);

        double lat = Double.parseDouble(latitude1 != null ? latitude1 : getIntent().getStringExtra("LAT"));
        double lang = Double.parseDouble(longitude1 != null ? longitude1 : getIntent().getStringExtra("LAG"));
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(lat, lang));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
        mMap.moveCamera(center);
        mMap.animateCamera(zoom);
        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

    }
}
