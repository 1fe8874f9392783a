/*
 * Lists the team's night alarms of one kind, grouped by date. onCreateView sets the title from the
 * TITLE argument or label 423. getAlarmRecord then posts orgID, the logged-in userID and the TYPE
 * argument. The response's data rows are folded into AlarmDate headers, each holding its
 * TeamReport rows, and the whole list goes to NightAlarmAdapter.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.adapter.NightAlarmAdapter;
import com.example.mobiattendanceuser.mobiattendance.expand.AlarmDate;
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

/**
 * The team's night alarms of the TYPE argument ("tapped" or "missed"), grouped under one header per
 * date; tapping a date shows its alarms. TITLE, when not empty, replaces the label title.
 */
public class NightAlaramRecord extends Fragment {

    private TextView tvTitle;
    private RecyclerView recyclerView;
    private DbService db;

    public NightAlaramRecord() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_team_report, container, false);
        db = new DbService(getContext());
        tvTitle = v.findViewById(R.id.tvTitle);
        // Both argument reads go straight to getArguments(), so this fragment must be created with
        // an arguments bundle.
        String title = getArguments().getString("TITLE");
        // A null or empty TITLE falls back to the stored label 423.
        tvTitle.setText(title == null || title.isEmpty() ? db.getLanguage("423") : title);
        recyclerView = v.findViewById(R.id.record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // TYPE is forwarded unchanged as the type request parameter.
        getAlarmRecord(getArguments().getString("TYPE"));
        return v;
    }

    private void getAlarmRecord(final String type) {
        final LoadingView loadingView = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());
        // Stays visible until one of the two listeners hides it.
        loadingView.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_nightalarm_record.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed ahead of parsing, so a malformed response cannot leave the
                        // overlay showing.
                        loadingView.hide();
                        try {
                            // Built fresh for each response. On a non-success status it stays
                            // empty, and setting the adapter below then clears the list.
                            ArrayList<AlarmDate> dates = new ArrayList<>();
                            JSONObject root = new JSONObject(response);
                            if (root.getString("status").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = root.getJSONArray("data");
                                // Rows come in date order, so a new header starts where the date changes.
                                for (int it = 0; it < jsonArray.length(); it++) {
                                    JSONObject json_data = jsonArray.getJSONObject(it);
                                    String date = Appconstant.changeDate(json_data.getString("date"));
                                    // Only the last header is compared, so only adjacent rows
                                    // merge. Rows dated D1, D1, D2, D1 give three headers holding
                                    // 2, 1 and 1 alarms. The comparison uses the text after
                                    // changeDate.
                                    if (dates.isEmpty() || !dates.get(dates.size() - 1).getName().equals(date)) {
                                        dates.add(new AlarmDate(date));
                                    }
                                    // Here the TeamReport slots hold the employee name, the alarm
                                    // time and the location name.
                                    TeamReport item = new TeamReport();
                                    item.setName(json_data.getString("empname"));
                                    item.setDate(json_data.getString("time"));
                                    item.setDetail(json_data.getString("locationname"));
                                    // Always appends to the last header, which the check above has
                                    // just made match this row's date.
                                    dates.get(dates.size() - 1).getAlarms().add(item);
                                }
                            } else {
                                // The server message is shown, and the empty date list is still
                                // set below.
                                Appconstant.showMessage(getActivity(), root.getString("message"));
                            }
                            recyclerView.setAdapter(new NightAlarmAdapter(getContext(), dates));
                        } catch (Exception e) {
                            // A JSON error skips setAdapter, leaving the previous list on screen.
                            e.fillInStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingView.hide();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("orgID", InternalStorage.getmInstance(getContext()).getOrgID());
                params.put("userID", InternalStorage.getmInstance(getContext()).getUserId());
                // type is the TYPE value captured when getAlarmRecord was called.
                params.put("type", type);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(postRequest);
    }
}
