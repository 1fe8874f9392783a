/*
 * Drives the record dashboard's report cards, its date pickers and the circulars screen against
 * the data the test server holds, and checks the texts each report shows. Before each test the app
 * is signed in as user 101 of organisation 1 with the attendance register flag on, and one
 * language's labels are copied into the app's local database. A test may insert rows into the
 * server's store first, then opens ViewRecord and taps a card, picks dates and submits where the
 * report needs a range, and reads the screen once its list has filled. Names asserted absent check
 * that each report filters its rows and does not just list the whole team.
 */
package com.example.mobiattendanceuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiattendanceuser.mobiattendance.activity.CircularActivity;
import com.example.mobiattendanceuser.mobiattendance.activity.ViewRecord;
import com.example.mobiattendanceuser.mobiattendance.fragment.RecordDashBord;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;

/** Job 16 (the record dashboard's team reports and attendance register), 12 (AutoLocation's date pickers), 18 (circulars). */
@Config(qualifiers = "h3000dp")
public class TeamReportsTest extends AppTestCase {

    @Before
    public void signIn() throws Exception {
        signInAs("101");
        // The first row of the languages table holds a labels object whose keys are label ids and
        // whose values are the texts; each pair goes through DbService.addLanguage.
        JSONObject labels = server.store().table("languages").getJSONObject(0).getJSONObject("labels");
        DbService db = new DbService(RuntimeEnvironment.getApplication());
        for (Iterator<String> it = labels.keys(); it.hasNext(); ) {
            String id = it.next();
            db.addLanguage(id, labels.getString(id));
        }
    }

    private static void signInAs(String userID) {
        InternalStorage s = InternalStorage.getmInstance(RuntimeEnvironment.getApplication());
        s.saveUserId(userID);
        s.saveOrgID("1");
        s.saveAttendandanceRgisterflag("on");
    }

    /** The record dashboard with that card tapped. */
    private static ViewRecord open(int card) {
        // The idle runs the work the click queued on the main looper, so the card's screen or
        // dialog exists before the caller looks for it.
        ViewRecord a = start(ViewRecord.class);
        a.findViewById(card).performClick();
        idle();
        return a;
    }

    /** Waits for the screen's list to fill, then every text under the host's frame. */
    private static List<String> rows(android.app.Activity a) {
        // The wait ends only once record_list has an adapter with at least one item, so a report
        // that answers with no rows never passes it; such tests wait for a dialog instead.
        waitFor(() -> {
            RecyclerView list = a.findViewById(R.id.record_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        idle();
        // Texts are collected from the whole content view, not just the list, so headings such as
        // "Present Today" are included as well as the rows.
        return texts(a.findViewById(android.R.id.content));
    }

    private static void pick(android.app.Activity a, int field, int year, int month, int day) {
        a.findViewById(field).performClick();
        idle();
        // The card's date field opens a DatePickerDialog, taken as the latest dialog shown. The
        // month argument is 1-based and DatePicker's is 0-based, so pick(a, field, 2024, 6, 3)
        // sets month 5 and the field then reads "03/06/2024".
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void todayPresentListsTheTeamInWithStoredRows() throws Exception {
        // A stored row for user 104 dated today with an empty out time; its in time and location
        // must appear among the other present rows.
        server.store().insert("attendance", new JSONObject().put("userID", "104").put("date", LocalDate.now().toString())
                .put("intime", "09:05:00").put("outtime", "").put("location", "Thane Warehouse"));
        List<String> t = rows(open(R.id.cardAttendanceToday));
        assertTrue(t.toString(), t.containsAll(List.of("Present Today", "Ravi Kumar", "In Time : 09:50:00",
                "Anita Desai", "Suresh Patel", "In Time : 09:05:00", "Thane Warehouse")));
        assertFalse(t.contains("Priya Sharma"));
    }

    @Test
    public void lateComersEarlyGoersAndAbsentees() {
        List<String> late = rows(open(R.id.cardLateToday));
        assertTrue(late.toString(), late.containsAll(List.of("Late Today", "Ravi Kumar", "In Time : 09:50:00")));
        assertFalse(late.contains("Anita Desai"));
        List<String> early = rows(open(R.id.cardEarlyToday));
        assertTrue(early.toString(), early.containsAll(List.of("Early Out Today", "Anita Desai", "Out Time : 17:00:00")));
        assertFalse(early.contains("Ravi Kumar"));
        List<String> absent = rows(open(R.id.cardAbsentToday));
        assertTrue(absent.toString(), absent.containsAll(List.of("Absent Today", "Suresh Patel")));
        // Each report here comes from a freshly started ViewRecord, so no list from an earlier
        // card is still on screen.
        assertFalse(absent.contains("Ravi Kumar") || absent.contains("Anita Desai"));
    }

    @Test
    public void absenceReportForAPickedRange() {
        ViewRecord a = open(R.id.cardAbsenceRecord);
        pick(a, R.id.edtStartDate, 2024, 6, 3);
        pick(a, R.id.edtEndDate, 2024, 6, 5);
        assertEquals("03/06/2024", ((EditText) a.findViewById(R.id.edtStartDate)).getText().toString());
        a.findViewById(R.id.btnSubmit).performClick();
        List<String> t = rows(a);
        assertTrue(t.toString(), t.containsAll(List.of("Absence Record", "03/06/2024", "Suresh Patel", "04/06/2024", "Anita Desai", "05/06/2024")));
    }

    @Test
    public void workFromHomeReportListsTheTeamsPeriods() throws Exception {
        // Periods are shown as "dd/MM/yyyy To dd/MM/yyyy" with the day type beside them.
        server.store().insert("workfromhome", new JSONObject().put("userID", "102").put("daytype", "alternateday")
                .put("startdate", "2024-07-01").put("enddate", "2024-07-05").put("status", "cancelled"));
        List<String> t = rows(open(R.id.cardWorkFromHome));
        assertTrue(t.toString(), t.containsAll(List.of("Work From Home", "Anita Desai", "10/06/2024 To 14/06/2024", "everyday", "Suresh Patel")));
        assertFalse(t.contains("Ravi Kumar"));
    }

    @Test
    public void attendanceRegisterOfAStaffMemberForARange() {
        ViewRecord a = open(R.id.cardLocationRecord);
        Spinner staff = a.findViewById(R.id.sp_emp);
        waitFor(() -> staff.getAdapter() != null);
        // Position 1 is the first entry after position 0; the earlier wait ensures the team has
        // loaded before it is selected.
        staff.setSelection(1);
        idle();
        pick(a, R.id.edtStartDate, 2024, 6, 1);
        pick(a, R.id.edtEndDate, 2024, 6, 30);
        a.findViewById(R.id.btnSubmit).performClick();
        List<String> t = rows(a);
        assertTrue(t.toString(), t.containsAll(List.of("Location Record", "03/06/2024", "In Time : 09:20:00   Out Time : 18:35:00",
                "05/06/2024", "In Time : 09:26:00   Out Time : 17:05:00")));
    }

    @Test
    public void attendanceRegisterWithTheFlagOffIsIntroducingSoon() {
        // With the flag "off", tapping the register card only shows a dialog and the frame keeps
        // the dashboard fragment.
        InternalStorage.getmInstance(RuntimeEnvironment.getApplication()).saveAttendandanceRgisterflag("off");
        ViewRecord a = open(R.id.cardLocationRecord);
        assertTrue(texts(ShadowAlertDialog.getLatestDialog()).contains("Introducing Soon"));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof RecordDashBord);
    }

    @Test
    public void autoLocationDatePickersChooseTheRange() {
        ViewRecord a = open(R.id.cardOneHour);
        Spinner staff = a.findViewById(R.id.sp_emp);
        // The team loads, "Self" is selected and today's (empty) record is asked for at once.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowAlertDialog.getLatestDialog()).contains("No Record Found."));
        pick(a, R.id.edtStartDate, 2024, 6, 4);
        pick(a, R.id.edtEndDate, 2024, 6, 4);
        assertEquals("04/06/2024", ((EditText) a.findViewById(R.id.edtEndDate)).getText().toString());
        // No submit follows: changing the staff selection on its own asks for the chosen range
        // again, and rows then waits for the list to fill.
        staff.setSelection(1);
        idle();
        List<String> t = rows(a);
        assertTrue(t.toString(), t.containsAll(List.of("Andheri West", "04/06/2024 11:00:00", "Head Office")));
    }

    @Test
    public void nightAlarmRecordGroupsMissedAlarmsByDate() {
        ViewRecord a = open(R.id.cardAlarmRecord);
        List<String> t = rows(a);
        assertTrue(t.toString(), t.containsAll(List.of("Night Alarm Record", "03/06/2024")));
        assertFalse(t.contains("Ravi Kumar"));
        RecyclerView list = a.findViewById(R.id.record_list);
        // Tapping a date row expands it; the texts are read again from the list to find that
        // date's missed alarms.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        t = texts(list);
        assertTrue(t.toString(), t.containsAll(List.of("03/06/2024", "Ravi Kumar", "23:40:00", "Andheri West")));
    }

    @Test
    public void circularsSentToThisUser() throws Exception {
        server.store().insert("circulars", new JSONObject().put("senderName", "HR Department").put("designation", "Admin")
                .put("receiverID", "101").put("msg", "Holiday on Monday.").put("date", "2024-06-07 09:00:00"));
        ViewRecord a = open(R.id.cardCircular);
        // This card starts CircularActivity rather than swapping a fragment. Robolectric records
        // the intent without running the activity, so the test builds it from that intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CircularActivity.class.getName(), next.getComponent().getClassName());
        CircularActivity c = Robolectric.buildActivity(CircularActivity.class, next).setup().get();
        List<String> t = rows(c);
        assertTrue(t.toString(), t.containsAll(List.of("Circular", "HR Department (Admin)", "Holiday on Monday.",
                "Send the quarterly attendance summary by the 10th.")));
        assertFalse(t.contains("Office closed on Friday for maintenance."));
    }

    @Test
    public void aReportWithNoRowsShowsTheServersMessage() {
        // Signing in as 102 replaces the user id stored in @Before; the present report then has no
        // rows, and the dialog carries the server's message.
        signInAs("102");
        open(R.id.cardAttendanceToday);
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowAlertDialog.getLatestDialog()).contains("No Record Found."));
    }
}
