/*
 * Drives the travel record screen, the fragment the dashboard's kilometre card puts in
 * ViewRecord's frame, and a trip's start point on the map. show stores the user and organisation,
 * starts the host and taps the card, returning before any request has answered. open then waits
 * for the team to load and for today's empty record to set the total. search picks start and end
 * days counted back from today and submits, and waitForTotal polls the total text, which every
 * test uses to know the answer has arrived. Dates are relative to today so the seeded trips always
 * fall in range.
 */
package com.example.mobiattendanceuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.mobiattendanceuser.mobiattendance.activity.ViewRecord;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.travelrecord.TravelRecord;
import com.example.mobiattendanceuser.mobiattendance.map_activity.GmapTimeLocation;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/** The travel record (RecordDashBord's cardTotalkm) and a trip's point on the map. Seed trips: 101 one on today-3, 102 two on today-1. */
@Config(qualifiers = "h1600dp")
public class TravelRecordTest extends AppTestCase {
    /**
     * Kept so the map test can ask the host which activity it started.
     */
    private ViewRecord host;

    /** The screen as the user opens it, before its requests have answered. */
    private TravelRecord show(String userID) {
        InternalStorage.getmInstance(RuntimeEnvironment.getApplication()).saveUserId(userID);
        InternalStorage.getmInstance(RuntimeEnvironment.getApplication()).saveOrgID("1");
        host = start(ViewRecord.class);
        host.findViewById(R.id.cardTotalkm).performClick();
        settle();
        return (TravelRecord) host.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** The manager's screen once the team has loaded and today's record (no trips) has answered. */
    private TravelRecord open() {
        TravelRecord f = show("101");
        waitFor(() -> !f.getUserList().isEmpty());
        // An empty total reads "Total Kilometers Travelled : 0", with a space before the colon,
        // while others read "Total Kilometers Travelled: 13.69"; the wait compares the whole
        // string, so the exact form matters.
        waitForTotal(f, "Total Kilometers Travelled : 0");
        return f;
    }

    private static void settle() {
        // idleFor moves the main looper's clock 100 ms ahead and runs any tasks falling due in
        // that time, which idle alone would not reach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void pickDate(TravelRecord f, int id, int daysAgo) {
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        f.requireView().findViewById(id).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, hence getMonthValue() - 1.
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void search(TravelRecord f, int fromDaysAgo, int toDaysAgo) {
        pickDate(f, R.id.edtStartDate, fromDaysAgo);
        pickDate(f, R.id.edtEndDate, toDaysAgo);
        f.requireView().findViewById(R.id.btnSubmit).performClick();
    }

    private static void waitForTotal(TravelRecord f, String total) {
        TextView tv = f.requireView().findViewById(R.id.tvTotalKm);
        try {
            waitFor(() -> tv.getText().toString().equals(total));
        } catch (AssertionError e) {
            // On timeout the original error is kept as the cause, and the message adds the current
            // total and every text on screen to show what the screen reached.
            throw new AssertionError("total: " + tv.getText() + ", dates: " + texts(f.requireView()), e);
        }
        settle();
    }

    private static List<String> rows(TravelRecord f) {
        return texts(f.requireView().findViewById(R.id.recordList));
    }

    @Test
    public void datesAndSubmitShowTripsAndTotal() {
        TravelRecord f = open();
        // Days 3 to 0 cover user 101's trip on today-3. Row 0 is its date as dd/MM/yyyy, followed
        // by the job title, start and end places, the map distance line and the distance itself.
        search(f, 3, 0);
        waitForTotal(f, "Total Kilometers Travelled: 13.69");
        List<String> rows = rows(f);
        assertEquals(LocalDate.now().minusDays(3).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")), rows.get(0));
        assertEquals(List.of("Thane Warehouse audit", "Andheri East, Mumbai", "Wagle Estate, Thane",
                "Distance in Kilometres as per Google Map: 13.69", "13.69"), rows.subList(1, 6));
    }

    @Test
    public void openingLoadsTodaysTrips() throws Exception {
        String today = LocalDate.now().toString();
        // The stored job is copied through its string form, so the puts change only the copy.
        // Moving its times to today makes the opening request, which covers today, count it:
        // 13.69.
        JSONObject trip = new JSONObject(server.store().find("field_jobs", "jobID", "804").toString());
        server.store().insert("field_jobs", trip.put("jobID", "899").put("starttime", today + " 15:00:00").put("endtime", today + " 17:30:00"));
        waitForTotal(show("101"), "Total Kilometers Travelled: 13.69");
    }

    @Test
    public void aStaffMemberWithoutATeamCanChooseOnlySelf() {
        // User 102 has no team, so the staff dialog holds its title and "Self" only.
        TravelRecord f = show("102");
        waitForTotal(f, "Total Kilometers Travelled : 0");
        f.requireView().findViewById(R.id.edtEmployee).performClick();
        settle();
        assertEquals(List.of("Select Staff", "Self"), texts(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void choosingAStaffMemberShowsTheirTrips() {
        TravelRecord f = open();
        // Only the start date is picked, two days back; the end date keeps its earlier value.
        pickDate(f, R.id.edtStartDate, 2);
        f.requireView().findViewById(R.id.edtEmployee).performClick();
        settle();
        AlertDialog staff = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 0 is the dialog's title, so items start at 1 and clickOnItem(1) chooses the first
        // team member.
        assertEquals(List.of("Self", "Ravi Kumar"), texts(staff).subList(1, 3));
        shadowOf(staff).clickOnItem(1);
        // The member's two trips, 2.50 and 6.93 km, add up to the 9.43 total.
        waitForTotal(f, "Total Kilometers Travelled: 9.43");
        assertEquals("Ravi Kumar", ((TextView) f.requireView().findViewById(R.id.edtEmployee)).getText().toString());
        List<String> rows = rows(f);
        assertTrue(rows.toString(), rows.contains("Mehta Electronics") && rows.contains("Patel Stores"));
        assertTrue(rows.contains("Distance in Kilometres as per Google Map: 2.50") && rows.contains("6.93"));
    }

    @Test
    public void aRangeWithoutTripsClearsListAndTotal() {
        TravelRecord f = open();
        search(f, 3, 3);
        waitForTotal(f, "Total Kilometers Travelled: 13.69");
        // The second range, 2 days back to today, misses the trip on today-3; the list must empty,
        // not keep the first search's rows.
        search(f, 2, 0);
        waitForTotal(f, "Total Kilometers Travelled : 0");
        assertEquals(List.of(), rows(f));
        assertEquals(List.of("No Record Found", "Ok"), texts(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void tappingTheStartLocationShowsItOnTheMap() throws Exception {
        TravelRecord f = open();
        search(f, 3, 0);
        waitForTotal(f, "Total Kilometers Travelled: 13.69");
        View row = ((androidx.recyclerview.widget.RecyclerView) f.requireView().findViewById(R.id.recordList)).getChildAt(0);
        row.findViewById(R.id.tvStartLocation).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GmapTimeLocation.class.getName(), intent.getComponent().getClassName());

        // The recorded point needs no location permission.
        assertEquals(1, markers(intent).size());
        // With the permission granted the map is built again and must still hold a single marker,
        // so the device's own position adds none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Marker> markers = markers(intent);
        assertEquals(1, markers.size());
        LatLng point = markers.get(0).getPosition();
        // The marker sits on the trip's recorded start point, compared to within 1e-9 degrees.
        assertEquals(19.1136, point.latitude, 1e-9);
        assertEquals(72.8697, point.longitude, 1e-9);
    }

    /** The markers on the map that intent opens. */
    @SuppressWarnings("unchecked")
    private static List<Marker> markers(Intent intent) throws Exception {
        GmapTimeLocation map = Robolectric.buildActivity(GmapTimeLocation.class, intent).setup().get();
        idle();
        // Markers are read by reflection: the map fragment's field named "map", then that object's
        // field named "markers".
        return (List<Marker>) field(field(map.getSupportFragmentManager().findFragmentById(R.id.map), "map"), "markers");
    }
}
