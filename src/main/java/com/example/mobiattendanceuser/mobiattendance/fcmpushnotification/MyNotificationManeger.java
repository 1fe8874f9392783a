/*
 * Turns an FcmDetail and a target intent into a posted notification. It makes sure the channel
 * exists, wraps the intent in a PendingIntent, and builds the notification with the message as
 * both the short text and the expanded text.
 */
package com.example.mobiattendanceuser.mobiattendance.fcmpushnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.example.mobiattendanceuser.R;
import com.example.mobiattendanceuser.mobiattendance.model.FcmDetail;

/**
 * Posts a message push (paging, office time, location, leave response) as a notification on the
 * "messages" channel; tapping it opens the given intent.
 */
public class MyNotificationManeger {
    private static final String CHANNEL_ID = "messages";
    private final Context context;

    public MyNotificationManeger(Context context) {
        this.context = context;
    }

    public void showNotification(Intent intent, FcmDetail fcmDetail) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; creating a channel that already exists leaves it
        // as it is, so calling this on every push does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_HIGH));
        }
        // Each notification gets its own request code, so the extras of one never replace another's.
        int id = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
        // The activity may be started from outside any activity task, for example from a service,
        // and that requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents when the app targets Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A push without a title falls back to the app name.
        String title = fcmDetail.getTitle() != null ? fcmDetail.getTitle() : context.getString(R.string.app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(fcmDetail.getMsg())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(fcmDetail.getMsg()))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The request code also serves as the notification id; two pushes in the same millisecond
        // share it, so the later one replaces the earlier.
        notificationManager.notify(id, builder.build());
    }
}
