package com.example.mobiattendanceuser.mobiattendance.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;

/**
 * The hub after login: a button for each screen that nothing else opens.
 */
public class DashBoard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        TextView tvName = findViewById(R.id.tvName);
        tvName.setText(InternalStorage.getmInstance(this).getFullName());
    }
}
