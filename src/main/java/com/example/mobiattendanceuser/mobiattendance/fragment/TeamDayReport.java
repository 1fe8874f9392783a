/*
 * Shared base for the one-day team lists. onCreateView titles the screen with the subclass's
 * labelId, takes the DATE argument or today, and calls getReport. getReport posts orgID, the
 * logged-in userID and that date to baseURL plus the subclass's endpoint. Every entry of the
 * response's data array goes through the subclass's row, and the resulting list is shown with
 * TeamReportAdapter. Subclasses supply only those three methods; because the methods are
 * package-private, subclasses must live in this package.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The team's record of one day (argument DATE as yyyy-MM-dd, today without it), listed from one
 * endpoint. Each report names its title's label id, its endpoint and how a row reads.
 */
public abstract class TeamDayReport extends Fragment {

    private TextView tvTitle;
    private RecyclerView recyclerView;
    /**
     * Replaced on each response; null until the first one arrives.
     */
    private ArrayList<TeamReport> list;
    private DbService db;

    /**
     * Id passed to DbService.getLanguage to get the title text.
     */
    abstract String labelId();

    /**
     * Path appended to Appconstant.baseURL, so it must not repeat the base.
     */
    abstract String endpoint();

    /**
     * Maps one data entry to a display row. A missing key throws JSONException, which aborts the
     * whole response, not just that row.
     */
    abstract TeamReport row(JSONObject json) throws JSONException;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_team_report, container, false);
        db = new DbService(getContext());
        tvTitle = v.findViewById(R.id.tvTitle);
        tvTitle.setText(db.getLanguage(labelId()));
        recyclerView = v.findViewById(R.id.record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Falls back to Appconstant.getCurrentDate() when there is no bundle or no DATE entry, so
        // a subclass shown without arguments lists today.
        String date = getArguments() != null && getArguments().getString("DATE") != null
                ? getArguments().getString("DATE") : Appconstant.getCurrentDate();
        getReport(date);
        return v;
    }

    private void getReport(final String date) {
        final LoadingView loadingView = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());
        loadingView.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + endpoint(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Closed before the body is read, so an exception while building rows
                        // still removes the overlay.
                        loadingView.hide();
                        try {
                            // A non-success status leaves this empty; after the server message is
                            // shown, the adapter below then clears the old rows.
                            list = new ArrayList<>();
                            JSONObject root = new JSONObject(response);
                            if (root.getString("status").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = root.getJSONArray("data");
                                for (int it = 0; it < jsonArray.length(); it++) {
                                    list.add(row(jsonArray.getJSONObject(it)));
                                }
                            } else {
                                Appconstant.showMessage(getActivity(), root.getString("message"));
                            }
                            recyclerView.setAdapter(new TeamReportAdapter(list, getContext()));
                        } catch (Exception e) {
                            // If the JSON is malformed or a row throws, setAdapter is skipped and
                            // the previous rows stay.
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
                // The date chosen in onCreateView, sent as given.
                params.put("date", date);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(postRequest);
    }
}
