package com.example.mobiattendanceuser.mobiattendance.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.example.mobiattendanceuser.mobiattendance.receiver.NightAlaramReciver;

import java.util.Calendar;

/** The app's alarms. */
public class SetAlert {

    /** Request code of the night alarm; the push handler cancels the PendingIntent by it. */
    private static final int RQ_NIGHT = 4145;

    private final Context context;

    public SetAlert(Context context) {
        this.context = context;
    }

    /** Every night at 23:00 (from the next one on) a broadcast to NightAlaramReciver, which records where the user is. */
    public void nightReportingAlert() {
        Intent intent = new Intent(context, NightAlaramReciver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, RQ_NIGHT, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
