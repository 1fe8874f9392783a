/*
 * Lets the user pick a start date and an end date, sends that range with the stored org and user
 * ids to api_absence_report.php, and lists each returned absence as a TeamReport row. onCreateView
 * fills both dates with today. onClick either opens a date picker or validates and converts the
 * dates. getAbsenceRecord then posts them and replaces the RecyclerView's adapter with the parsed
 * list.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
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
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The team's absences, day by day, in a chosen date range. */
public class AbsenceReport extends Fragment implements View.OnClickListener {

    private EditText edtStartDate, edtEndDate;
    private Button btnSubmit;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private ArrayList<TeamReport> list;
    private DbService db;

    public AbsenceReport() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_date_report, container, false);
        db = new DbService(getContext());
        tvTitle = v.findViewById(R.id.tvTitle);
        // The title and button labels come from DbService.getLanguage by key, not from string
        // resources.
        tvTitle.setText(db.getLanguage("122"));
        edtStartDate = v.findViewById(R.id.edtStartDate);
        edtEndDate = v.findViewById(R.id.edtEndDate);
        // Both fields start at today; onClick later parses them as dd/MM/yyyy, so
        // getCurrentDateForamt1 must return that pattern, or submitting the unchanged dates fails
        // to parse.
        edtStartDate.setText(Appconstant.getCurrentDateForamt1());
        edtEndDate.setText(Appconstant.getCurrentDateForamt1());
        edtStartDate.setOnClickListener(this);
        edtEndDate.setOnClickListener(this);
        btnSubmit = v.findViewById(R.id.btnSubmit);
        btnSubmit.setText(db.getLanguage("114"));
        btnSubmit.setOnClickListener(this);
        recyclerView = v.findViewById(R.id.record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return v;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.edtStartDate) {
            // Each picker is handed the EditText it belongs to, and both share the tag datePicker.
            DialogFragment newFragment = new AttendanceRegister.DatePickerFragment(edtStartDate);
            newFragment.show(getFragmentManager(), "datePicker");
        } else if (view.getId() == R.id.edtEndDate) {
            DialogFragment newFragment = new AttendanceRegister.DatePickerFragment(edtEndDate);
            newFragment.show(getFragmentManager(), "datePicker");
        } else if (view.getId() == R.id.btnSubmit) {
            // Only emptiness is checked; a start date after the end date is sent as it is.
            if (edtStartDate.getText().toString().isEmpty()) {
                showToast("Select Start Date");
                return;
            }
            if (edtEndDate.getText().toString().isEmpty()) {
                showToast("Select End Date");
                return;
            }
            // Converts display dates to the request format, so 05/03/2024 becomes 2024-03-05;
            // SimpleDateFormat is lenient by default, so 31/02/2024 rolls over to 2024-03-02.
            SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdfOutput = new SimpleDateFormat("yyyy-MM-dd");
            // A date that cannot be parsed throws before any request is made, so nothing is sent
            // and the user sees no message.
            try {
                getAbsenceRecord(sdfOutput.format(sdfInput.parse(edtStartDate.getText().toString())),
                        sdfOutput.format(sdfInput.parse(edtEndDate.getText().toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a loader and posts the range; the loader is hidden in both the success listener and
     * the error listener.
     */
    private void getAbsenceRecord(final String startdate, final String enddate) {
        final LoadingView loadingView = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());
        loadingView.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_absence_report.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingView.hide();
                        try {
                            // Every reply builds a new list, so a non-success status leaves the
                            // view empty instead of showing the previous results.
                            list = new ArrayList<>();
                            JSONObject root = new JSONObject(response);
                            // The status is compared ignoring case; a reply with no status key or
                            // no data array throws, the exception is caught below, and the adapter
                            // is not replaced.
                            if (root.getString("status").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = root.getJSONArray("data");
                                for (int it = 0; it < jsonArray.length(); it++) {
                                    JSONObject json_data = jsonArray.getJSONObject(it);
                                    TeamReport item = new TeamReport();
                                    item.setName(json_data.getString("empname"));
                                    // Dates are reformatted by Appconstant.changeDate before
                                    // display.
                                    item.setDate(Appconstant.changeDate(json_data.getString("date")));
                                    list.add(item);
                                }
                            } else {
                                Appconstant.showMessage(getActivity(), root.getString("message"));
                            }
                            // The adapter is set in both branches, so when parsing succeeds the
                            // view always reflects this reply.
                            recyclerView.setAdapter(new TeamReportAdapter(list, getContext()));
                        } catch (Exception e) {
                            // fillInStackTrace only records the trace; the error is neither logged
                            // nor shown, and the previous rows stay.
                            e.fillInStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error only the loader is hidden; the list and the
                        // view stay as they were.
                        loadingView.hide();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The org and user ids are read from InternalStorage when Volley builds the body,
                // not when submit is pressed.
                params.put("orgID", InternalStorage.getmInstance(getContext()).getOrgID());
                params.put("userID", InternalStorage.getmInstance(getContext()).getUserId());
                params.put("startdate", startdate);
                params.put("enddate", enddate);
                return params;
            }
        };
        // A new request queue is created for every submit.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(postRequest);
    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        // Toasts appear in the centre of the screen instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
