/*
 * Lists paging messages for the signed-in staff user and lets them delete one. init sets up the
 * RecyclerView and calls getMessages only when a network is connected. getMessages picks the
 * received or the staff endpoint from the TYPE extra, turns the JSON data array into Message rows
 * and installs a new MessageAdapter. Rows report deletions through onDelete, which asks for
 * confirmation before deleteMsg posts the ID; a successful delete reloads the whole list through
 * getMessages. The list field is the single backing store, and it is cleared at the start of every
 * fetch response.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ashrafi.webi.classes.Webi;
import com.ashrafi.webi.classes.WebiConfig;
import com.ashrafi.webi.enums.Methods;
import com.ashrafi.webi.interfaces.OnFailed;
import com.ashrafi.webi.interfaces.OnResponse;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.adapter.MessageAdapter;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.model.Message;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.rw.loadingdialog.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing the adapter's listener lets each row call onDelete with its paging ID.
 */
public class pagingList extends AppCompatActivity implements MessageAdapter.Messageistner {
    /**
     * Holds the rows handed to the adapter; it is refilled from scratch on every fetch response.
     */
    private ArrayList<Message> list;
    private DbService database;
    private RecyclerView recyclerView;
    /**
     * Null until the first success response; each later success replaces it with a fresh adapter.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Shown with the server's message text when a fetch does not report success.
     */
    TextView tvNomessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        init();
    }

    private void init() {
        database = new DbService(this);
        tvNomessages = findViewById(R.id.tvNomessages);
        recyclerView = findViewById(R.id.messages_list);
        list = new ArrayList<Message>();
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // With no connected network no request is made, so the list stays empty and no message
        // text appears.
        if (isNetworkAvailable()) {
            // TYPE chooses the endpoint and is passed to the adapter. getMessages calls
            // equalsIgnoreCase on it, so it must not be null.
            String type = getIntent().getStringExtra("TYPE");
            getMessages(InternalStorage.getmInstance(this).getUserId(), "self", type);

        }
    }

    /**
     * Fetches the list for userID from the endpoint chosen by type and rebuilds the rows. It runs
     * both from init and after each successful delete.
     */
    public void getMessages(final String userID, final String userType, final String type) {
        final LoadingView loadingView = new LoadingView.Builder(this)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(this);
        loadingView.show();
        // The match ignores only case: "recived" in any case goes to the received-paging script,
        // and every other value goes to the staff-paging script.
        if (type.equalsIgnoreCase("recived")) {
            WebiConfig.init()
                    .setDefaultUrl(Appconstant.baseURL + "api_receivedpaging.php");
        } else {
            WebiConfig.init()
                    .setDefaultUrl(Appconstant.baseURL + "api_staff_paging.php");
        }
        // The request posts the organisation ID, the user ID as both receiverID and userID, and
        // the role staff. It allows 5 retries and a 15000 ms read timeout.
        Webi.with(this)
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        try {
                            loadingView.hide();
                            // Because the list is cleared before parsing, any response, even a
                            // failing one, drops the previous rows.
                            list.clear();
                            JSONObject object = new JSONObject(response);
                            // Status is compared ignoring case; anything other than success takes
                            // the else path.
                            if (object.getString("status").equalsIgnoreCase("success")) {
                                JSONArray array = object.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject json = array.getJSONObject(i);
                                    Message msg = new Message();
                                    // Server dates in yyyy-MM-dd form are reprinted as dd/MM/yyyy.
                                    // A date that does not parse, or any missing key, throws and
                                    // sends control to the catch, stopping the loop at that row.
                                    msg.setDate(new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(json.getString("date"))));
                                    msg.setMessage(json.getString("msg"));
                                    msg.setPagingID(json.getString("pagingid"));
                                    msg.setFlag(json.getString("flag"));
                                    msg.setReference_id(json.getString("reference_id"));
                                    // Every row is tagged Send whichever endpoint was used; the
                                    // TYPE value reaches the adapter separately through its
                                    // constructor.
                                    msg.setType("Send");
                                    list.add(msg);
                                }
                                // A new adapter is built on each success instead of notifying the
                                // old one, and this activity is passed in as the delete listener.
                                mAdapter = new MessageAdapter(pagingList.this, list, type, pagingList.this);
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                // Notifying an existing adapter redraws it after the clear above.
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                tvNomessages.setVisibility(View.VISIBLE);
                                tvNomessages.setText(object.getString("message"));
                                Toast toast = Toast.makeText(pagingList.this, object.getString("message"), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();

                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                            // The list was cleared above: the shown rows follow it.
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .setMethod(Methods.POST)
                .addPost("orgID", InternalStorage.getmInstance(this).getOrgID())
                .addPost("senderID", InternalStorage.getmInstance(this).getOrgID())
                .addPost("receiverID", userID)
                .addPost("userID", userID)
                .addPost("role", "staff")
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int code) {
                        // On failure the spinner is hidden and the numeric code is toasted. The
                        // list is not cleared on this path, so the rows stay as they were.
                        loadingView.hide();
                        Toast toast = Toast.makeText(pagingList.this, "ERROR CODE: " + code, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    }
                })
                .connect();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!InternalStorage.getmInstance(this).getUserId().equalsIgnoreCase(getIntent().getStringExtra("userID"))) {
        }
    }

    @Override
    public void onDelete(final String mid) {
        // The confirmation dialog cannot be dismissed with back or outside taps, so the user must
        // pick Ok or cancel.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure ? Data will be deleted for ever.")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Ok starts the delete request and then closes the dialog; cancel only
                        // closes it.
                        deleteMsg(mid);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Alert");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setCancelable(false);
        alert.show();

    }

    /**
     * Posts the paging ID as id to the delete script, with 5 retries and a 15000 ms read timeout.
     * Rows are not removed locally; the list changes only when the reload below returns.
     */
    public void deleteMsg(final String pagingId) {
        final LoadingView loadingView = new LoadingView.Builder(this)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0, 100, 100, 0)
                .attachTo(this);
        loadingView.show();
        WebiConfig.init()
                .setDefaultUrl(Appconstant.baseURL + "api_delete_name_msg.php");
        Webi.with(this)
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        try {
                            // The spinner is hidden before parsing, so it clears even if the body
                            // is not valid JSON.
                            loadingView.hide();
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            String message = object.getString("message");
                            if (status.equalsIgnoreCase("success")) {
                                showTost(message);
                                // The reload reuses this activity's TYPE extra and the stored user
                                // ID, so the same list is fetched again without the deleted entry.
                                String type = getIntent().getStringExtra("TYPE");
                                getMessages(InternalStorage.getmInstance(pagingList.this).getUserId(), "self", type);
                            } else {
                                showTost(message);
                            }
                        } catch (Exception e) {
                            // A parse failure here leaves the list untouched and shows nothing.
                            e.fillInStackTrace();
                        }
                    }
                })
                .setMethod(Methods.POST)
                .addPost("id", pagingId)
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int code) {
                        // A failed delete hides the spinner and shows the code without reloading.
                        loadingView.hide();
                        showTost("ERROR CODE: " + code);
                    }
                })
                .connect();
    }

    /**
     * Shows a short centred toast; it is used for delete results and errors.
     */
    private void showTost(String msg) {
        Toast toast =Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
