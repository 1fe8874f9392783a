/*
 * Collects a login id and shows a toast if it is blank after trimming. Otherwise it POSTs the id
 * to the forgot-password endpoint with Volley while a spinner dialog is shown. The server's
 * "message" appears in an alert. An answer that is not JSON or has no "message", and any network
 * error, end in the same "Something Wrong..." toast.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import dmax.dialog.SpotsDialog;

/**
 * Asks for the login id and posts it; the server's answer is shown.
 */
public class ForgotPassword extends AppCompatActivity {
    /**
     * Held as a field so the click listener reads the text as it is at tap time.
     */
    private AppCompatEditText edLoginId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        edLoginId = findViewById(R.id.edLoginId);
        AppCompatButton btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(v -> {
            String loginId = edLoginId.getText().toString().trim();
            if (loginId.isEmpty()) {
                Toast.makeText(this, "Please enter username", Toast.LENGTH_SHORT).show();
            } else {
                sendRequest(loginId);
            }
        });
    }

    /**
     * Each call creates a new request queue and sends one request. The spinner is dismissed first
     * in both the response path and the error path, so it closes after either outcome.
     */
    private void sendRequest(final String loginId) {
        final android.app.AlertDialog alertDialog = new SpotsDialog(this);
        alertDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Appconstant.baseURL + "api_forgot_password.php",
                response -> {
                    alertDialog.dismiss();
                    // A parse failure here leaves no alert; only the toast below reports it.
                    try {
                        JSONObject object = new JSONObject(response);
                        new AlertDialog.Builder(ForgotPassword.this)
                                .setMessage(object.getString("message"))
                                .setPositiveButton("Ok", null)
                                .show();
                    } catch (Exception e) {
                        Toast.makeText(ForgotPassword.this, "Something Wrong...", Toast.LENGTH_LONG).show();
                    }
                },
                error -> {
                    alertDialog.dismiss();
                    Toast.makeText(ForgotPassword.this, "Something Wrong...", Toast.LENGTH_LONG).show();
                }) {
            // The id is sent under the key "email", whatever form the user typed it in.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", loginId);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }
}
