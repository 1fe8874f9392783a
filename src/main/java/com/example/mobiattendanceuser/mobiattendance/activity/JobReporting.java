/*
 * Runs a field job report from start to end. The user names an office by typing, by speech or by
 * skipping, and the job is started at the current location. After that the user adds one remark
 * and up to three photos, then ends the job. Each step is posted to the server with Volley; when
 * there is no connection or the request fails, it is stored locally instead. InternalStorage holds
 * the open job's start flag, remark flag, name, coordinates, start date and image count, so the
 * screen can rebuild its state when reopened. Remarks, images and the end all read the stored
 * start values, so a job must be started before any of them.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.activity.easylocation.EasyLocationAppCompatActivity;
import com.example.mobiattendanceuser.mobiattendance.activity.easylocation.EasyLocationRequest;
import com.example.mobiattendanceuser.mobiattendance.activity.easylocation.EasyLocationRequestBuilder;
import com.example.mobiattendanceuser.mobiattendance.data.DatabaseClient;
import com.example.mobiattendanceuser.mobiattendance.data.Remark;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.model.FieldReport;
import com.example.mobiattendanceuser.mobiattendance.model.JobImage;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import dmax.dialog.SpotsDialog;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the EasyLocation base class for location callbacks and handles every tappable view through
 * a single onClick. The screen shows one of three panels: start input, remark, or end/images.
 * Which one shows depends on the stored start flag and remark flag, with "NA" in either flag
 * meaning that step has not happened yet.
 */
public class JobReporting extends EasyLocationAppCompatActivity  implements View.OnClickListener {

    /**
     * The two speech request codes tell onActivityResult which field gets the recognised text: 100
     * appends to the office name box and 101 appends to the remark box.
     */
    private final int REQ_CODE_SPEECH_INPUT_OFFICE_NAME = 100;
    private final int REQ_CODE_SPEECH_INPUT_REMARK = 101;
    private TextView tvTitle;
    AutoCompleteTextView autocomplete;
    AppCompatButton btnSubmit,btnSkip;
    private TextView tvEndDate;
    private TextClock textClock2;
    private TextClock textClock1;
    private TextView txt_StartDate;
    DbService db;
    private ImageView imgMic;
    /**
     * Only startSubmit and btnSkip set this. On a screen reopened while a job is open it stays
     * empty, which is why the end paths read the stored field name instead.
     */
    private String officeName = "";
    /**
     * Written on the main thread by onLocationReceived and polled by LocationControl's background
     * thread. Being volatile makes the write visible to that loop.
     */
    private volatile boolean hasLocation = false;
    /**
     * A single spinner shared by the start and end flows. It is shown before location work begins
     * and dismissed by the response handlers, the local save methods, or the IP fallback's error
     * path.
     */
    private AlertDialog lodadingDailog;
    /**
     * A latitude of exactly 0.0 is the "no location yet" marker in every start and end path. A
     * non-zero value skips the wait in LocationControl. Values come from
     * Appconstant.CURRENT_LOCATION, the two server lookups, or onLocationReceived.
     */
    private double myLatitude = 0.0;
    private double myLongititude = 0.0;
    private ImageView imgCamera;
    private LinearLayout layInputLayout;
    /**
     * Request code handed to startResolutionForResult when the system location settings dialog is
     * shown.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1234;
    private CardView card_startTime;
    private TextView tvOfficeName;
    private LocationRequest locationRequest;
    private TextView tvTodayStartTime;
    private RelativeLayout layReporting;
    AppCompatButton btncancelReporting;
    private AppCompatEditText edtRemark;
    private TextView tvRemarksubmited;
    private RelativeLayout layEndField;
    AppCompatButton btnEnd;
    private ImageView imgEndClock;
    private LocationControl locationControlTask;
    private ImageView imgPhoto;
    static final int REQUEST_IMAGE_CAPTURE = 102;
    /**
     * Name of the last captured photo. An empty value means no photo is pending. It is set in
     * onActivityResult and cleared after an upload succeeds or a local save finishes.
     */
    String fileNameCapture = "";
    private static String IMAGE_PATH = "";
    /**
     * Base64 text of the compressed photo. getParams reads it when the request body is built, so
     * it must not be cleared before the request is sent.
     */
    String mCameraFile = "";
    private static Integer imageCount;
    private TextView tvImgCount1;
    private TextView tvImgCount;
    private ImageButton imgMicRemark;
    private AppCompatButton btnSedRemark;
    private AppCompatButton btnSkipcomment;
    private LinearLayout layRemark;
    AppCompatButton uploadImages;
    List<String> officeList;
    /**
     * Reference time for the 10 000 ms guard in insertFieldReport. It starts at 0, so a first call
     * always passes the guard.
     */
    private long lastInsertAttemptTime;
    EasyLocationRequest easyLocationRequest;
    /**
     * All four permissions are requested together, but checkPermission triggers the request only
     * when CAMERA is missing.
     */
    private String[] permissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA};

    /**
     * The IP-based location chain reports through this interface. Every path in getPublicIpAddress
     * and fetchLatLongFromAPI2 ends in exactly one of these two calls.
     */
    public interface FetchLatLongCallback {
        void onLocationFetched(double latitude, double longitude);
        void onError(String errorMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Seeds the coordinates before any UI exists, so a start or end tap can skip
        // LocationControl if a value is already known. lodadingDailog is created last; every use
        // of it comes from a click or callback after onCreate returns.
        super.onCreate(savedInstanceState);
        try
        {
              // A location already held in Appconstant is used directly. Otherwise, or if reading
              // it throws, the server lookup fills the fields asynchronously.
              if (Appconstant.CURRENT_LOCATION != null)
              {
                  myLatitude = Appconstant.CURRENT_LOCATION.getLatitude();
                  myLongititude = Appconstant.CURRENT_LOCATION.getLongitude();
              }
              else
              {
                  fetchLatLongFromAPI(); // Fallback to API if CURRENT_LOCATION is null
              }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fetchLatLongFromAPI(); // Fallback to API if an exception occurs
        }
        // registerUI must follow setContentView because it looks up views and sets the panel
        // visibility from stored flags. setLocationRequest then starts location updates that feed
        // onLocationReceived.
        setContentView(R.layout.activity_field_reporting);
        registerUI();
        setLocationRequest();
        checkPermission();
        lodadingDailog = new SpotsDialog(this);
    }


    /**
     * Gets coordinates from the server without an IP parameter. Only a JSON status of "success"
     * overwrites myLatitude and myLongititude; anything else shows a toast and keeps 0.0. The
     * dialog is dismissed in finally or in the error listener, so it closes on every outcome.
     * hasLocation is left unchanged, but the start and end paths test myLatitude, so a value set
     * here still lets them skip LocationControl.
     */
    private void fetchLatLongFromAPI() {
        // Show a progress dialog
        AlertDialog progressDialog = new AlertDialog.Builder(this)
                .setMessage("Fetching location...")
                .setCancelable(false)
                .create();
        progressDialog.show();

        String url = Appconstant.baseURL + "api_get_long_lat.php";

        RequestQueue queue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // getString and getDouble throw JSONException when a key is missing or not
                        // numeric. The catch below turns that into the parsing toast.
                        if (jsonResponse.getString("status").equals("success")) {
                            // Parse latitude and longitude
                            myLatitude = jsonResponse.getDouble("latitude");
                            myLongititude = jsonResponse.getDouble("longitude");
                        } else {
                            Toast.makeText(this, "Failed to fetch location", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error parsing location data", Toast.LENGTH_SHORT).show();
                    } finally {
                        progressDialog.dismiss();
                    }
                },
                error -> {
                    progressDialog.dismiss();
                    Toast.makeText(this, "Failed to fetch location: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                });


        // Add the request to the RequestQueue
        queue.add(stringRequest);
    }

    private void showError(String message)
    {
        lodadingDailog.dismiss() ;
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT)
                        .show();
                ActivityCompat.requestPermissions(this, permissions,
                        3131);
                return;
            }
        }

    }
    public int getLocationMode(Context context) throws Settings.SettingNotFoundException {

        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
    }

    @Override
    public void onLocationPermissionDenied() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override public void onLocationProviderEnabled() {
    }

    @Override
    public void onLocationProviderDisabled() {
    }

    @Override
    public void onLocationReceived(Location location) {
        myLatitude = location.getLatitude();
        myLongititude = location.getLongitude();
        hasLocation = true;
    }

    @Override
    public void onLocationPermissionGranted() { }


    /**
     * The public IP arrives later, in the response, so the location lookup is started from there.
     * Both failures end in callback.onError.
     */
    private void getPublicIpAddress(FetchLatLongCallback callback) {
        // The API to get the public IP address
        String url = "https://api.ipify.org?format=json";

        // Create a new request queue using Volley
        RequestQueue queue = Volley.newRequestQueue(this);

        // Create a StringRequest (HTTP GET) using Volley
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    // The listener runs on the main thread. The parsed "ip" value starts the
                    // second request, so the coordinates arrive only after two network round
                    // trips.
                    try {
                        // Parse the JSON response to extract the IP address
                        JSONObject jsonResponse = new JSONObject(response);
                        String ipAddress = jsonResponse.getString("ip");
                        Log.e("Public IP", ipAddress);
                        fetchLatLongFromAPI2(ipAddress, callback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError("Error parsing the public IP.");
                    }
                },
                error -> {
                    // Handle error
                    error.printStackTrace();
                    callback.onError("Failed to fetch the public IP: " + error.getMessage());
                });
        // Add the request to the queue
        queue.add(stringRequest);
    }

    /**
     * Calls the same endpoint as fetchLatLongFromAPI but appends the IP as a query parameter,
     * without URL encoding. Unlike that method, it does not write the fields itself; it passes the
     * numbers to the callback, and LocationControl's callback stores them.
     */
    private void fetchLatLongFromAPI2(String ipAddress, FetchLatLongCallback callback) {
        Log.e("myreporting", "Fetching location from API for IP: " + ipAddress);
        String url = Appconstant.baseURL + "api_get_long_lat.php?ip=" + ipAddress;

        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // Any status other than "success", or a missing key, ends in onError.
                        // LocationControl's handler then dismisses the spinner and asks the user
                        // to retry.
                        if (jsonResponse.getString("status").equals("success")) {
                            double latitude = jsonResponse.getDouble("latitude");
                            double longitude = jsonResponse.getDouble("longitude");

                            // Debugging log
                            Log.e("myreporting", "Fetched location from API: Latitude = " + latitude + ", Longitude = " + longitude);
                            callback.onLocationFetched(latitude, longitude);
                        } else {
                            callback.onError("Failed to fetch location.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onError("Error parsing location data.");
                    }
                },
                error -> {
                    callback.onError("Failed to fetch location: " + error.getMessage());
                });
        queue.add(stringRequest);
    }

    public void setLocationRequest()
    {
        // Balanced-power updates every 5 000 ms. The builder falls back to the last known location
        // after 3 000 ms. The same request object is reused by every LocationControl, which calls
        // requestLocationUpdates again when it is built.
        locationRequest = new LocationRequest()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(5000)
                .setFastestInterval(5000);
        easyLocationRequest = new EasyLocationRequestBuilder()
                .setLocationRequest(locationRequest)
                .setFallBackToLastLocationTime(3000)
                .build();
        requestLocationUpdates(easyLocationRequest);
    }

    private void registerUI()
    {
        // Also creates db, which every later getLanguage, office lookup and local insert goes
        // through, so registerUI must run before any click handler.
        imageCount = 1;
        db = new DbService(this);
        officeList = new ArrayList<>();
        tvTodayStartTime = findViewById(R.id.tvTodayStartTime);
        imgMic = findViewById(R.id.imgMic);
        layRemark = findViewById(R.id.layRemark);
        tvTitle = findViewById(R.id.tvTitle);
        // getLanguage takes a string key and returns a localised label. The same keys are reused
        // for the hint and for the toast in startSubmit.
        tvTitle.setText(db.getLanguage("179")) ;
        layEndField = findViewById(R.id.layEndField);
        tvRemarksubmited = findViewById(R.id.tvRemarksubmited);
        btncancelReporting = findViewById(R.id.btncancelReporting);
        uploadImages = findViewById(R.id.uploadImages);
        uploadImages.setText(db.getLanguage("276"));
        imgMicRemark = findViewById(R.id.imgMicRemark);
        autocomplete = findViewById(R.id.autocomplete);
        btnSedRemark = findViewById(R.id.btnSedRemark);
        edtRemark = findViewById(R.id.edtRemark);
        autocomplete.setHint(db.getLanguage("273"));
        layInputLayout = findViewById(R.id.layStrt);
        imgEndClock = findViewById(R.id.imgEndClock);
        imgCamera = findViewById(R.id.imgCamera);
        layReporting = findViewById(R.id.layReporting);
        tvImgCount1 = findViewById(R.id.tvImgCount1);
        tvImgCount = findViewById(R.id.tvImgCount);
        btnSkip = findViewById(R.id.btnSkip);
        btnSkip.setText(db.getLanguage("425"));
        btnSubmit = findViewById(R.id.btnSubmit);
        txt_StartDate = findViewById(R.id.txt_StartDate);
        tvEndDate = findViewById(R.id.tvEndDate);
        tvOfficeName = findViewById(R.id.tvOfficeName);
        textClock1 = findViewById(R.id.textClock1);
        textClock2 = findViewById(R.id.textClock2);
        card_startTime = findViewById(R.id.card_startTime);
        btnSkipcomment = findViewById(R.id.btnSkipcomment);
        btnSkipcomment.setText(db.getLanguage("424"));
        btnEnd = findViewById(R.id.btnEnd);
        btnSkipcomment.setOnClickListener(this);
        btnEnd.setOnClickListener(this);
        card_startTime.setOnClickListener(this);
        btnSedRemark.setOnClickListener(this);
        imgMicRemark.setOnClickListener(this);
        uploadImages.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        imgEndClock.setOnClickListener(this);
        btncancelReporting.setOnClickListener(this);
        btncancelReporting.setText(db.getLanguage("300"));
        btnEnd.setText(db.getLanguage("370"));
        btnSubmit.setText(db.getLanguage("217"));
        btnSkip.setOnClickListener(this);
        imgMic.setOnClickListener(this);
        // A start flag of "NA" means no job is open, so the office input shows. Any other value is
        // the start time text saved when the job started, and the screen resumes the open job
        // instead.
        if(InternalStorage.getmInstance(this).getFieldStartDayFlag().equals("NA"))
        {
            layInputLayout.setVisibility(View.VISIBLE);
            tvOfficeName.setVisibility(View.GONE);
            tvTodayStartTime.setVisibility(View.GONE);
        }
        else
        {
            layInputLayout.setVisibility(View.GONE);
            tvOfficeName.setVisibility(View.GONE);
            tvTodayStartTime.setVisibility(View.VISIBLE);
            layReporting.setVisibility(View.VISIBLE);
            tvTodayStartTime.setText("Start Time :"+InternalStorage.getmInstance(this).getFieldStartDayFlag());
            tvOfficeName.setText(InternalStorage.getmInstance(this).getFieldName());
            // Within an open job, a remark flag of "NA" means the remark step is still pending.
            // Any stored remark, including "Not Entered", moves the user on to the end/images
            // panel.
            if(InternalStorage.getmInstance(this).getFieldRemark().equalsIgnoreCase("NA"))
            {
                layRemark.setVisibility(View.VISIBLE);
                layEndField.setVisibility(View.GONE);
            }
            else
            {
                layRemark.setVisibility(View.GONE);
                layEndField.setVisibility(View.VISIBLE);
                // The label shows the stored count out of three. For example, a count of 2 gives
                // "2/3" and "2 Images Attached", and 1 gives "1 Image Attached". A count of 0
                // leaves tvImgCount with its layout text.
                tvImgCount1.setText(InternalStorage.getmInstance(this).getJob_image_count()+"/3");
                if (InternalStorage.getmInstance(this).getJob_image_count()>0)
                {
                    if (InternalStorage.getmInstance(this).getJob_image_count()>1)
                        tvImgCount.setText( InternalStorage.getmInstance(this).getJob_image_count()+ " Images Attached");
                    else
                        tvImgCount.setText( InternalStorage.getmInstance(this).getJob_image_count()+ " Image Attached");
                }
            }

        }

        //Creating the instance of ArrayAdapter containing list of saved office names
        officeList = db.viewOutDoorOffice();
        // Office names saved by startSubmit earlier feed the suggestions. With a threshold of 2,
        // typing two characters such as "No" offers a saved "North Depot".
        String[] officeNames = new String[officeList.size()];
        officeNames = officeList.toArray(officeNames);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this,android.R.layout.select_dialog_item,officeNames);
//Getting the instance of AutoCompleteTextView
        autocomplete.setThreshold(2);//will start working from second character
        autocomplete.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
    }

    /**
     * A device without the AUTO_TIME setting returns the default 0, so it counts as manual time.
     */
    public static boolean isTimeAutomatic(Context c) {
        return Settings.Global.getInt(c.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;

    }

    @Override
    public void onClick(View v)
    {
        // Start and end are allowed offline only when the device clock is automatic. Online they
        // go straight ahead. A location-off state only opens the settings check, which does not
        // block the flow that follows.
        switch (v.getId())
        {
            case R.id.btnEnd:
                // displayLocationSettingsRequest returns at once and its result arrives later, so
                // the confirmation dialog below opens whether or not the user turns location on.
                if (!isLocationEnabled())
                    displayLocationSettingsRequest(JobReporting.this);
                if (isNetworkAvailable()) {
                    endJobReportingDailog();
                } else {
                    if (isTimeAutomatic(this)) {
                        endJobReportingDailog();
                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(JobReporting.this);
                        builder.setMessage(
                                        "Clock on Manual Setting mode is not permitted, go to SETTING and change your clock to AUTO mode. ")
                                .setCancelable(false)
                                .setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, final int id) {
                                        // Request code 0 has no branch in onActivityResult, so
                                        // returning from the date settings screen does nothing
                                        // here. The user must tap End again.
                                        startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                                    }
                                })
                                .setNegativeButton("Cance", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                        dialog.dismiss();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.setTitle("Alert");
                        alert.show();
                    }
                }

                break;


            case R.id.btnSedRemark:
                String yourRemark = edtRemark.getText().toString();
                // An empty remark is rejected. A whitespace-only remark passes, because the text
                // is not trimmed.
                if (!yourRemark.isEmpty())
                {
                    if (isNetworkAvailable())
                    {
                        // Online, the panel changes only after the server accepts the remark. A
                        // request error falls back to the same local save as the offline branch.
                        insertRemark(yourRemark);
                    }
                    else
                    {
                       // Offline, the remark is built from the stored start values and saved to
                       // the local database. The remark flag is written as on the online path.
                       Remark rem = new Remark();
                        rem.setRemark(yourRemark);
                        rem.setStarttime(InternalStorage.getmInstance(this).getFieldDate());
                        rem.setOfficeName(InternalStorage.getmInstance(this).getFieldName());
                        rem.setLatitude(InternalStorage.getmInstance(this).getFieldlatitude());
                        rem.setLongitude(InternalStorage.getmInstance(this).getFieldlongitude());
                        rem.setLocationname(InternalStorage.getmInstance(this).getFieldName());
                        rem.setTimezone(InternalStorage.getmInstance(this).getFieldName());

                        // The panel switches and the flag is stored before the background insert
                        // finishes. Reopening the screen therefore shows the end panel even while
                        // the insert is still running.
                        layEndField.setVisibility(View.VISIBLE);
                        tvImgCount1.setText(InternalStorage.getmInstance(this).getJob_image_count() + "/3");
                        layRemark.setVisibility(View.GONE);
                        InternalStorage.getmInstance(this).saveFieldRemark(yourRemark);
                        saveRemarkLocally(rem);
                    }
                }
                else
                 {
                     Toast.makeText(this, "please enter Remark", Toast.LENGTH_SHORT).show();
                 }
                break;

            case R.id.btnSkip:
                // Starts the job with a fixed placeholder name. It skips the name check, the
                // office list, the confirmation dialog and the clock-mode check that btnSubmit
                // applies.
                officeName = "Details Not Entered";
                card_startTime.setVisibility(View.VISIBLE);
                layReporting.setVisibility(View.VISIBLE);
                tvOfficeName.setVisibility(View.GONE);
                layInputLayout.setVisibility(View.GONE);
                if (!isLocationEnabled())
                    displayLocationSettingsRequest(JobReporting.this);
                lodadingDailog.show();

                 // Without a fix, LocationControl waits and then reports. With coordinates already
                 // known, the address is looked up on the main thread and the start is reported at
                 // once.
                 if (myLatitude == 0.0)
                 {
                     locationControlTask = new LocationControl("Start");
                     locationControlTask.execute(JobReporting.this);
                 }
                 else
                 {
                     String address = "";
                     try
                     {
                         address = getAdress(myLatitude, myLongititude);
                     }
                     catch (IOException e)
                     {
                         e.printStackTrace();
                         // Geocoder throws IOException when its service is unreachable. The
                         // placeholder text keeps the start going without an address.
                         address = "TAP here to check Location ( Internet Connectivity Was Not Proper )";
                     }
                     Log.e("myreporting","i am here line no 497");
                     reporting(officeName,"start",address);
                 }
                break;

            case R.id.btnSkipcomment:
                // Unlike btnSedRemark, the panel switches before the network check, so it changes
                // even if the server later refuses the remark.
                layEndField.setVisibility(View.VISIBLE);
                tvImgCount1.setText(InternalStorage.getmInstance(this).getJob_image_count()+"/3");
                layRemark.setVisibility(View.GONE);
                if (isNetworkAvailable())
                {
                    // "Not Entered" is saved as the remark flag on success, so registerUI treats
                    // the remark step as done.
                    insertRemark("Not Entered");
                }
                else
                {
                    Remark rem = new Remark();
                    rem.setRemark("Not Entered");
                    rem.setStarttime(InternalStorage.getmInstance(this).getFieldDate());
                    rem.setOfficeName(InternalStorage.getmInstance(this).getFieldName());
                    rem.setLatitude(InternalStorage.getmInstance(this).getFieldlatitude());
                    rem.setLongitude(InternalStorage.getmInstance(this).getFieldlongitude());
                    rem.setLocationname(InternalStorage.getmInstance(this).getFieldName());
                    rem.setTimezone(InternalStorage.getmInstance(this).getFieldName());

                    layEndField.setVisibility(View.VISIBLE);
                    tvImgCount1.setText(InternalStorage.getmInstance(this).getJob_image_count() + "/3");
                    layRemark.setVisibility(View.GONE);
                    InternalStorage.getmInstance(this).saveFieldRemark("Not Entered");
                    saveRemarkLocally(rem);
                }
                break;
            case R.id.btnSubmit:
                // Online, the clock mode is not checked. Offline, startSubmit runs only with
                // automatic time; otherwise the same settings alert as the end button is shown.
                if (isNetworkAvailable())
                {
                    Log.e("myreporting","i am line no 504");
                    startSubmit();
                }
                else
                {
                  if (isTimeAutomatic(this))
                  {
                      startSubmit();
                      Log.e("myreporting","i am line no 508");
                  }
                    else
                    {


                        AlertDialog.Builder builder = new AlertDialog.Builder(JobReporting.this);
                        builder.setMessage(
                                        "Clock on Manual Setting mode is not permitted, go to SETTING and change your clock to AUTO mode. ")
                                .setCancelable(false)
                                .setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, final int id) {
                                        startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                                    }
                                })
                                .setNegativeButton("Cance", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                        dialog.dismiss();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.setTitle("Alert");
                        alert.show();
                    }

                }
                break;
            case R.id.btncancelReporting:
                cancelJobReporting();
                break;
            case R.id.imgCamera:
                // The limit of three comes from the stored count, which rises only after an upload
                // succeeds or a local save finishes. If no camera app can handle the intent, the
                // tap does nothing.
                if (InternalStorage.getmInstance(this).getJob_image_count()<3)
                {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null)
                    {
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    }
                }
                else
                    Toast.makeText(this, "Allready 3 Images Attached", Toast.LENGTH_SHORT).show();



                break;

            case R.id.imgEndClock:
                if (!isLocationEnabled())
                    displayLocationSettingsRequest(JobReporting.this);
                if (isNetworkAvailable())
                {
                    endJobReportingDailog();
                }
                else
                {
                    if (isTimeAutomatic(this))
                    {
                        endJobReportingDailog();
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(JobReporting.this);
                        builder.setMessage(
                                        "Clock on Manual Setting mode is not permitted, go to SETTING and change your clock to AUTO mode. ")
                                .setCancelable(false)
                                .setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, final int id) {
                                        startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                                    }
                                })
                                .setNegativeButton("Cance", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                        dialog.dismiss();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.setTitle("Alert");
                        alert.show();
                    }
                }
                break;

            case R.id.imgMic:
                // The request code picks which box receives the recognised text in
                // onActivityResult.
                promptSpeechInput(REQ_CODE_SPEECH_INPUT_OFFICE_NAME);
                break;

            case R.id.imgMicRemark:
                promptSpeechInput(REQ_CODE_SPEECH_INPUT_REMARK);
                break;

            case R.id.uploadImages:
                // Same capture path as imgCamera. Both buttons share REQUEST_IMAGE_CAPTURE, so
                // onActivityResult handles them alike.
                if (InternalStorage.getmInstance(this).getJob_image_count()<3)

                {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                    }
                }
                else
                    Toast.makeText(this, "Allready 3 Images Attached", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    private void startSubmit()
    {
        Log.e("myreporting","i am starsubmit ");
        // Uses the typed text as it is, without trimming. Text appended by speech input therefore
        // keeps its leading space.
        String value = autocomplete.getText().toString();
        if (!value.isEmpty())
        {
            try
            {
                // hideSoftKeyboard dereferences getCurrentFocus(). The empty catch absorbs the
                // NullPointerException thrown when no view has focus.
                hideSoftKeyboard(JobReporting.this);
            }
            catch (Exception e) { }

            card_startTime.setVisibility(View.VISIBLE);
            layReporting.setVisibility(View.VISIBLE);
            layInputLayout.setVisibility(View.GONE);
            officeName = value;
            tvOfficeName.setVisibility(View.GONE);
            // The label text is set even though the view stays hidden.
            tvOfficeName.setText("Name Of Company :"+officeName);

            // Saves a new name once so it appears in the suggestion list the next time registerUI
            // runs. An existing name is not added again.
            if (!db.isOutDoorOfficeExist(officeName))
            {
                db.addOutDoorOffice(officeName);
            }
           
            if (!isLocationEnabled())
                displayLocationSettingsRequest(JobReporting.this);
            lodadingDailog.show();

            // Same location branch as btnSkip. Both end in reporting(officeName, "start",
            // address), directly or through LocationControl.
            if (myLatitude == 0.0)
            {
                locationControlTask = new LocationControl("Start");
                locationControlTask.execute(JobReporting.this);
            }
            else
            {
                String address = "";
                try
                {
                    address = getAdress(myLatitude, myLongititude);

                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    address = "TAP here to check Location ( Internet Connectivity Was Not Proper )";
                }
                Log.e("myreporting","i am here line no 668");
                reporting(officeName,"start",address);
            }
        }
        else
        {
            Toast.makeText(this, "Please Fill "+db.getLanguage("273"), Toast.LENGTH_SHORT).show();
        }
    }

    private void cancelJobReporting() {
        // The dialog cannot be dismissed by tapping outside it. Only "Yes" calls cancelReport;
        // "Cancel" leaves the job open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are You Sure To Cancel Job Reporting ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        cancelReport();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Confirmation");
        alert.show();
    }


    /**
     * Routes a start or end to the network or local path. Only the exact string "end" ends a job;
     * any other point value starts one. Coordinates become strings by concatenation, so 12.5 is
     * sent as "12.5" and a missing fix as "0.0".
     */
    private void reporting(String officeName, String point, String adress)
    {
        if (point.equals("end"))
        {
            // The remark flag is reset before the network call, so the next job asks for a remark
            // even if this end request fails.
            InternalStorage.getmInstance(this).saveFieldRemark("NA");
            if(isNetworkAvailable())
            {
                sendEndayReport(myLatitude+"",myLongititude+"",adress);
            }
            else
            {
                // The stored name is used because officeName can be empty on a screen reopened
                // mid-job. The timestamp is taken now, from Appconstant, at the moment of ending.
                saveEndayReport(myLatitude+"",myLongititude+"",InternalStorage.getmInstance(this).getFieldName(),Appconstant.getCurrentDateTime(),adress);
            }
        }
        else
            {
                if(isNetworkAvailable())
                {
                    Log.e("myreporting","i am here lineno 725");
                    // A successful insert stores the open job's values. Later remarks, images and
                    // the end read them back from InternalStorage.
                    insertFieldReport(myLatitude+"",myLongititude+"",point,officeName,Appconstant.getCurrentDateTime(),adress);
                }
                else
                {
                    saveStartDay(myLatitude+"",myLongititude+"",point,officeName,Appconstant.getCurrentDateTime(),adress);
                }

            }

    }

    /**
     * Offline start. It stores the same InternalStorage values as a successful insertFieldReport,
     * then inserts the row through DbService and shows the message that insert returns. The type
     * parameter is not read.
     */
    private void saveStartDay(String lat, String longi, final String type, String officeName, String currentDateTime, String adress)
    {
        FieldReport field = new FieldReport();
        field.setLatitude(lat);
        field.setLonitude(longi);
        field.setLocationName(adress);
        field.setOfficeName(officeName);
        field.setDate(currentDateTime);
        card_startTime.setVisibility(View.GONE);
        layInputLayout.setVisibility(View.GONE);
        tvTodayStartTime.setVisibility(View.VISIBLE);
        tvTodayStartTime.setText("Start Time:"+ Appconstant.getTime());
        tvEndDate.setVisibility(View.GONE);
        txt_StartDate.setVisibility(View.VISIBLE);
        txt_StartDate.setText(textClock1.getText().toString());
        // Clearing the end flag and storing the start values here is what later steps read.
        // Remarks, images and sendEndayReport all take starttime, name and coordinates from these
        // keys.
        InternalStorage.getmInstance(this).saveFieldEndDayFlag("NA");
        InternalStorage.getmInstance(JobReporting.this).saveFiledName(officeName);
        InternalStorage.getmInstance(JobReporting.this).saveFieldlatitude(lat);
        InternalStorage.getmInstance(JobReporting.this).saveFieldLongitude(longi);
        InternalStorage.getmInstance(JobReporting.this).saveFieldDate(currentDateTime);
        InternalStorage.getmInstance(JobReporting.this).saveFiledName(officeName);
        // The start flag holds the visible clock text, not "NA". That is what makes registerUI
        // treat a job as open, and it is shown after "Start Time :" when the screen is reopened.
        InternalStorage.getmInstance(JobReporting.this).saveFieldStartDayFlag(textClock1.getText().toString());
        textClock1.setVisibility(View.GONE);
        textClock2.setVisibility(View.VISIBLE);
        // The local insert runs on the calling thread, so the spinner is dismissed only after it
        // returns.
        String message = db.insertFiedStartReporting(field);
        lodadingDailog.dismiss();
        Toast.makeText(JobReporting.this,message,Toast.LENGTH_SHORT).show();
    }



    /**
     * Offline end. The row carries the stored start date as its start time, which links it to the
     * open job. Clearing the start flag to "NA" closes the job, so the next visit shows the office
     * input. The activity then finishes and opens DashBoard.
     */
    private void saveEndayReport(String lat, String longi, String officeName, String currentDateTime, String adress)
    {
        FieldReport field = new FieldReport();
        field.setStartTime(InternalStorage.getmInstance(this).getFieldDate());
        field.setLocationName(adress);
        field.setLatitude(lat);
        field.setLonitude(longi);
        field.setOfficeName(officeName);
        field.setDate(currentDateTime);
        card_startTime.setVisibility(View.GONE);
        layInputLayout.setVisibility(View.GONE);
        tvTodayStartTime.setVisibility(View.VISIBLE);
        tvTodayStartTime.setText("Start Time:"+ Appconstant.getTime());
        tvEndDate.setVisibility(View.VISIBLE);
        txt_StartDate.setVisibility(View.GONE);
        tvEndDate.setText(textClock2.getText().toString());
        // The end flag takes the visible clock text. Setting the start flag to "NA" is what
        // registerUI checks to show a fresh start.
        InternalStorage.getmInstance(this).saveFieldEndDayFlag(textClock2.getText().toString());
        InternalStorage.getmInstance(this).saveFieldStartDayFlag("NA");
        textClock1.setVisibility(View.VISIBLE);
        textClock2.setVisibility(View.GONE);
        String message = db.insertFiedEndReporting(field);
        lodadingDailog.dismiss();
        Toast.makeText(JobReporting.this,message,Toast.LENGTH_SHORT).show();
        finish();
        startActivity(new Intent(this,DashBoard.class));
    }

    /**
     * Posts the remark with the stored start values. A "success" status stores the remark and
     * moves to the end panel. Any other status only shows the server message and leaves the remark
     * panel open. A network error saves locally and switches panels as if accepted. A JSON error
     * only prints, after the spinner is already gone.
     */
    private void insertRemark(final String remark)
    {

        AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        String url = Appconstant.baseURL +"api_insert_field_remark.php";

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if (status.equals("success"))
                    {
                        Toast.makeText(JobReporting.this, message, Toast.LENGTH_SHORT).show();
                        // Storing a value other than "NA" is what keeps the end panel showing when
                        // the screen is reopened.
                        InternalStorage.getmInstance(JobReporting.this).saveFieldRemark(remark);
                        layEndField.setVisibility(View.VISIBLE);
                        tvImgCount1.setText(InternalStorage.getmInstance(JobReporting.this).getJob_image_count()+"/3");
                        layRemark.setVisibility(View.GONE);
                        tvRemarksubmited.setVisibility(View.VISIBLE);
                        edtRemark.setText("");
                    }
                    else
                    {
                        Toast.makeText(JobReporting.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Remark rem = new Remark();
                rem.setRemark(remark);
                rem.setStarttime(InternalStorage.getmInstance(JobReporting.this).getFieldDate());
                rem.setOfficeName(InternalStorage.getmInstance(JobReporting.this).getFieldName());
                rem.setLatitude(InternalStorage.getmInstance(JobReporting.this).getFieldlatitude());
                rem.setLongitude(InternalStorage.getmInstance(JobReporting.this).getFieldlongitude());
                rem.setLocationname(InternalStorage.getmInstance(JobReporting.this).getFieldName());
                rem.setTimezone(InternalStorage.getmInstance(JobReporting.this).getFieldName());

                layEndField.setVisibility(View.VISIBLE);
                tvImgCount1.setText(InternalStorage.getmInstance(JobReporting.this).getJob_image_count()+"/3");
                layRemark.setVisibility(View.GONE);
                InternalStorage.getmInstance(JobReporting.this).saveFieldRemark(remark);
                saveRemarkLocally(rem);
            }
        })
        {
            @Nullable
            @Override
            protected Map<String, String> getParams()
            {
                // Every field except the remark, the user, the org and the time zone comes from
                // the stored start values. This ties the remark to the open job.
                Map<String,String> map  = new HashMap<>();
                map.put("remark",remark);
                map.put("userID", InternalStorage.getmInstance(JobReporting.this).getUserId());
                map.put("orgID", InternalStorage.getmInstance(JobReporting.this).getOrgID());
                map.put("starttime", InternalStorage.getmInstance(JobReporting.this).getFieldDate());
                map.put("officeName", InternalStorage.getmInstance(JobReporting.this).getFieldName());
                map.put("latitude",InternalStorage.getmInstance(JobReporting.this).getFieldlatitude());
                map.put("longitude",InternalStorage.getmInstance(JobReporting.this).getFieldlongitude());
                map.put("timezone",Appconstant.getTimeZone());
                return map;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }





    /**
     * Posts the start of a job. A "success" status stores the job values the same way as
     * saveStartDay. Any other status only shows a toast. A network error saves the start locally
     * with the current coordinates and a fresh timestamp.
     */
    private void insertFieldReport(final String lat, final String longi, final String type, final String officeName, final String fiedDate, final String adress)
    {
        // Check if enough time has passed since the last execution
        Log.e("myreporting", "i am running inserFieldReport");
        long currentTime = System.currentTimeMillis();
        // Skips sending when fewer than 10 000 ms have passed since lastInsertAttemptTime. For
        // example, 9 000 ms gives an early return, while 12 000 ms sends the request.
        if (currentTime - lastInsertAttemptTime < 10000)
        { // 10-second delay
            Log.e("myreporting", "insertFieldReport: Skipping execution to avoid repetition.");
            return;
        }

        StringRequest request = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_insert_field.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                lodadingDailog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if (status.equals("success")) {
                        card_startTime.setVisibility(View.GONE);
                        layInputLayout.setVisibility(View.GONE);
                        tvTodayStartTime.setVisibility(View.VISIBLE);
                        tvTodayStartTime.setText("Start Time:" + Appconstant.getTime());
                        tvEndDate.setVisibility(View.GONE);
                        txt_StartDate.setVisibility(View.VISIBLE);
                        txt_StartDate.setText(textClock1.getText().toString());
                        InternalStorage.getmInstance(JobReporting.this).saveFieldEndDayFlag("NA");
                        InternalStorage.getmInstance(JobReporting.this).saveFiledName(officeName);
                        InternalStorage.getmInstance(JobReporting.this).saveFieldlatitude(lat);
                        InternalStorage.getmInstance(JobReporting.this).saveFieldLongitude(longi);
                        InternalStorage.getmInstance(JobReporting.this).saveFieldDate(fiedDate);
                        InternalStorage.getmInstance(JobReporting.this).saveFiledName(officeName);
                        InternalStorage.getmInstance(JobReporting.this).saveFieldStartDayFlag(textClock1.getText().toString());
                        textClock1.setVisibility(View.GONE);
                        textClock2.setVisibility(View.VISIBLE);
                        Toast.makeText(JobReporting.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(JobReporting.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                lodadingDailog.dismiss();
                // The fallback uses a new timestamp from the moment of failure, not the fiedDate
                // captured when the start was requested.
                saveStartDay(myLatitude + "", myLongititude + "", type, officeName, Appconstant.getCurrentDateTime(), adress);
            }
        }) {
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                // "EEEE" gives the full weekday name in the default locale, such as "Monday" on an
                // English device.
                SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
                Date date = new Date();
                String day = formatter.format(date);

                Map<String, String> map = new HashMap<>();
                map.put("day", day);
                map.put("userID", InternalStorage.getmInstance(JobReporting.this).getUserId());
                map.put("latitude", lat);
                map.put("longitude", longi);
                map.put("officeName", officeName);
                map.put("locationname", adress);
                map.put("date", fiedDate);
                map.put("orgID", InternalStorage.getmInstance(JobReporting.this).getOrgID());
                map.put("timezone", Appconstant.getTimeZone());
                return map;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }


    /**
     * Asks the server to delete the open job, identified by the stored start time, name and
     * coordinates. On "success" the job is closed locally the same way as an end. There is no
     * local fallback: a network error only dismisses the spinner, so the job stays open.
     */
    private void cancelReport()
    {
        AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        String url = Appconstant.baseURL +"api_delete_job_report1.php";

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if(status.equals("success"))
                    {
                        // Mirrors the success branch of sendEndayReport: end flag set, start flag
                        // "NA". The next visit therefore shows the office input.
                        card_startTime.setVisibility(View.GONE);
                        layInputLayout.setVisibility(View.GONE);
                        tvTodayStartTime.setVisibility(View.VISIBLE);
                        tvTodayStartTime.setText("Start Time:"+ Appconstant.getTime());
                        tvEndDate.setVisibility(View.VISIBLE);
                        txt_StartDate.setVisibility(View.GONE);
                        tvEndDate.setText(textClock2.getText().toString());
                        InternalStorage.getmInstance(JobReporting.this).saveFieldEndDayFlag(textClock2.getText().toString());
                        InternalStorage.getmInstance(JobReporting.this).saveFieldStartDayFlag("NA");
                        // The cancel is done: the next job starts with no images and asks for a remark.
                        InternalStorage.getmInstance(JobReporting.this).saveJImageCount(0);
                        InternalStorage.getmInstance(JobReporting.this).saveFieldRemark("NA");
                        finish();
                        Intent intent = new Intent(JobReporting.this, DashBoard.class);
                        startActivity(intent);
                        Toast.makeText(JobReporting.this, message, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(JobReporting.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                dialog.dismiss();
            }
        }){
            @Nullable
            @Override
            protected Map<String, String> getParams() {

                Map<String,String> map = new HashMap<>();
                map.put("userID", InternalStorage.getmInstance(JobReporting.this).getUserId());
                map.put("orgID", InternalStorage.getmInstance(JobReporting.this).getOrgID());
                map.put("starttime", InternalStorage.getmInstance(JobReporting.this).getFieldDate());
                map.put("officeName", InternalStorage.getmInstance(JobReporting.this).getFieldName());
                map.put("startlatitude",InternalStorage.getmInstance(JobReporting.this).getFieldlatitude());
                map.put("startlongitude",InternalStorage.getmInstance(JobReporting.this).getFieldlongitude());
                return map;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    /**
     * Posts the end of the open job. "success" closes it locally and returns to DashBoard. Any
     * other status shows the server message and keeps the job open. A network error falls back to
     * saveEndayReport, which closes it locally.
     */
    private void sendEndayReport(final String lat, final String longi, final String adress)
    {
        StringRequest request = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_update_endtime.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                lodadingDailog.dismiss();
                try
                {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if (status.equals("success"))
                    {
                        card_startTime.setVisibility(View.GONE);
                        layInputLayout.setVisibility(View.GONE);
                        tvTodayStartTime.setVisibility(View.VISIBLE);
                        tvTodayStartTime.setText("Start Time:"+ Appconstant.getTime());
                        tvEndDate.setVisibility(View.VISIBLE);
                        txt_StartDate.setVisibility(View.GONE);
                        tvEndDate.setText(textClock2.getText().toString());
                        InternalStorage.getmInstance(JobReporting.this).saveFieldEndDayFlag(textClock2.getText().toString());
                        InternalStorage.getmInstance(JobReporting.this).saveFieldStartDayFlag("NA");
                        finish();
                        Intent intent = new Intent(JobReporting.this,DashBoard.class);
                        startActivity(intent);
                        Toast.makeText(JobReporting.this, message, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(JobReporting.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                lodadingDailog.dismiss();
                // Uses the stored name, not officeName, for the same reason as reporting: the
                // field can be empty after the screen is reopened.
                saveEndayReport(myLatitude + "", myLongititude + "", InternalStorage.getmInstance(JobReporting.this).getFieldName(), Appconstant.getCurrentDateTime(),adress);
            }
        })
        {
            @Nullable
            @Override
            protected Map<String, String> getParams()
            {
                Map<String,String> map = new HashMap<>();
                map.put("userID", InternalStorage.getmInstance(JobReporting.this).getUserId());
                map.put("latitude",lat);
                map.put("longitude",longi);
                map.put("officeName", InternalStorage.getmInstance(JobReporting.this).getFieldName());
                // The end time is taken when getParams builds the body, not when the user
                // confirmed.
                map.put("date",Appconstant.getCurrentDateTime());
                map.put("starttime", InternalStorage.getmInstance(JobReporting.this).getFieldDate());
                map.put("orgID", InternalStorage.getmInstance(JobReporting.this).getOrgID());
                map.put("locationname",adress);
                return map;

            }
        };

             RequestQueue queue = Volley.newRequestQueue(this);
             queue.add(request);


    }



    /**
     * Confirmation before starting, showing the time from Appconstant.getTime. It takes the same
     * location branch as startSubmit and reports with the current officeName field.
     */
    private void startJobReportingDailog()
    {
        String date = Appconstant.getTime();
        AlertDialog.Builder builder = new AlertDialog.Builder(JobReporting.this);
        builder.setMessage(date+" Will be Registered in Your JOB REPORTING ")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        lodadingDailog.show();
                        if(myLatitude == 0.0)
                        {
                            locationControlTask = new LocationControl("Start");
                            locationControlTask.execute(JobReporting.this);
                        }
                        else
                            {
                                String address = "";
                                try
                                {
                                    address = getAdress(myLatitude,myLongititude);
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                    address = "TAP here to check Location ( Internet Connectivity Was Not Proper )";
                                }
                                Log.e("myreporting","i am here line no 1086");
                                reporting(officeName,"start",address);
                            }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Confirmation");
        alert.show();
    }

    /**
     * Confirmation before ending. "Ok" runs the same location branch as the start flow but reports
     * "end", which routes to sendEndayReport or saveEndayReport.
     */
    private void endJobReportingDailog() {
        String automatictime = Appconstant.getTime();
        AlertDialog.Builder builder = new AlertDialog.Builder(JobReporting.this);
        builder.setMessage("Location and "+automatictime+" Will be Registered in Your JOB REPORTING ")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The image count is cleared before the location lookup and the request.
                        // It is zero for the next job even if the end request later fails.
                        InternalStorage.getmInstance(JobReporting.this).saveJImageCount(0);

                        lodadingDailog.show();
                        if(myLatitude == 0.0)
                        {
                            locationControlTask = new LocationControl("End");
                            locationControlTask.execute(JobReporting.this);
                        }
                        else
                            {
                                String  address = "";
                                try
                                {
                                    address = getAdress(myLatitude,myLongititude);
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                    address = "TAP here to check Location ( Internet Connectivity Was Not Proper )";
                                }
                                Log.e("myreporting","i am here line no 1125");
                                reporting(officeName,"end",address);
                            }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Confirmation");
        alert.show();
    }


    private boolean isNetworkAvailable()
    {
        // True only when an active network reports itself connected. It does not check that the
        // server is reachable, which is why the request error listeners fall back to local saves.
        ConnectivityManager connectivityManager  = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private boolean isLocationEnabled()
    {
        LocationManager manager = (LocationManager)getSystemService(LOCATION_SERVICE);
        // Either GPS or the network provider is enough to count as enabled.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            return true;
        else
            return false;

    }

    private void displayLocationSettingsRequest(Context context)
    {

        // A GoogleApiClient is built on each call and disconnected once the check has answered.
        // The check asks for high accuracy at 10 000 / 5 000 ms, which is stricter than the
        // balanced request made in setLocationRequest.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

      // setAlwaysShow asks the system to show the resolution dialog with no "never" option.
      builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED shows UI, the system dialog, whose result returns with
                // REQUEST_CHECK_SETTINGS. SUCCESS and SETTINGS_CHANGE_UNAVAILABLE leave everything
                // as it is, and the caller's flow has already moved on.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                        try {
                            status.startResolutionForResult(JobReporting.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });

    }


    public static void hideSoftKeyboard(Activity activity)
    {
        InputMethodManager inputMethodManager  = (InputMethodManager)activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // Throws NullPointerException when no view has focus. startSubmit wraps the call for that
        // reason.
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);

    }


    /**
     * Showing google speech input dialog
     * */
    private void promptSpeechInput(int requestCode) {
        // Free-form recognition in the device locale. The results list arrives in onActivityResult
        // under the request code passed in.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                Locale.getDefault());

        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Reads the whole file into one array sized by file.length() and encodes it with NO_WRAP,
     * which gives a single line without newline characters. It returns null if the file cannot be
     * opened or read.
     */
    private String encodeFileToBase64Binary(File file){
        String encodedFile = null;
        try {
            FileInputStream fileInputStreamReader = new FileInputStream(file);
            byte[] bytes = new byte[(int)file.length()];
            // A single read call fills the array. The code relies on it reading the entire file at
            // once.
            fileInputStreamReader.read(bytes);
            fileInputStreamReader.close();
            encodedFile = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return encodedFile;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera intent was started without an output URI, so the "data" extra holds only a
        // small thumbnail bitmap. That thumbnail is what gets saved, compressed and sent.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK)
        {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            try {
                // The name is "IMG_" plus year, month, day, hour, minute and second, with a ".jpg"
                // suffix, even though PNG bytes are written first. Two captures within the same
                // second get the same name and the second overwrites the first in the cache.
                fileNameCapture = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
                File cacheDir = getCacheDir();
                File dest = new File(cacheDir, fileNameCapture);
                dest.createNewFile();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bytes);
                byte[] bitmapdata = bytes.toByteArray();
                FileOutputStream fos = new FileOutputStream(dest);
                fos.write(bitmapdata);
                fos.flush();
                fos.close();

                Compressor compressor = new Compressor(this);
                // Compressor writes a new compressed file from the cache copy. Only that result is
                // encoded into mCameraFile.
                File file = compressor.compressToFile(dest);
               mCameraFile   = encodeFileToBase64Binary(file);
                // Online, the photo goes straight to sendPhoto. Offline, it is queued through
                // saveImageLocally. Either path raises the stored count once it succeeds.
                if (isNetworkAvailable())
                {
                    if (!fileNameCapture.equals("")) {
                        sendPhoto();
                    } else {
                        Toast.makeText(this, "Plz Click Photo", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    JobImage img = new JobImage();
                    img.setImage(mCameraFile.trim());
                    img.setName(fileNameCapture.trim());
                    img.setLatitude(InternalStorage.getmInstance(this).getFieldlatitude());
                    img.setLongitude(InternalStorage.getmInstance(this).getFieldlongitude());
                    img.setStarttime(InternalStorage.getmInstance(this).getFieldDate());
                    img.setOfficeName(InternalStorage.getmInstance(this).getFieldName());
                    saveImageLocally(img);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

        }

        // This check is separate from the capture branch above. The speech branches below are
        // else-ifs of it, so at most one of these three runs per result.
        if (requestCode == 203) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri resultUri = data.getData();
                    if (resultUri == null) {
                        if (data.getExtras() != null) {

                            // When the result intent carries no data URI, the URI is read from the
                            // "CROP_IMAGE_EXTRA_RESULT" extra instead.
                            resultUri = data.getExtras().getParcelable("CROP_IMAGE_EXTRA_RESULT");
                        }
                    }
                    if (resultUri != null) {
                        IMAGE_PATH = resultUri.getPath();
                        Bitmap bitmap = null;
                        try {
                            // Decodes the image at the returned URI and runs the same cache,
                            // compress and encode steps as a capture, but sends nothing. The photo
                            // waits in mCameraFile for a save.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                            imgPhoto.setImageBitmap(bitmap);

                            fileNameCapture = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
                            File cacheDir = getCacheDir();
                            File dest = new File(cacheDir, fileNameCapture);
                            dest.createNewFile();
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bytes);
                            byte[] bitmapdata = bytes.toByteArray();
                            FileOutputStream fos = new FileOutputStream(dest);
                            fos.write(bitmapdata);
                            fos.flush();
                            fos.close();
                            Compressor compressor = new Compressor(this);
                            File file = compressor.compressToFile(dest);
                            mCameraFile = encodeFileToBase64Binary(file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }
                }
            }
        }

        else if (requestCode == REQ_CODE_SPEECH_INPUT_REMARK && resultCode == RESULT_OK)
        {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first recognition alternative is used, appended after a space. Existing
            // "site visit" plus spoken "done" gives "site visit done"; an empty box gives " done".
            // The cursor then moves to the end.
            edtRemark.setText(edtRemark.getText().toString()+" "+result.get(0));
            edtRemark.setSelection(edtRemark.getText().length());
        }

        else if (requestCode == REQ_CODE_SPEECH_INPUT_OFFICE_NAME && resultCode == RESULT_OK)
        {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            autocomplete.setText(autocomplete.getText().toString()+" "+result.get(0));
            autocomplete.setSelection(autocomplete.getText().length());
        }
    }
    /**
     * Uploads the pending photo with the stored start values of the open job. On "success" it
     * raises the stored count and clears the pending capture. Any other status shows the server
     * message and keeps the capture. A network error saves the same data locally.
     */
    private void sendPhoto()
    {
        AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        String url = Appconstant.baseURL + "api_insert_field_image.php";
        StringRequest imageRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String jobReportResponse) {
                dialog.dismiss();
                try {
                    JSONObject object = new JSONObject(jobReportResponse);
                    String status = object.getString("status");
                    if (status.equals("success")) {
                        // The counter rises only for a stored image. It is persisted so that
                        // reopening the screen shows the same count.
                        int jimageCount = InternalStorage.getmInstance(JobReporting.this).getJob_image_count();
                        jimageCount = jimageCount + 1;
                        // For example, a stored count of 2 becomes 3, shown as "3/3" and "3 Images
                        // Attached". The next camera tap is then refused by the limit check in
                        // onClick.
                        tvImgCount1.setText(jimageCount + "/3");
                        tvImgCount.setText(jimageCount + " Image Attached");
                        if (jimageCount > 1)
                            tvImgCount.setText(jimageCount + " Images Attached");
                        else
                            tvImgCount.setText(jimageCount + " Image Attached");

                        InternalStorage.getmInstance(JobReporting.this).saveJImageCount(jimageCount);
                        Toast.makeText(JobReporting.this, "Image Uploaded Successfully", Toast.LENGTH_SHORT).show();
                        fileNameCapture = "";
                        mCameraFile = "";
                    } else {
                        Toast.makeText(JobReporting.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                JobImage img = new JobImage();
                img.setImage(mCameraFile.trim());
                img.setName(fileNameCapture.trim());
                img.setLatitude(InternalStorage.getmInstance(JobReporting.this).getFieldlatitude());
                img.setLongitude(InternalStorage.getmInstance(JobReporting.this).getFieldlongitude());
                img.setStarttime(InternalStorage.getmInstance(JobReporting.this).getFieldDate());
                img.setOfficeName(InternalStorage.getmInstance(JobReporting.this).getFieldName());
                // saveImageLocally raises the count too, so a photo saved this way counts toward
                // the limit of three just like an uploaded one.
                saveImageLocally(img);
            }
        }) {

            @Nullable
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // Read when the body is built. The pending image must still be set then, so the
                // clearing happens only in the success listener.
                params.put("image", mCameraFile.trim());
                params.put("name", fileNameCapture.trim());
                params.put("userID", InternalStorage.getmInstance(JobReporting.this).getUserId());
                params.put("orgID", InternalStorage.getmInstance(JobReporting.this).getOrgID());
                params.put("starttime", InternalStorage.getmInstance(JobReporting.this).getFieldDate());
                params.put("officeName", InternalStorage.getmInstance(JobReporting.this).getFieldName());
                params.put("latitude",InternalStorage.getmInstance(JobReporting.this).getFieldlatitude());
                params.put("longitude",InternalStorage.getmInstance(JobReporting.this).getFieldlongitude());
                params.put("timezone",Appconstant.getTimeZone());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(imageRequest);
    }


    /**
     * Posts to a different endpoint, using the keys "jobdate" and "locationname" instead of
     * "starttime" and "officeName". The stored count rises as soon as any response body arrives,
     * before the status is read. A network error only dismisses the spinner.
     */
    private void sendPhoto1()
    {
        AlertDialog dialog = new SpotsDialog(this);
        dialog.show();
        String url = Appconstant.baseURL +"api_jobimage.php";
        StringRequest imageRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String jobReportResponse) {
                dialog.dismiss();
                int jimageCount = InternalStorage.getmInstance(JobReporting.this).getJob_image_count();
                jimageCount = jimageCount +1;
                tvImgCount1.setText(jimageCount+"/3");
                tvImgCount.setText(jimageCount + " Image Attached");
                if (jimageCount>1)
                    tvImgCount.setText(jimageCount + " Images Attached");
                else
                    tvImgCount.setText(jimageCount + " Image Attached");

                InternalStorage.getmInstance(JobReporting.this).saveJImageCount(jimageCount);
                try {
                    JSONObject object = new JSONObject(jobReportResponse);
                    String status = object.getString("status");
                    if (status.equals("success")) {
                        Toast.makeText(JobReporting.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                        fileNameCapture = "";
                        mCameraFile = "";
                    } else {
                        Toast.makeText(JobReporting.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
            }
        }) {

            @Nullable
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("image", mCameraFile.trim());
                params.put("name",fileNameCapture.trim());
                params.put("userID", InternalStorage.getmInstance(JobReporting.this).getUserId());
                params.put("orgID", InternalStorage.getmInstance(JobReporting.this).getOrgID());
                params.put("jobdate", InternalStorage.getmInstance(JobReporting.this).getFieldDate());
                params.put("locationname", InternalStorage.getmInstance(JobReporting.this).getFieldName());
                params.put("latitude",InternalStorage.getmInstance(JobReporting.this).getFieldlatitude());
                params.put("longitude",InternalStorage.getmInstance(JobReporting.this).getFieldlongitude());
                params.put("timezone",Appconstant.getTimeZone());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(imageRequest);
    }

    /**
     * Inserts the image through the Room DAO on a background thread. onPostExecute then runs on
     * the main thread, raising and storing the count, updating both labels and clearing the
     * pending capture.
     */
    void saveImageLocally(final JobImage job) {
        class SaveTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {

                DatabaseClient.getInstance(getBaseContext())
                        .getAppDatabase()
                        .taskDao()
                        .insertJobImages(job);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid)
            {
                super.onPostExecute(aVoid);
                Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_LONG).show();
                // Same count rule as sendPhoto: stored count plus one, then "n/3" and singular or
                // plural wording. For example, 0 becomes "1/3" and "1 Image Attached".
                int jimageCount = InternalStorage.getmInstance(JobReporting.this).getJob_image_count();
                jimageCount = jimageCount +1;
                tvImgCount1.setText(jimageCount+"/3");
                tvImgCount.setText(jimageCount + " Image Attached");
                if (jimageCount>1)
                    tvImgCount.setText(jimageCount + " Images Attached");
                else
                    tvImgCount.setText(jimageCount + " Image Attached");

                InternalStorage.getmInstance(JobReporting.this).saveJImageCount(jimageCount);
                fileNameCapture = "";
                mCameraFile = "";
            }
        }

        SaveTask st = new SaveTask();
        st.execute();
    }

    /**
     * Inserts the remark through the Room DAO off the main thread. Unlike the image save, it
     * changes no stored flags; callers have already saved the remark flag.
     */
    void saveRemarkLocally(final Remark rem) {
        class SaveTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {

                DatabaseClient.getInstance(getBaseContext())
                        .getAppDatabase()
                        .taskDao()
                        .insertRemark(rem);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Toast.makeText(getApplicationContext(), "Remark Saved", Toast.LENGTH_LONG).show();
            }
        }
        SaveTask st = new SaveTask();
        st.execute();
    }

    private void saveRemark(String s)
    {

    }

    /**
     * Dialog for taking and saving a photo. "Take" launches the camera and relabels the button
     * "Change". Online, "Save" requires a pending capture name. Offline, it saves at once with
     * whatever mCameraFile and fileNameCapture hold.
     */
    private void showImageDialog()
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.image_dialog);
        dialog.setCancelable(false);
        // getWindow() here belongs to the activity, so it sizes the activity window and not the
        // dialog.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imgPhoto = dialog.findViewById(R.id.imgPhoto);
        final Button btnTakePhoto = dialog.findViewById(R.id.btnTakePhoto);
        btnTakePhoto.setText(db.getLanguage("276"));
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                }
                btnTakePhoto.setText("Change");
            }
        });
        final Button btnSave = dialog.findViewById(R.id.btnSave);
        btnSave.setText(db.getLanguage("277"));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (isNetworkAvailable())
                {

                    if (!fileNameCapture.equals("")) {
                        sendPhoto();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(JobReporting.this, "Plz Click Photo", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {

                    JobImage img = new JobImage();
                    img.setImage(mCameraFile.trim());
                    img.setName(fileNameCapture.trim());
                    img.setLatitude(InternalStorage.getmInstance(JobReporting.this).getFieldlatitude());
                    img.setLongitude(InternalStorage.getmInstance(JobReporting.this).getFieldlongitude());
                    img.setStarttime(InternalStorage.getmInstance(JobReporting.this).getFieldDate());
                    img.setOfficeName(InternalStorage.getmInstance(JobReporting.this).getFieldName());
                    saveImageLocally(img);
                    dialog.dismiss();
                }

            }
        });
        final Button btnDismiss = dialog.findViewById(R.id.btnDismiss);
        btnDismiss.setText(db.getLanguage("278"));
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void uploadMore()
    {
        // "Yes" opens the photo dialog. "No" only closes the prompt.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("")
                .setCancelable(false)
                .setMessage("Do You Want To Upload More Images ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showImageDialog();
                    }})
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }








    @Override
    protected void onResume()
    {
        super.onResume();

    }

    /**
     * Returns false at the first permission not granted. It returns true when all are granted,
     * when the list is empty, or when either argument is null.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Waits on a background thread for a location fix, then reports a start or end on the main
     * thread. The type string chosen at construction decides which: "Start" means start and
     * anything else means end. Each instance is run once with execute.
     */
    private class LocationControl extends AsyncTask<Context,Void,Void>
    {
        private final ProgressDialog dialog = new ProgressDialog(JobReporting.this);
        String type;
        public LocationControl(String type)
        {
            this.type = type;
            // Runs on the thread that creates the task, the main thread in every caller here. It
            // restarts updates so a fresh fix can set hasLocation during the wait.
            requestLocationUpdates(easyLocationRequest);
        }



        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Context... ctx) {
            // The loop checks the flag once per second. If a fix arrives after 3.2 s, the check at
            // about 4 s sees it and the loop exits. With no fix, the loop stops once 15 000 ms
            // have elapsed, after about sixteen checks.
            long start = Calendar.getInstance().getTimeInMillis();
            // Wait up to 15 seconds for a location fix
            while (!hasLocation &&
                    (Calendar.getInstance().getTimeInMillis() - start < 15000 ) )
            {
                try {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(final Void unused) {
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
            // Tests myLatitude rather than hasLocation, so coordinates set by fetchLatLongFromAPI
            // also count even when no callback fix arrived.
            if(myLatitude != 0.0)
            {
                String address="";
                try
                {
                    address=getAdress(myLatitude,myLongititude);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    address = "TAP here to check Location (Internet Connectivity Was Not Proper)";
                }

                if ( type.equalsIgnoreCase("Start"))
                {
                    Log.e("myreporting","i am here line no 235");
                    reporting(officeName,"start",address);
                }
                else
                    {
                    Log.e("myreporting","i am here line no 238");
                        reporting(officeName,"end",address);
                    }
            }
            else
            {
                Log.e("myreporting", "GPS NOT WORKING, fetching location from API...");

                // Fallback when no coordinates exist: public IP first, then the server's
                // coordinates for that IP. On success the fields are stored and the same start or
                // end report runs. On failure only the spinner closes and a retry toast shows.
                getPublicIpAddress(new FetchLatLongCallback() {
                    @Override
                    public void onLocationFetched(double latitude, double longitude) {
                        myLatitude = latitude;
                        myLongititude = longitude;

                        String address = "";
                        try {
                            address = getAdress(myLatitude, myLongititude);
                        } catch (IOException e) {
                            e.printStackTrace();
                            address = "TAP here to check Location (Fetched from API)";
                        }

                        if (type.equalsIgnoreCase("Start")) {
                            Log.e("myreporting", "i am here line no 235 (API Fetched)");
                            reporting(officeName, "start", address);
                        } else {
                            Log.e("myreporting", "i am here line no 238 (API Fetched)");
                            reporting(officeName, "end", address);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.e("myreporting", "Failed to fetch location from API: " + errorMessage);
                        lodadingDailog.dismiss();
                        Toast.makeText(JobReporting.this, "Failed to fetch location. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }



    }

    /**
     * Reverse-geocodes synchronously on the calling thread, the main thread in every caller here,
     * asking for at most one result. It throws IOException when the geocoding service cannot be
     * reached; callers replace that with their own placeholder text.
     */
    private String getAdress(double currentLat, double currentLong) throws IOException
    {
        String stradd = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addressList = geocoder.getFromLocation(currentLat,currentLong,1);
        // No address found for these coordinates
        if (addressList == null || addressList.isEmpty())
            return "TAP here to check Location ( Internet Connectivity Was Not Proper )";
        // The first line of the first address is used. A null line gives the same placeholder as
        // an empty result, so callers always get a non-null string.
        stradd = addressList.get(0).getAddressLine(0);
        if (stradd == null)
            stradd = "TAP here to check Location ( Internet Connectivity Was Not Proper )";
        return stradd;
    }




}
