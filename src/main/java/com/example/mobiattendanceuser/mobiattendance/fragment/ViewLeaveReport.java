/*
 * Shows and edits leave balances for the logged-in user or a member of their team. On creation it
 * fetches the team roster from the server into a picker, and "Self" always comes first. Three
 * fields hold the roster and are kept aligned by index: the display names, the Employee objects,
 * and empID, the user id of the current choice. Choosing someone sets empID. Submit then fetches
 * that person's four balances into the labels, each leave card opens LeaveDetail for that person
 * and leave type, and Add Leave opens a dialog that posts new amounts. Every server call uses the
 * same pattern: a loading overlay, a POST with retries, and a toast on failure.
 */
package com.example.mobiattendanceuser.mobiattendance.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ashrafi.webi.classes.Webi;
import com.ashrafi.webi.classes.WebiConfig;
import com.ashrafi.webi.enums.Methods;
import com.ashrafi.webi.interfaces.OnFailed;
import com.ashrafi.webi.interfaces.OnResponse;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.activity.LeaveDetail;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.model.Employee;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.google.android.material.textfield.TextInputLayout;
import com.rw.loadingdialog.LoadingView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the click listener for every tappable view bound in initView, so onClick
 * dispatches on the clicked view's id.
 */
public class ViewLeaveReport extends Fragment implements View.OnClickListener {
    private SearchableSpinner sp_emp;
    ArrayAdapter<String> adapter;

    private AppCompatButton btnAddLeave;
    private TextView tvTitle,tvSick,tvEarn,tvCasual,tvCompensatory,tvEarnLeave,tvSickLeave,tvCasualLeave,tvCompensatoryLeave;
    private CardView cardSick,cardEarn,cardCasual,cardCompensatory;
    private EditText edtEmployee;

    private Button btnSubmit;
    /**
     * Parallel to name: index 0 is the logged-in user as "Self", then the server's users in
     * response order. Both pickers rely on a position here matching the same position in name.
     */
    private ArrayList<Employee> listEmployee;
    private String[] name;
    /**
     * User id of the current choice, set by the spinner listener or the employee dialog. It stays
     * null until one of them fires.
     */
    private String empID;
    /**
     * Supplies localized label text, looked up by key through getLanguage.
     */
    private DbService db;
    public ViewLeaveReport() {
        // Required empty public constructor
    }



    /**
     * Requests the roster only when a network is connected. Otherwise a centered toast is shown
     * and the spinner never gets an adapter, so every selection check in onClick sees no item.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_leave_record, container, false);
        db = new DbService(getContext());
        initView(view);
        if(isNetworkAvailable()){
            getEmployee();
        }else {
            Toast toast = Toast.makeText(getContext(),db.getLanguage("147") , Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        return view;
    }

    /**
     * Creates a fresh DbService before setLable runs, so labels can be looked up while this method
     * is running.
     */
    private void initView(View view) {
        db = new DbService(getContext());
        edtEmployee = view.findViewById(R.id.edtEmployee);
        btnAddLeave = view.findViewById(R.id.btnAddLeave);
        tvTitle = view.findViewById(R.id.tvTitle);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        tvSick = view.findViewById(R.id.tvSick);
        tvEarn = view.findViewById(R.id.tvEarn);
        tvCasual = view.findViewById(R.id.tvCasual);
        tvCompensatory = view.findViewById(R.id.tvCompensatory);
        tvEarnLeave = view.findViewById(R.id.tvEarnLeave);
        tvSickLeave = view.findViewById(R.id.tvSickLeave);
        tvCasualLeave = view.findViewById(R.id.tvCasualLeave);
        tvCompensatoryLeave = view.findViewById(R.id.tvCompensatoryLeave);
        cardSick = view.findViewById(R.id.cardSick);
        cardEarn = view.findViewById(R.id.cardEarn);
        cardCasual = view.findViewById(R.id.cardCasual);
        cardCompensatory = view.findViewById(R.id.cardCompensatory);
        btnSubmit.setOnClickListener(this);
        edtEmployee.setOnClickListener(this);
        cardSick.setOnClickListener(this);
        cardEarn.setOnClickListener(this);
        cardCasual.setOnClickListener(this);
        cardCompensatory.setOnClickListener(this);
        btnAddLeave.setOnClickListener(this);


        sp_emp = view.findViewById(R.id.sp_emp);
        // A spinner position is used directly as an index into listEmployee. This works because
        // setSpiner builds the adapter from name, which lines up with listEmployee. For example,
        // position 2 picks the second user returned by the server.
        sp_emp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                empID = listEmployee.get(i).getUserID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        setLable();
    }

    /**
     * Writes the plain, localized label on each view. The four tv* labels share keys with their
     * *Leave twins, and getLeaveRecord later overwrites them with "label :value". Calling this
     * again returns them to the plain text.
     */
    private void setLable() {
        tvSick.setText(db.getLanguage("105"));
        tvSickLeave.setText(db.getLanguage("105"));
        tvEarn.setText(db.getLanguage("107"));
        tvEarnLeave.setText(db.getLanguage("107"));
        tvCasual.setText(db.getLanguage("106"));
        tvCasualLeave.setText(db.getLanguage("106"));
        tvCompensatory.setText(db.getLanguage("108"));
        tvCompensatoryLeave.setText(db.getLanguage("108"));
        tvTitle.setText(db.getLanguage("120"));
        btnSubmit.setText(db.getLanguage("114"));
        btnAddLeave.setText(db.getLanguage("235"));
    }

    /**
     * Returns true only when an active network exists and reports itself connected. It calls
     * getActivity, so the fragment must be attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void showToast(String data) {
        Toast toast = Toast.makeText(getContext(), data, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }


    /**
     * Fetches the team for the stored orgID and userID, retrying up to 5 times with a 15 second
     * read timeout. On success it rebuilds both parallel collections and hands the names to
     * setSpiner.
     */
    private void getEmployee() {
        final LoadingView LV = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());
        LV.show();
        // The endpoint is set on the shared WebiConfig just before the request. Every request
        // method in this class does the same, so each call goes to its own script.
        WebiConfig.init().setDefaultUrl(Appconstant.baseURL + "api_get_team.php");
        Webi.with(getContext()).onResponse(new OnResponse() {
            @Override
            public void Response(String response, String where) {
                LV.hide();
                try {
                    // A new list is created on every response, so a reload never leaves stale
                    // employees behind.
                    listEmployee = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("users");
                        // One extra slot holds "Self". For example, 3 users give a length of 4,
                        // with "Self" at 0 and the users at 1 to 3.
                        name = new String[jsonArray.length() + 1];
                        Employee ce = new Employee();
                        ce.setEmpName("Self");
                        ce.setUserID(InternalStorage.getmInstance(getContext()).getUserId());
                        name[0] = "Self";
                        listEmployee.add(ce);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jo = jsonArray.getJSONObject(i);
                            Employee employee = new Employee();
                            employee.setEmpName(jo.getString("empname"));
                            employee.setUserID(jo.getString("userID"));
                            name[i + 1] = jo.getString("empname");
                            listEmployee.add(employee);
                        }
                    } else {
                        name = new String[1];
                        Employee ce = new Employee();
                        ce.setEmpName("Self");
                        ce.setUserID(InternalStorage.getmInstance(getContext()).getUserId());
                        name[0] = "Self";
                        listEmployee.add(ce);
                    }
                    setSpiner(name);
                } catch (Exception e) {
                    // A parse or key error ends processing here, and setSpiner is skipped for this
                    // response.
                    e.fillInStackTrace();
                }
            }
        }).setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(getContext()).getOrgID())
                .addPost("userID", InternalStorage.getmInstance(getContext()).getUserId())
                .setRetryTimes(5).setReadTimeOut(15000).setOnFailed(new OnFailed() {
            @Override
            public void failed(int failedType) {
                // Hides the overlay and shows the numeric failure type that Webi passes in.
                LV.hide();
                showToast("Error Code: " + failedType);
            }
        }).connect();
    }

    /**
     * Replaces the spinner's adapter with the given names, and sets the title shown at the top of
     * the searchable picker.
     */
    private void setSpiner(String[] name) {
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, name);
        sp_emp.setAdapter(adapter);
        sp_emp.setTitle("Select");
    }

    /**
     * Posts only the chosen user id. On success each of the four summary labels becomes its
     * localized name plus " :" and the server value. For example, a "casualleave" of 4 shows as
     * the casual label followed by " :4". For any other status the server's message is shown.
     */
    private void getLeaveRecord(final String empID) {
        final LoadingView LV = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());
        LV.show();
        WebiConfig.init().setDefaultUrl(Appconstant.baseURL + "api_get_balance_leave.php");
        Webi.with(getContext()).onResponse(new OnResponse() {
            @Override
            public void Response(String response, String where) {
                LV.hide();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");

                    if (status.equalsIgnoreCase("success")) {
                        // "seakleave" is the key the server sends. insertLeave posts the sick
                        // amount under the same key.
                        tvSick.setText(db.getLanguage("105")+" :"+jsonObject.getString("seakleave"));
                        tvEarn.setText(db.getLanguage("107")+" :"+jsonObject.getString("earnleave"));
                        tvCasual.setText(db.getLanguage("106")+" :"+jsonObject.getString("casualleave"));
                        tvCompensatory.setText(db.getLanguage("108")+" :"+jsonObject.getString("compensatory"));
                        LV.hide();
                    } else {
                        LV.hide();
                        showToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    LV.hide();
                    e.fillInStackTrace();
                }
            }
        }).setMethod(Methods.POST)
                .addPost("userID", empID)
                .setRetryTimes(5).setReadTimeOut(15000).setOnFailed(new OnFailed() {
            @Override
            public void failed(int failedType) {
                LV.hide();
                showToast("Error Code: " + failedType);
            }
        }).connect();
    }

    /**
     * The intent is built before dispatch, but only the four card branches start it. Each card
     * passes a TYPE string, the chosen empID, and the name shown in the spinner.
     */
    @Override
    public void onClick(View view) {
        Intent intent1 = new Intent(getContext(), LeaveDetail.class);
        // No item is selected until the employee list has loaded
        Object selectedItem = sp_emp.getSelectedItem();
        String selectedName = selectedItem == null ? "" : selectedItem.toString();
        if (view.getId() == R.id.cardSick) {
            // The card and Add Leave branches are blocked when the spinner has no selected item
            // and show a prompt instead.
            if (selectedName.isEmpty()) {
                showToast("SelectEmployee");
            } else {
                intent1.putExtra("TYPE","Sick Leave");
                intent1.putExtra("USER_ID",empID);
                intent1.putExtra("USER_NAME",selectedName);
                startActivity(intent1);
            }

        }else if (view.getId() == R.id.cardEarn) {
            if (selectedName.isEmpty()) {
                showToast("Select Employee");
            } else {
                intent1.putExtra("TYPE","Earned Leave");
                intent1.putExtra("USER_ID",empID);
                intent1.putExtra("USER_NAME",selectedName);
                startActivity(intent1);
            }
        }else if (view.getId() == R.id.cardCasual) {
            if (selectedName.isEmpty()) {
                showToast("Select Employee");
            } else {
                intent1.putExtra("TYPE","Casual Leave");
                intent1.putExtra("USER_ID",empID);
                intent1.putExtra("USER_NAME",selectedName);
                startActivity(intent1);
            }
        }else if (view.getId() == R.id.cardCompensatory) {
            if (selectedName.isEmpty()) {
                showToast("Select Employee");
            } else {
                intent1.putExtra("TYPE","Compensatory Leave");
                intent1.putExtra("USER_ID",empID);
                intent1.putExtra("USER_NAME",selectedName);
                startActivity(intent1);
            }
        }else if (view.getId() == R.id.btnSubmit) {
            // Labels go back to plain names while the new request is in flight. If it fails, they
            // stay plain instead of showing the previous employee's balances.
            setLable();
            getLeaveRecord(empID);
        }else if (view.getId() == R.id.edtEmployee) {
            // The dialog lists the same name array as the spinner. Picking index j sets the text
            // field, empID and the spinner position together, so both pickers show the same
            // person.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(db.getLanguage("223"));
            builder.setItems(name, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int j) {
                    edtEmployee.setText(name[j]);
                    empID = listEmployee.get(j).getUserID();
                    sp_emp.setSelection(j);
                }
            });
            builder.show();
        }else if (view.getId() == R.id.btnAddLeave) {
            // Labels are reset here the same way as for Submit before the dialog opens.
            if (selectedName.isEmpty()) {
                showToast("Select Employee");
            } else {
                setLable();
                showDialog();
            }
        }
    }

    /**
     * Builds the Add Leave form with all four amounts defaulted to "0" and localized hints. The
     * Submit and Cancel buttons come from the dialog's own layout, not from the fragment's views.
     */
    private void showDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.update_leave, null);
        AppCompatTextView tvLeaveRecord = view.findViewById(R.id.tvLeaveRecord);
        TextInputLayout layoutEarn = view.findViewById(R.id.layoutEarn);
        TextInputLayout layoutSick = view.findViewById(R.id.layoutSick);
        TextInputLayout layoutCasual = view.findViewById(R.id.layoutCasual);
        TextInputLayout layoutCompensatory = view.findViewById(R.id.layoutCompensatory);

        EditText edtEarn = view.findViewById(R.id.edtEarn);
        EditText edtSick = view.findViewById(R.id.edtSick);
        EditText edtCasual = view.findViewById(R.id.edtCasual);
        EditText edtCompensatory = view.findViewById(R.id.edtCompensatory);

        edtEarn.setText("0");
        edtSick.setText("0");
        edtCasual.setText("0");
        edtCompensatory.setText("0");
        tvLeaveRecord.setText(db.getLanguage("235"));
        layoutEarn.setHint(db.getLanguage("107"));
        layoutSick.setHint(db.getLanguage("105"));
        layoutCasual.setHint(db.getLanguage("106"));
        layoutCompensatory.setHint(db.getLanguage("108"));

        Button btnDialogSubmit = view.findViewById(R.id.btnSubmit);
        btnDialogSubmit.setText(db.getLanguage("114"));
        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setText(db.getLanguage("115"));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // Not cancelable, so the back key and outside taps are ignored. Only Submit or Cancel
        // closes the form.
        alertDialog.setCancelable(false);
        alertDialog.show();

        btnDialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String earn = edtEarn.getText().toString().trim();
                String sick = edtSick.getText().toString().trim();
                String casual = edtCasual.getText().toString().trim();
                String compensatory = edtCompensatory.getText().toString().trim();
                // Fields are checked in the order earn, sick, casual, compensatory. Only the first
                // empty one gets an error, so the user fixes them one at a time.
                if (earn.isEmpty()) {
                    edtEarn.setError(db.getLanguage("236"));
                } else if (sick.isEmpty()){
                    edtSick.setError(db.getLanguage("237"));
                } else if (casual.isEmpty()){
                    edtCasual.setError(db.getLanguage("238"));
                } else if (compensatory.isEmpty()){
                    edtCompensatory.setError(db.getLanguage("339"));
                }else if (isNetworkAvailable()) {
                    insertLeave(earn,sick,casual,compensatory);
                    // The dialog closes right after the request starts and does not wait for the
                    // response. The outcome arrives later as a toast.
                    alertDialog.dismiss();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Posts the four amounts as entered strings, along with the org id, the device time zone and
     * the empID field as it stands when the request is built.
     */
    private void insertLeave(String earn,String sick,String casual,String compensatory) {
        final LoadingView LV = new LoadingView.Builder(getActivity())
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(getActivity());
        LV.show();
        WebiConfig.init().setDefaultUrl(Appconstant.baseURL + "api_update_leave.php");
        Webi.with(getContext()).onResponse(new OnResponse() {
            @Override
            public void Response(String response, String where) {
                LV.hide();
                try {
                    // The response must contain both "status" and "message". If either is missing,
                    // the exception is caught below and no toast appears.
                    JSONObject jsonObject = new JSONObject(response);
                    String status1 = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Both outcomes show the server's message the same way, so the user sees
                    // success and rejection text alike.
                    if (status1.equalsIgnoreCase("success")) {
                        showToast(message);
                    } else {
                        showToast(message);
                    }
                } catch (Exception ex) {
                    ex.fillInStackTrace();
                }
            }
        }).setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(getContext()).getOrgID())
                .addPost("userID",empID)
                .addPost("earnleave",earn)
                .addPost("seakleave",sick)
                .addPost("casualleave",casual)
                .addPost("compensatory",compensatory)
                .addPost("timezone",Appconstant.getTimeZone())
                .setRetryTimes(5).setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int failedType) {
                        LV.hide();
                        showToast("Error Code: " + failedType);
                    }
                }).connect();
    }
}
