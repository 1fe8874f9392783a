/*
 * Handles Firebase Cloud Messaging: each new registration token is saved, and each data message
 * becomes a notification, a refresh of stored settings or a reset of stored credentials.
 * onMessageReceived reads the data map, copies paging fields into an FcmDetail when the type is
 * paging or pagingresponse, and passes both to notifyUser. notifyUser branches on the type key:
 * leave, circular, letterhead and work-from-home types fill a LeaveReport for
 * showNotificationLeave, updateinfo calls userDetail to fetch and store the employee record and
 * set or cancel the night alarm, and remaining types go through MyNotificationManeger.
 */
package com.example.mobiattendanceuser.mobiattendance.fcmpushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.activity.DocumentBrowser;
import com.example.mobiattendanceuser.mobiattendance.activity.LeaveResponse;
import com.example.mobiattendanceuser.mobiattendance.activity.PagingDetails;
import com.example.mobiattendanceuser.mobiattendance.activity.ViewMessage;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.circular_notice.CircularNotification;
import com.example.mobiattendanceuser.mobiattendance.model.FcmDetail;
import com.example.mobiattendanceuser.mobiattendance.model.LeaveReport;
import com.example.mobiattendanceuser.mobiattendance.receiver.NightAlaramReciver;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.SetAlert;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the type of the message being handled; each message overwrites it, and notifyUser
     * reads its own copy from the data map.
     */
    String type = "";
    /**
     * Request code for the night-alarm broadcast; the cancel in userDetail matches an existing
     * PendingIntent only if that one was made with this code and an equal intent.
     */
    private int RQ_NIGHT = 4145;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Each refreshed token replaces the stored one, so later readers of InternalStorage get
        // the latest value.
        InternalStorage.getmInstance(getApplicationContext()).saveFcmToken(token);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String msg = remoteMessage.getData().get("message");

        type = remoteMessage.getData().get("type");

        FcmDetail etDetailData = new FcmDetail();
        etDetailData.setMsg(msg);
        etDetailData.setType(type);

        // The comparison is case-sensitive; for any other type the FcmDetail carries only the
        // message and the type.
        if (type.equals("paging") || type.equals("pagingresponse")) {
            etDetailData.setReciverid(remoteMessage.getData().get("receiverID"));
            etDetailData.setPagingid(remoteMessage.getData().get("pagingid"));
            etDetailData.setDesignation(remoteMessage.getData().get("designation"));
            etDetailData.setName(remoteMessage.getData().get("fullName"));
            etDetailData.setPath(remoteMessage.getData().get("path"));
            // Built from the fullName key; a message without that key gives "Message From null".
            etDetailData.setTitle("Message From " + remoteMessage.getData().get("fullName"));
            etDetailData.setReciverrole(remoteMessage.getData().get("receiverRole"));
        }

        notifyUser(etDetailData, remoteMessage);
    }

    public void notifyUser(FcmDetail etDetailData, RemoteMessage remoteMessage) {

        String message;
        Intent intent;
        LeaveReport leaveRequest;

        // The title key is read as "Title" with a capital letter, unlike the lower-case keys read
        // elsewhere.
        String title = remoteMessage.getData().get("Title");
        message = remoteMessage.getData().get("message");
        String typ = remoteMessage.getData().get("type");

        // Every branch except workfromhome compares case-sensitively, so a type such as
        // "InsertLeave" falls through to the final else branch.
        if (typ.equals("insertleave")) {
            intent = new Intent(getApplicationContext(), LeaveResponse.class);
            leaveRequest = new LeaveReport();
            leaveRequest.setName(remoteMessage.getData().get("name"));
            leaveRequest.setFrom(remoteMessage.getData().get("startdate"));
            leaveRequest.setTo(remoteMessage.getData().get("enddate"));
            leaveRequest.setDaycount(remoteMessage.getData().get("daycount"));
            leaveRequest.setLeavetype(remoteMessage.getData().get("leavetype"));
            leaveRequest.setLeaveid(remoteMessage.getData().get("leaveid"));
            leaveRequest.setUserID(remoteMessage.getData().get("userID"));
            leaveRequest.setType(typ);
            showNotificationLeave(title, message, leaveRequest, intent);
        } else if (typ.equals("circular_notice")) {
            // A circular reuses LeaveReport fields: from carries the description, to and userID
            // carry the circular number, and daycount, leavetype and leaveid all carry the path,
            // so CircularNotification finds them under those extra names.
            intent = new Intent(getApplicationContext(), CircularNotification.class);
            leaveRequest = new LeaveReport();
            leaveRequest.setName(remoteMessage.getData().get("name"));
            leaveRequest.setFrom(remoteMessage.getData().get("description"));
            leaveRequest.setTo(remoteMessage.getData().get("circular_no"));
            leaveRequest.setDaycount(remoteMessage.getData().get("path"));
            leaveRequest.setLeavetype(remoteMessage.getData().get("path"));
            leaveRequest.setLeaveid(remoteMessage.getData().get("path"));
            leaveRequest.setUserID(remoteMessage.getData().get("circular_no"));
            leaveRequest.setType(typ);
            showNotificationLeave(title, message, leaveRequest, intent);


        } else if (typ.equals("letterhead_notification")) {

            // The document path goes in the URL extra; every LeaveReport field carries receiverID
            // and leaveid stays unset, so the leaveid extra is null.
            intent = new Intent(getApplicationContext(), DocumentBrowser.class);
            intent.putExtra("URL", remoteMessage.getData().get("path"));
            leaveRequest = new LeaveReport();
            leaveRequest.setName(remoteMessage.getData().get("receiverID"));
            leaveRequest.setFrom(remoteMessage.getData().get("receiverID"));
            leaveRequest.setTo(remoteMessage.getData().get("receiverID"));
            leaveRequest.setDaycount(remoteMessage.getData().get("receiverID"));
            leaveRequest.setLeavetype(remoteMessage.getData().get("receiverID"));
            leaveRequest.setUserID(remoteMessage.getData().get("receiverID"));
            leaveRequest.setType(typ);
            showNotificationLeave(title, message, leaveRequest, intent);
        } else if (typ.equals("leavecancel")) {
            intent = new Intent(getApplicationContext(), LeaveResponse.class);
            leaveRequest = new LeaveReport();
            leaveRequest.setName(remoteMessage.getData().get("name"));
            leaveRequest.setFrom(remoteMessage.getData().get("startdate"));
            leaveRequest.setTo(remoteMessage.getData().get("enddate"));
            leaveRequest.setDaycount(remoteMessage.getData().get("daycount"));
            // Here leavetype is read from the type key, so it holds "leavecancel"; no leave id is
            // set.
            leaveRequest.setLeavetype(remoteMessage.getData().get("type"));
            leaveRequest.setUserID(remoteMessage.getData().get("userID"));
            leaveRequest.setType(typ);
            showNotificationLeave(title, message, leaveRequest, intent);
        } else if (typ.equalsIgnoreCase("workfromhome")) {
            intent = new Intent(getApplicationContext(), LeaveResponse.class);
            leaveRequest = new LeaveReport();
            leaveRequest.setName(remoteMessage.getData().get("name"));
            leaveRequest.setFrom(remoteMessage.getData().get("startdate"));
            leaveRequest.setTo(remoteMessage.getData().get("enddate"));
            leaveRequest.setDaycount(remoteMessage.getData().get("daycount"));
            leaveRequest.setLeavetype(remoteMessage.getData().get("leavetype"));
            // The work-from-home request id travels under the leaveid extra.
            leaveRequest.setLeaveid(remoteMessage.getData().get("wfhid"));
            leaveRequest.setUserID(remoteMessage.getData().get("userID"));
            leaveRequest.setType(typ);
            showNotificationLeave(title, message, leaveRequest, intent);
        } else if (typ.equals("updateinfo")) {
            // No notification is shown for updateinfo; only stored settings change, and only once
            // the server replies.
            userDetail();
        } else if (typ.equals("deleteemployee") || typ.equals("deactive")) {
            // Overwrites the stored user id and password with "NA"; nothing is shown to the user.
            InternalStorage.getmInstance(getApplicationContext()).saveUserId("NA");
            InternalStorage.getmInstance(getApplicationContext()).savePassWord("NA");
            InternalStorage.getmInstance(getApplicationContext()).savePassWord("NA");
        } else if (typ.equals("officetime") || typ.equals("location") || typ.equals("leaveresponse")
                || typ.equals("workfromhomeres")) {
            MyNotificationManeger myNotificationManeger = new MyNotificationManeger(getApplicationContext());
            // These status messages open ViewMessage with the message text in MSG and the type in
            // TYPE.
            intent = new Intent(getApplicationContext(), ViewMessage.class);
            intent.putExtra("MSG", etDetailData.getMsg());
            if (typ.equals("paging") || typ.equals("pagingresponse")) {
                intent.putExtra("pagingId", etDetailData.getPagingid());
                intent.putExtra("receiverID", etDetailData.getReciverid());
                intent.putExtra("receiverRole", etDetailData.getReciverrole());
                intent.putExtra("SenderName", etDetailData.getName());
                intent.putExtra("Designation", etDetailData.getDesignation());
            }
            intent.putExtra("TYPE", etDetailData.getType());
            myNotificationManeger.showNotification(intent, etDetailData);
        } else {
            MyNotificationManeger myNotificationManeger = new MyNotificationManeger(getApplicationContext());
            // Any type not matched above lands here, including paging and pagingresponse, and
            // opens PagingDetails; those two also get the sender details, the path and a TYPE of
            // "recived", while other types carry only MSG.
            intent = new Intent(getApplicationContext(), PagingDetails.class);
            intent.putExtra("MSG", etDetailData.getMsg());
            if (typ.equals("paging") || typ.equals("pagingresponse")) {
                intent.putExtra("pagingID", etDetailData.getPagingid());
                intent.putExtra("receiverID", etDetailData.getReciverid());
                intent.putExtra("receiverRole", etDetailData.getReciverrole());
                intent.putExtra("SenderName", etDetailData.getName());
                intent.putExtra("Designation", etDetailData.getDesignation());
                intent.putExtra("path", etDetailData.getPath());
                intent.putExtra("TYPE", "recived");

            }
            myNotificationManeger.showNotification(intent, etDetailData);
        }
    }


    private void userDetail() {

        // Sends userID and orgID read from InternalStorage when Volley calls getParams, that is
        // when the request is sent.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_get_employee_info.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.print(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Only a success status with at least one user changes anything; the
                            // first element of users is stored and any others are ignored.
                            if (status.equalsIgnoreCase("success")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("users");
                                if (jsonArray.length() != 0) {
                                    JSONObject object = jsonArray.getJSONObject(0);

                                    InternalStorage.getmInstance(getApplicationContext()).saveLat(object.getString("latitude"));
                                    InternalStorage.getmInstance(getApplicationContext()).saveLong(object.getString("longitude"));

                                    InternalStorage.getmInstance(getApplicationContext()).saveInTime(object.getString("office_timefrom"));
                                    InternalStorage.getmInstance(getApplicationContext()).saveOutTime(object.getString("office_timeto"));
                                    InternalStorage.getmInstance(getApplicationContext()).saveLocationName(object.getString("location"));
                                    InternalStorage.getmInstance(getApplicationContext()).saveFullName(object.getString("fullName"));
                                    InternalStorage.getmInstance(getApplicationContext()).saveUserDesig(object.getString("designation"));

                                    // Any value other than "on" turns the alarm off. A missing key
                                    // throws JSONException after the values above are already
                                    // saved, and the catch below discards it.
                                    if (object.getString("nightalarm").equals("on")) {
                                        new SetAlert(getApplicationContext()).nightReportingAlert();
                                        InternalStorage.getmInstance(getApplicationContext()).saveNightAlertFlag(true);
                                    } else {
                                        InternalStorage.getmInstance(getApplicationContext()).saveNightAlertFlag(false);
                                        Intent intent = new Intent(getApplicationContext(), NightAlaramReciver.class);
                                        // From API level S a PendingIntent must state its
                                        // mutability, so FLAG_IMMUTABLE is used there; both
                                        // branches fetch the PendingIntent only to cancel it.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            PendingIntent nightPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), RQ_NIGHT, intent, PendingIntent.FLAG_IMMUTABLE);
                                            nightPendingIntent.cancel();
                                        } else {
                                            PendingIntent nightPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), RQ_NIGHT, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                            nightPendingIntent.cancel();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postParam = new HashMap<String, String>();
                postParam.put("userID", InternalStorage.getmInstance(getApplicationContext()).getUserId());
                postParam.put("orgID", InternalStorage.getmInstance(MyFirebaseMessagingService.this.getApplicationContext()).getOrgID());
                return postParam;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    private void showNotificationLeave(String title, String message, LeaveReport leaveRequest, Intent intent) {
        // One random number serves as request code, channel id and notification id, so each of
        // these notifications gets its own PendingIntent, channel and slot instead of replacing
        // the previous one.
        int rand = gen();
        // These extra names are shared by every LeaveReport-based branch; each target activity
        // reads them under the same names whatever they carry.
        intent.putExtra("name", leaveRequest.getName());
        intent.putExtra("from", leaveRequest.getFrom());
        intent.putExtra("to", leaveRequest.getTo());
        intent.putExtra("daycount", leaveRequest.getDaycount());
        intent.putExtra("leavetype", leaveRequest.getLeavetype());
        intent.putExtra("leaveid", leaveRequest.getLeaveid());
        intent.putExtra("userID", leaveRequest.getUserID());
        intent.putExtra("type", leaveRequest.getType());

        PendingIntent pendingIntent;
        // Same mutability rule; below level S, FLAG_UPDATE_CURRENT would refresh the extras of an
        // equal PendingIntent, but the distinct request code keeps each one separate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), rand, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), rand, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), rand + "");
        // Points at the raw notification_tone resource by its id inside the app package.
        Uri sound = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.notification_tone);
        // Full-screen intent, call category and high priority. The content title
        // shows the message and the content text shows the title.
        Notification notification = builder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setFullScreenIntent(pendingIntent, true)
                .setContentTitle(message)
                .setContentText(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setSound(sound)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // From API level O a channel's importance, sound and vibration decide how the notification
        // alerts, so the channel must exist before notify; the builder's priority and sound act on
        // older levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            // Because the id is random, each notification registers one more channel under the
            // same visible name.
            NotificationChannel notificationChannel = new NotificationChannel(rand + "", "MiveRix", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.enableVibration(true);
            notificationChannel.setSound(sound, audioAttributes);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Posted under the same random number, so a later notification that draws an equal number
        // replaces this one.
        notificationManager.notify(rand, notification);
    }

    /**
     * Returns a value from 10000 to 29999: for example nextInt(2) = 1 and nextInt(10000) = 345
     * give 2 × 10000 + 345 = 20345. The generator is seeded with the current time in milliseconds,
     * so two calls within the same millisecond return the same number.
     */
    private int gen() {
        Random r = new Random(System.currentTimeMillis());
        return ((1 + r.nextInt(2)) * 10000 + r.nextInt(10000));
    }
}
