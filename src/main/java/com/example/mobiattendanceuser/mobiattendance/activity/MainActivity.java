/*
 * Runs the login screen, with two ways to sign in. A password login goes through userLogin; the
 * username-only Next path goes through userLogin1, which sends the device id. When there is a
 * connection, onCreate asks for permissions, loads the language list, downloads the English labels
 * and then either fills in the stored username or logs in at once with stored credentials. Both
 * login calls are Volley form POSTs. On success they write the returned profile and flags into
 * InternalStorage, register a token, close this screen and open DashBoard. The userName and
 * password fields, and the two language arrays filled by getLanguage, are shared between the click
 * handler and the request callbacks.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.fcmpushnotification.RegisterToken;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.example.mobiattendanceuser.mobiattendance.util.SetAlert;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;
import java.util.Map;

import libs.mjn.prettydialog.PrettyDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single onClick serves every clickable view, because each listener registered in registerUI is
 * this activity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private AppCompatEditText edtLanguage;
    private AppCompatButton btn_Login;
    /**
     * Form field names for the password login body built in userLogin's getParams.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    /**
     * Fixed once when the class loads, from the base URL that userLogin posts to.
     */
    public static final String LOGIN_URL = Appconstant.baseURL+"api_login.php";
    private TextView tvFogotPassWord, tvBottom, tvterms, tvLanuage;
    /**
     * These are written by onCreate or onClick and read later by the getParams overrides when
     * Volley builds the body, then saved to storage after a successful login.
     */
    private String userName;
    private String password;
    private String savedUsername;
    private String savedPassword;
    private AppCompatEditText ed_UserName, ed_PassWord;
    /**
     * Requested together in checkPermission, but that request is only triggered when fine location
     * is not yet granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * These are parallel arrays with the same index: language holds plain names that are saved and
     * sent to the server, and language1 holds the picker's display text. Both stay null until
     * getLanguage gets a success response.
     */
    private CharSequence language[], language1[];
    private CheckBox ckTearms;
    /**
     * btn_next starts the username-only login, and userLogin1 hides it again when that login
     * fails.
     */
    private AppCompatButton btn_Subscribe, btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before registerUI, because findViewById finds nothing until it
        // is.
        setContentView(R.layout.activity_login);
        registerUI();
        // Without a connection, the permission request and both language requests are skipped, but
        // the stored-credential check below still runs.
        if (isNetworkAvailable()) {
            checkPermission();
            getLanguage();
            // English is the default, and setLabel saves it as the stored language only after the
            // server reports success.
            setLabel("English");
            edtLanguage.setText("Language: " + "English");
        } else {
            Toast.makeText(this, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
        }
        savedUsername = InternalStorage.getmInstance(MainActivity.this).getUserName();
        savedPassword = InternalStorage.getmInstance(MainActivity.this).getUserPassWord();
        // A stored value of "NA" (in any case) counts as missing, and any one of the four missing
        // blocks the automatic login. For example, if a username is stored but the user id is
        // "NA", the username is filled in and locked, and the user still has to type the password.
        if (savedUsername.equalsIgnoreCase("NA") ||
                savedPassword.equalsIgnoreCase("NA") ||
                InternalStorage.getmInstance(MainActivity.this).getLanguage().equalsIgnoreCase("NA") ||
                InternalStorage.getmInstance(MainActivity.this).getUserId().equalsIgnoreCase("NA")) {
            if (!savedUsername.equalsIgnoreCase("NA")) {
                ed_UserName.setText(savedUsername);
                // Taking focus away keeps the remembered username from being edited.
                ed_UserName.setFocusable(false);
            }
        } else {
            // With all four values present, the login fires straight away, skipping the language
            // and terms checks that the Login button enforces.
            userName = savedUsername;
            password = savedPassword;
            ed_UserName.setText(userName);
            ed_PassWord.setText(password);
            userLogin(getDeviceId(MainActivity.this));
        }


    }

    /**
     * Binds every view field and listener, so it must run before any other method that touches
     * those fields.
     */
    private void registerUI() {
        tvLanuage = findViewById(R.id.tvLanuage);
        btn_next = findViewById(R.id.btn_next);
        // A TextView only scrolls a marquee while it is selected, so this lets the language label
        // scroll if its layout asks for marquee ellipsizing.
        tvLanuage.setSelected(true);
        tvLanuage.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        edtLanguage = findViewById(R.id.edtLanguage);
        tvterms = findViewById(R.id.tvterms);
        ckTearms = findViewById(R.id.ckTearms);
        ed_UserName = findViewById(R.id.edUsername);
        tvFogotPassWord = findViewById(R.id.tvFogotPassWord);
        tvBottom = findViewById(R.id.tvBottom);
        ed_PassWord = findViewById(R.id.edPassword);
        btn_Login = findViewById(R.id.btn_login);

        edtLanguage.setOnClickListener(this);
        btn_Login.setOnClickListener(this);
        tvFogotPassWord.setOnClickListener(this);
        tvterms.setOnClickListener(this);
        // Html.fromHtml turns the font tag into a coloured span for one word of the instruction
        // text.
        tvBottom.setText(Html.fromHtml("Enter Login id and Password as mentioned in SMS  sent by your Employer. Refer <font color='#01579b'>HRMSG.</font> in Your Message Inbox"));
    }


    @Override
    public void onClick(View v) {
        // The checkbox is read once, before dispatch, and only the Login and Next branches use it.
        boolean isTearms = ckTearms.isChecked();
        // The language field and the language label both open the same picker.
        if (v.getId() == R.id.edtLanguage || v.getId() == R.id.tvLanuage) {
            if (isNetworkAvailable()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Please Select Language.");
                // The picker shows language1 but stores language at the same index. For example,
                // an entry with languagename "Hindi" is listed as "Hindi (…)", while plain "Hindi"
                // is saved and sent to setLabel.
                builder.setItems(language1, (dialog, which) -> {
                    // This saves the choice before the labels download, and setLabel saves it
                    // again only if the server answers success.
                    InternalStorage.getmInstance(MainActivity.this).saveLanguage(language[which].toString().trim());
                    edtLanguage.setText("Language: " + language[which]);
                    setLabel(language[which].toString());
                });
                builder.show();
            } else {
                Toast.makeText(this, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.btn_login) {
            // The checks run in a fixed order: network, username, password, stored language, then
            // terms. The first one that fails shows its toast and nothing is sent.
            if (isNetworkAvailable()) {
                userName = ed_UserName.getText().toString().trim();
                password = ed_PassWord.getText().toString().trim();
                if ((userName != null) && !userName.isEmpty()) {
                    if ((password != null) && !password.isEmpty()) {
                        if (InternalStorage.getmInstance(MainActivity.this).getLanguage().equals("NA")) {
                            Toast.makeText(this, "Please Select Language", Toast.LENGTH_SHORT).show();
                        } else if (!isTearms) {
                            Toast.makeText(this, "Please Accept Terms And Conditions", Toast.LENGTH_SHORT).show();
                        } else {
                            // The device id goes to the server as the "imei" form field.
                            userLogin(getDeviceId(MainActivity.this));
                        }
                    } else {
                        Toast.makeText(this, "Please enter password", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please enter username", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.btn_next) {
            // The Next path needs no password, because userLogin1 identifies the user by username
            // and device id.
            if (isNetworkAvailable()) {
                userName = ed_UserName.getText().toString().trim();
                if ((userName != null) && !userName.isEmpty()) {
                    if (InternalStorage.getmInstance(MainActivity.this).getLanguage().equals("NA")) {
                        Toast.makeText(this, "Please Select Language", Toast.LENGTH_SHORT).show();
                    } else if (!isTearms) {
                        Toast.makeText(this, "Please Accept Terms And Conditions", Toast.LENGTH_SHORT).show();
                    } else {
                        userLogin1(getDeviceId(MainActivity.this));
                    }

                } else {
                    Toast.makeText(this, "Please enter username", Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(this, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.tvFogotPassWord) {
            // Forgot password opens ForgotPassword and leaves this screen on the back stack.
            startActivity(new Intent(this, ForgotPassword.class));
        } else if (v.getId() == R.id.tvterms) {
            // The terms page opens in this app's DocumentBrowser screen, which is given the
            // address under the "URL" extra key.
            Intent browser = new Intent(MainActivity.this, DocumentBrowser.class);
            browser.putExtra("URL", "https://vendor.example/terms/");
            startActivity(browser);
        }
    }



    /**
     * Static, so any activity can call it. getCurrentFocus returns null when no view has focus,
     * and the resulting exception is caught and printed so the caller carries on.
     */
    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a modal with a fixed "Login Fail" title and the server's message text.
     */
    private void callDailog(String message) {
        PrettyDialog prettyDialog = new PrettyDialog(this);

        prettyDialog
                .setTitle("Login Fail")
                .setMessage(message)

                .show();
    }

    /**
     * Posts the role and the chosen language to fetch that language's labels. On success it saves
     * the language and inserts or updates each label row in DbService. The spinner is dismissed on
     * every path, including a parse failure.
     */
    private void setLabel(final String language) {
        final android.app.AlertDialog alertDialog = new SpotsDialog(MainActivity.this);
        alertDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_language.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            DbService dbHelper = new DbService(MainActivity.this);
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            // Only a "success" status (in any case) saves the language. Any other
                            // status leaves the stored language as it was and shows a toast.
                            if (status.equalsIgnoreCase("success")) {
                                InternalStorage.getmInstance(MainActivity.this).saveLanguage(language);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    // isExist reads label_id as an int, while update and add read
                                    // it as a string. A label_id that does not parse as an int
                                    // throws into the catch, and rows already written earlier in
                                    // the loop stay written. For example, id 5 is updated if row 5
                                    // exists and added otherwise.
                                    if (dbHelper.isExist(object.getInt("label_id"))) {
                                        dbHelper.updateLanguage(object.getString("label_id"), object.getString("labelName"));
                                    } else {
                                        dbHelper.addLanguage(object.getString("label_id"), object.getString("labelName"));
                                    }
                                }
                                // Dismissed only after every row is written, so the spinner stays
                                // up for the whole database loop.
                                alertDialog.dismiss();

                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), "Network error.", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                alertDialog.dismiss();
                            }
                        } catch (Exception e) {
                            // Without this dismiss, a bad response would leave the spinner on
                            // screen.
                            alertDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alertDialog.dismiss();
                // Concatenating with "" turns the VolleyError into its toString text for the
                // toast.
                Toast toast = Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("role", "employee");
                params.put("language", language);
                return params;
            }
        };
        // Allows a 10 s timeout and one retry. With a multiplier of 1.0, Volley adds the current
        // timeout again for the retry, so the second attempt waits 20 s, about 30 s at worst.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        // Builds a new request queue for each call instead of sharing one.
        Volley.newRequestQueue(MainActivity.this).add(stringRequest);
    }

    /**
     * Fetches the selectable languages with a fixed hotelid of "1" and rebuilds both parallel
     * arrays from the "data" list. The spinner is dismissed as soon as any response arrives,
     * before parsing.
     */
    private void getLanguage() {
        final android.app.AlertDialog alertDialog = new SpotsDialog(MainActivity.this);
        alertDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_language_list.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        alertDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            if (status.equalsIgnoreCase("success")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Both arrays are replaced outright and sized to the returned
                                // list, so an empty list leaves the picker with no items.
                                language = new CharSequence[jsonArray.length()];
                                language1 = new CharSequence[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    language[i] = object.getString("languagename");
                                    // The display text is built as "languagename (languagename1)".
                                    // For example, names "A" and "B" give "A (B)".
                                    language1[i] = object.getString("languagename")+" ("+object.getString("languagename1")+")";
                                }
                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), "Network error.", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                alertDialog.dismiss();
                Toast toast = Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("hotelid", "1");
                return params;
            }
        };
        // No retry policy is set, so Volley's default timeout and retries apply.
        Volley.newRequestQueue(MainActivity.this).add(stringRequest);
    }


    /**
     * Logs in by username, timezone and device id, with no password. On success it stores the same
     * profile as userLogin. On failure it shows the password field and Login button and hides
     * Next, moving the user to the password login.
     */
    private void userLogin1(String imeiNumber) {

        final android.app.AlertDialog alertDialog = new SpotsDialog(this);
        alertDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_email_imei_login.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        alertDialog.dismiss();

                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            // Each getString below throws if its key is missing, which jumps to
                            // the catch. Values saved before that key stay stored, and the screen
                            // is not left.
                            if (status.equalsIgnoreCase("success")) {
                                hideSoftKeyboard(MainActivity.this);
                                InternalStorage.getmInstance(MainActivity.this).saveUserId(object.getString("userID"));
                                InternalStorage.getmInstance(MainActivity.this).saveOrgID(object.getString("orgID"));
                                InternalStorage.getmInstance(MainActivity.this).saveLat(object.getString("latitude"));
                                InternalStorage.getmInstance(MainActivity.this).saveLong(object.getString("longitude"));
                                InternalStorage.getmInstance(MainActivity.this).saveInTime(object.getString("office_timefrom"));
                                InternalStorage.getmInstance(MainActivity.this).saveOutTime(object.getString("office_timeto"));
                                InternalStorage.getmInstance(MainActivity.this).saveLocationName(object.getString("location"));
                                InternalStorage.getmInstance(MainActivity.this).saveFullName(object.getString("fullName"));
                                InternalStorage.getmInstance(MainActivity.this).saveOrgName(object.getString("irgName"));
                                InternalStorage.getmInstance(MainActivity.this).saveOrgAdress(object.getString("officeaddress"));
                                InternalStorage.getmInstance(MainActivity.this).saveUserDesig(object.getString("designation"));
                                InternalStorage.getmInstance(MainActivity.this).saveLocationArea(object.getString("area"));
                                InternalStorage.getmInstance(MainActivity.this).saveSelfiFlsg(object.getString("videorecorder"));//video recording
                                InternalStorage.getmInstance(MainActivity.this).saveSfrsFlsg(object.getString("attendance_with_face_recognition"));//sfrs flag
                                InternalStorage.getmInstance(MainActivity.this).saveBufferTime(object.getString("buffertimeadd"));//buffer time
                                InternalStorage.getmInstance(MainActivity.this).saveMovementFlag(object.getString("moment")); // movement flag
                                InternalStorage.getmInstance(MainActivity.this).saveAttendandanceRgisterflag(object.getString("attendanceflag")); // register flag
                                InternalStorage.getmInstance(MainActivity.this).saveOnLocationStart(object.getString("onlocationflag")); //onlocation flag
                                InternalStorage.getmInstance(MainActivity.this).saveOnLocationEnd(object.getString("onlocationflagend")); //onlocation flag
                                // Only the exact value "off" turns the night alert off. Any other
                                // value schedules it through SetAlert and saves true.
                                if (object.getString("nightalarm").equals("off")){
                                    InternalStorage.getmInstance(MainActivity.this).saveNightAlertFlag(false);
                                }else {
                                    new SetAlert(MainActivity.this).nightReportingAlert();
                                    InternalStorage.getmInstance(MainActivity.this).saveNightAlertFlag(true);
                                }

                                InternalStorage.getmInstance(MainActivity.this).saveEmpID(object.getString("empid"));
                                // Registers the push token against the server's userID before
                                // leaving the screen.
                                RegisterToken registerToken = new RegisterToken(MainActivity.this);
                                registerToken.registerUser(object.getString("userID"));
                                Toast.makeText(getApplicationContext(), "Login successful!", Toast.LENGTH_LONG).show();
                                InternalStorage.getmInstance(MainActivity.this).saveUserName(userName);
                                InternalStorage.getmInstance(MainActivity.this).savePassWord(password);
                                boolean changePassFlag = InternalStorage.getmInstance(MainActivity.this).getChangePassFlag();
                                String passwordFlag = object.getString("passwordFlag"); // passwrd change flag
                                Intent dasbordIntent = new Intent(MainActivity.this, DashBoard.class);
                                // finish removes this screen from the back stack, so Back from
                                // DashBoard does not return to login. startActivity still runs,
                                // because finish only queues the close.
                                MainActivity.this.finish();
                                startActivity(dasbordIntent);
                            } else {
                                // The failure branch reads no server message. It only switches the
                                // screen to the password form.
                                btn_Login.setVisibility(View.VISIBLE);
                                ed_PassWord.setVisibility(View.VISIBLE);
                                btn_next.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            // Any parse or missing-key error ends here with a generic toast. The
                            // spinner was already dismissed at the top of onResponse.
                            Toast.makeText(MainActivity.this, " Something Wrong  ", Toast.LENGTH_LONG).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        alertDialog.dismiss();
                        Toast.makeText(MainActivity.this, "Something Wrong...", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the body, so the current value of userName
                // is what gets sent.
                params.put("email", userName);
                params.put("timezone", Appconstant.getTimeZone());
                params.put("imei", imeiNumber);
                return params;
            }
        };

        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Logs in by username, password, timezone and device id. The success path matches
     * userLogin1's. On failure the server's message is shown in both a dialog and a toast.
     */
    private void userLogin(String imeiNumber) {
        final android.app.AlertDialog alertDialog = new SpotsDialog(this);
        alertDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, LOGIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        alertDialog.dismiss();
                        System.out.print(response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            // The message is read before the status check, so a response without a
                            // "message" key goes to the catch even when its status is success.
                            String message = object.getString("message");
                            if (status.equalsIgnoreCase("success")) {
                                hideSoftKeyboard(MainActivity.this);
                                InternalStorage.getmInstance(MainActivity.this).saveUserId(object.getString("userID"));
                                InternalStorage.getmInstance(MainActivity.this).saveOrgID(object.getString("orgID"));
                                InternalStorage.getmInstance(MainActivity.this).saveLat(object.getString("latitude"));
                                InternalStorage.getmInstance(MainActivity.this).saveLong(object.getString("longitude"));
                                InternalStorage.getmInstance(MainActivity.this).saveInTime(object.getString("office_timefrom"));
                                InternalStorage.getmInstance(MainActivity.this).saveOutTime(object.getString("office_timeto"));
                                InternalStorage.getmInstance(MainActivity.this).saveLocationName(object.getString("location"));
                                InternalStorage.getmInstance(MainActivity.this).saveFullName(object.getString("fullName"));
                                InternalStorage.getmInstance(MainActivity.this).saveOrgName(object.getString("irgName"));
                                InternalStorage.getmInstance(MainActivity.this).saveOrgAdress(object.getString("officeaddress"));
                                InternalStorage.getmInstance(MainActivity.this).saveUserDesig(object.getString("designation"));
                                InternalStorage.getmInstance(MainActivity.this).saveLocationArea(object.getString("area"));
                                InternalStorage.getmInstance(MainActivity.this).saveSelfiFlsg(object.getString("videorecorder"));//video recording
                                InternalStorage.getmInstance(MainActivity.this).saveSfrsFlsg(object.getString("attendance_with_face_recognition"));//sfrs flag
                                InternalStorage.getmInstance(MainActivity.this).saveBufferTime(object.getString("buffertimeadd"));//buffer time
                                InternalStorage.getmInstance(MainActivity.this).saveMovementFlag(object.getString("moment")); // movement flag
                                InternalStorage.getmInstance(MainActivity.this).saveAttendandanceRgisterflag(object.getString("attendanceflag")); // register flag
                                InternalStorage.getmInstance(MainActivity.this).saveOnLocationStart(object.getString("onlocationflag")); //onlocation flag
                                InternalStorage.getmInstance(MainActivity.this).saveOnLocationEnd(object.getString("onlocationflagend")); //onlocation flag
                                if (object.getString("nightalarm").equals("off")){
                                    InternalStorage.getmInstance(MainActivity.this).saveNightAlertFlag(false);
                                }else {
                                    new SetAlert(MainActivity.this).nightReportingAlert();
                                    InternalStorage.getmInstance(MainActivity.this).saveNightAlertFlag(true);
                                }

                                InternalStorage.getmInstance(MainActivity.this).saveEmpID(object.getString("empid"));
                                RegisterToken registerToken = new RegisterToken(MainActivity.this);
                                registerToken.registerUser(object.getString("userID"));
                                Toast.makeText(getApplicationContext(), "Login successful!", Toast.LENGTH_LONG).show();
                                InternalStorage.getmInstance(MainActivity.this).saveUserName(userName);
                                InternalStorage.getmInstance(MainActivity.this).savePassWord(password);
                                boolean changePassFlag = InternalStorage.getmInstance(MainActivity.this).getChangePassFlag();
                                String passwordFlag = object.getString("passwordFlag"); // passwrd change flag
                                Intent dasbordIntent = new Intent(MainActivity.this, DashBoard.class);
                                MainActivity.this.finish();
                                startActivity(dasbordIntent);
                            } else {
                                // The message shown here is the server's text taken from the
                                // response's "message" field.
                                callDailog(message);
                                Toast.makeText(MainActivity.this, "Login Fail \n" + message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(MainActivity.this, " Something Wrong...", Toast.LENGTH_LONG).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        alertDialog.dismiss();
                        Toast.makeText(MainActivity.this, "Something Wrong...", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The field values are taken when Volley builds the body, so they reflect the last
                // assignment from onCreate or the Login branch.
                params.put(KEY_USERNAME, userName);
                params.put(KEY_PASSWORD, password);
                params.put("timezone", Appconstant.getTimeZone());
                params.put("imei", imeiNumber);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }


    /**
     * Runtime permission requests exist only from API 23 (M). Earlier versions grant install-time
     * permissions, so nothing is asked.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // All five permissions are requested in one prompt, but only when fine location is
                // missing. If location is already granted and another permission is not, no
                // request is made.
                ActivityCompat.requestPermissions(this, permissions, 3131);
            }
        }
    }


    /**
     * On API 29 (Q) and later, apps cannot read hardware identifiers, so ANDROID_ID is used.
     * Before that it tries TelephonyManager's device id and falls back to ANDROID_ID when that
     * returns null. Any exception, such as the SecurityException thrown without READ_PHONE_STATE,
     * yields "NA".
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            try {
                final TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The device id is read twice: once for the null check and once for the value.
                if (mTelephony.getDeviceId() != null) {
                    deviceId = mTelephony.getDeviceId();
                } else {
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            } catch (Exception e) {
                deviceId = "NA";
            }
        }
        return deviceId;
    }

    /**
     * This only reports that an active network exists and is connected. It does not check that the
     * server can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}
