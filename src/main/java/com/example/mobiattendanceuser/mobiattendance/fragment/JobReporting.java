/*
 * Shows field reports and total kilometres for a chosen person and date range. On creation, if
 * online, it fetches the team list and fills the parallel listEmployee and name arrays, with the
 * user's own entry first; the spinner and the name dialog both index into them to set empID.
 * Submit checks the two dd/MM/yyyy fields, rejects spans over 30 days or reversed ones, and posts
 * empID with the dates as yyyy-MM-dd. The answer is parsed into OutdoorReports rows and shown
 * through a new OutdoorRecordAdapter. Each request sets the HTTP client's shared default URL right
 * before it connects.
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ashrafi.webi.classes.Webi;
import com.ashrafi.webi.classes.WebiConfig;
import com.ashrafi.webi.enums.Methods;
import com.ashrafi.webi.interfaces.OnFailed;
import com.ashrafi.webi.interfaces.OnResponse;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.adapter.OutdoorRecordAdapter;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.model.Employee;
import com.example.mobiattendanceuser.mobiattendance.model.OutdoorReports;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.rw.loadingdialog.LoadingView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the name field, both date fields and the submit button; onClick
 * tells them apart by view id.
 */
public class JobReporting extends Fragment implements View.OnClickListener {


    /**
     * Searchable list of names whose positions map one to one onto listEmployee, so position 0 is
     * the user's own entry once the team list has loaded.
     */
    private SearchableSpinner sp_emp;
    /**
     * Wraps the name array; setSpiner builds a new one each time the team list loads.
     */
    ArrayAdapter<String> adapter;
    /**
     * The user id sent as userID in the report request. It is written by initView, the spinner
     * listener and the name dialog, and read only by submit.
     */
    private String empID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.outdoor_reports, container, false);
        // The database must exist before initView runs, because initView reads its labels from it.
        database = new DbService(getContext());
        initView(view);
        // The network is checked only once, here. When offline the team list is never fetched, so
        // name and listEmployee stay unset and only the default empID can be used.
        if (isNetworkAvailable())
            getEmployee();
        else {
            Toast toast = Toast.makeText(getContext(), database.getLanguage("147"), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        return view;
    }


    /**
     * Binds the views, fills the title and button text from DbService by numeric key, and wires
     * the shared click listener.
     */
    private void initView(View view) {


        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(database.getLanguage("350"));
        edtEmpName = view.findViewById(R.id.edtEmpName);
        tvTotalKm = view.findViewById(R.id.tvTotalKm);
        edtStartDate = view.findViewById(R.id.edtStartDate);
        edtEndDate = view.findViewById(R.id.edtEndDate);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setText(database.getLanguage("114"));
        btnSubmit.setOnClickListener(this);

        edtEmpName.setOnClickListener(this);
        edtStartDate.setOnClickListener(this);
        edtEndDate.setOnClickListener(this);

        // Both date fields start with Appconstant's current date. Submit parses them as
        // dd/MM/yyyy, so that helper's output must match that pattern or submit sends no request.
        edtStartDate.setText(Appconstant.getCurrentDateForamt1());
        edtEndDate.setText(Appconstant.getCurrentDateForamt1());

        recyclerView = view.findViewById(R.id.record_list);
        list = new ArrayList<>();
        // "Self", the spinner's first entry, until the team list loads and another is chosen.
        empID = InternalStorage.getmInstance(getContext()).getUserId();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        sp_emp = view.findViewById(R.id.sp_emp);
        sp_emp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // listEmployee is complete before setSpiner gives the spinner its adapter, so
                // every position here has a matching employee.
                empID = listEmployee.get(position).getUserID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private TextView tvTitle;
    private EditText edtStartDate, edtEndDate;
    private EditText edtEmpName;
    private TextView tvTotalKm;
    private Button btnSubmit;
    /**
     * A date dialog that writes the chosen day straight into the EditText it was built with,
     * rather than handing the result back to the fragment.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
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
            // The picker opens on today each time, not on the date already in the field.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            // Days after the current moment can't be picked.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Create a DecimalFormat that formats the output to 2 digits.
            DecimalFormat formatter = new DecimalFormat("00");


            // DatePicker months count from 0, hence month + 1. The "00" pattern pads, so day 5
            // with month index 2 gives "05/03/" plus the year, the dd/MM/yyyy form submit parses.
            String date = formatter.format((double) day) + "/" + formatter.format((double) (month + 1)) + "/" + year;
            editText.setText(date);
        }
    }


    private void setLabel() {


        edtStartDate.setHint(database.getLanguage("45"));
        edtEndDate.setHint(database.getLanguage("46"));

        btnSubmit.setText(database.getLanguage("36"));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                // Prevent multiple clicks
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > 1000) {
                    lastClickTime = currentTime;
                    submit();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.edtEmpName) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(database.getLanguage("223"));
            // getEmployee fills name and listEmployee together, with Self at index 0, so which
            // also indexes the same person in listEmployee.
            builder.setItems(name, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    edtEmpName.setText(name[which]);
                    empID = listEmployee.get(which).getUserID();
                }
            });
            builder.show();
        } else if (v.getId() == R.id.edtStartDate) {
            // Each date field gets its own picker bound to that field; both pickers share one
            // fragment tag.
            DatePickerFragment dialogFrament = new DatePickerFragment(edtStartDate);
            dialogFrament.show(getFragmentManager(), "datePicker");
        } else if (v.getId() == R.id.edtEndDate) {
            DatePickerFragment dialogFrament = new DatePickerFragment(edtEndDate);
            dialogFrament.show(getFragmentManager(), "datePicker");
        } else if (v.getId() == R.id.btnSubmit) {
            submit();
        }
    }

    /**
     * Validates both dates and converts them from the on-screen dd/MM/yyyy to the yyyy-MM-dd the
     * server receives. It then checks the span and either requests reports or shows the offline
     * dialog.
     */
    private void submit() {

        String startDate = edtStartDate.getText().toString(),
                endDate = edtEndDate.getText().toString();

        // SimpleDateFormat is lenient by default, so an out-of-range value rolls over instead of
        // failing: day 32 of month 1 parses as day 1 of month 2.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

        // The empty checks come before parsing, so a blank field gets its own message instead of a
        // ParseException.
        if (startDate.isEmpty()) {
            showToast(database.getLanguage("154"));
            return;
        }
        if (endDate.isEmpty()) {
            showToast(database.getLanguage("155"));
            return;
        }

        // Both dates are converted before any range check. A parse failure on either one jumps to
        // the catch, which only prints the stack trace and sends nothing.
        try {
            Date d1 = dateFormat.parse(startDate);
            startDate = dateFormat1.format(d1);
            Date d2 = dateFormat.parse(endDate);
            endDate = dateFormat1.format(d2);

            // With both dates at midnight, the same day gives 0 and dates 31 days apart give 31,
            // which is refused.
            double days = difference(d1, d2);
            // Only spans of more than 30 whole days are rejected, so a 30-day span still goes
            // through. An end date before the start gives a negative count.
            if (days > 30 || days > 31) {
                showToast("Only show 1 month record");
                return;
            }
            // This runs after the upper bound check; a negative span is never above 30, so it
            // always reaches this test.
            if (days < 0) {
                showToast("End date is before start date");
                return;
            }

            // The empID posted is whichever was last chosen from the spinner or the name dialog, else
            // the user's own.
            if (isNetworkAvailable())
                getOutdoorReports(empID, startDate, endDate);
            else showMessage();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The offline notice from submit. The dialog can't be cancelled, so it closes only through its
     * single button.
     */
    private void showMessage() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(getContext());
        builder.setTitle(database.getLanguage("66"))
                .setCancelable(false)
                .setMessage(database.getLanguage("75"))
                .setPositiveButton(database.getLanguage("71"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * A short toast centred on screen, used for validation, network errors and empty results.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Uses getActivity(), so it must run while the fragment is attached. Returns true only when an
     * active network reports itself connected, and false when there is no active network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * The source of every label on screen, looked up by numeric string key. onCreateView creates
     * it before anything else uses it.
     */
    private DbService database;

    /**
     * Posts empid and the yyyy-MM-dd dates to the field report endpoint with 5 retries and a 15000
     * ms read timeout, then rebuilds the list from the answer.
     */
    private void getOutdoorReports(String empid, String startdate, String enddate) {
        LoadingView loadingView = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());

        // Stays visible until either the response callback or the failure callback hides it.
        loadingView.show();

        // The client's default URL is shared, so it is set just before this request; getEmployee
        // points it at a different endpoint the same way.
        WebiConfig.init().setDefaultUrl(Appconstant.baseURL + "api_field_report.php");
        Webi.with(getContext())
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String url) {
                        loadingView.hide();
                        try {
                            // Each answer gets a new list, so rows never pile up across requests.
                            list = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("dd/MM/yyyy");
                                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                // The total appears as soon as the status is success, before any
                                // row is read.
                                tvTotalKm.setText("Total Kilometers : " + jsonObject.getString("TotalKilometers"));
                                if (jsonArray.length() == 0) {
                                    showToast("No Record Found.");
                                } else {


                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);

                                        String officeName = object.getString("officeName");

                                        // Rows whose officeName is "NA", in any letter case, are
                                        // left out.
                                        if (!officeName.equalsIgnoreCase("NA")) {
                                            OutdoorReports outdoor = new OutdoorReports();

                                            String date = object.getString("date");
                                            // The server sends dates as yyyy-MM-dd and they are
                                            // shown as dd/MM/yyyy; an empty date is kept as it is.
                                            if (!date.isEmpty()) {
                                                Date d1 = dateFormat1.parse(date);

                                                outdoor.setDate(dateFormat.format(d1));
                                            } else {
                                                outdoor.setDate(date);
                                            }
                                            ArrayList imagelinks = new ArrayList<>();
                                            // Links come from image2 only when image is not "No
                                            // Image"; otherwise the row gets an empty list.
                                            if (!object.getString("image").equalsIgnoreCase("No Image")) {
                                                JSONArray jsonArray1 = object.getJSONArray("image2");
                                                if (jsonArray1.length() > 0) {
                                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                                        imagelinks.add(jsonArray1.get(j));
                                                    }
                                                }
                                            }
                                            outdoor.setImageLinks(imagelinks);
                                            outdoor.setStartLocationName(object.getString("startlocationname"));
                                            outdoor.setEndLocationName(object.getString("endlocationname"));
                                            outdoor.setLocationName(object.getString("officeName"));
                                            outdoor.setStartTime(object.getString("starttime"));
                                            outdoor.setStartLatitude(object.getString("startlatitude"));
                                            outdoor.setStartLongitude(object.getString("startlongitude"));

                                            outdoor.setEndTime(object.getString("endtime"));
                                            outdoor.setEndDate(object.getString("enddate"));

                                            outdoor.setEndLatitude(object.getString("endlatitude"));
                                            outdoor.setEndLongitude(object.getString("endlongitude"));
                                            outdoor.setRemark(object.getString("remark"));
                                            outdoor.setImage(object.getString("image"));
                                            outdoor.setKilometers(object.getString("Kilometers"));


                                            list.add(outdoor);
                                        }

                                    }
                                }
                                // A fresh adapter is attached only after every row has parsed, so
                                // an empty answer clears the earlier rows. A missing key or bad
                                // date in any row leaves the previous adapter on screen.
                                mAdapter = new OutdoorRecordAdapter(list, getContext());
                                recyclerView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // On a non-success status the server's message is shown, and the
                                // new empty list replaces whatever rows were on screen.
                                Appconstant.showMessage(getContext(), jsonObject.getString("message"));

                                mAdapter = new OutdoorRecordAdapter(list, getContext());
                                recyclerView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();


                            }


                        } catch (Exception e) {
                            // JSON or date errors end here, with a message while the screen is open.
                            // The loading view has already been hidden above, so the screen is not
                            // left blocked.
                            e.fillInStackTrace();
                            if (isAdded()) showToast("Something Wrong...");
                        }
                    }
                })
                .setMethod(Methods.POST)
                .addPost("userID", empid)
                .addPost("startdate", startdate)
                .addPost("enddate", enddate)


                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int errorCode) {
                        // The failure path also hides the loading view, so the indicator does not
                        // stay up after an error.
                        loadingView.hide();
                        showToast("Error Code: " + errorCode);
                    }
                })
                .connect();
    }

    private RecyclerView recyclerView;
    /**
     * A new adapter is built for each response rather than updating the existing one.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Holds the rows for the latest answer; each response replaces it with a new list.
     */
    private ArrayList<OutdoorReports> list;


    // Whole days between the two dates (integer division)
    private double difference(Date date1, Date date2) {
        // Negative when date2 is earlier than date1.
        long diff = date2.getTime() - date1.getTime();

        // The product is computed in int arithmetic, but 86,400,000 fits in an int, so it does not
        // overflow.
        long MILLI_SECONDS_PER_DAY = 1000 * 60 * 60 * 24;

        // Long division truncates toward zero: 36 hours apart gives 1, and minus 12 hours gives 0,
        // not -1. The result is then widened to double.
        return diff / MILLI_SECONDS_PER_DAY;
    }

    /**
     * Parallel to name: entry i holds the id for name[i], with the user's own id at index 0.
     */
    private ArrayList<Employee> listEmployee;
    private String[] name;

    /**
     * Fetches the team for the user's organisation, builds the Self-first lists, and hands the
     * names to the spinner.
     */
    private void getEmployee() {
        LoadingView loadingView = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());

        loadingView.show();
        // Points the shared default URL at the team endpoint right before this request connects.
        WebiConfig.init().setDefaultUrl(Appconstant.baseURL + "api_get_team.php");
        // Posts the organisation id and the user's own id, both read from InternalStorage.
        Webi.with(getContext())
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String url) {
                        loadingView.hide();
                        try {

                            listEmployee = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("users");
                                // One slot more than the number of users, for Self: 2 users give
                                // length 3, with Self at 0 and the users at 1 and 2.
                                name = new String[jsonArray.length() + 1];

                                Employee e = new Employee();
                                e.setEmpName("Self");
                                e.setUserID(InternalStorage.getmInstance(getContext()).getUserId());
                                name[0] = "Self";
                                listEmployee.add(e);
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject object = jsonArray.getJSONObject(i);
                                    Employee employee = new Employee();
                                    employee.setEmpName(object.getString("empname"));
                                    employee.setUserID(object.getString("userID"));

                                    name[i + 1] = object.getString("empname");
                                    listEmployee.add(employee);
                                }

                            } else {
                                // A non-success status still offers Self alone, so the user can
                                // still view their own reports.
                                name = new String[1];

                                Employee e = new Employee();
                                e.setEmpName("Self");
                                e.setUserID(InternalStorage.getmInstance(getContext()).getUserId());
                                name[0] = "Self";
                                listEmployee.add(e);
                            }
                            // The spinner gets its names only after listEmployee is complete,
                            // which the spinner listener depends on.
                            setSpiner(name);

                        } catch (Exception e) {
                            e.fillInStackTrace();
                            // A partly filled name array would list empty names in the dialog.
                            name = null;
                            if (isAdded()) showToast("Something Wrong...");
                        }
                    }
                })
                .setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(getContext()).getOrgID())
                .addPost("userID", InternalStorage.getmInstance(getContext()).getUserId())


                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int errorCode) {
                        loadingView.hide();
                        showToast("Error Code: " + errorCode);
                    }
                })
                .connect();
    }

    /**
     * Wraps the given array in a drop-down adapter and gives the search dialog its title.
     */
    private void setSpiner(String[] name) {
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, name);
        sp_emp.setAdapter(adapter);
        sp_emp.setTitle("Select");
    }



}
