/*
 * Shows the circulars fetched from the server for the organisation and user ids kept in
 * InternalStorage. onCreate sets the translated title and a vertical layout manager, then
 * getCircular posts the request while a loading indicator is shown. When the reply arrives, each
 * entry of its data array becomes a TeamReport holding the sender with designation, a reformatted
 * date and the message. The list is shown through TeamReportAdapter in the order the server sent
 * it.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.adapter.TeamReportAdapter;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.model.TeamReport;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.rw.loadingdialog.LoadingView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The circulars sent to this user, newest first: sender, date and message. */
public class CircularActivity extends AppCompatActivity {

    /**
     * Kept as a field so the response callback can set its adapter.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circular);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(new DbService(this).getLanguage("417"));
        recyclerView = findViewById(R.id.record_list);
        // The layout manager is in place before any adapter arrives, so the list can lay out as
        // soon as data is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getCircular();
    }

    private void getCircular() {
        // A new indicator is built on each call. Both the success and the error callback hide it,
        // so it goes away whichever way the request ends.
        final LoadingView loadingView = new LoadingView.Builder(this)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(this);
        loadingView.show();

        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_get_circular.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingView.hide();
                        try {
                            ArrayList<TeamReport> list = new ArrayList<>();
                            JSONObject root = new JSONObject(response);
                            // status is matched ignoring case. Any other value shows the server's
                            // message and leaves the list empty.
                            if (root.getString("status").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = root.getJSONArray("data");
                                for (int it = 0; it < jsonArray.length(); it++) {
                                    JSONObject json_data = jsonArray.getJSONObject(it);
                                    TeamReport item = new TeamReport();
                                    // Name and designation are joined as "name (designation)"; for
                                    // example, senderName "A" and designation "B" give "A (B)".
                                    item.setName(json_data.getString("senderName") + " (" + json_data.getString("designation") + ")");
                                    // getString throws JSONException if any key is missing. That
                                    // jumps to the catch, skipping setAdapter, so no partial list
                                    // is shown and the earlier adapter (if any) stays.
                                    item.setDate(Appconstant.changeDate1(json_data.getString("date")));
                                    item.setDetail(json_data.getString("msg"));
                                    list.add(item);
                                }
                            } else {
                                Appconstant.showMessage(CircularActivity.this, root.getString("message"));
                            }
                            // Reached on both branches, so a non-success status still replaces the
                            // adapter with an empty list.
                            recyclerView.setAdapter(new TeamReportAdapter(list, CircularActivity.this));
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors only hide the indicator; the list keeps its current adapter,
                        // which is none on first load.
                        loadingView.hide();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("orgID", InternalStorage.getmInstance(CircularActivity.this).getOrgID());
                params.put("userID", InternalStorage.getmInstance(CircularActivity.this).getUserId());
                return params;
            }
        };
        // Each call to getCircular makes a new request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);
    }
}
