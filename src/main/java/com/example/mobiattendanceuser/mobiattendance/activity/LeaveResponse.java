/*
 * Displays one leave, leave-cancellation or work-from-home request taken from the launching
 * Intent, and posts the manager's approve or disapprove decision. The type extra picks the title.
 * Through the wfh flag it also picks the endpoint and the id key that sendResponse uses. A success
 * answer shows its message and closes the screen. Any other status shows the message in a dialog
 * and leaves the screen open for another try.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import dmax.dialog.SpotsDialog;

/**
 * Opened from a leave or work-from-home push (extras name, from, to, daycount, leavetype, leaveid,
 * userID, type): shows the request and lets the manager approve or disapprove it.
 */
public class LeaveResponse extends AppCompatActivity {
    /**
     * Copied from the Intent in onCreate. For work-from-home requests, leaveid carries the id that
     * is posted as "wfhid".
     */
    private String leaveid, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_response);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        leaveid = intent.getStringExtra("leaveid");
        // This check ignores case, so "WorkFromHome" also counts. The "leavecancel" title check
        // below is case-sensitive. Example: type "leavecancel" gives the title "Leave Cancelled",
        // type "workfromhome" gives "Work From Home Request", and any other value gives "Leave
        // Request".
        boolean wfh = "workfromhome".equalsIgnoreCase(type);
        ((TextView) findViewById(R.id.tvTitle)).setText("leavecancel".equals(type) ? "Leave Cancelled"
                : wfh ? "Work From Home Request" : "Leave Request");
        ((TextView) findViewById(R.id.tvName)).setText("Name : " + intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.tvFrom)).setText("From : " + Appconstant.changeDate(intent.getStringExtra("from")));
        ((TextView) findViewById(R.id.tvTo)).setText("To : " + Appconstant.changeDate(intent.getStringExtra("to")));
        ((TextView) findViewById(R.id.tvDayCount)).setText("Days : " + intent.getStringExtra("daycount"));
        TextView tvLeaveType = findViewById(R.id.tvLeaveType);
        tvLeaveType.setText("Leave Type : " + intent.getStringExtra("leavetype"));
        // The leave-type row is hidden for work-from-home requests.
        if (wfh) {
            tvLeaveType.setVisibility(View.GONE);
        }
        // A cancelled leave carries no leaveid: there is nothing to answer.
        if (leaveid == null || leaveid.isEmpty()) {
            findViewById(R.id.layButtons).setVisibility(View.GONE);
        }
        Button btnApprove = findViewById(R.id.btnApprove);
        Button btnDisapprove = findViewById(R.id.btnDisapprove);
        // Both buttons go through sendResponse with the same wfh flag and differ only in the
        // status string they post.
        btnApprove.setOnClickListener(v -> sendResponse(wfh, "approved"));
        btnDisapprove.setOnClickListener(v -> sendResponse(wfh, "disapproved"));
    }

    private void sendResponse(final boolean wfh, final String status) {
        final android.app.AlertDialog alertDialog = new SpotsDialog(this);
        alertDialog.show();
        // Example: wfh true posts to api_workfromhome_response1.php; false posts to
        // api_leave_response.php.
        String url = Appconstant.baseURL + (wfh ? "api_workfromhome_response1.php" : "api_leave_response.php");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    alertDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(response);
                        // An exact, case-sensitive match; "Success" takes the dialog branch and
                        // keeps the screen open.
                        if (object.getString("status").equals("success")) {
                            Toast.makeText(LeaveResponse.this, object.getString("message"), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            new AlertDialog.Builder(LeaveResponse.this)
                                    .setMessage(object.getString("message"))
                                    .setPositiveButton("Ok", null)
                                    .show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(LeaveResponse.this, "Something Wrong...", Toast.LENGTH_LONG).show();
                    }
                },
                error -> {
                    alertDialog.dismiss();
                    Toast.makeText(LeaveResponse.this, "Something Wrong...", Toast.LENGTH_LONG).show();
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userID", InternalStorage.getmInstance(LeaveResponse.this).getUserId());
                // The id key follows the wfh flag. userID is the signed-in user's id from
                // InternalStorage.
                params.put(wfh ? "wfhid" : "leaveid", leaveid);
                params.put("timezone", Appconstant.getTimeZone());
                params.put("status", status);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
