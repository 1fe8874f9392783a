/*
 * Shows a list of location reports for one user over a date range, fetched from the server's
 * `api_auto_report.php` endpoint. The `"TYPE"` argument chooses between two modes. In `"Dash"`
 * mode the selection card is shown with start and end date fields and an employee spinner. The
 * team list is loaded from `api_get_team.php`, and picking an entry or pressing submit reloads the
 * report. In any other mode the card is hidden and the report is loaded once from the `"START"`,
 * `"END"` and `"USER_ID"` arguments. Each record in the response becomes a `ReportDetails` and is
 * bound to the `RecyclerView` through `AutoLocationAdapter`.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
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
import com.ashrafi.webi.classes.Webi;
import com.ashrafi.webi.classes.WebiConfig;
import com.ashrafi.webi.enums.Methods;
import com.ashrafi.webi.interfaces.OnFailed;
import com.ashrafi.webi.interfaces.OnResponse;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.adapter.AutoLocationAdapter;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.model.Employee;
import com.example.mobiattendanceuser.mobiattendance.model.ReportDetails;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.rw.loadingdialog.LoadingView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoLocation extends Fragment implements View.OnClickListener{



    private CardView card_selection;
    private EditText edtStartDate, edtEndDate,edtEmpName;
    private SearchableSpinner sp_emp;
    private Button btnSubmit;
    private TextView tvTitle,tvTotal;
    private ArrayList<ReportDetails> list;
    /**
     * Spinner labels, kept index-aligned with `listEmployee`: position 0 is always `"Self"` and
     * position i+1 is the i-th user from the team response.
     */
    private String[] name;
    /**
     * Employees behind each spinner position, read by position in `onItemSelected`. It is created
     * only in `"Dash"` mode, and the spinner exists only in that mode.
     */
    private ArrayList<Employee> listEmployee;
    private DbService db;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * User id sent with each report request from the date fields or the spinner. It stays `"0"`
     * until the spinner reports a selection.
     */
    String empID="0";
    ArrayAdapter<String> adapter;
    public AutoLocation() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_outolocation, container, false);
        initView(v);
        // Requires the fragment to be created with arguments holding `"TYPE"`; without them
        // `getArguments()` or `getString` yields null and this line throws. Both date fields are
        // pre-filled with the current date from `Appconstant`.
        if(getArguments().getString("TYPE").equalsIgnoreCase("Dash")){
            listEmployee=new ArrayList<>();
            edtStartDate.setText(Appconstant.getCurrentDateForamt1());
            edtEndDate.setText(Appconstant.getCurrentDateForamt1());
            edtStartDate.setOnClickListener(this);
            edtEndDate.setOnClickListener(this);
            card_selection.setVisibility(View.VISIBLE);
            sp_emp=v.findViewById(R.id.sp_emp);
            sp_emp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,final int position, long id) {
                    // Because `listEmployee` and `name` are filled in the same order, the selected
                    // label's position maps directly to its employee. Every selection immediately
                    // reruns the query with the current date fields.
                    empID = listEmployee.get(position).getUserID();
                    submit();
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            getEmployee();
        }else{
            card_selection.setVisibility(View.GONE);
            // The argument dates are passed through unchanged, unlike the `"Dash"` path, which
            // converts `dd/MM/yyyy` input to `yyyy-MM-dd` before calling `getComputedRecord`.
            getComputedRecord(getArguments().getString("START"),getArguments().getString("END"),getArguments().getString("USER_ID"));
        }

        return v;
    }

    /**
     * Binds views, wires the submit button and sets up a vertical linear `RecyclerView`. It must
     * run before either mode branch in `onCreateView`, since both use the views it finds.
     */
    private void initView(View v) {
        db = new DbService(getContext());
        card_selection=v.findViewById(R.id.card_selection);
        edtStartDate = v.findViewById(R.id.edtStartDate);

        edtEndDate = v.findViewById(R.id.edtEndDate);
        tvTitle=v.findViewById(R.id.tvTitle);
        tvTitle.setText("Location Record Of Every 20 Min");
        btnSubmit=v.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        recyclerView = v.findViewById(R.id.record_list);
        list = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        setLabel();
        init();
        // When offline, a message whose text comes from `DbService` is shown at screen centre.
        // Setup still continues, so the later requests are still sent.
        if(!isNetworkAvailable()){
            Toast toast=Toast.makeText(getContext(),db.getLanguage("147"),Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }
    private void init() {
    }

    private void setLabel() {


    }






    /**
     * Posts the user and organisation ids to the team endpoint and rebuilds `listEmployee` and
     * `name` from the reply, then fills the spinner. A loading indicator stays visible until
     * success, a non-success status, a parse exception or a network error hides it.
     */
    public void getEmployee(){
        final LoadingView loadingView= new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0,100,100,0)
                .attachTo(getActivity());
        loadingView.show();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL+"api_get_team.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The list is cleared before parsing so a repeated call does not
                            // append a second copy of the team after the earlier entries.
                            listEmployee.clear();
                            JSONObject root = new JSONObject(response);
                            JSONArray jsonArray;
                            int it;
                            if(root.getString("status").equalsIgnoreCase("success")) {
                                jsonArray = root.getJSONArray("users");

                                // The array is one longer than `"users"` to make room for the
                                // leading `"Self"` entry. For example, three users give a
                                // four-label spinner whose entries are `"Self"` followed by the
                                // three names.
                                name = new String[jsonArray.length()+1];
                                Employee objItem = new Employee();
                                objItem.setEmpName("Self");
                                objItem.setUserID(InternalStorage.getmInstance(getContext()).getUserId());
                                name[0] = "Self";
                                listEmployee.add(objItem);
                                for (it = 0; it < jsonArray.length(); it++) {
                                    JSONObject json_data = jsonArray.getJSONObject(it);
                                    Employee item = new Employee();
                                    item.setEmpName(json_data.getString("empname"));
                                    item.setUserID(json_data.getString("userID"));
                                    name[it + 1] = json_data.getString("empname");
                                    listEmployee.add(item);
                                }
                                loadingView.hide();

                            }else{

                                // A non-success status still gives a one-entry spinner containing
                                // only `"Self"` with the stored user id, so the user can query
                                // their own records.
                                name = new String[1];
                                Employee objItem = new Employee();
                                objItem.setEmpName("Self");
                                objItem.setUserID(InternalStorage.getmInstance(getContext()).getUserId());
                                name[0] = "Self";
                                listEmployee.add(objItem);
                                loadingView.hide();
                            }
                            // Only reached when parsing succeeds; an exception skips the spinner
                            // update and shows a toast instead, and `isAdded()` guards against a
                            // detached fragment.
                            setSpiner(name);

                        }catch (Exception e){
                            e.fillInStackTrace();
                            loadingView.hide();
                            if (isAdded()) showToast("Something Wrong...");
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the spinner is left without a new adapter and no
                        // message is shown.
                        loadingView.hide();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<>();
                // Both ids are read from `InternalStorage` when Volley builds the POST body, not
                // when the request is created.
                params.put("userID", InternalStorage.getmInstance(getContext()).getUserId());
                params.put("orgID", InternalStorage.getmInstance(getActivity()).getOrgID());
                return params;
            }


        };
        // A new Volley queue is created for each call rather than shared across the fragment.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(postRequest);
    }

    /**
     * Replaces the spinner's adapter with a dropdown-style `ArrayAdapter` over the given labels
     * and sets the search dialog title.
     */
    private void setSpiner(String[] name) {

        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, name);
        sp_emp.setAdapter(adapter);
        sp_emp.setTitle("Select");

    }

    /**
     * Runs when the spinner selection changes. It parses both fields as `dd/MM/yyyy`, reformats
     * them as `yyyy-MM-dd` for the server, and validates the range before requesting records for
     * `empID`. A parse failure, such as an empty field, throws into the catch block, which only
     * prints the trace.
     */
    private void submit() {

        String strStartDate, strEndDate;

        strStartDate = edtStartDate.getText().toString();
        strEndDate = edtEndDate.getText().toString();

        String _START = null;
        String _END = null;
        SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdfOutput = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdfInput.parse(strStartDate);
            _START = sdfOutput.format(date);
            Date date2 = sdfInput.parse(strEndDate);
             _END = sdfOutput.format(date2);
             //compare between two days
            double diff = difference(date, date2);
            //limit the range to 31 days
            if(diff>30 || diff>31){
                // Reached when the whole-day difference is 31 or more. Dates 30 days apart give 30
                // and pass; dates 31 days apart give 31 and are rejected.
                showToast("Only show 31 days record at a time can be display");
                return;
            }
            // A start date after the end date gives a negative difference and is refused here
            // before any request is made.
            if (diff < 0) {
                showToast("End date is before start date");
                return;
            }

            if (!isNetworkAvailable()) {
                showMessage();
                return;
            }
            // The reformatted dates are sent, not the raw field text.
            getComputedRecord(_START,_END, empID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the whole number of days from `date` to `date2`. The millisecond gap is divided by
     * 86,400,000 using long integer division, so the result is truncated toward zero before
     * widening to `double`. For example, a 36-hour gap gives 1.0, and a gap of minus 36 hours
     * gives -1.0.
     */
    private  double difference(Date date, Date date2) {
        long millisBeforeStarts = date.getTime();
        long millisAfterEnds = date2.getTime();
        long millisDiffernce = millisAfterEnds - millisBeforeStarts;
        return  millisDiffernce/(24 * 60 * 60 * 1000);
    }
    private void showToast(String message) {
        Toast toast=Toast.makeText(getContext(),message,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }



    /**
     * Reports a connection only if an active network exists and reports itself connected. It needs
     * the fragment to be attached, because it uses `getActivity()`.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Non-cancelable alert, so the user must press Ok to dismiss it.
     */
    private void showMessage() {
        new AlertDialog.Builder(getContext())
                .setTitle("Alert")
                .setIcon(R.drawable.ic_warning)
                .setCancelable(false)
                .setMessage("You Are Not Connected To The Internet.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Posts `empID`, `startdate` and `enddate` to the report endpoint and rebuilds the list from
     * the reply's `"data"` array, with retries set to 5 and a read timeout of 15000. The loading
     * indicator is hidden in the response callback before parsing, and in the failure callback.
     */
    private void getComputedRecord(String startdate, String enddate, String empID) {
        final String _START=getArguments().getString("START");
        final String _END=getArguments().getString("END");

        final LoadingView loadingView= new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0,100,100,0)
                .attachTo(getActivity());
        loadingView.show();
        // The endpoint is set as the default URL on the shared `WebiConfig` before the request is
        // built, because the `Webi` call chain below names no URL of its own.
        WebiConfig.init( )
                .setDefaultUrl(Appconstant.baseURL+"api_auto_report.php");

        Webi.with(getContext())
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        loadingView.hide();
                        try {
                            // A fresh list is made on each response, so results from an earlier
                            // query never mix with the new ones.
                            list =new ArrayList<>();
                            JSONObject root = new JSONObject(response);
                            if(root.getString("status").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = root.getJSONArray("data");
                                name = new String[jsonArray.length()];
                                for (int it = 0; it < jsonArray.length(); it++) {
                                    JSONObject json_data = jsonArray.getJSONObject(it);
                                    ReportDetails item = new ReportDetails();
                                    item.setDate(json_data.getString("date"));
                                    item.setTime(json_data.getString("time"));
                                    item.setLatitude(json_data.getString("latitude"));
                                    item.setLongitude(json_data.getString("longitude"));
                                    item.setFlaglocation(json_data.getString("flaglocation"));
                                    item.setLocationName(json_data.getString("locationname"));
                                    item.setFlagtime(json_data.getString("timeflag"));
                                    list.add(item);

                                }
                                // A new adapter is built per response rather than notifying the
                                // old one, so the `RecyclerView` shows exactly the parsed rows.
                                mAdapter = new AutoLocationAdapter(getContext(), list);
                                recyclerView.setAdapter(mAdapter);

                            }else{
                                /*
                                * result fail
                                * */
                                Appconstant.showMessage(getActivity(),root.getString("message"));
                                // Here `list` is the empty list made above, so setting it clears
                                // any rows left from an earlier query after the server's message
                                // is shown.
                                mAdapter = new AutoLocationAdapter(getContext(), list);
                                recyclerView.setAdapter(mAdapter);
                            }

                        }catch (Exception e){
                            e.fillInStackTrace();
                            if (isAdded()) showToast("Something Wrong...");
                        }


                    }
                })
                .setMethod(Methods.POST)
                .addPost("userID", empID)
                .addPost("startdate", startdate)
                .addPost("enddate",enddate)
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int errorCode) {
                        // The failure callback receives only the error code from the library, and
                        // the toast shows that number.
                        loadingView.hide();
                        showToast("Error Code: "+errorCode);
                    }
                })
                .connect();

    }
    /**
     * Handles taps on the two date fields, which open a date picker writing into the tapped field,
     * and on the submit button.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.edtStartDate) {
            // The picker used here is the one nested in `AttendanceRegister`; it receives the
            // field so it can write the picked date into it.
            DialogFragment newFragment = new AttendanceRegister.DatePickerFragment(edtStartDate);
            newFragment.show(getFragmentManager(), "datePicker");
        } else if (view.getId() == R.id.edtEndDate) {
            DialogFragment newFragment1 = new AttendanceRegister.DatePickerFragment(edtEndDate);
            newFragment1.show(getFragmentManager(), "datePicker");

        } else if (view.getId() == R.id.btnSubmit) {
            // The submit button repeats the parsing, reformatting and 30-day cap of `submit()`,
            // but first rejects empty fields with a message instead of letting parsing throw.
            String strStartDate, strEndDate;

            strStartDate = edtStartDate.getText().toString();
            strEndDate = edtEndDate.getText().toString();
            SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdfOutput = new SimpleDateFormat("yyyy-MM-dd");
            String _START = null;
            String _END = null;
            if (strStartDate.isEmpty()) {
                    showToast("Enter Start Date");
                    return;
            }

            if (strEndDate.isEmpty()) {
                showToast("Enter End Date");
                return;
            }


            try {
                Date date = sdfInput.parse(strStartDate);
                _START = sdfOutput.format(date);
                Date date2 = sdfInput.parse(strEndDate);
                _END = sdfOutput.format(date2);
                //compare between two days
                double diff = difference(date, date2);
                //limit the range to 31 days
                if(diff>30 || diff>31){
                    // Same cap as in `submit()`: a whole-day difference of 31 or more stops the
                    // request.
                    showToast("Only show 31 days record at a time can be display");
                    return;
                }

                if (!isNetworkAvailable()) {
                    showMessage();
                    return;
                }

                // `empID` is still `"0"` here unless a spinner selection has happened since the
                // fragment was created.
                getComputedRecord(_START,_END, empID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Date-picker dialog that writes the chosen date into the `EditText` it was constructed with,
     * in the `dd/MM/yyyy` form that `submit()` parses.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        EditText editText;

        public DatePickerFragment(EditText editText) {
            this.editText = editText;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // The dialog opens on today's date in the device's default time zone.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog picker = new DatePickerDialog(getActivity(), this, year, month, day);

            DatePicker datePicker = picker.getDatePicker();

            return picker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Day and month are zero-padded to two digits, and the month is shifted by one because
            // `DatePicker` months start at 0. For example, day 5 and month 0 give `"05/01/"`
            // followed by the year.
            DecimalFormat formatter = new DecimalFormat("00");
            String date = formatter.format(day) + "/"
                    + formatter.format(month + 1) + "/" + year;

            editText.setText(date);
        }

    }
}
