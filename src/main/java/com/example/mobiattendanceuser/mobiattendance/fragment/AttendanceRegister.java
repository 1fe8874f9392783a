/*
 * Shows one person's daily attendance between two picked dates. On creation the view fills both
 * date fields, wires the pickers and the submit button, and starts a team request whose answer
 * fills a spinner kept in step with listEmployee. Picking a spinner entry sets empID. Submit
 * checks both fields, converts them from dd/MM/yyyy to yyyy-MM-dd and posts them with empID, then
 * lists one row per returned day. The nested picker dialog writes its date back into whichever
 * field opened it.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.example.mobiattendanceuser.mobiattendance.model.Employee;
import com.example.mobiattendanceuser.mobiattendance.model.TeamReport;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.rw.loadingdialog.LoadingView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** A staff member's (or one's own) in and out times, day by day, in a chosen date range. */
public class AttendanceRegister extends Fragment implements View.OnClickListener {

    private EditText edtStartDate, edtEndDate;
    private SearchableSpinner sp_emp;
    private Button btnSubmit;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new list on each register response and handed to a fresh adapter; null until
     * the first response arrives.
     */
    private ArrayList<TeamReport> list;
    /**
     * Runs parallel to the spinner's name array: index i here is spinner position i, with the Self
     * entry at 0. getEmployee rebuilds both together.
     */
    private ArrayList<Employee> listEmployee = new ArrayList<>();
    private DbService db;
    /**
     * User id sent with the register request. It starts as the logged-in user and then follows the
     * spinner; choosing Self puts the logged-in id back.
     */
    String empID;

    public AttendanceRegister() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_date_report, container, false);
        db = new DbService(getContext());
        empID = InternalStorage.getmInstance(getContext()).getUserId();
        tvTitle = v.findViewById(R.id.tvTitle);
        tvTitle.setText(db.getLanguage("121"));
        edtStartDate = v.findViewById(R.id.edtStartDate);
        edtEndDate = v.findViewById(R.id.edtEndDate);
        // Submit parses whatever these fields hold as dd/MM/yyyy, so this starting text must use
        // that layout, or submit fails until a date is picked.
        edtStartDate.setText(Appconstant.getCurrentDateForamt1());
        edtEndDate.setText(Appconstant.getCurrentDateForamt1());
        // onClick tells the two fields and the button apart by view id.
        edtStartDate.setOnClickListener(this);
        edtEndDate.setOnClickListener(this);
        btnSubmit = v.findViewById(R.id.btnSubmit);
        btnSubmit.setText(db.getLanguage("114"));
        btnSubmit.setOnClickListener(this);
        recyclerView = v.findViewById(R.id.record_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        sp_emp = v.findViewById(R.id.sp_emp);
        sp_emp.setVisibility(View.VISIBLE);
        sp_emp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View driver, int position, long id) {
                // The position indexes listEmployee because the spinner's adapter was built from
                // that list in the same order.
                empID = listEmployee.get(position).getUserID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Runs asynchronously: the spinner stays empty until the team response arrives, and
        // meanwhile empID keeps the logged-in id.
        getEmployee();
        return v;
    }

    /** The caller's team for the spinner, "Self" first. */
    private void getEmployee() {
        // Posts the logged-in userID and orgID; each entry of the response's users array becomes a
        // spinner entry after Self.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_get_team.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Cleared and refilled on every response so a repeated call does not
                            // stack duplicates. Self is added before parsing, so it stays at
                            // position 0 even when the status is not success.
                            listEmployee.clear();
                            Employee self = new Employee();
                            self.setEmpName("Self");
                            self.setUserID(InternalStorage.getmInstance(getContext()).getUserId());
                            listEmployee.add(self);
                            JSONObject root = new JSONObject(response);
                            // Any other status leaves only Self, and the spinner still gets that
                            // one-entry adapter.
                            if (root.getString("status").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = root.getJSONArray("users");
                                for (int it = 0; it < jsonArray.length(); it++) {
                                    JSONObject json_data = jsonArray.getJSONObject(it);
                                    Employee item = new Employee();
                                    item.setEmpName(json_data.getString("empname"));
                                    item.setUserID(json_data.getString("userID"));
                                    listEmployee.add(item);
                                }
                            }
                            // Names are copied in list order so that spinner position and
                            // listEmployee index stay aligned.
                            String[] name = new String[listEmployee.size()];
                            for (int it = 0; it < name.length; it++) {
                                name[it] = listEmployee.get(it).getEmpName();
                            }
                            sp_emp.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, name));
                            sp_emp.setTitle("Select");
                        } catch (Exception e) {
                            // On a JSON error the spinner's adapter is not replaced.
                            e.fillInStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A failed request changes nothing, and the spinner stays as it was.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userID", InternalStorage.getmInstance(getContext()).getUserId());
                params.put("orgID", InternalStorage.getmInstance(getContext()).getOrgID());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(postRequest);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.edtStartDate) {
            // Each picker is bound to the field it will write into; both pickers share the tag
            // datePicker.
            DialogFragment newFragment = new DatePickerFragment(edtStartDate);
            newFragment.show(getFragmentManager(), "datePicker");
        } else if (view.getId() == R.id.edtEndDate) {
            DialogFragment newFragment = new DatePickerFragment(edtEndDate);
            newFragment.show(getFragmentManager(), "datePicker");
        } else if (view.getId() == R.id.btnSubmit) {
            // Both checks return before any parsing, so an empty field only raises a toast.
            if (edtStartDate.getText().toString().isEmpty()) {
                showToast("Select Start Date");
                return;
            }
            if (edtEndDate.getText().toString().isEmpty()) {
                showToast("Select End Date");
                return;
            }
            // Converts the shown dd/MM/yyyy into the yyyy-MM-dd the request carries, e.g.
            // 05/03/YYYY becomes YYYY-03-05. SimpleDateFormat parses leniently by default, so
            // 31/02 rolls over into March instead of failing.
            SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdfOutput = new SimpleDateFormat("yyyy-MM-dd");
            try {
                getRegister(sdfOutput.format(sdfInput.parse(edtStartDate.getText().toString())),
                        sdfOutput.format(sdfInput.parse(edtEndDate.getText().toString())));
            } catch (Exception e) {
                // A field that fails to parse ends here with a printed stack trace, and no request
                // is sent.
                e.printStackTrace();
            }
        }
    }

    private void getRegister(final String startdate, final String enddate) {
        // Spinner overlay attached to the activity; the success and error listeners both hide it.
        final LoadingView loadingView = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());
        loadingView.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_attendance_register.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden first, so the overlay goes away even if the parsing below throws.
                        loadingView.hide();
                        try {
                            // A new list per response. A non-success status leaves it empty, which
                            // clears the previous rows once the adapter is set below.
                            list = new ArrayList<>();
                            JSONObject root = new JSONObject(response);
                            if (root.getString("status").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = root.getJSONArray("data");
                                for (int it = 0; it < jsonArray.length(); it++) {
                                    JSONObject json_data = jsonArray.getJSONObject(it);
                                    TeamReport item = new TeamReport();
                                    // The TeamReport slots are reused: name carries the
                                    // reformatted day, date carries the in and out times together,
                                    // and detail carries the location.
                                    item.setName(Appconstant.changeDate(json_data.getString("date")));
                                    item.setDate("In Time : " + json_data.getString("intime")
                                            + "   Out Time : " + json_data.getString("outtime"));
                                    item.setDetail(json_data.getString("location"));
                                    list.add(item);
                                }
                            } else {
                                // The server's message is shown, and the empty list still replaces
                                // the old rows.
                                Appconstant.showMessage(getActivity(), root.getString("message"));
                            }
                            recyclerView.setAdapter(new TeamReportAdapter(list, getContext()));
                        } catch (Exception e) {
                            // A JSON error skips setAdapter, so the rows from the previous submit
                            // stay on screen.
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
                // Sends the current empID, so the register is fetched for whoever the spinner last
                // selected.
                params.put("userID", empID);
                params.put("startdate", startdate);
                params.put("enddate", enddate);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(postRequest);
    }

    /**
     * Centred short toast used for the validation messages in onClick.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Date dialog that opens on today and writes the picked date into the given EditText as
     * dd/MM/yyyy.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        /**
         * The field the picked date is written into; only the one-argument constructor sets it.
         */
        EditText editText;

        /**
         * Used by the fragment manager to rebuild a showing picker after a restart. The field it
         * was opened for is gone by then, so onCreateDialog closes it.
         */
        public DatePickerFragment() {
        }

        public DatePickerFragment(EditText editText) {
            this.editText = editText;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (editText == null) {
                dismissAllowingStateLoss();
            }
            // The dialog opens on today's date, not on the date already in the field.
            final Calendar c = Calendar.getInstance();
            return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Pads each value to two digits; DatePicker months are zero-based, hence month + 1.
            // For example, day 5 and month 2 give 05/03/ followed by the year.
            DecimalFormat sdf = new DecimalFormat("00");
            editText.setText(sdf.format(day) + "/" + sdf.format(month + 1) + "/" + year);
        }
    }
}
