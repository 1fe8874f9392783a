/*
 * Shows one staff member's leaves of one type as a simple text list fetched from the leave-detail
 * endpoint. onCreate sets the title from the TYPE and USER_NAME extras and fetches only when a
 * network is available. getLeaves shows a loading view, posts orgID, userID and leavetype, and
 * turns each returned leave into one line of text. Messages appear through a centred short toast.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.rw.loadingdialog.LoadingView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The leaves of one type (extra TYPE, e.g. "Sick Leave") taken by one staff member (extras USER_ID,
 * USER_NAME), as ViewLeaveReport's leave cards open it.
 */
public class LeaveDetail extends AppCompatActivity {

    /**
     * Stays empty until an answer arrives; it gets no adapter when there is no network.
     */
    private ListView leaveList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("TYPE") + " : " + getIntent().getStringExtra("USER_NAME"));
        leaveList = findViewById(R.id.leaveList);
        if (Appconstant.isNetworkAvailable(this)) {
            getLeaves();
        } else {
            showToast("Please Connect To Internet");
        }
    }

    private void getLeaves() {
        // The spinner is attached to this activity and hidden first in both callbacks, so it
        // closes on success and on error alike.
        final LoadingView loadingView = new LoadingView.Builder(this)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(this);
        loadingView.show();
        StringRequest request = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_get_leave_detail.php",
                response -> {
                    loadingView.hide();
                    try {
                        // Created before the status check, so on a non-success status the adapter
                        // below receives an empty list.
                        ArrayList<String> rows = new ArrayList<>();
                        JSONObject object = new JSONObject(response);
                        if (object.getString("status").equalsIgnoreCase("success")) {
                            JSONArray data = object.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject leave = data.getJSONObject(i);
                                // For example, daycount "2", status "approved" and reason "Fever"
                                // give "<start> to <end> (2 days) : approved", followed by "Fever"
                                // on a second line. Both dates pass through
                                // Appconstant.changeDate.
                                rows.add(Appconstant.changeDate(leave.getString("startdate")) + " to "
                                        + Appconstant.changeDate(leave.getString("enddate")) + " (" + leave.getString("daycount")
                                        + " days) : " + leave.getString("status") + "\n" + leave.getString("reason"));
                            }
                        } else {
                            showToast(object.getString("message"));
                        }
                        leaveList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    loadingView.hide();
                    showToast("Error Code: " + error);
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("orgID", InternalStorage.getmInstance(LeaveDetail.this).getOrgID());
                // The extras are read when Volley builds the body, so they are the values this
                // activity was opened with.
                params.put("userID", String.valueOf(getIntent().getStringExtra("USER_ID")));
                params.put("leavetype", String.valueOf(getIntent().getStringExtra("TYPE")));
                return params;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Centred on screen so the message is not hidden at the bottom edge.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
