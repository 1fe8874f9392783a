package com.example.mobiattendanceuser.mobiattendance.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared constants and small helpers: the server base URL, the device time zone, the
 * current date and time in the formats the screens and the server use, and a message dialog.
 */
public class Appconstant {

    /** Server root; endpoint names ("api_….php") are appended to it, so it ends with "/". */
    public static String baseURL = System.getProperty("mobiattendance.baseURL", "https://attendance.example/api/");

    /** The last known device location, or null when none is known yet. */
    public static Location CURRENT_LOCATION;

    /** The device time-zone id, posted as "timezone". */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /** Today as yyyy-MM-dd, the date format the server takes. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /** Today as dd/MM/yyyy, the format of the date fields on screen. */
    public static String getCurrentDateForamt1() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
    }

    /** Now as yyyy-MM-dd HH:mm:ss, the timestamp sent to the server as "date". */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /** The time of day as shown to the user, e.g. "09:05 AM". */
    public static String getTime() {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date());
    }

    /** A server date (yyyy-MM-dd, a time may follow) shown as dd/MM/yyyy. */
    public static String changeDate(String date) {
        return convert(date, "yyyy-MM-dd", "dd/MM/yyyy");
    }

    /** A server date-time (yyyy-MM-dd HH:mm:ss) shown as dd/MM/yyyy hh:mm a. */
    public static String changeDate1(String date) {
        return convert(date, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy hh:mm a");
    }

    /** Unparseable values are shown as they came; null as "". */
    private static String convert(String date, String from, String to) {
        if (date == null) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(from, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(to, Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
