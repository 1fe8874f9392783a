/*
 * Shows one row per team member with their name, status, office location, office hours and lunch
 * hours, plus five on/off switches, and sends each change the user makes to the server. Time edits
 * go back to the hosting MyTeam activity through timePicker(). Location edits either post a saved
 * or blank location through sendLocation() or open the GmapChangeOfficeLocation map screen. Switch
 * changes write "on" or "off" into the row's Employee and then post it through one of three Webi
 * helpers. The constructor starts getlocation(), which fills locationName and locationList in the
 * background. Until that answer arrives, "Set Location" goes straight to the map.
 */
package com.example.mobiattendanceuser.mobiattendance.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ashrafi.webi.classes.Webi;
import com.ashrafi.webi.classes.WebiConfig;
import com.ashrafi.webi.enums.Methods;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.activity.MyTeam;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.map_activity.GmapChangeOfficeLocation;
import com.example.mobiattendanceuser.mobiattendance.model.Employee;
import com.example.mobiattendanceuser.mobiattendance.model.Location;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.rw.loadingdialog.LoadingView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.RecordHolder> {

    /**
     * Cast to MyTeam whenever a row is clicked or a location is saved, so the adapter only works
     * when hosted by that activity; any other Activity throws ClassCastException at the first such
     * call.
     */
    Activity activity;
    ArrayList<Employee> empList;
    /**
     * Only used by RecordHolder to look up translated labels by their numeric text ids.
     */
    DbService db;
    /**
     * Kept in step with locationList: entry i names locationList.get(i), and one extra last entry,
     * "Other", has no match in locationList. Stays null until getlocation() gets a success answer.
     */
    private CharSequence[] locationName;
    /**
     * Starts empty and is rebuilt by each getlocation() response; while empty, "Set Location"
     * skips the picker and opens the map.
     */
    private ArrayList<Location> locationList;


    /**
     * Instantiates a new My team adapter and starts loading the organisation's locations.
     *
     * @param list     the employees to show
     * @param activity the activity
     */
    public MyTeamAdapter(ArrayList<Employee> list, Activity activity) {
        this.empList = list;
        this.activity = activity;
        db = new DbService(activity);
        locationList = new ArrayList<>();
        // Runs asynchronously, so the first rows can be bound and clicked before the locations
        // arrive.
        getlocation();
    }

    /**
     * Sets user.
     *
     * @param empStatusList the employee list
     */
    public void setUser(ArrayList<Employee> empStatusList) {
        // Keeps the caller's list itself rather than a copy, then rebinds every row;
        // getItemCount() reads its size, so the list must not be null.
        this.empList = empStatusList;
        notifyDataSetChanged();
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same row layout is used for every view type, even though getItemViewType() returns
        // the position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_settime_location, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        // Every call reads the Employee at this position; text is written on each bind so a reused
        // holder never keeps another row's values.
        holder.tvName.setText(empList.get(position).getEmpName());
        holder.tvStatus.setText(empList.get(position).getStatus());
        holder.tvOfficeLocationName.setText(empList.get(position).getLocationName());
        // Builds "start To end" from two getters, e.g. "09:00" and "18:00" give "09:00 To 18:00";
        // a null getter shows as "null".
        holder.tv_officeStartTimeName.setText(empList.get(position).getStartTime()+ " To " +empList.get(position).getEndTime());
        holder.tv_lunchTimeValue.setText(empList.get(position).getLunchStart()+ " To " +empList.get(position).getLunchEnd());

        holder.tv_officeStartTimeName.setOnClickListener(v -> {
            // The position is read at click time, not captured from the bind, so the click acts on
            // the row's current item; NO_POSITION (item removed or not yet laid out) means the
            // click is ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                ((MyTeam) activity).timePicker("officeTime", empList.get(pos).getUserID());
            }
        });


        holder.tv_lunchTimeValue.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                ((MyTeam) activity).timePicker("lunch", empList.get(pos).getUserID());
            }
        });


        holder.tvOfficeLocationName.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                // Index 0 and index 1 of this array are what the switch below tests, so reordering
                // it changes which action runs.
                final String[] items = new String[]{"Skip", "Set Location"};
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(" ");
                builder.setItems(items, (dialog, item) -> {
                    switch (item) {
                        case 0:
                            // The skip choice posts zero coordinates, location "NA" and location
                            // id "0" for this employee.
                            sendLocation(empList.get(pos).getUserID(), "0.0", "0.0", "NA", "0");
                            break;

                        case 1:
                            // Empty means getlocation() has not yet answered, answered with a
                            // non-success status, or failed; in each case the user picks a point
                            // on the map instead.
                            if (locationList.isEmpty()) {
                                // The employee's id and current coordinates travel as the extras
                                // "userID", "LAT" and "LAG"; the map activity has to read the same
                                // keys.
                                Intent mapIntent = new Intent(activity, GmapChangeOfficeLocation.class);
                                mapIntent.putExtra("userID", empList.get(pos).getUserID());
                                mapIntent.putExtra("LAT", (empList.get(pos).getLatitude()));
                                mapIntent.putExtra("LAG", (empList.get(pos).getLongitude()));
                                activity.startActivity(mapIntent);
                            } else {
                                androidx.appcompat.app.AlertDialog.Builder builders = new androidx.appcompat.app.AlertDialog.Builder(activity);
                                builders.setTitle("Please Select Location.");
                                // locationName carries one more entry than locationList; with
                                // locations A and B it is [A, B, "Other"], so which = 0 or 1 posts
                                // that location and which = 2 opens the map.
                                builders.setItems(locationName, (dialog1, which) -> {

                                    // Tested before locationList.get(which) is used, because
                                    // "Other" is the one index with no Location behind it.
                                    if (locationName[which].equals("Other")) {
                                        Intent mapIntent = new Intent(activity, GmapChangeOfficeLocation.class);
                                        mapIntent.putExtra("userID", empList.get(pos).getUserID());
                                        mapIntent.putExtra("LAT", (empList.get(pos).getLatitude()));
                                        mapIntent.putExtra("LAG", (empList.get(pos).getLongitude()));
                                        activity.startActivity(mapIntent);
                                    } else {
                                        // Sends the chosen location's stored latitude, longitude,
                                        // name and id, e.g. picking B in [A, B, "Other"] uses
                                        // locationList.get(1).
                                        sendLocation(empList.get(pos).getUserID(), locationList.get(which).getLatitude(), locationList.get(which).getLongitude(), locationName[which].toString(), locationList.get(which).getLocationID());
                                    }
                                });
                                builders.show();
                            }
                            break;
                    }
                });
                builder.show();
            }
        });


        //Night Alaram
        holder.swNight.setChecked(empList.get(position).getNightAlaram().equalsIgnoreCase("on"));
        // Auto Location
        holder.swLocation.setChecked(empList.get(position).getAutolocation().equalsIgnoreCase("on"));
        // Movement
        holder.swMovement.setChecked(empList.get(position).getMovement().equalsIgnoreCase("on"));
        // Selfie
        holder.swSelfie.setChecked(empList.get(position).getSelfie().equalsIgnoreCase("on"));
        // SFRS
        holder.swSfrs.setChecked(empList.get(position).getSfrs().equalsIgnoreCase("on"));

        // The local Employee is updated before the request is sent, so the switch and the model
        // show the new value even if the server call fails; the failure is shown in a Toast.
        holder.swNight.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each switch listener follows this pattern: ignore stale holders, store "on"/"off" on
            // the Employee, then post it. The getters used in setChecked above must not return
            // null, since equalsIgnoreCase("on") is called on their result, and any value other
            // than "on" leaves the switch off.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                empList.get(pos).setNightAlaram(isChecked ? "on" : "off");
                changeNightAlaram(isChecked ? "on" : "off", empList.get(pos).getUserID());
            }
        });

        holder.swLocation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                empList.get(pos).setAutolocation(isChecked ? "on" : "off");
                changeLocationAlaram(isChecked ? "on" : "off", empList.get(pos).getUserID());
            }
        });
        // Movement, selfie and face-recognition switches share sendResponse(), which posts the
        // value under the key "switch"; only the endpoint differs.
        holder.swMovement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                empList.get(pos).setMovement(isChecked ? "on" : "off");
                sendResponse(Appconstant.baseURL + "api_moment_switch.php", isChecked ? "on" : "off", empList.get(pos).getUserID());
            }
        });

        holder.swSelfie.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                empList.get(pos).setSelfie(isChecked ? "on" : "off");
                sendResponse(Appconstant.baseURL + "api_videorecorder_switch.php", isChecked ? "on" : "off", empList.get(pos).getUserID());
            }
        });

        holder.swSfrs.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                empList.get(pos).setSfrs(isChecked ? "on" : "off");
                sendResponse(Appconstant.baseURL + "api_sfrs_switch.php", isChecked ? "on" : "off", empList.get(pos).getUserID());
            }
        });


    }

    // Every position gets its own view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Non-static, so it reaches the adapter's db to fill its labels once, when the holder is
     * created rather than on each bind.
     */
    public class RecordHolder extends RecyclerView.ViewHolder {
        /**
         * These two are plain Switch while the other three are SwitchCompat; the layout's widget
         * types must match or findViewById's result fails to cast.
         */
        private Switch swNight, swLocation;
        private AppCompatTextView tvName, tvOfficeLocation,tvOfficeLocationName, tv_officeStartTime, tv_officeStartTimeName, tv_lunchTime, tv_lunchTimeValue;
        private SwitchCompat swSelfie, swSfrs, swMovement;
        private TextView tvStatus;

        public RecordHolder(View v) {
            super(v);
            swSelfie = v.findViewById(R.id.swSelfie);
            swSfrs = v.findViewById(R.id.swSfrs);
            swMovement = v.findViewById(R.id.swMovement);

            swLocation = v.findViewById(R.id.swLocation);
            tvStatus = v.findViewById(R.id.tvStatus);
            swNight = v.findViewById(R.id.swNight);
            tvName = v.findViewById(R.id.tvName);
            tvOfficeLocation = v.findViewById(R.id.tvOfficeLocation);
            tvOfficeLocationName = v.findViewById(R.id.tvOfficeLocationName);
            tv_officeStartTime = v.findViewById(R.id.tv_officeStartTime);
            tv_officeStartTimeName = v.findViewById(R.id.tv_officeStartTimeName);
            tv_lunchTime = v.findViewById(R.id.tv_lunchTime);
            tv_lunchTimeValue = v.findViewById(R.id.tv_lunchTimeValue);

            // Labels come from db.getLanguage() by text id, so they follow whatever language that
            // lookup returns.
            tvOfficeLocation.setText(db.getLanguage("141"));
            tv_officeStartTime.setText(db.getLanguage("90"));
            tv_lunchTime.setText(db.getLanguage("222"));

            swNight.setText(db.getLanguage("296"));
            swMovement.setText(db.getLanguage("391"));
            swSelfie.setText(db.getLanguage("392"));
            // No label id names the face-recognition switch, so its text is written here.
            swSfrs.setText("Attendance With Face Recognition");

        }
    }
    /**
     * Posts the night alarm value for one user; a non-success reply shows the server's "message",
     * and a transport failure shows the error code.
     */
    public void changeNightAlaram(String nightalarm, String userid) {
        // A new spinner is attached to the activity for each call, so several quick toggles can
        // show several spinners, each hidden by its own request.
        LoadingView loadingView = new LoadingView.Builder(activity)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(activity);
        loadingView.show();

        // The endpoint is set as WebiConfig's default and the request below names no URL of its
        // own, so this line has to run before connect().
        WebiConfig.init()
                .setDefaultUrl(Appconstant.baseURL + "api_update_nightalarm.php");
        // The response handler hides the spinner first, inside the try, so it is hidden even when
        // the reply isn't valid JSON or lacks "status".
        Webi.with(activity).onResponse((response, where) -> {
            try {
                loadingView.hide();
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // Success needs no action, because the switch and the Employee already hold the
                // new value.
                if (status.equalsIgnoreCase("success")) {

                } else {
                    Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                Toast.makeText(activity, "Something Wrong...", Toast.LENGTH_SHORT).show();
            }
        }).setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(activity).getOrgID())
                .addPost("userID", userid)
                .addPost("nightalarm", nightalarm)
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(code -> {
                    // Reached after the five retries set above, each with a 15000 ms read timeout
                    // (15 s), have failed; the switch keeps the value the user chose.
                    loadingView.hide();
                    Toast toast = Toast.makeText(activity, "ERROR CODE: " + code, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                })
                .connect();
    }

    /**
     * Same flow as changeNightAlaram(), but it posts the auto-location value under "autolocation"
     * to its own endpoint.
     */
    public void changeLocationAlaram(String autolocation, String userid) {
        LoadingView loadingView = new LoadingView.Builder(activity)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(activity);
        loadingView.show();

        WebiConfig.init()
                .setDefaultUrl(Appconstant.baseURL + "api_update_autolocation.php");
        Webi.with(activity).onResponse((response, where) -> {
            try {
                loadingView.hide();
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("success")) {

                } else {
                    Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                Toast.makeText(activity, "Something Wrong...", Toast.LENGTH_SHORT).show();
            }
        }).setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(activity).getOrgID())
                .addPost("userID", userid)
                .addPost("autolocation", autolocation)
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(code -> {
                    loadingView.hide();
                    Toast toast = Toast.makeText(activity, "ERROR CODE: " + code, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                })
                .connect();
    }

    /**
     * Shared by three switches: defaultUrl picks the endpoint, and STR_SWITCH is posted as
     * "switch" together with orgID and userID.
     */
    private void sendResponse(String defaultUrl, String STR_SWITCH, String userID) {

        LoadingView loadingView = new LoadingView.Builder(activity)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(activity);
        loadingView.show();

        // As in the two methods above, the URL is set globally just before the request, so the two
        // calls must stay in this order.
        WebiConfig.init()
                .setDefaultUrl(defaultUrl);
        Webi.with(activity).onResponse((response, where) -> {
            try {
                loadingView.hide();
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status.equalsIgnoreCase("success")) {

                } else {
                    Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                Toast.makeText(activity, "Something Wrong...", Toast.LENGTH_SHORT).show();
            }
        }).setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(activity).getOrgID())
                .addPost("userID", userID)
                .addPost("switch", STR_SWITCH)
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(code -> {
                    loadingView.hide();
                    Toast toast = Toast.makeText(activity, "ERROR CODE: " + code, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                })
                .connect();
    }


    @Override
    public int getItemCount() {
        // Counts the list currently held, which setUser() can replace.
        return empList.size();
    }


    /**
     * empCode is posted as "userID". The method does not change empList; on success it calls
     * getMyTeam() on the hosting activity instead.
     */
    private void sendLocation(String empCode, String Lat, String lng, String locationName, String locationID) {
        // The dialog is dismissed in both the response and the error listener, so it never stays
        // open after the request ends.
        final AlertDialog progressDialog = new SpotsDialog(activity);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_set_location.php", response -> {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String message = (jsonObject.getString("message"));
                // The raw status and message are shown first on every parsed reply, before the
                // success or failure toast below.
                Toast.makeText(activity, status + "msg :" + message, Toast.LENGTH_SHORT).show();
                // Only a "success" status calls getMyTeam(); any other status shows the server's
                // message and leaves the rows as they are.
                if (status.equalsIgnoreCase("success")) {
                    Toast toast = Toast.makeText(activity, "Submitted Successfully.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    ((MyTeam) activity).getMyTeam();
                } else {
                    Toast toast = Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> progressDialog.dismiss()) {
            @Override
            protected Map<String, String> getParams() {
                // Parameters are read when Volley builds the request body, so orgID comes from
                // InternalStorage at send time, not at the click.
                Map<String, String> params = new HashMap<>();
                params.put("userID", empCode);
                params.put("orgID", InternalStorage.getmInstance(activity).getOrgID());
                params.put("location", locationName);
                params.put("latitude", Lat);
                params.put("longitude", lng);
                params.put("locationID", locationID);
                return params;
            }
        };
        // Each call creates its own request queue rather than sharing one.
        Volley.newRequestQueue(activity).add(stringRequest);
    }


    /**
     * Get Location
     */
    public void getlocation() {
        // Posts only orgID; the reply lists the organisation's saved locations under the key
        // "users".
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_get_multi_location.php", response -> {
            try {
                // The list is replaced before parsing, so a non-success status or a parse error
                // leaves it empty and "Set Location" falls back to the map.
                locationList = new ArrayList<>();

                JSONObject object = new JSONObject(response);
                // locationName is only rebuilt inside this branch, so a failed reply leaves any
                // earlier names in place while locationList is emptied.
                if (object.getString("status").equalsIgnoreCase("success")) {
                    JSONArray jsonArray = object.getJSONArray("users");
                    // Last entry lets the user pick a location on the map
                    locationName = new CharSequence[jsonArray.length() + 1];
                    locationName[jsonArray.length()] = "Other";

                    // Index i fills both locationName[i] and locationList entry i, which keeps the
                    // two aligned for the picker in onBindViewHolder.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Location location = new Location();
                        // The displayed name and Location.setLocation() both come from the same
                        // "location" field.
                        locationName[i] = jsonObject.getString("location");
                        location.setLocationID(jsonObject.getString("locationID"));
                        location.setAddress(jsonObject.getString("address"));
                        location.setLocation(jsonObject.getString("location"));
                        location.setLatitude(jsonObject.getString("latitude"));
                        location.setLongitude(jsonObject.getString("longitude"));
                        locationList.add(location);
                    }
                } else {
                    // A non-success status shows the server's message; network errors reach the
                    // empty error listener below and show nothing.
                    Toast toast = Toast.makeText(activity, object.getString("message"), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            } catch (Exception e) {
                // Any JSON error stops the loop, leaving the locations read so far in
                // locationList.
                e.fillInStackTrace();
            }
        }, error -> {

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The organisation id is the only filter the request sends.
                params.put("orgID", InternalStorage.getmInstance(activity).getOrgID());
                return params;
            }
        };
        Volley.newRequestQueue(activity).add(stringRequest);
    }

}
