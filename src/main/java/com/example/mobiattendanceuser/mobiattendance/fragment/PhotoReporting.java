/*
 * Shows job photos for a date range, either for the signed-in user or for a team member the user
 * picks. On view creation it wires the click handlers, fills both date fields and, if a network is
 * up, posts to the team endpoint. From the reply it builds listEmployee and name in matching
 * order, so a picked position maps straight to a userID. Choosing from the spinner or the name
 * dialog sets empID; submit turns the dd/MM/yyyy field text into yyyy-MM-dd and posts userID,
 * orgID and the range to the job-image endpoint. Each reply is parsed into Photo objects and shown
 * through a new JobImageAdapter, while the nested DatePickerFragment writes picked dates back into
 * the field that opened it.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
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
import com.example.mobiattendanceuser.mobiattendance.adapter.JobImageAdapter;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.model.Employee;
import com.example.mobiattendanceuser.mobiattendance.model.Photo;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.rw.loadingdialog.LoadingView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single onClick serves the submit button and the three edit fields, choosing the action by view
 * id.
 */
public class PhotoReporting extends Fragment implements View.OnClickListener {

    private TextView tvTitle, tvTotal;
    private EditText edtEmpName, edtStartDate, edtEndDate;
    private Button btnSubmit;
    private DbService db;
    private RecyclerView recyclerView;
    /**
     * Replaced with a new JobImageAdapter on every job-image reply rather than updated in place.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Rebuilt on each team reply in the same order as name, so position i in the spinner or dialog
     * maps to listEmployee.get(i); it stays null until the first reply is parsed.
     */
    private ArrayList<Employee> listEmployee;
    /**
     * Holds the photos from the latest job-image reply; each reply swaps in a new list.
     */
    private ArrayList<Photo> list;
    /**
     * Display strings for the spinner adapter and the name dialog, index-aligned with
     * listEmployee; set to null when a team reply fails to parse.
     */
    private String[] name;
    private SearchableSpinner sp_emp;
    /**
     * The userID that submit sends; whichever of the spinner or the name dialog was used last
     * decides it.
     */
    private String empID;
    ArrayAdapter<String> adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and every view is bound by initView before it is returned, so the
        // listeners and the requests started there all refer to this view.
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Created first because the title, button text and offline message below all come from
        // db.getLanguage by string key.
        db = new DbService(getContext());
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(db.getLanguage("342"));
        tvTotal = view.findViewById(R.id.tvTotal);
        edtEmpName = view.findViewById(R.id.edtEmpName);
        edtStartDate = view.findViewById(R.id.edtStartDate);
        edtEndDate = view.findViewById(R.id.edtEndDate);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setText(db.getLanguage("114"));

        btnSubmit.setOnClickListener(this);
        edtEmpName.setOnClickListener(this);
        edtStartDate.setOnClickListener(this);
        edtEndDate.setOnClickListener(this);
        // submit parses these fields with dd/MM/yyyy, so any text set here or by the picker must
        // follow that pattern; both start with the same value, so submitting at once sends a
        // single-day range.
        edtStartDate.setText(Appconstant.getCurrentDateForamt1());
        edtEndDate.setText(Appconstant.getCurrentDateForamt1());

        list = new ArrayList<>();
        // "Self", the spinner's first entry, until the team list loads and another is chosen.
        empID = InternalStorage.getmInstance(getContext()).getUserId();
        recyclerView = view.findViewById(R.id.record_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        setLabel();
        init();

        // The team list is only requested when a connection exists; otherwise no adapter is set on
        // the spinner and name stays null for the life of this view.
        if (isNetworkAvailable()) {
            getEmployee();
        } else {
            Toast toast = Toast.makeText(getContext(), db.getLanguage("147"), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        // sp_emp is assigned after getEmployee is called but before its reply can arrive on a
        // later callback, so setSpiner finds the field set.
        sp_emp = view.findViewById(R.id.sp_emp);
        sp_emp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner adapter is built from name, whose order matches listEmployee; with
                // two team members, position 2 gives the second member's userID.
                empID = listEmployee.get(position).getUserID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void init() {

    }

    private void setLabel() {

    }


    @Override
    public void onClick(View v) {
        // The dialog lists the same name array as the spinner, so it shares the index mapping into
        // listEmployee.
        if (v.getId() == R.id.edtEmpName) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
            alertDialog.setTitle(db.getLanguage("223"));
            alertDialog.setItems(name, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    edtEmpName.setText(name[which]);
                    // The field shows the picked name while empID takes the matching userID,
                    // overriding any earlier spinner choice.
                    empID = listEmployee.get(which).getUserID();
                }
            });
            alertDialog.show();
        } else if (v.getId() == R.id.edtStartDate) {
            // Each date field gets its own picker instance that writes back only into that field;
            // both pickers share the "datePicker" tag.
            DialogFragment newFragment = new PhotoReporting.DatePickerFragment(edtStartDate);
            newFragment.show(getFragmentManager(), "datePicker");
        } else if (v.getId() == R.id.edtEndDate) {
            DialogFragment newFragment = new PhotoReporting.DatePickerFragment(edtEndDate);
            newFragment.show(getFragmentManager(), "datePicker");
        } else if (v.getId() == R.id.btnSubmit) {
            submit();
        }
    }

    /**
     * Runs the empty checks first, then reformats both dates and requests the records; a text that
     * fails to parse throws, and the exception is only printed, so no request is sent and no
     * message appears.
     */
    private void submit() {
        String strStartDate = edtStartDate.getText().toString();
        String strEndDate = edtEndDate.getText().toString();

        // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls over
        // into the next month instead of failing the parse.
        SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        if (strStartDate.isEmpty()) {
            showToast("Select Start Date");
        } else if (strEndDate.isEmpty()) {
            showToast("Select End Date");
        } else {
            try {
                // Reorders the day, month and year parts into the yyyy-MM-dd form posted as
                // startdate and enddate.
                String strStrtDt = formatter2.format(formatter1.parse(strStartDate));
                String strEndDt = formatter2.format(formatter1.parse(strEndDate));
                getrecords(empID, strStrtDt, strEndDt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showToast(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false. getActivity must be non-null here.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Posts the chosen userID, the caller's orgID and the two converted dates, then replaces the
     * RecyclerView's adapter with the parsed photos.
     */
    private void getrecords(final String empID, final String strStartDt, final String strEndDt) {

        // Shown over the activity while the request runs and hidden in both the reply and the
        // failure callback.
        final LoadingView loadingView = new LoadingView.Builder(getActivity()).setProgressColorResource(R.color.colorPrimaryDark).setBackgroundColorRes(android.R.color.transparent).setProgressStyle(LoadingView.ProgressStyle.CYCLIC).setCustomMargins(0, 100, 100, 0).attachTo(getActivity());
        loadingView.show();

        // The endpoint is given as WebiConfig's default URL rather than through from(), so it is
        // set right before this request is built.
        WebiConfig.init().setDefaultUrl(Appconstant.baseURL + "api_getjobimage.php");
        Webi.with(getContext()).onResponse(new OnResponse() {

            public void Response(String response, String where) {
                loadingView.hide();
                try {
                    // A new list rather than a cleared one: the adapter already on screen keeps
                    // its earlier data, so if parsing throws, the previous results stay visible.
                    list = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("users");
                        // Every field is read with getString, so one missing key throws and no
                        // adapter is set for the whole reply.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            Photo photo = new Photo();
                            photo.setDate(obj.getString("jobdate"));
                            photo.setLatitude(obj.getString("latitude"));
                            photo.setLongitude(obj.getString("longitude"));
                            photo.setLocationName(obj.getString("locationname"));
                            // The server sends image paths that are joined onto baseURL to form
                            // the address the adapter loads.
                            photo.setImage(Appconstant.baseURL + obj.getString("image"));
                            photo.setTime(obj.getString("jobtime"));
                            photo.setRemark(obj.getString("remark"));
                            list.add(photo);
                        }
                        mAdapter = new JobImageAdapter(list, getActivity());
                        recyclerView.setAdapter(mAdapter);
                    } else {
                        // A non-success reply still installs an adapter over the empty list,
                        // clearing earlier results before the server's message is shown.
                        mAdapter = new JobImageAdapter(list, getActivity());
                        recyclerView.setAdapter(mAdapter);
                        String message = jsonObject.getString("message");
                        Appconstant.showMessage(getContext(), message);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                    // The reply can arrive after the fragment is detached, when getContext returns
                    // null, so the toast is only shown while it is added.
                    if (isAdded()) showToast("Something Wrong...");
                }
            }
        }).setMethod(Methods.POST)
                .addPost("userID", empID)
                .addPost("orgID", InternalStorage.getmInstance(getContext()).getOrgID())
                .addPost("startdate", strStartDt)
                .addPost("enddate", strEndDt)
                .setRetryTimes(5)
                .setReadTimeOut(15 * 1000)

                .setOnFailed(new OnFailed() {
                    // Reached when the request fails under the settings above: 5 retries and a 15
                    // 000 ms read timeout.
                    @Override
                    public void failed(int code) {
                        loadingView.hide();
                        showToast("Error Code: " + code);
                    }
                }).connect();
    }


    /**
     * Posts the caller's own orgID and userID, then fills listEmployee and name in step and hands
     * name to the spinner.
     */
    private void getEmployee() {

        final LoadingView loadingView = new LoadingView.Builder(getActivity()).setProgressColorResource(R.color.colorPrimaryDark).setBackgroundColorRes(android.R.color.transparent).setProgressStyle(LoadingView.ProgressStyle.CYCLIC).setCustomMargins(0, 100, 100, 0).attachTo(getActivity());
        loadingView.show();
        WebiConfig.init().setDefaultUrl(Appconstant.baseURL + "api_get_team.php");
        Webi.with(getContext()).onResponse(new OnResponse() {
            public void Response(String response, String where) {
                loadingView.hide();
                try {
                    listEmployee = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("users");
                        // One slot larger than the users array to leave index 0 for Self; three
                        // users give length 4, with the users at indices 1 to 3.
                        name = new String[jsonArray.length() + 1];

                        // The current user is always listed first
                        Employee employ = new Employee();
                        employ.setEmpName("Self");
                        employ.setUserID(InternalStorage.getmInstance(getContext()).getUserId());
                        name[0] = "Self";
                        listEmployee.add(employ);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            Employee employee = new Employee();
                            employee.setEmpName(obj.getString("empname"));
                            employee.setUserID(obj.getString("userID"));
                            // i + 1 keeps name aligned with listEmployee, which already holds Self
                            // at index 0.
                            name[i + 1] = obj.getString("empname");
                            listEmployee.add(employee);
                        }

                    } else {
                        // A non-success reply still leaves a one-entry list with Self, so the
                        // spinner and the dialog can always pick the current user.
                        name = new String[1];
                        Employee employee = new Employee();
                        employee.setEmpName("Self");
                        employee.setUserID(InternalStorage.getmInstance(getContext()).getUserId());
                        name[0] = "Self";
                        listEmployee.add(employee);
                    }
                    setSpiner(name);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    // A partly filled name array would list empty names in the dialog.
                    name = null;
                    if (isAdded()) showToast("Something Wrong...");
                }
            }
        }).setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(getContext()).getOrgID())
                .addPost("userID", InternalStorage.getmInstance(getContext()).getUserId())
                .setRetryTimes(5)
                .setReadTimeOut(15 * 1000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int code) {
                        loadingView.hide();
                        showToast("Error Code: " + code);
                    }
                })
                .connect();
    }

    /**
     * The parameter shadows the field of the same name; the adapter shows whatever array is
     * passed, and the title labels the searchable spinner's pick dialog.
     */
    private void setSpiner(String[] name ) {

        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, name);
        sp_emp.setAdapter(adapter);
        sp_emp.setTitle("Select");

    }


    private void auth1() {
        String credentials = Base64.encodeToString("test:test".getBytes(), Base64.NO_WRAP);

        final LoadingView loadingView = new LoadingView.Builder(getActivity()).setProgressColorResource(R.color.colorPrimaryDark).setBackgroundColorRes(android.R.color.transparent).setProgressStyle(LoadingView.ProgressStyle.CYCLIC).setCustomMargins(0, 100, 100, 0).attachTo(getActivity());
        loadingView.show();
        Webi.with(getContext()).from(Appconstant.baseURL + "test5.php")
                .addHeader("Authorization", "Basic " + credentials)
                .connect()
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        loadingView.hide();
                    }
                }).setOnFailed(new OnFailed() {
            @Override
            public void failed(int code) {
                loadingView.hide();
            }
        });
    }

    private void testauth() {
        String credentials = Base64.encodeToString("test:test".getBytes(), Base64.NO_WRAP);

        final LoadingView loadingView = new LoadingView.Builder(getActivity()).setProgressColorResource(R.color.colorPrimaryDark).setBackgroundColorRes(android.R.color.transparent).setProgressStyle(LoadingView.ProgressStyle.CYCLIC).setCustomMargins(0, 100, 100, 0).attachTo(getActivity());
        loadingView.show();
        Webi.with(getContext()).onResponse(new OnResponse() {

            public void Response(String response, String where) {
                loadingView.hide();
                try {
                    loadingView.hide();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        Toast.makeText(getContext(), "success", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "fail", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        }).from(Appconstant.baseURL + "test5.php")
                .addPost("orgID", InternalStorage.getmInstance(getContext()).getOrgID())
                .addPost("userID", InternalStorage.getmInstance(getContext()).getUserId())
                .setBearerToken(credentials)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int code) {
                        loadingView.hide();
                        showToast("Error Code: " + code);
                    }
                }).connect();
    }


    /**
     * Date picker dialog that writes the chosen date, as dd/MM/yyyy, into the EditText it was
     * built with.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Null when the fragment was built by the no-argument constructor.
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
            // The picker always opens on the device's current date, not on the date already in the
            // field.
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dp = new DatePickerDialog(getActivity(), this, year, month, day);
            return dp;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            DecimalFormat formatter = new DecimalFormat("00");
            // month arrives zero-based, hence the +1, and DecimalFormat("00") pads to two digits:
            // day 5 with month index 2 in year Y gives "05/03/Y", the dd/MM/yyyy form submit
            // parses.
            String formattedDate = formatter.format(day) + "/" + formatter.format(month + 1) + "/" + year;
            editText.setText(formattedDate);
        }
    }
}
