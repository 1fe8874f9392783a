/*
 * Shows per-date attendance counts for a chosen date range and lets the user narrow them by
 * location and by team. Start and end dates come from date-picker dialogs as dd/MM/yyyy text.
 * submit runs on every resume and on the submit button, converts the dates to yyyy-MM-dd and posts
 * them through getAbsenceRecord, whose reply fills the RecyclerView. Tapping the location or team
 * field first fetches that list from the server, then opens a spinner dialog whose selection
 * stores the chosen id and re-posts the count request with a filter tag. The fromLocation and
 * fromTeam flags, with locationId and teamLeadId, are shared between those dialogs and getParams,
 * so once both filters are chosen every later request carries both ids until a placeholder pick
 * resets one flag.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.example.mobiattendanceuser.mobiattendance.adapter.AttendanceCountAdapter;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.model.Count;
import com.example.mobiattendanceuser.mobiattendance.model.Employee;
import com.example.mobiattendanceuser.mobiattendance.model.TeamLeader;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.rw.loadingdialog.LoadingView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own clicks: registerUI sets this fragment as the listener for the two date fields,
 * the two filter fields and the submit button, and onClick dispatches on the view id.
 */
public class AttendanceCount extends Fragment  implements View.OnClickListener  {
    private EditText edtStartDate,edtEndDate,etteam,etlocation;
    private Button btnSubmit;
    private DbService db;
    private TextView tvTitle,tvTotal;
    private RecyclerView.Adapter mAdapter;
    /**
     * Rows for the current reply; each count response replaces it with a new list, which is handed
     * to a fresh AttendanceCountAdapter.
     */
    private ArrayList<Count> list;
    /**
     * Locations from the last successful fetch, in server order; entry i here matches
     * locationArr[i + 1].
     */
    private ArrayList<com.example.mobiattendanceuser.mobiattendance.model.Location> locationList;
    private RecyclerView recyclerView;
    /**
     * locationId and teamLeadId hold the ids picked in the filter dialogs and are null after the
     * placeholder entry is chosen; getParams reads them when Volley builds the request body.
     */
    private String empID,locationId,teamLeadId;
    /**
     * Spinner labels: slot 0 is placeholder text and slot i + 1 is the name of list entry i, so
     * each array is one longer than its list.
     */
    private String [] leadsArr,locationArr,name;
    private ArrayList<Employee> listEmployee;
    /**
     * Set in getParams when a filtered request is built and cleared when a placeholder is picked;
     * while both are true every count request sends both locationID and teamID.
     */
    private boolean fromLocation=false,fromTeam=false;
    /**
     * Team entries from the last fetch, aligned with leadsArr shifted by one, the same way
     * locationList lines up with locationArr.
     */
    private ArrayList<TeamLeader> teamLeadList;
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_count, container, false);
        // All view lookups and listeners are set before the view is returned; the first data load
        // happens later in onResume, which needs edtStartDate and edtEndDate already filled.
        registerUI(view);
        return view;
    }
    private void registerUI(View v){

        // DbService supplies the translated labels, looked up by key, for the button, the title
        // and the no-network alert.
        db = new DbService(getContext());
        tvTitle=v.findViewById(R.id.tvTitle);
        tvTotal=v.findViewById(R.id.tvTotal);
        edtStartDate=v.findViewById(R.id.edtStartDate);
        edtEndDate=v.findViewById(R.id.edtEndDate);
        btnSubmit=v.findViewById(R.id.btnSubmit);
        btnSubmit.setText(db.getLanguage("114"));
        tvTitle.setText(db.getLanguage("332"));
        btnSubmit.setOnClickListener(this);
        etteam=v.findViewById(R.id.etteam);
        etlocation=v.findViewById(R.id.etlocation);
        etlocation.setOnClickListener(this);
        etteam.setOnClickListener(this);
        // Both fields start at the value from Appconstant.getCurrentDateForamt1. submit parses
        // them with dd/MM/yyyy, so that value must use the same pattern or the first load fails in
        // the parse and no request is sent.
        edtStartDate.setText(Appconstant.getCurrentDateForamt1());
        edtEndDate.setText(Appconstant.getCurrentDateForamt1());
        edtStartDate.setOnClickListener(this);
        edtEndDate.setOnClickListener(this);
        // The lists are created here so the location and team responses can clear them even before
        // any earlier fetch has run.
        list = new ArrayList<>();
        locationList=new ArrayList<>();
        teamLeadList = new ArrayList<TeamLeader>();

        recyclerView = v.findViewById(R.id.record_list);
        // Fixed size tells RecyclerView that adapter changes never alter its own dimensions, so it
        // can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onClick(View v) {
        // The filter fields need the server list first, so they check connectivity before
        // fetching; the date fields and submit do not check here.
        if (v.getId() == R.id.etteam) {
            if (isNetworkAvailable()) {
                getTeamLeaders();
            } else {
                showMessage();
            }
        }
        else if (v.getId() == R.id.edtStartDate) {
            // The picker writes its pick straight into the EditText it is given; nothing is
            // requested until submit runs or a filter entry is selected.
            PhotoReporting.DatePickerFragment dt = new PhotoReporting.DatePickerFragment(edtStartDate);
            dt.show(getFragmentManager(), "datePicker");
        }
        else if (v.getId() == R.id.edtEndDate) {
            PhotoReporting.DatePickerFragment dt = new PhotoReporting.DatePickerFragment(edtEndDate);
            dt.show(getFragmentManager(), "datePicker");
        }
        else if (v.getId() == R.id.btnSubmit) {
            submit();

        }
        else if (v.getId() == R.id.etlocation) {
            if (isNetworkAvailable()) {
                getlocation();
            } else {
                showMessage();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the counts after returning from other screens. It
        // uses whatever is in the date fields and passes the normal tag, so only a stored
        // both-filters state adds ids.
        submit();

    }

    /**
     * Modal alert for the offline case; setCancelable(false) means only its button closes it.
     * Title, message and button text come from DbService by key.
     */
    private void showMessage(){
        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setTitle(db.getLanguage("66"))
                .setIcon(R.drawable.ic_warning)
                .setCancelable(false)
                .setMessage(db.getLanguage("75"))
                .setPositiveButton(db.getLanguage("71"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    private boolean isNetworkAvailable() {
        // Needs an attached activity. getActiveNetworkInfo returns null when there is no default
        // network, and the null check treats that as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Validates and converts the date range, then asks getAbsenceRecord for counts with the normal
     * tag.
     */
    private void submit(){
        String startDate = edtStartDate.getText().toString();
        String endDate = edtEndDate.getText().toString();
        String convertStartDate="",convertEndDate="";
        // The fields hold day/month/year text from the picker while the endpoint takes
        // year-month-day; for example picker text 07/03/ plus a year becomes that year followed by
        // -03-07.
        SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
        // An empty start is reported before an empty end, so with both empty only the start
        // message shows.
        if (startDate.isEmpty()) {
            showToast("Select Start Date");
            return;
        } else if (endDate.isEmpty()) {
            showToast("Select End Date");
            return;
        }
        else {
            try {
                convertStartDate = sdfDestination.format(sdfSource.parse(startDate));
                convertEndDate = sdfDestination.format(sdfSource.parse(endDate));
                getAbsenceRecord(convertStartDate,convertEndDate,"normal");

            }catch (Exception e){
                // A parse failure, from text not matching dd/MM/yyyy, only logs the trace; no
                // request is sent and no message is shown.
                e.printStackTrace();
            }

        }
    }
    /**
     * Posts the date range, plus location and team ids depending on from and the stored flags, to
     * the staff-count endpoint, then rebuilds the list from the reply. The calls here pass from as
     * normal, locationFilter or teamFilter.
     */
    private void getAbsenceRecord(final String startDate,final String endDate,String from){

        // The overlay is attached to the activity and hidden in both the success and the error
        // listener, so it shows only while the request is pending.
        final LoadingView loadingView =
                new LoadingView.Builder(getActivity()).setProgressColorResource(R.color.colorPrimaryDark).setBackgroundColorRes(android.R.color.transparent).setProgressStyle(LoadingView.ProgressStyle.CYCLIC).setCustomMargins(0, 100, 100, 0).attachTo(getActivity());
        loadingView.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL+"api_staffcount.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loadingView.hide();
                        try {

                            // A fresh list on each reply, so rows from an earlier range never mix
                            // with this one.
                            list = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(response);

                            // Each data element needs date and count1 strings. A missing key
                            // throws, is caught below, and leaves the previous adapter showing.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                JSONArray Jarray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < Jarray.length(); i++) {
                                    JSONObject object = Jarray.getJSONObject(i);
                                    Count count = new Count();
                                    count.setDate(object.getString("date"));
                                    count.setCount(object.getString("count1"));
                                    list.add(count);
                                }
                                mAdapter = new AttendanceCountAdapter(list, getActivity());
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                // On a non-success status the empty list still replaces the
                                // adapter, clearing old rows before the server message is shown.
                                mAdapter = new AttendanceCountAdapter(list, getActivity());
                                recyclerView.setAdapter(mAdapter);
                                Appconstant.showMessage(getContext(),jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingView.hide();
                        showToast("Error Code: "+error);

                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body, after getAbsenceRecord has
                // returned, so the flag changes below happen at send time and read locationId and
                // teamLeadId as they stand then.
                Map<String, String> params = new HashMap<>();
                params.put("orgID", InternalStorage.getmInstance(getActivity()).getOrgID());
                params.put("date1", startDate);
                params.put("date2", endDate);
                params.put("userID", InternalStorage.getmInstance(getContext()).getUserId());

                // A locationFilter request sets fromLocation and adds only locationID; a
                // teamFilter request likewise sets fromTeam and adds teamID.
                if(from.equalsIgnoreCase("locationFilter")){
                    fromLocation=true;
                    params.put("locationID", locationId);
                }
                if(from.equalsIgnoreCase("teamFilter")){
                    fromTeam=true;
                    params.put("teamID", teamLeadId);
                }


                // Once both flags are true the map is rebuilt with both ids whatever from is.
                // Example: pick a location, so fromLocation becomes true and that request sends
                // locationID; then pick a team, which sets fromTeam, and this branch sends
                // locationID and teamID together, as later normal submits do too.
                if(fromLocation==true && fromTeam==true){
                    params.clear();
                    params.put("orgID", InternalStorage.getmInstance(getActivity()).getOrgID());
                    params.put("date1", startDate);
                    params.put("date2", endDate);
                    params.put("userID", InternalStorage.getmInstance(getContext()).getUserId());
                    params.put("locationID", locationId);
                    params.put("teamID", teamLeadId);
                }
                return params;
            }
        };

        // Each call builds its own Volley queue and adds the single request to it.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }
    ////////////////////////////// function to get location from api /////////////////////////////////////////////
    public void getlocation(){

        final LoadingView loadingView =
                new LoadingView.Builder(getActivity()).setProgressColorResource(R.color.colorPrimaryDark).setBackgroundColorRes(android.R.color.transparent).setProgressStyle(LoadingView.ProgressStyle.CYCLIC).setCustomMargins(0, 100, 100, 0).attachTo(getActivity());
        loadingView.show();

        // Posts only the organisation id. On success it fills locationList and locationArr, then
        // opens the location dialog, so the dialog sees arrays built from this reply.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_get_multi_location.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            loadingView.hide();
                            // Cleared before parsing so a refetch never appends to the previous
                            // locations; locationArr is replaced only on success.
                            locationList.clear();
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d("TAG", "#@#### onResponse: "+response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                                JSONArray Jarray = jsonObject.getJSONArray("users");
                                // One extra slot for the placeholder: with three locations the
                                // array has four entries and location i sits at index i + 1.
                                locationArr = new String[Jarray.length() + 1];
                                locationArr[0] = "Select Location";
                                for (int i = 0; i < Jarray.length(); i++) {
                                    JSONObject object = Jarray.getJSONObject(i);
                                    com.example.mobiattendanceuser.mobiattendance.model.Location user = new com.example.mobiattendanceuser.mobiattendance.model.Location();
                                    user.setLocationID(object.getString("locationID"));
                                    user.setAddress(object.getString("address"));
                                    user.setLocation(object.getString("location"));
                                    user.setLatitude(object.getString("latitude"));
                                    user.setLongitude(object.getString("longitude"));
                                    // add user to the list
                                    locationList.add(user);
                                    locationArr[(i + 1)] = object.getString("location");
                                }
                                // Opened only after both the list and the labels are complete,
                                // since the spinner handler indexes into both.
                                showLocationDialog();
                                Log.d("TAG", "location list size: "+locationList.size() );
                            } else {
                                // On a non-success status the server message is shown centred and
                                // no dialog opens.
                                Toast toast = Toast.makeText(getContext(), jsonObject.getString("message"),Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER,0,0);
                                toast.show();

                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingView.hide();
                        showToast("Error Code: "+error);

                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("orgID", InternalStorage.getmInstance(getContext()).getOrgID());

                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Shows locationArr in a spinner dialog. Picking a real entry stores its id and immediately
     * re-requests counts with the locationFilter tag. getlocation must have filled locationArr and
     * locationList first.
     */
    public void showLocationDialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.location_filter_layout);
        // The dialog is shown before its views are looked up; findViewById works once
        // setContentView has run.
        dialog.show();

        Spinner locationSpinner = dialog.findViewById(R.id.locationSpinner);
        Button no = dialog.findViewById(R.id.no);
        Button yes = dialog.findViewById(R.id.yes);

        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, locationArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(adapter);
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The chosen label is copied into the field even for the placeholder, so the field
                // then shows the placeholder text.
                etlocation.setText(locationArr[position]);

                // Same empty checks and dd/MM/yyyy to yyyy-MM-dd conversion as submit, repeated so
                // a filter pick uses the current range.
                String startDate = edtStartDate.getText().toString();
                String endDate = edtEndDate.getText().toString();
                String convertStartDate="",convertEndDate="";
                SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
                if (startDate.isEmpty()) {
                    showToast("Select Start Date");
                    return;
                } else if (endDate.isEmpty()) {
                    showToast("Select End Date");
                    return;
                }
                else {
                    try {
                        convertStartDate = sdfDestination.format(sdfSource.parse(startDate));
                        convertEndDate = sdfDestination.format(sdfSource.parse(endDate));

                        if (isNetworkAvailable()) {
                            // Position 0 is the placeholder: choosing it clears the id and
                            // fromLocation without a request and leaves the dialog open. A Spinner
                            // also reports its initial position 0 when the dialog is laid out,
                            // which lands here.
                            if (locationArr[position].equalsIgnoreCase("Select Location")) {
                                locationId=null;
                                fromLocation=false;
                            } else {
                                Log.d("TAG", "array size "+locationArr.length);
                                Log.d("TAG", "position "+position);
                                // Positions are shifted by the placeholder, so position 2 reads
                                // locationList index 1. The dialog closes only after a real pick
                                // has started a request.
                                locationId = locationList.get(position-1).getLocationID();
                                getAbsenceRecord(convertStartDate,convertEndDate,"locationFilter");
                                dialog.dismiss();
                            }
                        } else {
                            showMessage();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both buttons only dismiss; any filter has already been applied by the spinner selection.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
    /////////////////////// function to get team leader list ///////////////////////////
    public void getTeamLeaders(){

        final LoadingView loadingView =
                new LoadingView.Builder(getActivity()).setProgressColorResource(R.color.colorPrimaryDark).setBackgroundColorRes(android.R.color.transparent).setProgressStyle(LoadingView.ProgressStyle.CYCLIC).setCustomMargins(0, 100, 100, 0).attachTo(getActivity());
        loadingView.show();

        // Posts the organisation and user ids. On success it fills teamLeadList and leadsArr the
        // same way as the location fetch, then opens the team dialog.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_get_team_id_list.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            loadingView.hide();
                            // Cleared before parsing so a refetch never appends to the previous
                            // teams; leadsArr is replaced only on success.
                            teamLeadList.clear();
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d("TAG", "#@#### onResponse: "+response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {

                                JSONArray Jarray = jsonObject.getJSONArray("users");
                                // Same layout as locationArr: slot 0 is the placeholder and team i
                                // sits at index i + 1.
                                leadsArr = new String[Jarray.length() + 1];
                                leadsArr[0] = "Select Team";
                                for (int i = 0; i < Jarray.length(); i++) {
                                    JSONObject object = Jarray.getJSONObject(i);
                                    TeamLeader user = new TeamLeader();
                                    user.setUserID(object.getString("userID"));
                                    user.setEmpLeadId(object.getString("empid"));
                                    user.setEmpLeadName(object.getString("empname"));
                                    user.setEmpLeadStatus(object.getString("status"));
                                    user.setEmpMoment(object.getString("moment"));
                                    teamLeadList.add(user);
                                    leadsArr[(i + 1)] = object.getString("empname");
                                }
                                showTeamLeadsDialog();
                                Log.d("TAG", "teamLeadList size: "+teamLeadList.size() );
                            } else {
                                // On a non-success status the server message is shown centred and
                                // no dialog opens.
                                Toast toast = Toast.makeText(getContext(), jsonObject.getString("message"),Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER,0,0);
                                toast.show();

                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingView.hide();
                        showToast("Error Code: "+error);

                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("orgID", InternalStorage.getmInstance(getContext()).getOrgID());
                params.put("userID", InternalStorage.getmInstance(getContext()).getUserId());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }
    /**
     * Reuses the location dialog layout with its title replaced. Selection handling mirrors
     * showLocationDialog but stores teamLeadId and sends the teamFilter tag.
     */
    public void showTeamLeadsDialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.location_filter_layout);
        dialog.show();


        TextView title = dialog.findViewById(R.id.title);
        title.setText("Teams");
        Spinner locationSpinner = dialog.findViewById(R.id.locationSpinner);
        Button no = dialog.findViewById(R.id.no);
        Button yes = dialog.findViewById(R.id.yes);

        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, leadsArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        locationSpinner.setAdapter(adapter);
        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                etteam.setText(leadsArr[position]);

                String startDate = edtStartDate.getText().toString();
                String endDate = edtEndDate.getText().toString();
                String convertStartDate="",convertEndDate="";
                SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MM/yyyy");
                SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
                if (startDate.isEmpty()) {
                    showToast("Select Start Date");
                    return;
                } else if (endDate.isEmpty()) {
                    showToast("Select End Date");
                    return;
                }
                else {
                    try {
                        convertStartDate = sdfDestination.format(sdfSource.parse(startDate));
                        convertEndDate = sdfDestination.format(sdfSource.parse(endDate));

                        if (isNetworkAvailable()) {
                            // The comparison ignores case, so it matches the placeholder written
                            // as Select Team in getTeamLeaders; position 0 clears teamLeadId and
                            // fromTeam without a request.
                            if (leadsArr[position].equalsIgnoreCase("Select team")) {
                                teamLeadId=null;
                                fromTeam=false;
                            } else {
                                dialog.dismiss();
                                // The id sent as teamID is the entry's userID from the reply, not
                                // its empid; position p reads teamLeadList index p - 1.
                                teamLeadId = teamLeadList.get(position-1).getUserID();
                                getAbsenceRecord(convertStartDate,convertEndDate,"teamFilter");
                            }
                        } else {
                            showMessage();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Centred short toast used for validation and network-error messages.
     */
    private void showToast(String message) {
        Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    //date picker class
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        /**
         * The field that onDateSet fills, passed in through the constructor.
         */
        EditText editText;

        public DatePickerFragment(EditText editText) {
            this.editText = editText;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            // The picker opens on the current date whatever the field holds.
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog=   new DatePickerDialog(getActivity(), this, year, month, day);
            DatePicker datePicker = datePickerDialog.getDatePicker();
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, so month + 1 is written, and the 00 pattern pads
            // day and month to two digits: day 7 with month index 2 gives 07/03/ followed by the
            // year, the dd/MM/yyyy form that submit parses.
            DecimalFormat mFormat= new DecimalFormat("00");

            String dt = mFormat.format(Double.valueOf(day))+"/"+mFormat.format(Double.valueOf(month+1))+"/"+year;
            editText.setText(dt);
        }
    }
}
