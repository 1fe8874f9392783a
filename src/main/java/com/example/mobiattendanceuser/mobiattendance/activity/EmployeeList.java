/*
 * Shows the signed-in user's team as a selectable list and then acts on the chosen people. The
 * intent extra "TYPE" picks the mode: it sets the screen title, chooses which list request runs
 * and how rows are filtered, and decides what the Next button does. "SW" carries the target switch
 * value or work-from-home day type. Next either opens the messaging or letter-head screen with the
 * chosen IDs, or posts a switch change, a work-from-home cancellation or a work-from-home date
 * range to the server. The selection lives in the static userList map; this class only creates,
 * clears and reads it. Each request shows a loading spinner, uses five retries and a 15-second
 * read timeout, and expects a JSON reply with a "status" field.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import static com.example.mobiattendanceuser.mobiattendance.util.Appconstant.baseURL;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ashrafi.webi.classes.Webi;
import com.ashrafi.webi.classes.WebiConfig;
import com.ashrafi.webi.enums.Methods;
import com.ashrafi.webi.interfaces.OnFailed;
import com.ashrafi.webi.interfaces.OnResponse;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.adapter.PagingAdapter;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.broadcast_message.MessagingActivity;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead.SendLetterHead;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.setting.SettingActivity;
import com.example.mobiattendanceuser.mobiattendance.model.Employee;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.rw.loadingdialog.LoadingView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeList extends AppCompatActivity implements View.OnClickListener {
    private PagingAdapter mAdapter;
    /**
     * Full, unfiltered rows from the last load. filter() searches this list, so it must keep every
     * row even while the adapter shows only a subset.
     */
    private ArrayList<Employee> list;
    private RecyclerView employee_list;
    private AppCompatButton btnNext;
    private CheckBox checkBox;
    /**
     * Select-all state from the last checkbox click. It is passed to each new PagingAdapter and
     * sent as "YES"/"NO" in paging mode.
     */
    private boolean isSelectedAll;
    /**
     * Static, so every instance shares it and it outlives a finished activity until init()
     * replaces it. Only the values matter here: Next joins them with commas into the user ID list,
     * and the keys are used only to iterate.
     */
    public static HashMap<String, String> userList;
    private AppCompatEditText edtSearch;
    /**
     * Supplies UI text via getLanguage(key), where the key is a numeric string. It must exist
     * before any label is set.
     */
    private  DbService database;
    /**
     * Kept as a field so the submit handler inside wfhDialog can dismiss the dialog after sending
     * the request.
     */
    private AlertDialog leaveDilog;
    AppCompatTextView tvMsg;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmnt_paging);
        init();
        setTitle();
    }

    protected void onStart() {
        super.onStart();

    }

    /**
     * requireNonNull throws NullPointerException if the activity was started without a "TYPE"
     * extra. Every mode except "paging" relabels Next with language key 114 and builds the title
     * from "SW", so those modes also need "SW"; calling equalsIgnoreCase on a null extra throws.
     * "LETTER_HEAD" matches no case, so its button keeps the label set in init().
     */
    private void setTitle() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("TYPE");
        switch (Objects.requireNonNull(type)) {
            case "paging":
                break;
            case "video":
                btnNext.setText(database.getLanguage("114"));
                // Any SW value other than "on" (case-insensitive) gives the OFF title, not just
                // "off".
                if (intent.getStringExtra("SW").equalsIgnoreCase("on")){
                    tvTitle.setText("Turn Selfie Attendance Switch ON");
                }else {
                    tvTitle.setText("Turn Selfie Attendance Switch OFF");
                }
                break;
            case "video1":
                btnNext.setText(database.getLanguage("114"));
                if (intent.getStringExtra("SW").equalsIgnoreCase("on")){
                    tvTitle.setText("Turn Face Recognition Attendance Switch ON");
                }else {
                    tvTitle.setText("Turn Face Recognition Attendance Switch OFF");
                }

                break;
            case "night":
                btnNext.setText(database.getLanguage("114"));
                if (intent.getStringExtra("SW").equalsIgnoreCase("on")){
                    tvTitle.setText("Turn 40 Minutes Alarm Switch ON");
                }else {
                    tvTitle.setText("Turn 40 Minutes Alarm Switch OFF");
                }
                break;
            case "movement":
                btnNext.setText(database.getLanguage("114"));
                if (intent.getStringExtra("SW").equalsIgnoreCase("on")){
                    tvTitle.setText("Turn Movement Switch ON");
                }else {
                    tvTitle.setText("Turn Movement Switch OFF");
                }
                break;
            case "autolocation":
                btnNext.setText(database.getLanguage("114"));
                if (intent.getStringExtra("SW").equalsIgnoreCase("on")){
                    tvTitle.setText("Turn Every Hour Location Switch ON");
                }else {
                    tvTitle.setText("Turn Every Hour Location Switch OFF");
                }
                break;
            case "WFH":
                btnNext.setText(database.getLanguage("114"));
                // Only "everyday" and "alternateday" get their own titles. Any other SW, such as
                // "cancel", gets the discontinue title.
                if (intent.getStringExtra("SW").equalsIgnoreCase("everyday")){
                    tvTitle.setText("Turn Work From Home Switch Every Working Day");
                }else if (intent.getStringExtra("SW").equalsIgnoreCase("alternateday")){
                    tvTitle.setText("Turn Work From Home Switch Every Alternate Working Day");
                }else {
                    tvTitle.setText("Discontinue Option of Work From Home");
                }
                break;
        }

    }

    /**
     * Resets userList, so a selection left from an earlier instance is dropped. Labels and
     * listeners are set up before the load starts. The search watcher is attached last; filter()
     * ignores input until an adapter exists, so typing before the rows arrive does nothing.
     */
    private void init() {
        userList = new HashMap<>();
        database = new DbService(this);
        employee_list = findViewById(R.id.employee_list);
        tvMsg = findViewById(R.id.tvMsg);
        tvTitle = findViewById(R.id.tvTitle);
        checkBox = findViewById(R.id.checkbox);
        checkBox.setText(database.getLanguage("216"));
        checkBox.setOnClickListener(this);
        btnNext = findViewById(R.id.btnNext);
        btnNext.setText(database.getLanguage("217"));
        btnNext.setOnClickListener(this);
        list = new ArrayList<>();
        employee_list.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        employee_list.setLayoutManager(linearLayoutManager);
        employee_list.setItemAnimator(new DefaultItemAnimator());
        if (isNetworkAvailable()) {
            Intent intent = getIntent();
            // In WFH mode the list request sends the opposite switch: SW "cancel" posts switch=on,
            // and any other SW, for example "everyday", posts switch=off. Every other TYPE uses
            // the general team list.
            if (intent.getStringExtra("TYPE").equalsIgnoreCase("WFH")) {
                if (intent.getStringExtra("SW").equalsIgnoreCase("cancel")) {
                    getEmployeeList2("on");
                } else {
                    getEmployeeList2("off");
                }
            }else {
                getEmployeeList();
            }

        } else {
            showMessage("No Internet");
        }

        edtSearch = findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs after every edit, always starting from the full list, so deleting
                // characters brings hidden rows back.
                filter(editable.toString(), "name");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both checkbox branches reload the whole list from the server. This rebuilds the adapter
        // with the new isSelectedAll value instead of changing the rows in place.
        if (view == checkBox) {
            if (checkBox.isChecked()) {
                isSelectedAll = true;
                if (isNetworkAvailable()) {
                    Intent intent = getIntent();
                    if (intent.getStringExtra("TYPE").equalsIgnoreCase("WFH")) {
                        if (intent.getStringExtra("SW").equalsIgnoreCase("cancel")) {
                            getEmployeeList2("on");
                        } else {
                            getEmployeeList2("off");
                        }
                    }else {
                        getEmployeeList();
                    }
                } else {
                    showMessage("No Internet");
                }


            } else {
                isSelectedAll = false;
                // Cleared before the reload, so IDs picked under select-all are not sent after
                // unchecking.
                userList.clear();
                if (isNetworkAvailable()) {
                    Intent intent = getIntent();
                    if (intent.getStringExtra("TYPE").equalsIgnoreCase("WFH")) {
                        if (intent.getStringExtra("SW").equalsIgnoreCase("cancel")) {
                            getEmployeeList2("on");
                        } else {
                            getEmployeeList2("off");
                        }
                    }else {
                        getEmployeeList();
                    }
                } else {
                    showMessage("No Internet");
                }

            }

        } else if (view == btnNext) {
            // Nothing happens without at least one selected entry; the user gets a centred "Select
            // Employee" toast instead.
            if (userList.size() != 0) {
                ArrayList<String> arrayList = new ArrayList<>();
                for (String key : userList.keySet()) {
                    arrayList.add(userList.get(key));
                }

                // Values such as "12" and "15" become "12,15". The order follows HashMap
                // iteration, not the on-screen order.
                String userIds = TextUtils.join(",", arrayList);
                Intent intent = getIntent();
                String type = intent.getStringExtra("TYPE");
                // The switch modes ("video", "video1", "night", "movement", "autolocation") each
                // post SW and the ID list to their own endpoint through sendResponse. "paging" and
                // "LETTER_HEAD" open another screen with the IDs in the "user" extra. WFH either
                // cancels directly or asks for dates first. A TYPE that matches no case does
                // nothing.
                switch (Objects.requireNonNull(type)) {
                    case "paging":
                        String hasSelectedAll;
                        // Reflects the checkbox at its last click, not whether every row is
                        // currently in userList.
                        if (isSelectedAll) {
                            hasSelectedAll = "YES";
                        } else {
                            hasSelectedAll = "NO";
                        }
                        Intent intent2 = new Intent(this, MessagingActivity.class);
                        intent2.putExtra("user", userIds);
                        intent2.putExtra("selectAll", hasSelectedAll);
                        startActivity(intent2);
                        break;
                    case "video":
                        sendResponse(baseURL + "api_videorecorder_switch.php", intent.getStringExtra("SW"), userIds);
                        break;
                    case "video1":
                        sendResponse(baseURL + "api_sfrs_switch.php", intent.getStringExtra("SW"), userIds);
                        break;
                    case "night":
                        sendResponse(baseURL + "api_nightalarm_switch.php", intent.getStringExtra("SW"), userIds);
                        break;
                    case "WFH":
                        // Cancelling needs no dates, so it posts straight away. Any other SW opens
                        // the date dialog, which sends the request itself.
                        if (intent.getStringExtra("SW").equalsIgnoreCase("cancel")) {
                            cancelWFH_Application(baseURL + "api_cancel_workfromhome.php", intent.getStringExtra("SW"), userIds);
                        } else {
                            wfhDialog(userIds);
                        }
                        break;
                    case "movement":
                        sendResponse(baseURL + "api_moment_switch.php", intent.getStringExtra("SW"), userIds);
                        break;
                    case "autolocation":
                        sendResponse(baseURL + "api_autolocation_switch.php", intent.getStringExtra("SW"), userIds);
                        break;
                    case "LETTER_HEAD":
                        Intent mIntent=new Intent(this, SendLetterHead.class);
                        mIntent.putExtra("user",userIds);
                        startActivity(mIntent);
                        // Finishing here removes this list from the back stack. In paging mode the
                        // activity stays, so pressing Back in MessagingActivity returns to this
                        // list.
                        finish();
                        break;
                }


            } else {
                Toast toast = Toast.makeText(this, "Select Employee", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Public so another component holding this activity can tick or untick the box. setChecked
     * does not fire the OnClickListener, so calling it never triggers a reload or clears userList.
     */
    public void check(boolean checkUnCheck) {
        checkBox.setChecked(checkUnCheck);
    }

    /**
     * Loads the team from api_get_team.php using the stored org ID and the signed-in user's ID.
     * The endpoint goes through WebiConfig's default URL right before the request, so every
     * request method in this class sets it again instead of relying on an earlier value.
     */
    private void getEmployeeList() {
        list = new ArrayList<>();
        Intent intent = getIntent();
        LoadingView loadingView = new LoadingView.Builder(EmployeeList.this)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(EmployeeList.this);
        loadingView.show();

        WebiConfig.init().setDefaultUrl(baseURL + "api_get_team.php");
        Webi.with(EmployeeList.this)
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        try {
                            loadingView.hide();
                            list.clear();
                            JSONObject object = new JSONObject(response);
                            // In paging and letter-head modes every user is listed with status
                            // "paging". In switch modes only users whose current field value
                            // differs from SW (case-insensitive) are kept, because only they would
                            // change. For example, with SW "on", a user whose videorecorder is
                            // "ON" is skipped, and one with "off" is listed with status "off".
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = object.getJSONArray("users");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Employee employee = new Employee();

                                    if (intent.getStringExtra("TYPE").equalsIgnoreCase("paging") || intent.getStringExtra("TYPE").equalsIgnoreCase("LETTER_HEAD") ) {
                                        employee.setEmpName(jsonObject.getString("empname"));
                                        employee.setUserID(jsonObject.getString("userID"));
                                        employee.setStatus("paging");
                                        list.add(employee);

                                    } else {
                                        // No default case, so a TYPE not handled above adds no
                                        // rows and ends in the empty-list message.
                                        switch (Objects.requireNonNull(intent.getStringExtra("TYPE"))) {
                                            case "video":
                                                if (!jsonObject.getString("videorecorder").equalsIgnoreCase(intent.getStringExtra("SW"))) {
                                                    employee.setEmpName(jsonObject.getString("empname"));
                                                    employee.setUserID(jsonObject.getString("userID"));
                                                    employee.setStatus(jsonObject.getString("videorecorder"));
                                                    list.add(employee);

                                                }
                                                break;
                                            case "video1":
                                                if (!jsonObject.getString("attendance_with_face_recognition").equalsIgnoreCase(intent.getStringExtra("SW"))) {
                                                    employee.setEmpName(jsonObject.getString("empname"));
                                                    employee.setUserID(jsonObject.getString("userID"));
                                                    employee.setStatus(jsonObject.getString("attendance_with_face_recognition"));
                                                    list.add(employee);

                                                }
                                                break;
                                            case "night":
                                                if (!jsonObject.getString("nightalarm").equalsIgnoreCase(intent.getStringExtra("SW"))) {
                                                    employee.setEmpName(jsonObject.getString("empname"));
                                                    employee.setUserID(jsonObject.getString("userID"));
                                                    employee.setStatus(jsonObject.getString("nightalarm"));
                                                    list.add(employee);

                                                }
                                                break;
                                            case "movement":
                                                if (!jsonObject.getString("moment").equalsIgnoreCase(intent.getStringExtra("SW"))) {
                                                    employee.setEmpName(jsonObject.getString("empname"));
                                                    employee.setUserID(jsonObject.getString("userID"));
                                                    employee.setStatus(jsonObject.getString("moment"));
                                                    list.add(employee);

                                                }
                                                break;
                                            case "autolocation":
                                                if (!jsonObject.getString("autolocation").equalsIgnoreCase(intent.getStringExtra("SW"))) {
                                                    employee.setEmpName(jsonObject.getString("empname"));
                                                    employee.setUserID(jsonObject.getString("userID"));
                                                    employee.setStatus(jsonObject.getString("autolocation"));
                                                    list.add(employee);

                                                }
                                                break;


                                        }
                                    }

                                }
                                // An empty result hides the select-all box. Only "paging" gets the
                                // reporting-line message; "LETTER_HEAD" and the switch modes get
                                // the switch text. The adapter is still set with the empty list,
                                // so filter() has something to update.
                                if (list.isEmpty()) {
                                    checkBox.setVisibility(View.GONE);
                                    if (intent.getStringExtra("TYPE").equalsIgnoreCase("paging")) {
                                        showMessage("No  one is reporting to you");
                                    } else {
                                        showMessage("No Staff Pending To Utilise This Switch");
                                    }
                                } else {
                                    checkBox.setVisibility(View.VISIBLE);
                                }
                                // A new adapter is built on every load so it picks up the current
                                // isSelectedAll.
                                mAdapter = new PagingAdapter(list, EmployeeList.this, EmployeeList.this, isSelectedAll);
                                employee_list.setAdapter(mAdapter);
                            } else {
                                // list was cleared at the start of the handler and no rows are
                                // parsed on a non-success status, so this shows the empty-state
                                // message. The existing adapter is not replaced.
                                if (list.isEmpty()) {
                                    checkBox.setVisibility(View.GONE);
                                    if (intent.getStringExtra("TYPE").equalsIgnoreCase("paging")) {
                                        showMessage("No  one is reporting to you");
                                    } else {
                                        showMessage("No Staff Pending To Utilise This Switch");
                                    }
                                } else {
                                    checkBox.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            // A JSON error, such as a row missing its switch field, ends parsing
                            // here. hide() ran first, so the spinner is already gone, but rows
                            // parsed before the bad entry stay in list and no new adapter is set.
                            e.fillInStackTrace();
                        }
                    }
                }).setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(EmployeeList.this).getOrgID())
                .addPost("userID", InternalStorage.getmInstance(EmployeeList.this).getUserId())
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int i) {
                        // The code passed to this callback is shown to the user as "ERROR CODE:
                        // n".
                        loadingView.hide();
                        Toast toast = Toast.makeText(EmployeeList.this, "ERROR CODE: " + i, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                })
                .connect();
    }

    /**
     * Work-from-home version of the team load. It calls api_get_team_not_assign_workfromhome.php
     * with an extra "switch" parameter and reads names from "fullName" instead of "empname". Its
     * only callers run in WFH mode, so each returned user goes through the first branch with
     * status "paging".
     */
    private void getEmployeeList2(String sw) {
        LoadingView loadingView = new LoadingView.Builder(EmployeeList.this)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(EmployeeList.this);
        loadingView.show();

        WebiConfig.init().setDefaultUrl(baseURL + "api_get_team_not_assign_workfromhome.php");
        Webi.with(EmployeeList.this)
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        try {
                            loadingView.hide();
                            list.clear();
                            JSONObject object = new JSONObject(response);
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = object.getJSONArray("users");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Employee employee = new Employee();
                                    // The intent is read again for each row; it does not change
                                    // while the request is in flight.
                                    Intent intent = getIntent();
                                    if (intent.getStringExtra("TYPE").equalsIgnoreCase("WFH")) {
                                        employee.setEmpName(jsonObject.getString("fullName"));
                                        employee.setUserID(jsonObject.getString("userID"));
                                        employee.setStatus("paging");
                                        list.add(employee);

                                    } else {
                                        switch (Objects.requireNonNull(intent.getStringExtra("TYPE"))) {
                                            case "video":
                                                if (!jsonObject.getString("videorecorder").equalsIgnoreCase(intent.getStringExtra("SW"))) {
                                                    employee.setEmpName(jsonObject.getString("fullName"));
                                                    employee.setUserID(jsonObject.getString("userID"));
                                                    employee.setStatus(jsonObject.getString("videorecorder"));
                                                    list.add(employee);

                                                }
                                                break;
                                            case "video1":
                                                if (!jsonObject.getString("attendance_with_face_recognition").equalsIgnoreCase(intent.getStringExtra("SW"))) {
                                                    employee.setEmpName(jsonObject.getString("fullName"));
                                                    employee.setUserID(jsonObject.getString("userID"));
                                                    employee.setStatus(jsonObject.getString("attendance_with_face_recognition"));
                                                    list.add(employee);

                                                }
                                                break;
                                            case "night":
                                                if (!jsonObject.getString("nightalarm").equalsIgnoreCase(intent.getStringExtra("SW"))) {
                                                    employee.setEmpName(jsonObject.getString("fullName"));
                                                    employee.setUserID(jsonObject.getString("userID"));
                                                    employee.setStatus(jsonObject.getString("nightalarm"));
                                                    list.add(employee);

                                                }
                                                break;
                                            case "movement":
                                                if (!jsonObject.getString("moment").equalsIgnoreCase(intent.getStringExtra("SW"))) {
                                                    employee.setEmpName(jsonObject.getString("fullName"));
                                                    employee.setUserID(jsonObject.getString("userID"));
                                                    employee.setStatus(jsonObject.getString("moment"));
                                                    list.add(employee);

                                                }
                                                break;
                                            case "autolocation":
                                                if (!jsonObject.getString("autolocation").equalsIgnoreCase(intent.getStringExtra("SW"))) {
                                                    employee.setEmpName(jsonObject.getString("fullName"));
                                                    employee.setUserID(jsonObject.getString("userID"));
                                                    employee.setStatus(jsonObject.getString("autolocation"));
                                                    list.add(employee);

                                                }
                                                break;


                                        }
                                    }

                                }
                                // Unlike getEmployeeList, the adapter is set before the empty
                                // check, and the empty message is always the switch text.
                                mAdapter = new PagingAdapter(list, EmployeeList.this, EmployeeList.this, isSelectedAll);
                                employee_list.setAdapter(mAdapter);
                                if (list.isEmpty()) {
                                    checkBox.setVisibility(View.GONE);
                                    showMessage("No Staff Pending To Utilise This Switch");
                                } else {
                                    checkBox.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A non-success status leaves list empty after the clear above.
                                // The user sees the empty-state dialog plus a "No employee found."
                                // toast.
                                if (list.isEmpty()) {
                                    checkBox.setVisibility(View.GONE);
                                    showMessage("No Staff Pending To Utilise This Switch");
                                } else {
                                    checkBox.setVisibility(View.VISIBLE);
                                }
                                // This toast appears on top of the dialog from showMessage, which
                                // the user must still dismiss.
                                Toast toast = Toast.makeText(EmployeeList.this, "No employee found.", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                }).setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(EmployeeList.this).getOrgID())
                .addPost("userID", InternalStorage.getmInstance(EmployeeList.this).getUserId())
                .addPost("switch", sw)
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int i) {
                        loadingView.hide();
                        Toast toast = Toast.makeText(EmployeeList.this, "ERROR CODE: " + i, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                })
                .connect();
    }

    /**
     * The dialog cannot be cancelled by tapping outside it or pressing Back. Its title and button
     * text come from language keys 218 and 219.
     */
    private void showMessage(String msg) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(database.getLanguage("218"))
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(database.getLanguage("219"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * The baseURL parameter hides the statically imported constant, so here it is the full
     * endpoint the caller built. The comma-joined IDs go in the "userID" field and the target
     * value in "switch".
     */
    private void sendResponse(String baseURL, String mSwitch, String userIds) {
        LoadingView loadingView = new LoadingView.Builder(EmployeeList.this)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(EmployeeList.this);
        loadingView.show();
        WebiConfig.init().setDefaultUrl(baseURL);
        Webi.with(EmployeeList.this)
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        try {
                            loadingView.hide();
                            JSONObject object = new JSONObject(response);
                            // On success the server message is shown and the user is sent to
                            // SettingActivity. On any other status the message is shown and this
                            // screen stays open so the user can retry.
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                Toast toast = Toast.makeText(EmployeeList.this, object.getString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // finish() only schedules this activity's removal, so
                                // startActivity on the next line still runs and SettingActivity
                                // replaces this screen.
                                finish();
                                Intent intent=new Intent(EmployeeList.this, SettingActivity.class);
                                startActivity(intent);
                            } else {
                                Toast toast = Toast.makeText(EmployeeList.this, object.getString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                }).setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(EmployeeList.this).getOrgID())
                .addPost("userID", userIds)
                .addPost("switch", mSwitch)
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int i) {
                        loadingView.hide();
                        Toast toast = Toast.makeText(EmployeeList.this, "ERROR CODE: " + i, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                })
                .connect();
    }

    /**
     * Same request shape as sendResponse. mSwitch is "cancel" here because that is the only case
     * that calls this method. Success closes this screen and returns to the previous one rather
     * than opening settings.
     */
    private void cancelWFH_Application(String cancel_workfromhome, String mSwitch, String userID) {
        LoadingView loadingView = new LoadingView.Builder(EmployeeList.this)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(EmployeeList.this);
        loadingView.show();
        WebiConfig.init().setDefaultUrl(cancel_workfromhome);
        Webi.with(EmployeeList.this)
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        try {
                            loadingView.hide();
                            JSONObject object = new JSONObject(response);
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                Toast toast = Toast.makeText(EmployeeList.this, object.getString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                finish();
                            } else {
                                Toast toast = Toast.makeText(EmployeeList.this, object.getString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                }).setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(EmployeeList.this).getOrgID())
                .addPost("userID", userID)
                .addPost("switch", mSwitch)
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int i) {
                        loadingView.hide();
                        Toast toast = Toast.makeText(EmployeeList.this, "ERROR CODE: " + i, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                })
                .connect();
    }

    /**
     * Builds the date-range dialog. Each field opens its own DatePickerFragment bound to that
     * field, and the fragment fills it in as dd/MM/yyyy. Submit validates the fields, converts
     * both dates to yyyy-MM-dd and sends the application.
     */
    private void wfhDialog(String userID) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dailog_wfh_date, null);
        final EditText edtStartDate = dialogView.findViewById(R.id.edtStartDate);
        final EditText edtEndDate = dialogView.findViewById(R.id.edtEndDate);
        edtStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment datePicker = new DatePickerFragment(edtStartDate);
                datePicker.show(getSupportFragmentManager(), "datePicker");
            }
        });
        edtEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment datePicker = new DatePickerFragment(edtEndDate);
                datePicker.show(getSupportFragmentManager(), "datePicker");
            }
        });

        Button mSubmit = dialogView.findViewById(R.id.btnSubmit);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Checks run in a fixed order and show one toast at a time: no users (key 44), then a
        // missing start date (key 154), then a missing end date (key 155).
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String startDatePicker = edtStartDate.getText().toString();
                String endDatePicker = edtEndDate.getText().toString();

                // Must match the dd/MM/yyyy text that DatePickerFragment.onDateSet writes.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat dateRequiredFormat = new SimpleDateFormat("yyyy-MM-dd");


                if (userID.isEmpty()) {
                    showToast(database.getLanguage("44"));
                }
                else if (startDatePicker.isEmpty()) {
                    showToast(database.getLanguage("154"));
                } else if (endDatePicker.isEmpty()) {
                    showToast(database.getLanguage("155"));
                } else {
                    try {
                        // If parsing fails, execution jumps to the catch, no request is sent and
                        // the dialog stays open.
                        Date start_date = formatter.parse(startDatePicker);
                        startDatePicker = dateRequiredFormat.format(start_date);
                        Date end_date = formatter.parse(endDatePicker);
                        endDatePicker = dateRequiredFormat.format(end_date);
                        Intent intent = getIntent();

                        // SW, for example "everyday" or "alternateday", is sent as the day type.
                        whfapplication(baseURL + "api_insert_workfromhome_daytype.php",
                                intent.getStringExtra("SW"), userID, startDatePicker, endDatePicker);

                        // Dismissed as soon as the request starts, without waiting for the
                        // server's answer.
                        leaveDilog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Assigned after the submit listener is attached. The listener reads the field only when
        // clicked, by which time it holds this dialog.
        leaveDilog = builder.create();
        leaveDilog.setTitle("");
        leaveDilog.show();

    }

    /**
     * Posts the org ID, the comma-joined user IDs, the day type and both yyyy-MM-dd dates. Success
     * closes this screen; a non-success status only shows the server message.
     */
    private void whfapplication(String api_to_insert_daily_work_from_home, String mSwitch, String userIds,
                                String mStartDate, String mEndDate) {
        LoadingView loadingView = new LoadingView.Builder(EmployeeList.this)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(EmployeeList.this);
        loadingView.show();
        WebiConfig.init().setDefaultUrl(api_to_insert_daily_work_from_home);
        Webi.with(EmployeeList.this)
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        try {
                            loadingView.hide();
                            JSONObject object = new JSONObject(response);
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                Toast toast = Toast.makeText(EmployeeList.this, object.getString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                finish();
                            } else {
                                Toast toast = Toast.makeText(EmployeeList.this, object.getString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                }).setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(EmployeeList.this).getOrgID())
                .addPost("userID", userIds)
                .addPost("daytype", mSwitch)
                .addPost("startdate", mStartDate)
                .addPost("enddate", mEndDate)
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int i) {
                        loadingView.hide();
                        Toast toast = Toast.makeText(EmployeeList.this, "ERROR CODE: " + i, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                })
                .connect();
    }

    /**
     * Reports only whether an active network exists and is connected, not whether the server can
     * be reached. With no active network, getActiveNetworkInfo returns null and this returns
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Case-insensitive substring match on employee names. For example, "ra" matches both "Rahul"
     * and "Kiran", and empty text matches every row. Both type branches test getEmpName, and
     * init() only passes "name". The filtered copy goes to the adapter, and list itself is never
     * changed.
     */
    private void filter(String text, String type) {
        // nothing to filter until the list has been loaded
        if (mAdapter == null) {
            return;
        }
        //new array list that will hold the filtered data
        ArrayList<Employee> filterdNames = new ArrayList<>();
        //looping through existing elements
        for (Employee s : list) {
            //if the existing elements contains the search input
            if (s.getEmpName().toLowerCase().contains(text.toLowerCase()) && type.equalsIgnoreCase("name")) {
                //adding the element to filtered list
                filterdNames.add(s);
            } else if (s.getEmpName().toLowerCase().contains(text.toLowerCase()) && type.equalsIgnoreCase("empID")) {
                //adding the element to filtered list
                filterdNames.add(s);
            }
        }

        //calling a method of the adapter class and passing the filtered list
        mAdapter.setUser(filterdNames);
    }

    /**
     * Uses the default toast position, unlike the centred toasts elsewhere in this class.
     */
    private void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Static nested class, so the fragment manager can re-create it with the no-argument
     * constructor without needing an outer activity instance.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * The field that receives the chosen date. It is null when the fragment was re-created
         * through the no-argument constructor.
         */
        EditText editText;

        /**
         * Used by the fragment manager to rebuild a showing picker after a restart. The field it
         * was opened for is gone by then, so onCreateDialog closes it.
         */
        public DatePickerFragment() {
        }

        /**
         * Stores the field the date is written into. onDateSet relies on it being set.
         */
        public DatePickerFragment(EditText textView) {
            this.editText = textView;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A dialog is still built and returned below, because onCreateDialog must return one.
            if (editText == null) {
                dismissAllowingStateLoss();
            }
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so no
            // adjustment is needed here.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DatePicker dp = datePickerDialog.getDatePicker();
            // The minimum is the current time, so earlier days cannot be picked but today still
            // can.
            dp.setMinDate(System.currentTimeMillis());
            return datePickerDialog;
        }

        /**
         * month arrives zero-based, hence the +1. DecimalFormat("00") pads to two digits, so day 5
         * with month index 2 is written as "05/03/" followed by the year as given.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Write the chosen date as dd/MM/yyyy
            DecimalFormat mFormat = new DecimalFormat("00");

            editText.setText(mFormat.format(Double.valueOf(day)) + "/" + mFormat.format(Double.valueOf(month + 1)) + "/" + year);

        }
    }
}
