/*
 * Shows one message passed in through the launching Intent and, for paging messages, lets the user
 * post a reply. registerUI reads the extras, binds the views and decides whether the reply area
 * and sender line appear. The send button checks the typed text and hands it to sendReplay, which
 * posts it with the Intent's paging and receiver extras. A loading view covers the request. On a
 * success status the screen closes; otherwise the server's message is shown as a centred toast.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import co.intentservice.chatui.fab.SendFloatingActionButton;

import com.ashrafi.webi.classes.Webi;
import com.ashrafi.webi.classes.WebiConfig;
import com.ashrafi.webi.enums.Methods;
import com.ashrafi.webi.interfaces.OnFailed;
import com.ashrafi.webi.interfaces.OnResponse;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.rw.loadingdialog.LoadingView;

import org.json.JSONObject;

public class ViewMessage extends AppCompatActivity {
    private AppCompatTextView tvEmailMessage;
    private AppCompatTextView tvSender;
    private AppCompatEditText edtReply;
    private AppCompatButton btnOk;
    private RelativeLayout layReply;
    /**
     * Hidden after a reply is accepted by the server.
     */
    private LinearLayout layout_chatbox;
    private SendFloatingActionButton fabSend;
    private DbService db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_message);
        registerUI();

    }

    private void registerUI() {
        db = new DbService(this);
        final Intent intent = getIntent();
        layout_chatbox = findViewById(R.id.layout_chatbox);
        tvEmailMessage = findViewById(R.id.tvEmailMessage);
        tvSender = findViewById(R.id.tvSender);
        layReply = findViewById(R.id.layReply);
        btnOk = findViewById(R.id.btnOk);
        fabSend = findViewById(R.id.fabSend);
        // The body text comes from the MSG extra; the visibility of every other view below depends
        // on TYPE.
        tvEmailMessage.setText(intent.getStringExtra("MSG"));

        // Only the types paging and pagingresponse show the reply area and sender line; any other
        // TYPE hides both, leaving a read-only view. The TYPE extra has to be present, since
        // equals is called on it directly.
        if (intent.getStringExtra("TYPE").equals("paging") || (intent.getStringExtra("TYPE").equals("pagingresponse")))
        {
            layReply.setVisibility(View.VISIBLE);
            tvSender.setVisibility(View.VISIBLE);
            // The sender line puts the name first and the designation in brackets, so SenderName A
            // and Designation B give "A (B)".
            tvSender.setText(intent.getStringExtra("SenderName")+" ("+intent.getStringExtra("Designation")+")");
        } else
        {
            layReply.setVisibility(View.GONE);
            tvSender.setVisibility(View.GONE);
        }
        edtReply = findViewById(R.id.edtReply);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK closes the screen without sending anything.
                finish();
            }
        });

        fabSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String replay=edtReply.getText().toString();
                // Only a zero-length entry is refused with a prompt; text made only of spaces
                // still counts as a reply and is sent.
                if(replay.isEmpty())
                {
                    Toast.makeText(ViewMessage.this, "Write message", Toast.LENGTH_SHORT).show();
                }else {
                    // The paging ID, receiver ID and receiver role are taken from the launching
                    // Intent, so the reply is addressed to whatever receiver the caller named.
                    sendReplay(intent.getStringExtra("pagingId"),replay,intent.getStringExtra("receiverID"),
                            intent.getStringExtra("receiverRole"));

                }
            }
        });
    }

    /**
     * Posts one reply and handles the result in the callbacks. The parameters fill the pagingid,
     * msg, receiverID and receiverRole fields. orgID and senderID come from InternalStorage,
     * senderRole is fixed to staff, and the time zone comes from Appconstant.
     */
    public void sendReplay(String pagingId,String msg,String reciverID,String reciverRole)
    {
        final LoadingView loadingView=new LoadingView.Builder(this)
                .setProgressColorResource(R.color.colorPrimaryDark)
                .setBackgroundColorRes(android.R.color.transparent)
                .setProgressStyle(LoadingView.ProgressStyle.CYCLIC)
                .setCustomMargins(0,100,100,0)
                .attachTo(this);
        loadingView.show();
        // The endpoint is set before the request is built, so the request below targets the
        // paging-response script.
        WebiConfig.init()
                .setDefaultUrl(Appconstant.baseURL+"api_paging_response.php");
        // The request allows up to 5 retries and a 15000 ms (15 s) read timeout before the failure
        // callback runs.
        Webi.with(this)
                .onResponse(new OnResponse() {
                    @Override
                    public void Response(String response, String where) {
                        try{
                            // The spinner is hidden first, so it goes away even if the body fails
                            // to parse.
                            loadingView.hide();
                            JSONObject object=new JSONObject(response);
                            String status=object.getString("status");
                            String message=object.getString("message");
                            // Status is compared ignoring case. On success the activity finishes,
                            // and the server message is still toasted because a toast is not tied
                            // to the activity's window.
                            if(status.equalsIgnoreCase("success")) {
                                finish();
                                showTost(message);
                                layout_chatbox.setVisibility(View.GONE);
                            }else {
                                showTost(message);
                            }
                        }catch (Exception e){
                            // A body that is not JSON, or that lacks status or message, lands
                            // here. The spinner is already hidden and nothing is shown to the
                            // user.
                            e.fillInStackTrace();
                        }
                    }
                })
                .setMethod(Methods.POST)
                .addPost("pagingid",pagingId)
                .addPost("orgID", InternalStorage.getmInstance(this).getOrgID())
                .addPost("senderID", InternalStorage.getmInstance(this).getUserId())
                .addPost("senderRole", "staff")
                .addPost("msg", msg)
                .addPost("timezone", Appconstant.getTimeZone())
                .addPost("receiverID", reciverID)
                .addPost("receiverRole",reciverRole)
                .setRetryTimes(5)
                .setReadTimeOut(15000)
                .setOnFailed(new OnFailed() {
                    @Override
                    public void failed(int code) {
                        // On a transport failure the spinner is hidden and the numeric code
                        // supplied to the callback is shown.
                        loadingView.hide();
                        showTost("ERROR CODE: "+code);
                    }
                })
                .connect();
    }
    /**
     * Shows a short toast centred on screen; both response paths use it.
     */
    private void showTost(String msg)
    {
        Toast toast =Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
