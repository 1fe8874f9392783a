/*
 * Drives the push-message service with data-only messages and checks which screen each
 * notification opens and which extras it carries. It also covers the profile refresh, forced
 * logout and new-token paths. push builds a RemoteMessage from alternating key/value strings and
 * hands it to a newly created service. opened then takes the single posted notification, clears
 * the manager and returns the intent saved in its PendingIntent. Tests that reach the server first
 * save a user and organisation ID in InternalStorage, and they await asynchronous effects with
 * waitFor instead of asserting at once.
 */
package com.example.mobiattendanceuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.mobiattendanceuser.mobiattendance.activity.DashBoard;
import com.example.mobiattendanceuser.mobiattendance.activity.DocumentBrowser;
import com.example.mobiattendanceuser.mobiattendance.activity.LeaveResponse;
import com.example.mobiattendanceuser.mobiattendance.activity.MainActivity;
import com.example.mobiattendanceuser.mobiattendance.activity.PagingDetails;
import com.example.mobiattendanceuser.mobiattendance.activity.ViewMessage;
import com.example.mobiattendanceuser.mobiattendance.fcmpushnotification.MyFirebaseMessagingService;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.circular_notice.CircularNotification;
import com.example.mobiattendanceuser.mobiattendance.receiver.NightAlaramReciver;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushTest extends AppTestCase {

    /**
     * Application context shared by the notification, alarm and shared-preference lookups in every
     * test below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Hands a data message to the service as the FCM host does. */
    private static void push(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read in pairs, so push("type", "paging") gives the map {type=paging}; an
        // odd count throws ArrayIndexOutOfBoundsException on keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        // The builder needs a destination string; every value the tests send travels in the data
        // map.
        service().onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());
    }

    private static MyFirebaseMessagingService service() {
        // A new service instance is built for each call, and create() runs its onCreate before
        // onMessageReceived is invoked on it.
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** The one notification posted, removed again; the intent its tap (or full-screen) opens. */
    private Intent opened() {
        // Returns the single notification's target and clears the manager, so a test that pushes
        // several times in a row sees only the newest notification each time.
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Fails if the push posted nothing or if an earlier notification was left uncleared.
        assertEquals(1, all.size());
        Notification n = all.get(0);
        // Must run before the next push; otherwise the size check above would see two
        // notifications.
        nm.cancelAll();
        // Prefers the tap intent and falls back to the full-screen intent when contentIntent is
        // null, so a notification that carries only the latter can still be read.
        PendingIntent pi = n.contentIntent != null ? n.contentIntent : n.fullScreenIntent;
        // The shadow keeps the Intent that was wrapped when the PendingIntent was created; it
        // carries the target component and extras.
        return shadowOf(pi).getSavedIntent();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares only the component's class name, not action or flags.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void leaveAndWorkFromHomeRequestsOpenLeaveResponse() {
        // A leave request and a work-from-home request must both open LeaveResponse; the second
        // push sends its ID as wfhid, yet the test reads it back under the extra "leaveid" (9 →
        // "9").
        push("type", "insertleave", "Title", "Leave Request", "message", "Ravi applied for leave", "name", "Ravi Kumar",
                "startdate", "2024-05-06", "enddate", "2024-05-07", "daycount", "2", "leavetype", "CL", "leaveid", "31", "userID", "102");
        Intent intent = opened();
        assertOpens(LeaveResponse.class, intent);
        assertEquals("Ravi Kumar", intent.getStringExtra("name"));
        assertEquals("31", intent.getStringExtra("leaveid"));
        assertEquals("insertleave", intent.getStringExtra("type"));

        push("type", "workfromhome", "Title", "WFH", "message", "Anita asks to work from home", "name", "Anita Desai",
                "startdate", "2024-05-08", "enddate", "2024-05-08", "daycount", "1", "wfhid", "9", "userID", "103");
        intent = opened();
        assertOpens(LeaveResponse.class, intent);
        assertEquals("9", intent.getStringExtra("leaveid"));
        assertEquals("workfromhome", intent.getStringExtra("type"));
    }

    @Test
    public void circularOpensCircularNotification() {
        // Beyond the intent, this builds the screen from it and checks the rendered text, where
        // circular_no "C-12" appears as "Circular No : C-12".
        push("type", "circular_notice", "Title", "Circular", "message", "New circular", "description", "Office closed on Friday",
                "circular_no", "C-12", "path", "uploads/c12.pdf");
        Intent intent = opened();
        assertOpens(CircularNotification.class, intent);
        CircularNotification screen = Robolectric.buildActivity(CircularNotification.class, intent).setup().get();
        List<String> shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown.contains("Circular No : C-12"));
        assertTrue(shown.contains("Office closed on Friday"));
    }

    @Test
    public void letterheadOpensDocumentBrowser() {
        // The letterhead's path arrives in DocumentBrowser as the "URL" extra.
        push("type", "letterhead_notification", "Title", "Letterhead", "message", "A letter for you",
                "path", "https://attendance.example/letters/7.pdf", "receiverID", "102");
        Intent intent = opened();
        assertOpens(DocumentBrowser.class, intent);
        assertEquals("https://attendance.example/letters/7.pdf", intent.getStringExtra("URL"));
    }

    @Test
    public void officeTimeLocationAndLeaveResponseOpenViewMessage() {
        // The same checks run for three types: each goes on the "messages" channel, opens
        // ViewMessage showing the pushed message, and hides the reply layout.
        for (String type : new String[]{"officetime", "location", "leaveresponse"}) {
            push("type", type, "Title", "Update", "message", "Your " + type + " changed");
            // Read before opened(), which cancels the notification; get(0) relies on the previous
            // round having been cleared.
            Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
            assertEquals("messages", n.getChannelId());
            Intent intent = opened();
            assertOpens(ViewMessage.class, intent);
            ViewMessage screen = Robolectric.buildActivity(ViewMessage.class, intent).setup().get();
            assertTrue(texts(screen.getWindow().getDecorView()).contains("Your " + type + " changed"));
            assertEquals(View.GONE, screen.findViewById(R.id.layReply).getVisibility());
        }
    }

    @Test
    public void pagingOpensPagingDetails() {
        // Extras are renamed on the way: pagingid → "pagingID", fullName → "SenderName",
        // designation → "Designation", and "TYPE" is always "recived", spelled as the screen reads
        // it.
        push("type", "paging", "message", "Meet me at 4", "receiverID", "101", "pagingid", "55", "fullName", "Meera Shah",
                "designation", "Branch Manager", "path", "", "receiverRole", "manager");
        Intent intent = opened();
        assertOpens(PagingDetails.class, intent);
        assertEquals("55", intent.getStringExtra("pagingID"));
        assertEquals("Meera Shah", intent.getStringExtra("SenderName"));
        assertEquals("Branch Manager", intent.getStringExtra("Designation"));
        assertEquals("recived", intent.getStringExtra("TYPE"));
    }

    @Test
    public void updateInfoStoresProfileAgainAndSwitchesTheNightAlarm() throws Exception {
        // The IDs are saved first so the refresh fetches user 102; the server record is edited
        // before the push, and the stored full name changing shows the refresh finished.
        InternalStorage storage = InternalStorage.getmInstance(app);
        storage.saveUserId("102");
        storage.saveOrgID("1");
        JSONObject user = server.store().user("102");
        user.put("fullName", "Ravi K. Sharma").put("designation", "Senior Sales Executive").put("nightalarm", "on");
        push("type", "updateinfo");
        waitFor(() -> storage.getFullName().equals("Ravi K. Sharma"));
        assertEquals("Senior Sales Executive", storage.getUserDesig());
        assertTrue(nightFlag());
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Unwraps the next scheduled alarm's PendingIntent to its saved Intent, proving that the
        // alarm targets NightAlaramReciver.
        assertEquals(NightAlaramReciver.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());

        // Turning the flag off on the server and pushing again must clear the preference and
        // remove the alarm.
        user.put("nightalarm", "off");
        push("type", "updateinfo");
        waitFor(() -> !nightFlag());
        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists, so
        // null shows the receiver's intent with request code 4145 is gone.
        assertNull(PendingIntent.getBroadcast(app, 4145, new Intent(app, NightAlaramReciver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
    }

    private boolean nightFlag() {
        // Same preference file and key the app writes; the default false means a missing key reads
        // as "off".
        return app.getSharedPreferences("MobiAttendancePref", Context.MODE_PRIVATE).getBoolean("nightAlertFlag", false);
    }

    @Test
    public void deletedOrDeactivatedUserIsLoggedOut() {
        InternalStorage storage = InternalStorage.getmInstance(app);
        // Credentials are saved again on each round, so both types are tested from a signed-in
        // state; after each push, the user ID and password read "NA".
        for (String type : new String[]{"deleteemployee", "deactive"}) {
            storage.saveUserName("ravi@sunrise.example");
            storage.savePassWord("ravi123");
            storage.saveLanguage("English");
            storage.saveUserId("102");
            push("type", type);
            assertEquals("NA", storage.getUserId());
            assertEquals("NA", storage.getUserPassWord());
        }
        // The login screen keeps the saved username but shows an empty password field.
        MainActivity login = start(MainActivity.class);
        assertEquals("ravi@sunrise.example", ((EditText) login.findViewById(R.id.edUsername)).getText().toString());
        // A stored session would fill the password and log in at once.
        assertEquals("", ((EditText) login.findViewById(R.id.edPassword)).getText().toString());
    }

    @Test
    public void newTokenIsStoredAndSentAtTheNextLogin() {
        // The token is stored on receipt; it reaches the server only when user 103 next signs in.
        service().onNewToken("token-anita-1");
        assertEquals("token-anita-1", InternalStorage.getmInstance(app).getFcmToken());
        // A new ANDROID_ID makes the login come from a device other than the one saved before.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "new-device");
        MainActivity activity = start(MainActivity.class);
        // Waits until the screen's language setup has stored "English" before the form is filled.
        waitFor(() -> InternalStorage.getmInstance(activity).getLanguage().equals("English"));
        ((EditText) activity.findViewById(R.id.edUsername)).setText("anita@sunrise.example");
        ((EditText) activity.findViewById(R.id.edPassword)).setText("anita123");
        ((CheckBox) activity.findViewById(R.id.ckTearms)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        // The server record of user 103 holding the stored token shows it was sent with the login.
        waitFor(() -> server.store().user("103").optString("token").equals("token-anita-1"));
        assertEquals(DashBoard.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
