/*
 * Drives the settings screen's staff switches, work-from-home assignment and cancellation, and the
 * team screen's switches, office times and office locations, checking each result in the server's
 * user and workfromhome records. choose starts SettingActivity, taps a card, optionally picks an
 * option in the dialog, presses Next and builds the started EmployeeList. tick checks rows by
 * their text and presses Next. flag reads one field of a server user. Each test signs in as user
 * 101 with every label of the first language row copied into DbService, so on-screen messages can
 * be matched as text.
 */
package com.example.mobiattendanceuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiattendanceuser.mobiattendance.activity.EmployeeList;
import com.example.mobiattendanceuser.mobiattendance.activity.MyTeam;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.setting.SettingActivity;
import com.example.mobiattendanceuser.mobiattendance.map_activity.GmapChangeOfficeLocation;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Jobs 24 (staff switches), 25 (work from home) and 27 (my team, office location on the map). */
@Config(qualifiers = "h3000dp")
public class SettingsTest extends AppTestCase {

    @Before
    public void signIn() throws Exception {
        InternalStorage s = InternalStorage.getmInstance(RuntimeEnvironment.getApplication());
        s.saveUserId("101");
        s.saveOrgID("1");
        // Copies each label of the first language row, key by key, so every message ID the screens
        // look up resolves.
        JSONObject labels = server.store().table("languages").getJSONObject(0).getJSONObject("labels");
        DbService db = new DbService(RuntimeEnvironment.getApplication());
        for (Iterator<String> it = labels.keys(); it.hasNext(); ) {
            String id = it.next();
            db.addLanguage(id, labels.getString(id));
        }
    }

    private static String flag(String userID, String key) {
        // optString returns "" for a missing key, so an absent field compares unequal rather than
        // throwing.
        return server.store().user(userID).optString(key);
    }

    private static Dialog dialog() {
        // Runs pending work first, so a dialog opened by the last click is the latest one.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog d, int which) {
        ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        idle();
    }

    /** Settings, the card, the option (-1: none), Next: the EmployeeList it opens (or null). */
    private static EmployeeList choose(int card, int option) {
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(card).performClick();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) dialog();
        // An option of -1 presses Next with nothing selected, which is how the prompt is tested.
        if (option >= 0) {
            ListView lv = d.getListView();
            lv.performItemClick(null, option, option);
        }
        press(d, DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(settings).getNextStartedActivity();
        // null means Next started no screen, for example when the option prompt appeared instead.
        if (next == null) return null;
        EmployeeList list = Robolectric.buildActivity(EmployeeList.class, next).setup().get();
        // The list's adapter appears once the staff have loaded; returning earlier would show an
        // empty list.
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.employee_list)).getAdapter() != null);
        return list;
    }

    private static List<String> names(Activity a, int list) {
        idle();
        return texts(a.findViewById(list));
    }

    private static View row(Activity a, int list, String text) {
        RecyclerView rv = a.findViewById(list);
        // Searches only the rows currently attached to the RecyclerView; the tall qualifier keeps
        // every member attached.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(rv));
    }

    private static void tick(EmployeeList list, String... names) {
        // Each named row's checkbox is tapped, then Next is pressed once for all of them.
        for (String name : names) row(list, R.id.employee_list, name).findViewById(R.id.cbEmployee).performClick();
        list.findViewById(R.id.btnNext).performClick();
    }

    @Test
    public void switchesChangeTheFlagsOfTheStaffPicked() {
        // Option 0 of this card lists only staff whose flag differs from the new value, which is
        // why 102 is absent.
        EmployeeList list = choose(R.id.cardSelfi, 0);
        List<String> shown = names(list, R.id.employee_list);
        assertTrue(shown.contains("Anita Desai") && shown.contains("Suresh Patel") && !shown.contains("Ravi Kumar"));
        tick(list, "Anita Desai");
        waitFor(list::isFinishing);
        // One ticked member gives "1 staff", the list closes back to SettingActivity, and only
        // 103's flag changes.
        assertEquals("Switch turned on for 1 staff", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("on", flag("103", "videorecorder"));
        assertEquals("off", flag("104", "videorecorder"));
        // The list now leaves out Anita, whose flag matches.
        shown = names(choose(R.id.cardSelfi, 0), R.id.employee_list);
        assertTrue(shown.contains("Suresh Patel") && !shown.contains("Anita Desai"));

        // Select all: every listed member is switched.
        EmployeeList all = choose(R.id.cardNightAlaram, 0);
        // The select-all checkbox adds every listed member to the static EmployeeList.userList,
        // here two.
        all.findViewById(R.id.checkbox).performClick();
        waitFor(() -> EmployeeList.userList.size() == 2);
        all.findViewById(R.id.btnNext).performClick();
        waitFor(all::isFinishing);
        assertEquals("on", flag("103", "nightalarm"));
        assertEquals("on", flag("104", "nightalarm"));
    }

    @Test
    public void nothingPicked() {
        // With no option picked, Next opens no list and shows the prompt; pressing OK then shows a
        // further dialog.
        assertEquals(null, choose(R.id.cardMovement, -1));
        Dialog alert = dialog();
        assertTrue(texts(alert).contains("Please Select Option"));
        press(alert, DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialog() != alert && dialog().isShowing());

        EmployeeList list = choose(R.id.cardMovement, 1);
        list.findViewById(R.id.btnNext).performClick();
        // Next with no one ticked only toasts, so 103's flag stays as it was.
        assertEquals("Select Employee", ShadowToast.getTextOfLatestToast());
        assertEquals("on", flag("103", "moment"));
    }

    private static void pickDate(EditText field, LocalDate date) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months are zero-based, so the LocalDate month is lowered by one.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** EmployeeList restarted (rotated) while a WFH date picker is open: the picker, whose dialog is gone, closes. */
    @Test
    public void aRestartWithTheWfhDatePickerOpenClosesThePicker() {
        EmployeeList list = choose(R.id.cardWfh, 0);
        tick(list, "Ravi Kumar");
        dialog().findViewById(R.id.edtStartDate).performClick();
        idle();
        // Recreating the list while the date picker is open must leave the picker closed.
        list.recreate();
        assertTrue(!dialog().isShowing());
    }

    /** The user's newest work-from-home row. */
    private static JSONObject wfh(String userID) {
        List<JSONObject> rows = server.store().findAll("workfromhome", "userID", userID);
        // Takes the last matching row, which the test treats as the user's newest.
        return rows.get(rows.size() - 1);
    }

    @Test
    public void workFromHomeAssignedAndCancelled() {
        // Assignments run from tomorrow to four days later; option 0 assigns 102 and option 1
        // assigns 103.
        LocalDate from = LocalDate.now().plusDays(1), to = from.plusDays(4);
        for (int option = 0; option < 2; option++) {
            EmployeeList list = choose(R.id.cardWfh, option);
            tick(list, option == 0 ? "Ravi Kumar" : "Anita Desai");
            Dialog dates = dialog();
            // The dates dialog checks the start date, then the end date, toasting for each missing
            // one before it submits.
            dates.findViewById(R.id.btnSubmit).performClick();
            assertEquals("Please select start date", ShadowToast.getTextOfLatestToast());
            pickDate(dates.findViewById(R.id.edtStartDate), from);
            dates.findViewById(R.id.btnSubmit).performClick();
            assertEquals("Please select end date", ShadowToast.getTextOfLatestToast());
            pickDate(dates.findViewById(R.id.edtEndDate), to);
            dates.findViewById(R.id.btnSubmit).performClick();
            waitFor(list::isFinishing);
            assertEquals("Work From Home assigned to 1 staff", ShadowToast.getTextOfLatestToast());
        }
        JSONObject row = wfh("102");
        // Option 0 stores daytype "everyday" with the picked dates and status "approved"; option 1
        // stores "alternateday".
        assertEquals(List.of("everyday", from.toString(), to.toString(), "approved"), List.of(row.optString("daytype"),
                row.optString("startdate"), row.optString("enddate"), row.optString("status")));
        assertEquals("alternateday", wfh("103").optString("daytype"));

        // Cancel lists only the staff with a current assignment.
        EmployeeList list = choose(R.id.cardWfh, 2);
        List<String> shown = names(list, R.id.employee_list);
        assertTrue(shown.contains("Ravi Kumar") && shown.contains("Anita Desai") && !shown.contains("Suresh Patel"));
        tick(list, "Ravi Kumar");
        waitFor(list::isFinishing);
        assertEquals("Work From Home cancelled for 1 staff", ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled", wfh("102").optString("status"));
        // 103 still holds an assignment, so the assign list leaves them out.
        assertTrue(!names(choose(R.id.cardWfh, 0), R.id.employee_list).contains("Anita Desai"));
    }

    private static void setTime(int hour, int minute) {
        // Each call handles the latest time picker; two calls in a row set a start time and then
        // an end time.
        TimePickerDialog picker = (TimePickerDialog) dialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the row's office location and picks Skip (0) or Set Location (1). */
    private static void location(MyTeam team, String name, int item) {
        // Tapping the row's location opens a list with Skip or Set Location; clickOnItem picks
        // one.
        row(team, R.id.rvTeam, name).findViewById(R.id.tvOfficeLocationName).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private static void pickFromList(int item) {
        ListView lv = ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
        lv.performItemClick(null, item, item);
        idle();
    }

    @Test
    public void myTeamSwitchesTimesAndOfficeLocation() throws Exception {
        MyTeam team = start(MyTeam.class);
        waitFor(() -> names(team, R.id.rvTeam).contains("Suresh Patel"));
        // Toggling the night switch on 102's row stores "off" on the server.
        row(team, R.id.rvTeam, "Ravi Kumar").findViewById(R.id.swNight).performClick();
        waitFor(() -> flag("102", "nightalarm").equals("off"));

        row(team, R.id.rvTeam, "Ravi Kumar").findViewById(R.id.tv_officeStartTimeName).performClick();
        setTime(10, 0);
        setTime(19, 0);
        // Office hours 10:00 to 19:00 are shown on the row as "10:00:00 To 19:00:00".
        waitFor(() -> names(team, R.id.rvTeam).contains("10:00:00 To 19:00:00"));
        row(team, R.id.rvTeam, "Ravi Kumar").findViewById(R.id.tv_lunchTimeValue).performClick();
        setTime(14, 0);
        setTime(13, 0);
        // A lunch break from 14:00 to 13:00 is rejected with a toast, and nothing is stored.
        waitFor(() -> "End time must be after start time".equals(ShadowToast.getTextOfLatestToast()));
        row(team, R.id.rvTeam, "Ravi Kumar").findViewById(R.id.tv_lunchTimeValue).performClick();
        setTime(13, 0);
        setTime(13, 45);
        // 13:00 to 13:45 is accepted and stored as "13:00:00" and "13:45:00".
        waitFor(() -> flag("102", "lunchtimeto").equals("13:45:00"));
        assertEquals("13:00:00", flag("102", "lunchtimefrom"));

        // From the office list, Skip, and "Other" (the map).
        java.lang.reflect.Field f = com.example.mobiattendanceuser.mobiattendance.adapter.MyTeamAdapter.class.getDeclaredField("locationList");
        f.setAccessible(true);
        waitFor(() -> {
            try {
                return ((ArrayList<?>) f.get(((RecyclerView) team.findViewById(R.id.rvTeam)).getAdapter())).size() == 3;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        location(team, "Ravi Kumar", 1);
        pickFromList(1);
        // The second office in the list is stored as locationID "2" with its name.
        waitFor(() -> flag("102", "locationID").equals("2"));
        assertEquals("Pune Branch", flag("102", "location"));
        waitFor(() -> names(team, R.id.rvTeam).contains("Pune Branch"));

        location(team, "Suresh Patel", 0);
        // Skip clears the location to "NA" and locationID "0".
        waitFor(() -> flag("104", "location").equals("NA"));
        assertEquals("0", flag("104", "locationID"));

        location(team, "Anita Desai", 1);
        // Item 3 comes after the three offices and starts the map screen, which receives the
        // current office latitude as "LAT".
        pickFromList(3);
        Intent next = shadowOf(team).getNextStartedActivity();
        assertEquals("18.5308", next.getStringExtra("LAT"));
        GmapChangeOfficeLocation map = Robolectric.buildActivity(GmapChangeOfficeLocation.class, next).setup().get();
        idle();
        // The satellite icon before a place is chosen centres on the office point.
        map.findViewById(R.id.img_satellite).performClick();
        // Reads the map fragment's private map object, then its mapType and cameraTarget fields.
        Object googleMap = field(map.getSupportFragmentManager().findFragmentById(R.id.map), "map");
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, field(googleMap, "mapType"));
        assertEquals(18.5308, ((LatLng) field(googleMap, "cameraTarget")).latitude, 1e-9);
        map.findViewById(R.id.btn_submit).performClick();
        // Submitting before a place is chosen only toasts.
        assertEquals("Select Place", ShadowToast.getTextOfLatestToast());
        EditText search = (EditText) map.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment).getView();
        search.setText("18.9220,72.8347");
        // Entering "lat,lng" in the search field and sending the search action chooses that point
        // as the place.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        map.findViewById(R.id.btn_submit).performClick();
        Dialog confirm = dialog();
        assertTrue(texts(confirm).contains("New Location :18.9220,72.8347"));
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        waitFor(map::isFinishing);
        assertEquals("Submitted Successfully", ShadowToast.getTextOfLatestToast());
        // The location is stored as the typed text, plus latitude and longitude parsed as numbers
        // (so 18.9220 becomes 18.922) and locationID "0".
        assertEquals(List.of("18.9220,72.8347", "18.922", "72.8347", "0"), List.of(flag("103", "location"),
                flag("103", "latitude"), flag("103", "longitude"), flag("103", "locationID")));
    }
}
