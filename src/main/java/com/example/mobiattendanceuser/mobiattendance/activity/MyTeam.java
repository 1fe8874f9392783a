/*
 * Lists the signed-in manager's team and lets the manager change a member's office or lunch hours.
 * getMyTeam runs on every onResume and parses the users array into Employee objects. It hands them
 * to MyTeamAdapter, creating the adapter once and replacing its rows afterwards. timePicker, given
 * a type and user id, chains two 24-hour time dialogs and passes both times to sendTime. sendTime
 * posts them and reloads the team on success, so the rows show the new hours.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.adapter.MyTeamAdapter;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.model.Employee;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import dmax.dialog.SpotsDialog;

/**
 * The manager's team with each member's switches, office location, office time and lunch time
 * (rows by MyTeamAdapter). Times are picked as from/to and posted at once.
 */
public class MyTeam extends AppCompatActivity {
    private RecyclerView rvTeam;
    private MyTeamAdapter adapter;
    /**
     * Supplies the dialog labels that timePicker looks up by key.
     */
    private DbService db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        // Created in onCreate, before any timePicker call can need it.
        db = new DbService(this);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("My Team");
        rvTeam = findViewById(R.id.rvTeam);
        rvTeam.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also after the map screen has set a new office location.
        getMyTeam();
    }

    /** Loads the team and shows it, replacing the rows of an existing adapter. */
    public void getMyTeam() {
        // Posts the manager's orgID and userID. A failed request only shows a toast and leaves the
        // current rows as they were.
        StringRequest request = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_get_team.php", response -> {
            try {
                JSONObject object = new JSONObject(response);
                ArrayList<Employee> list = new ArrayList<>();
                // On a non-success status the list stays empty and is still applied below, which
                // clears the rows on screen.
                if (object.getString("status").equalsIgnoreCase("success")) {
                    JSONArray users = object.getJSONArray("users");
                    for (int i = 0; i < users.length(); i++) {
                        // Every key is read with getString, so one member missing any field throws
                        // and the whole answer is dropped in the catch. Server keys do not always
                        // match setter names: "moment" feeds setMovement and "videorecorder" feeds
                        // setSelfie.
                        JSONObject u = users.getJSONObject(i);
                        Employee employee = new Employee();
                        employee.setEmpName(u.getString("empname"));
                        employee.setUserID(u.getString("userID"));
                        employee.setStatus(u.getString("status"));
                        employee.setLocationName(u.getString("location"));
                        employee.setLatitude(u.getString("latitude"));
                        employee.setLongitude(u.getString("longitude"));
                        employee.setStartTime(u.getString("office_timefrom"));
                        employee.setEndTime(u.getString("office_timeto"));
                        employee.setLunchStart(u.getString("lunchtimefrom"));
                        employee.setLunchEnd(u.getString("lunchtimeto"));
                        employee.setNightAlaram(u.getString("nightalarm"));
                        employee.setAutolocation(u.getString("autolocation"));
                        employee.setMovement(u.getString("moment"));
                        employee.setSelfie(u.getString("videorecorder"));
                        employee.setSfrs(u.getString("attendance_with_face_recognition"));
                        list.add(employee);
                    }
                } else {
                    showToast(object.getString("message"));
                }
                // Reusing one adapter keeps the RecyclerView bound to the same instance across
                // reloads.
                if (adapter == null) {
                    adapter = new MyTeamAdapter(list, MyTeam.this);
                    rvTeam.setAdapter(adapter);
                } else {
                    adapter.setUser(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> showToast("Something Wrong...")) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("orgID", InternalStorage.getmInstance(MyTeam.this).getOrgID());
                params.put("userID", InternalStorage.getmInstance(MyTeam.this).getUserId());
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Asks for the start and then the end of the office time (type "officeTime") or of the lunch
     * break (type "lunch") and posts both for that user.
     */
    public void timePicker(String type, String userID) {
        // Any type other than "lunch" gets the office-time label. Both labels come from DbService
        // by key.
        String label = type.equals("lunch") ? db.getLanguage("222") : db.getLanguage("90");
        // The end-time dialog is created only after a start time is set. Cancelling the first
        // dialog posts nothing, and cancelling the second discards the chosen start time.
        TimePickerDialog from = new TimePickerDialog(this, (view, h1, m1) -> {
            TimePickerDialog to = new TimePickerDialog(this, (view2, h2, m2) ->
                    sendTime(type, userID, time(h1, m1), time(h2, m2)), h1, m1, true);
            to.setTitle(label + " To");
            to.show();
        }, 9, 0, true);
        from.setTitle(label + " From");
        from.show();
    }

    /**
     * Zero-pads to hours:minutes:seconds with seconds fixed at zero; hour 9 and minute 5 give
     * "09:05:00". Locale.US keeps the digits ASCII.
     */
    private static String time(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d:00", hour, minute);
    }

    /**
     * Posts one member's new from/to pair under the given type. The server's message is shown
     * whatever the status.
     */
    private void sendTime(String type, String userID, String timeFrom, String timeTo) {
        final android.app.AlertDialog progressDialog = new SpotsDialog(this);
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_update_officetime.php", response -> {
            progressDialog.dismiss();
            try {
                JSONObject object = new JSONObject(response);
                showToast(object.getString("message"));
                // Reloading only on success makes the list show the times the server stored.
                if (object.getString("status").equalsIgnoreCase("success")) {
                    getMyTeam();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            progressDialog.dismiss();
            showToast("Something Wrong...");
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("orgID", InternalStorage.getmInstance(MyTeam.this).getOrgID());
                params.put("userID", userID);
                params.put("type", type);
                params.put("timefrom", timeFrom);
                params.put("timeto", timeTo);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * A centred short toast shared by every request in this screen.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
