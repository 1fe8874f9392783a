/*
 * Shows a screen where the user picks themself or a team member and a date range, then fetches and
 * lists that person's in/out location records. initView wires the views, prefills both date
 * fields, defaults empID to the stored user ID and, if a network is up, calls getEmployee.
 * getEmployee fills listEmployee and the name array in step, with "Self" at index 0, and loads
 * them into the spinner. The spinner and the name dialog both set empID by an index shared by
 * those two collections. submit turns the typed dates into the server's format and calls
 * getRecords, which turns the JSON reply into Location rows for a MovementAdapter.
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
import com.example.mobiattendanceuser.mobiattendance.adapter.MovementAdapter;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.model.Employee;
import com.example.mobiattendanceuser.mobiattendance.model.Location;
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

public class MovementRecord extends Fragment implements View.OnClickListener {


    private EditText edtEmpName, edtStartDate, edtEndDate;
    private Button btnSubmit;
    private TextView tvTitle,tvTotal;
    private DbService db;
    private SearchableSpinner sp_emp;
    private RecyclerView recyclerView;
    /**
     * Replaced with a new MovementAdapter on every report reply, whether it succeeds or not.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Rebuilt from scratch on each reply, so rows from an earlier search never carry over.
     */
    private ArrayList<Location> list;
    /**
     * Sent as the userID field of the report request.
     */
    private String empID;
    /**
     * Kept in step with name: entry i of name is the display name of listEmployee.get(i). Both
     * stay null until the team reply arrives.
     */
    private ArrayList<Employee> listEmployee;
    /**
     * Items for the name dialog and the spinner. It is set to null when the team reply cannot be
     * parsed.
     */
    private String[] name;
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_movement_record, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {

        // Used here only for getLanguage lookups that supply the button, title and offline-message
        // text.
        db = new DbService(getContext());
        tvTitle = v.findViewById(R.id.tvTitle);
        tvTotal = v.findViewById(R.id.tvTotal);
        edtEmpName = v.findViewById(R.id.edtEmpName);
        edtStartDate = v.findViewById(R.id.edtStartDate);
        edtEndDate = v.findViewById(R.id.edtEndDate);
        btnSubmit = v.findViewById(R.id.btnSubmit);
        btnSubmit.setText(db.getLanguage("114"));
        btnSubmit.setOnClickListener(this);
        edtEmpName.setOnClickListener(this);
        edtStartDate.setOnClickListener(this);
        edtEndDate.setOnClickListener(this);
        edtStartDate.setText(Appconstant.getCurrentDateForamt1());
        edtEndDate.setText(Appconstant.getCurrentDateForamt1());
        list = new ArrayList<>();
        // "Self", the spinner's first entry, until the team list loads and another is chosen.
        empID = InternalStorage.getmInstance(getContext()).getUserId();
        recyclerView = v.findViewById(R.id.record_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        btnSubmit.setText(db.getLanguage("114"));
        tvTitle.setText(db.getLanguage("354"));
        setLabel();
        init();
        // The team list is only requested when a network is connected. Otherwise listEmployee and
        // name stay null and empID keeps the user's own ID.
        if (isNetworkAvailable()){
            getEmployee();
        }else {
            Toast toast = Toast.makeText(getContext(), db.getLanguage("147"), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        sp_emp = v.findViewById(R.id.sp_emp);
        sp_emp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is a valid index into listEmployee because the spinner's adapter is
                // built from name, which getEmployee fills in the same order.
                empID = listEmployee.get(position).getUserID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        // The dialog's which index points at the same person in name and listEmployee, so the
        // shown name and the sent ID always match.
        if (v.getId() == R.id.edtEmpName){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(db.getLanguage("223"));
            builder.setItems(name, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    edtEmpName.setText(name[which]);
                    empID = listEmployee.get(which).getUserID();
                }
            });
            builder.show();
        } else if (v.getId() == R.id.edtStartDate){

            // The picker keeps a reference to the field it was opened for and writes the chosen
            // date into it as dd/MM/yyyy.
            DialogFragment newFragment = new DatePickerFragment(edtStartDate);
            newFragment.show(getFragmentManager(), "datePicker");
        }
        else if (v.getId() == R.id.edtEndDate){

            DatePickerFragment newFragment = new DatePickerFragment(edtEndDate);
            newFragment.show(getFragmentManager(), "datePicker");
        }
        else if (v.getId() == R.id.btnSubmit){

            submit();
        }
    }

    private void submit() {

        String start = edtStartDate.getText().toString();
        String end = edtEndDate.getText().toString();
        // spf reads the dd/MM/yyyy text that the picker writes, and formt produces the
        // year-month-day form with dashes that the report request carries.
        SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat formt = new SimpleDateFormat("yyyy-MM-dd");
        // Only blank fields are caught here. Text that does not match dd/MM/yyyy makes parse
        // throw, which is caught below, so no request is sent.
        if (start.isEmpty()){
            showToast("Select Start Date");
        }else if (end.isEmpty()){
            showToast("Select End Date");
        }else {
            try {
                String inDate = formt.format(spf.parse(start));
                String outDate = formt.format(spf.parse(end));
                // empID is the user's own until a spinner selection or the name dialog sets it.
                getRecords(empID,inDate, outDate);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Short toast centred on screen, used for every local error message in this fragment.
     */
    private void showToast(String msg){
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns true only when there is an active network and it reports connected. It needs the
     * fragment to be attached, because getActivity supplies the system service.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void getRecords(String empID, String startDate, String endDate){

        // The overlay is attached to the activity and hidden in both the response and the failure
        // callback, so it never outlives the request.
        final LoadingView loadingView = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());
        loadingView.show();
        // The endpoint is set through WebiConfig just before the call is built; getEmployee sets a
        // different endpoint the same way before its own request.
        WebiConfig.init().setDefaultUrl(Appconstant.baseURL + "api_get_inoutreport.php");
        Webi.with(getContext())
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        loadingView.hide();
                        try {
                            list = new ArrayList<>();
                            JSONObject object1 = new JSONObject(response);
                            // The status check ignores case. Any other status gives an empty
                            // adapter, which clears earlier rows, plus the server's message.
                            if (object1.getString("status").equalsIgnoreCase("success")){

                                JSONArray jsonArray = object1.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++){

                                    JSONObject object2 = jsonArray.getJSONObject(i);
                                    Location location = new Location();
                                    // JSONObject.getString throws when a key is missing, so one
                                    // bad row sends the whole reply to the catch block and no rows
                                    // are shown.
                                    location.setCreatedate(object2.getString("dateinout"));
                                    location.setLatitude(object2.getString("latitude"));
                                    location.setLongitude(object2.getString("longitude"));
                                    location.setAddress(object2.getString("locationname"));
                                    location.setLocation(object2.getString("location"));
                                    location.setType(object2.getString("type"));
                                    location.setTime(object2.getString("timeinout"));
                                    list.add(location);

                                }
                                mAdapter = new MovementAdapter(list, getActivity());
                                recyclerView.setAdapter(mAdapter);
                            }else {
                                mAdapter = new MovementAdapter(list, getActivity());
                                recyclerView.setAdapter(mAdapter);
                                Appconstant.showMessage(getContext(), object1.getString("message"));
                            }


                        } catch (Exception e){
                            // A parse failure shows a message while the screen is open, and the
                            // RecyclerView keeps whatever adapter it had before.
                            e.fillInStackTrace();
                            if (isAdded()) showToast("Something Wrong...");
                        }
                    }
                })
                .setMethod(Methods.POST)
                .addPost("userID", empID)
                .addPost("orgID", InternalStorage.getmInstance(getContext()).getOrgID())
                .addPost("indate", startDate)
                .addPost("outdate", endDate)
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int code) {
                        // On failure the overlay is hidden and the library's error code is shown.
                        loadingView. hide();
                        showToast("Error Code: " + code);
                    }
                })
                .connect();
    }

    /**
     * Static nested class, so the fragment manager can create it without an instance of the outer
     * fragment.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * The field that receives the chosen date. It is null when the picker was built with the
         * no-argument constructor.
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
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker opens on today. Calendar.MONTH is zero-based, which is also what
            // DatePickerDialog expects.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The "00" pattern pads to two digits. The picker's month is zero-based, so 1 is
            // added: day 7 with month 2 gives "07/03/" followed by the year.
            DecimalFormat df = new DecimalFormat("00");
            String date = df.format(Double.valueOf(day)) + "/" + df.format(Double.valueOf(month + 1)) + "/" + year;
            editText.setText(date);
        }
    }


    /**
     * Loads the user's team for the organisation and puts it behind the spinner and the name
     * dialog.
     */
    private void getEmployee(){

        final LoadingView loadingView = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());
        loadingView.show();
        WebiConfig.init().setDefaultUrl(Appconstant.baseURL + "api_get_team.php");
        Webi.with(getContext())
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        loadingView.hide();
                        try {
                            // A fresh list on each reply, so an earlier load never leaves
                            // duplicate entries.
                            listEmployee = new ArrayList<>();
                            JSONObject object = new JSONObject(response);
                            if (object.getString("status").equalsIgnoreCase("success")){

                                JSONArray jsonArray = object.getJSONArray("users");
                                // First entry is the current user, followed by the team members
                                name = new String[jsonArray.length()+1];

                                Employee self = new Employee();
                                self.setEmpName("Self");
                                // Uses the same stored user ID that initView put in empID, so
                                // choosing "Self" sends the user's own records.
                                self.setUserID(InternalStorage.getmInstance(getContext()).getUserId());
                                name[0]= "Self";
                                listEmployee.add(self);

                                for (int i = 0; i < jsonArray.length(); i++){

                                    JSONObject object1 = jsonArray.getJSONObject(i);
                                    Employee employee = new Employee();
                                    employee.setEmpName(object1.getString("empname"));
                                    employee.setUserID(object1.getString("userID"));
                                    name[i+1] = object1.getString("empname");
                                    listEmployee.add(employee);
                                }
                            } else {
                                // A non-success status still gives a usable one-entry list
                                // containing only "Self".
                                name = new String[1];
                                Employee self = new Employee();
                                self.setEmpName("Self");
                                self.setUserID(InternalStorage.getmInstance(getContext()).getUserId());
                                name[0]= "Self";
                                listEmployee.add(self);
                            }
                            // The spinner is filled only after both collections are complete,
                            // which keeps positions and IDs aligned.
                            setSpiner(name);

                        }catch (Exception e){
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
                    public void failed(int code) {
                        loadingView. hide();
                        showToast("Error Code: " + code);
                    }
                })
                .connect();
    }

    /**
     * Displays the given names in sp_emp through a plain ArrayAdapter. The "Select" title is the
     * heading of the spinner's search dialog.
     */
    private void setSpiner(String[] employees){

        adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_dropdown_item, employees);
        sp_emp.setAdapter(adapter);
        sp_emp.setTitle("Select");

    }

    private void init() {
    }

    private void setLabel () {
    }

    /**
     * Sends a request to test5.php with a Basic Authorization header built from a Base64 string.
     * The reply is ignored; either callback only hides the overlay.
     */
    private void auth1(){

        // NO_WRAP keeps the encoded value on one line, since a line break is not allowed inside an
        // HTTP header value.
        String auth = Base64.encodeToString ("test:test".getBytes (), Base64.NO_WRAP);


        final LoadingView loadingView = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());
        loadingView.show();
        Webi.with(getContext())
                .from(Appconstant.baseURL + "test5.php")
                .addHeader("Authorization", "Basic " + auth)
                .connect()
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String s, String s1) {
                        loadingView.hide();
                    }
                })
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int i) {
                        loadingView.hide();
                    }
                });
    }

    /**
     * Posts the stored organisation and user IDs to test5.php with a bearer token. It toasts
     * "success" or "fail" depending on the reply's status field.
     */
    private void testauth(){

        String auth = Base64.encodeToString ("test:test".getBytes (), Base64.NO_WRAP);
        final LoadingView loadingView = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());
        loadingView.show();
        Webi.with(getContext())
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        loadingView.hide();
                        try{

                            loadingView.hide();
                            JSONObject object = new JSONObject(response);
                            if (object.getString("status").equalsIgnoreCase("success")){

                                Toast.makeText(getContext(), "success", Toast.LENGTH_SHORT).show();
                            }else {

                                Toast.makeText(getContext(), "fail", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.fillInStackTrace();
                        }
                    }
                })
                .from(Appconstant.baseURL + "test5.php")
                .addPost("orgID", InternalStorage.getmInstance(getContext()).getOrgID())
                .addPost("userID", InternalStorage.getmInstance(getContext()).getUserId())
                .setBearerToken(auth)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int code) {
                        // Network failure hides the overlay and shows the error code, the same way
                        // the other requests do.
                        loadingView. hide();
                        showToast("Error Code: " + code);

                    }
                })
                .connect();
    }
}
