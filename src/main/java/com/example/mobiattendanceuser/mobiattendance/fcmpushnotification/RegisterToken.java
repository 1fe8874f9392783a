/*
 * Posts the stored token and a user id to api_update_token.php as form fields. Both listeners are
 * empty, so success and failure pass silently and nothing retries.
 */
package com.example.mobiattendanceuser.mobiattendance.fcmpushnotification;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the FCM token stored by MyFirebaseMessagingService.onNewToken with the user id, so the
 * server can push to this device.
 */
public class RegisterToken {
    private final Context context;

    public RegisterToken(Context context) {
        this.context = context;
    }

    public void registerUser(final String userID) {
        // The token is read once, when registerUser runs, not when Volley sends the request.
        final String token = InternalStorage.getmInstance(context).getFcmToken();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_update_token.php",
                response -> { }, error -> { }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams while it builds the POST body and form-encodes these two
                // entries.
                Map<String, String> params = new HashMap<>();
                params.put("userID", userID);
                params.put("token", token);
                return params;
            }
        };
        // Each call builds a new Volley request queue for this one request.
        Volley.newRequestQueue(context).add(stringRequest);
    }
}
