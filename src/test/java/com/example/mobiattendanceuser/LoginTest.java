/*
 * Robolectric tests for the login screen, from the first language load through to the screen each
 * successful path opens. open sets the secure ANDROID_ID before starting MainActivity, so one test
 * can act as a known device and another as an unknown one. Each test then clicks views and reads
 * the started intent through next. It checks what was written to the shared InternalStorage
 * instance, or the dialogs and toasts that were shown. storedCredentialsLogInOnStart writes
 * InternalStorage before opening, because the startup path reads it.
 */
package com.example.mobiattendanceuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.example.mobiattendanceuser.mobiattendance.activity.DashBoard;
import com.example.mobiattendanceuser.mobiattendance.activity.DocumentBrowser;
import com.example.mobiattendanceuser.mobiattendance.activity.ForgotPassword;
import com.example.mobiattendanceuser.mobiattendance.activity.MainActivity;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import libs.mjn.prettydialog.PrettyDialog;

public class LoginTest extends AppTestCase {

    /**
     * The device ID is written before start so that the activity reads the chosen value. The wait
     * returns only once the stored language reads English, which means the start-up language load
     * has finished before any test clicks.
     */
    private MainActivity open(String deviceId) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        MainActivity activity = start(MainActivity.class);
        waitFor(() -> InternalStorage.getmInstance(activity).getLanguage().equals("English"));
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Peeking inside the wait leaves the intent queued. getNextStartedActivity then removes it, so
     * a second call would return the activity started after it.
     */
    private static Intent next(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void languagesAndLabelsLoadOnStart() {
        MainActivity activity = open("x");
        assertEquals("Language: English", ((EditText) activity.findViewById(R.id.edtLanguage)).getText().toString());
        // Label key 217 resolving to "Next" shows that the English labels reached the DbService
        // store.
        assertEquals("Next", new DbService(activity).getLanguage("217"));
    }

    @Test
    public void choosingALanguageLoadsItsLabels() {
        MainActivity activity = open("x");
        activity.findViewById(R.id.edtLanguage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Item 1 of the language list must be Hindi, so clicking position 1 selects it.
        assertEquals("Hindi (हिन्दी)", list.getAdapter().getItem(1).toString());
        shadowOf(list).performItemClick(1);
        // The wait ends only when the same label no longer reads "Next", which happens once the
        // Hindi labels have replaced the English ones.
        waitFor(() -> !new DbService(activity).getLanguage("217").equals("Next"));
        assertEquals("Hindi", InternalStorage.getmInstance(activity).getLanguage());
        assertEquals("Language: Hindi", ((EditText) activity.findViewById(R.id.edtLanguage)).getText().toString());
    }

    @Test
    public void nextWithAKnownDeviceLogsIn() {
        // This device ID lets Next log in with no password, unlike the IDs in the next two tests.
        MainActivity activity = open("a1b2c3d4e5f60102");
        type(activity, R.id.edUsername, "ravi@sunrise.example");
        ((CheckBox) activity.findViewById(R.id.ckTearms)).setChecked(true);
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(DashBoard.class.getName(), next(activity).getComponent().getClassName());
        InternalStorage storage = InternalStorage.getmInstance(activity);
        assertEquals("102", storage.getUserId());
        assertEquals("1", storage.getOrgID());
        assertEquals("ravi@sunrise.example", storage.getUserName());
        // The login screen must finish itself after starting DashBoard, so Back does not return to
        // it.
        assertTrue(activity.isFinishing());
        assertNightAlarmSet();
    }

    @Test
    public void nextWithAnUnknownDeviceAsksForThePassword() {
        // For an unknown device, Next must reveal the password field and the Login button and hide
        // Next itself.
        MainActivity activity = open("some-other-device");
        type(activity, R.id.edUsername, "ravi@sunrise.example");
        ((CheckBox) activity.findViewById(R.id.ckTearms)).setChecked(true);
        activity.findViewById(R.id.btn_next).performClick();
        waitFor(() -> activity.findViewById(R.id.btn_login).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edPassword).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void loginWithPassword() {
        MainActivity activity = open("new-device");
        type(activity, R.id.edUsername, "ravi@sunrise.example");
        type(activity, R.id.edPassword, "ravi123");
        ((CheckBox) activity.findViewById(R.id.ckTearms)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(DashBoard.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("102", InternalStorage.getmInstance(activity).getUserId());
        // The saved password is the kind of stored credential that storedCredentialsLogInOnStart
        // relies on for login at start-up.
        assertEquals("ravi123", InternalStorage.getmInstance(activity).getUserPassWord());
        assertNightAlarmSet();
    }

    /** Ravi's profile has the night alarm on: the login sets the nightly alarm at 23:00. */
    private static void assertNightAlarmSet() {
        // Only the repeat interval is checked: INTERVAL_DAY, which is 86,400,000 ms, proves that a
        // daily repeating alarm was scheduled, but its trigger time is not asserted.
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void wrongPasswordShowsLoginFail() {
        MainActivity activity = open("x");
        type(activity, R.id.edUsername, "anita@sunrise.example");
        type(activity, R.id.edPassword, "wrong");
        ((CheckBox) activity.findViewById(R.id.ckTearms)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        // The instanceof check ends the wait only when a PrettyDialog is the latest dialog, so
        // dialogs of other types shown while the request runs do not end it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PrettyDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog).contains("Login Fail"));
        assertTrue(texts(dialog).contains("Invalid username or password"));
        // A failed login must leave the stored user ID at NA.
        assertEquals("NA", InternalStorage.getmInstance(activity).getUserId());
    }

    @Test
    public void missingFieldsAndTermsAreToasted() {
        MainActivity activity = open("x");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter username", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edUsername, "anita@sunrise.example");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edPassword, "anita123");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Accept Terms And Conditions", ShadowToast.getTextOfLatestToast());
        // Next checks the terms box as well, even though the username is filled.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("Please Accept Terms And Conditions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedCredentialsLogInOnStart() {
        // Credentials and a user ID are saved before open, so MainActivity goes to DashBoard with
        // no clicks. The saved language lets open's English wait succeed.
        InternalStorage storage = InternalStorage.getmInstance(RuntimeEnvironment.getApplication());
        storage.saveUserName("suresh@sunrise.example");
        storage.savePassWord("suresh123");
        storage.saveLanguage("English");
        storage.saveUserId("104");
        MainActivity activity = open("a1b2c3d4e5f60104");
        assertEquals(DashBoard.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordSendsTheLoginId() {
        MainActivity activity = open("x");
        activity.findViewById(R.id.tvFogotPassWord).performClick();
        Intent intent = next(activity);
        assertEquals(ForgotPassword.class.getName(), intent.getComponent().getClassName());
        // The captured intent is replayed into a freshly built ForgotPassword, so any extras
        // MainActivity put on it reach the new screen.
        ForgotPassword screen = org.robolectric.Robolectric.buildActivity(ForgotPassword.class, intent).setup().get();
        type(screen, R.id.edLoginId, "ravi@sunrise.example");
        screen.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // toString joins the text list so that contains does a substring match, whereas the checks
        // above need an exact element.
        assertTrue(texts(ShadowDialog.getLatestDialog()).toString().contains("password has been sent"));
    }

    @Test
    public void termsOpenInDocumentBrowser() {
        MainActivity activity = open("x");
        activity.findViewById(R.id.tvterms).performClick();
        Intent intent = next(activity);
        // Building DocumentBrowser from the captured intent checks that the terms link
        // MainActivity passes is the page the WebView loads.
        DocumentBrowser browser = org.robolectric.Robolectric.buildActivity(DocumentBrowser.class, intent).setup().get();
        assertEquals("https://vendor.example/terms/", shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
