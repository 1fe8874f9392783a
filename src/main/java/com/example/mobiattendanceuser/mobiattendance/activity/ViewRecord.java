/*
 * Hosts the record dashboard: on creation it inflates a layout holding a frame container and
 * replaces that container's content with a new RecordDashBord fragment.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.fragment.RecordDashBord;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The Hilt entry-point annotation lets this activity, and the fragment it hosts, receive injected
 * dependencies.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class ViewRecord extends Hilt_ViewRecord {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_record2);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, new RecordDashBord());
        fragmentTransaction.commit();

    }
}
