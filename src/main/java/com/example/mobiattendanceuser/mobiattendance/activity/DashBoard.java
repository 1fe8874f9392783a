/*
 * Builds the home screen shown after login. It keeps one periodic NetworkHandler job scheduled,
 * shows the stored full name, and wires each button to start a fixed screen. open binds a prepared
 * Intent to a button's click, so every tap reuses the same Intent object created in onCreate. Some
 * screens are shared and told apart by a TYPE extra: pagingList and LetterHeadList each get
 * "recived" or "send".
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead.LetterHeadList;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.movement.MovementActivity;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.other_attendance.OtherAttendanceActivity;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.pending_notification.PendingNotification;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.setting.SettingActivity;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.wfh_notice.WfhNoticeActivity;
import com.example.mobiattendanceuser.mobiattendance.receiver.NetworkHandler;

import java.util.concurrent.TimeUnit;

/**
 * The hub after login: a button for each screen that nothing else opens.
 */
public class DashBoard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // Rows stored offline (attendance, locations, night alarms, field jobs) are sent while the device is online.
        if (!WorkManager.isInitialized()) WorkManager.initialize(getApplicationContext(), new Configuration.Builder().build());
        // A unique work name with KEEP means that reopening the dashboard leaves an already
        // scheduled job as it is, instead of replacing it and resetting its timer. The job repeats
        // every 15 minutes, the shortest period WorkManager allows for periodic work. It runs only
        // while a network connection is present.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("NetworkHandler", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(NetworkHandler.class, 15, TimeUnit.MINUTES).setConstraints(
                        new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build());
        TextView tvName = findViewById(R.id.tvName);
        // The name is read from InternalStorage only here, so a changed name shows only after the
        // activity is created again.
        tvName.setText(InternalStorage.getmInstance(this).getFullName());
        open(R.id.btnViewRecord, new Intent(this, ViewRecord.class));
        open(R.id.btnSetting, new Intent(this, SettingActivity.class));
        open(R.id.btnMyTeam, new Intent(this, MyTeam.class));
        open(R.id.btnJobReporting, new Intent(this, JobReporting.class));
        // The TYPE value selects which list the shared screen shows; the same class serves both
        // received and sent pages.
        open(R.id.btnReceivedPages, new Intent(this, pagingList.class).putExtra("TYPE", "recived"));
        open(R.id.btnSentPages, new Intent(this, pagingList.class).putExtra("TYPE", "send"));
        open(R.id.btnBroadcast, new Intent(this, EmployeeList.class).putExtra("TYPE", "paging"));
        open(R.id.btnReceivedLetterheads, new Intent(this, LetterHeadList.class).putExtra("TYPE", "recived"));
        open(R.id.btnSentLetterheads, new Intent(this, LetterHeadList.class).putExtra("TYPE", "send"));
        open(R.id.btnPendingApprovals, new Intent(this, PendingNotification.class));
        open(R.id.btnWfhNotice, new Intent(this, WfhNoticeActivity.class));
        open(R.id.btnOtherAttendance, new Intent(this, OtherAttendanceActivity.class));
        open(R.id.btnMovement, new Intent(this, MovementActivity.class));
    }

    /**
     * Binds a click on the view with this id to starting the given Intent. The id must exist in
     * activity_dash_board; otherwise findViewById returns null and setting the listener throws a
     * NullPointerException.
     */
    private void open(int buttonId, Intent intent) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(intent));
    }
}
