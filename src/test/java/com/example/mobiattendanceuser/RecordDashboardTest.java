/*
 * Exercises the record dashboard (ViewRecord) as user 101: each card either swaps a fragment into
 * R.id.frame or starts DocumentBrowser, and the report fragments are driven through spinners, date
 * pickers and Submit. The helpers chain together. card starts the dashboard lazily and taps.
 * choose waits for a spinner's adapter, selects a position and lays the window out again. date
 * drives a DatePickerDialog. submit sets both dates, taps Submit and waits until the RecyclerView
 * holds a different adapter instance, which is how the tests detect that the reply arrived. The
 * 400 by 3000 dp qualifier matches the size layout measures, so long lists bind all their rows for
 * texts.
 */
package com.example.mobiattendanceuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiattendanceuser.mobiattendance.activity.DashBoard;
import com.example.mobiattendanceuser.mobiattendance.activity.DocumentBrowser;
import com.example.mobiattendanceuser.mobiattendance.activity.LeaveDetail;
import com.example.mobiattendanceuser.mobiattendance.activity.ViewRecord;
import com.example.mobiattendanceuser.mobiattendance.fragment.AttendanceCount;
import com.example.mobiattendanceuser.mobiattendance.fragment.JobReporting;
import com.example.mobiattendanceuser.mobiattendance.fragment.MovementRecord;
import com.example.mobiattendanceuser.mobiattendance.fragment.PhotoReporting;
import com.example.mobiattendanceuser.mobiattendance.fragment.ViewLeaveReport;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** The record dashboard (ViewRecord) and its Java report screens, as manager 101 against the stand-in. */
@Config(qualifiers = "w400dp-h3000dp")
public class RecordDashboardTest extends AppTestCase {

    /**
     * Created lazily by card; setting it to null makes the next card start a fresh ViewRecord.
     */
    private ViewRecord activity;

    @Before
    public void profile() {
        Context ctx = RuntimeEnvironment.getApplication();
        InternalStorage.getmInstance(ctx).saveUserId("101");
        InternalStorage.getmInstance(ctx).saveOrgID("1");
        DbService db = new DbService(ctx);
        // Label 154 is the field report's empty-start-date toast and 236 the add-leave error; the
        // tests below expect these exact strings.
        db.addLanguage("154", "Please select start date");
        db.addLanguage("236", "Please enter earned leave");
    }

    /** Opens the dashboard and taps a card; returns the screen then shown. */
    private Fragment card(int id) {
        // Reuses the open dashboard, so several cards can be tapped in one test.
        if (activity == null) activity = start(ViewRecord.class);
        activity.findViewById(id).performClick();
        // Runs the fragment transaction posted by the click before the frame is queried.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Lays the views of a window out, as a frame does (spinners report their selection then). */
    private static void layout(View root) {
        // Measures with EXACTLY 400 by 3000 pixels to match the @Config qualifier, then lays out
        // at that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 3000);
        // Runs the callbacks posted during layout, among them the spinner's selection event.
        idle();
    }

    private void choose(View root, int spinnerId, int position) {
        Spinner spinner = root.findViewById(spinnerId);
        // Spinners are filled asynchronously; selecting position 1 before the adapter holds at
        // least two items would be out of range.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        // The selection only reaches the listener after a layout pass, hence the relayout.
        layout(root);
    }

    private void date(int fieldId, LocalDate day) {
        activity.findViewById(fieldId).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based while LocalDate's are one-based, so June (6) is passed
        // as 5.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks the range, taps Submit and returns the rows listed once the answer has come. */
    private List<String> submit(LocalDate from, LocalDate to) {
        date(R.id.edtStartDate, from);
        date(R.id.edtEndDate, to);
        RecyclerView list = activity.findViewById(R.id.record_list);
        // The current adapter is kept so the wait below can detect, by identity, the adapter set
        // for the reply; texts is read only after a relayout binds the new rows.
        RecyclerView.Adapter<?> before = list.getAdapter();
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> list.getAdapter() != before);
        layout(activity.getWindow().getDecorView());
        return texts(list);
    }

    private static String serverMessage() {
        // DatePickerDialog is itself an AlertDialog and is the latest one right after date(), so
        // it is skipped until a message dialog appears.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static LocalDate today(int shift) {
        // Dates relative to today fall within the server's rows that are dated relative to the
        // current day.
        return LocalDate.now().plusDays(shift);
    }

    @Test
    public void dashBoardOpensTheRecordsWhoseCardsOpenTheirScreens() {
        // Starts from DashBoard, then builds ViewRecord from the intent its button started; each
        // of the four cards must show its own fragment class.
        DashBoard hub = start(DashBoard.class);
        hub.findViewById(R.id.btnViewRecord).performClick();
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(ViewRecord.class.getName(), open.getComponent().getClassName());
        activity = Robolectric.buildActivity(ViewRecord.class, open).setup().get();
        int[] cards = {R.id.cardLeaveRecord, R.id.cardMovmentRecord, R.id.card_jobimage, R.id.card_FieldReport};
        Class<?>[] screens = {ViewLeaveReport.class, MovementRecord.class, PhotoReporting.class, JobReporting.class};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(screens[i], card(cards[i]).getClass());
            // Popping the back stack brings the dashboard's cards back for the next tap.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void offlineACardShowsTheAlert() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection; the frame keeps the dashboard
        // fragment and an alert is shown.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(card(R.id.cardMovmentRecord) instanceof com.example.mobiattendanceuser.mobiattendance.fragment.RecordDashBord);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(texts(alert).contains("You Are Not Connected To The Internet."));
    }

    @Test
    public void teamChartWorkHourAndWfhCountOpenInDocumentBrowser() {
        // The team chart URL carries orgID=1 from storage, the work-hour URL adds userID=101, and
        // option 1 of the attendance-count dialog opens a third report URL.
        card(R.id.cardReportingChart);
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocumentBrowser.class.getName(), chart.getComponent().getClassName());
        assertEquals("https://portal.example/api/api_teamchart.php?orgID=1", chart.getStringExtra("URL"));
        card(R.id.cardWorkHour);
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("URL").endsWith("api_user_time_report.php?orgID=1&userID=101"));
        card(R.id.cardAttendanceCount);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Selects the second option in the dialog's list before Next, as a tap would.
        shadowOf(choice.getListView()).performItemClick(1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("URL").endsWith("api_team_workfromoffice_redirect.php?orgID=1&userID=101"));
    }

    @Test
    public void attendanceCountForARangeThenByTeamAndLocation() {
        card(R.id.cardAttendanceCount);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Option 0 opens the AttendanceCount fragment in the frame instead of a browser.
        shadowOf(choice.getListView()).performItemClick(0);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof AttendanceCount);
        // It counts today at once: Priya, Ravi and Anita have come in.
        RecyclerView list = activity.findViewById(R.id.record_list);
        waitFor(() -> list.getAdapter() != null);
        layout(activity.getWindow().getDecorView());
        // Rows come as date/count string pairs, so one day gives two entries, here today's date in
        // dd/MM/yyyy and 3 people.
        assertEquals(List.of(LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")), "3"), texts(list));
        // A range of 3 to 5 June gives three pairs, that is six strings.
        assertEquals(List.of("03/06/2024", "3", "04/06/2024", "3", "05/06/2024", "3"),
                submit(LocalDate.of(2024, 6, 3), LocalDate.of(2024, 6, 5)));

        RecyclerView.Adapter<?> before = list.getAdapter();
        activity.findViewById(R.id.etteam).performClick();
        // Waits for a dialog other than the option chooser that holds a locationSpinner, which is
        // the team picker's spinner.
        waitFor(() -> ShadowDialog.getLatestDialog() != choice && ShadowDialog.getLatestDialog().findViewById(R.id.locationSpinner) != null);
        Dialog teams = ShadowDialog.getLatestDialog();
        // Team position 1 filters the counts to that team's members, so each day drops from 3 to
        // 2.
        choose(teams.getWindow().getDecorView(), R.id.locationSpinner, 1);
        waitFor(() -> list.getAdapter() != before);
        layout(activity.getWindow().getDecorView());
        assertEquals("Priya Sharma", ((EditText) activity.findViewById(R.id.etteam)).getText().toString());
        // Ravi, Anita and Suresh report to Priya.
        assertEquals(List.of("03/06/2024", "2", "04/06/2024", "2", "05/06/2024", "2"), texts(list));

        RecyclerView.Adapter<?> byTeam = list.getAdapter();
        activity.findViewById(R.id.etlocation).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != teams);
        // The location filter applies on top of the team filter; days without a match are left
        // out, so 4 June disappears and four strings remain.
        choose(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.locationSpinner, 2);
        waitFor(() -> list.getAdapter() != byTeam);
        layout(activity.getWindow().getDecorView());
        // Both filters now: Priya's team at the Pune Branch, i.e. Anita.
        assertEquals("Pune Branch", ((EditText) activity.findViewById(R.id.etlocation)).getText().toString());
        assertEquals(List.of("03/06/2024", "1", "05/06/2024", "1"), texts(list));

        submit(LocalDate.of(2024, 5, 1), LocalDate.of(2024, 5, 2));
        // A range with no attendance yields the server's message in an alert, not an empty list.
        assertEquals("No attendance found for these dates", serverMessage());
        ((EditText) activity.findViewById(R.id.edtEndDate)).setText("");
        activity.findViewById(R.id.btnSubmit).performClick();
        // An empty end date is caught with a toast before any request is sent.
        assertEquals("Select End Date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaveBalanceDetailAndAddLeave() {
        card(R.id.cardLeaveRecord);
        // Position 1 of the employee spinner is member 102, as the detail intent below confirms.
        choose(activity.getWindow().getDecorView(), R.id.sp_emp, 1);
        activity.findViewById(R.id.btnSubmit).performClick();
        TextView sick = activity.findViewById(R.id.tvSick);
        // The balance arrives asynchronously; the sick label ending in ":6" shows it did.
        waitFor(() -> sick.getText().toString().endsWith(":6"));
        assertEquals(" :12", ((TextView) activity.findViewById(R.id.tvEarn)).getText().toString());

        activity.findViewById(R.id.cardSick).performClick();
        // Tapping the sick-leave card opens LeaveDetail for the chosen member; its list row ends
        // with the day count, status and reason.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("102", detail.getStringExtra("USER_ID"));
        LeaveDetail leaves = Robolectric.buildActivity(LeaveDetail.class, detail).setup().get();
        ListView list = leaves.findViewById(R.id.leaveList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Sick Leave : Ravi Kumar", ((TextView) leaves.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("(2 days) : approved\nFever"));

        // Add leave: an empty field shows its error; then 2 earned days are added to the chosen member.
        activity.findViewById(R.id.btnAddLeave).performClick();
        idle();
        Dialog add = ShadowDialog.getLatestDialog();
        EditText earn = add.findViewById(R.id.edtEarn);
        earn.setText("");
        add.findViewById(R.id.btnSubmit).performClick();
        // The error text comes from label 236 seeded in the setup.
        assertEquals("Please enter earned leave", earn.getError().toString());
        earn.setText("2");
        add.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "Leave updated".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.btnSubmit).performClick();
        TextView earned = activity.findViewById(R.id.tvEarn);
        // Adding 2 earned days to the earlier 12 must show ":14" after the balance is fetched
        // again.
        waitFor(() -> earned.getText().toString().endsWith(":14"));
    }

    @Test
    public void choosingByTheEmployeeFieldOpensThatMembersLeaves() {
        card(R.id.cardLeaveRecord);
        Spinner spinner = activity.findViewById(R.id.sp_emp);
        // The spinner must hold the team before the employee field's list dialog can offer member
        // 1.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        activity.findViewById(R.id.edtEmployee).performClick();
        // Picking item 1 from the field's dialog selects the same member as spinner position 1, so
        // the detail intent carries ID 102.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        activity.findViewById(R.id.cardSick).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("102", detail.getStringExtra("USER_ID"));
        assertEquals("Ravi Kumar", detail.getStringExtra("USER_NAME"));
    }

    @Test
    public void attendanceCountNextWithNothingChosenAsksForAnOption() {
        card(R.id.cardAttendanceCount);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Pressing Next with no option chosen shows a prompt instead of opening a screen.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("Please Select Option"));
    }

    @Test
    public void autoLocationSubmitOfflineShowsTheAlert() {
        card(R.id.cardOneHour);
        // The screen shows an alert on opening; reset clears it so the offline alert is the one
        // checked.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("You Are Not Connected To The Internet."));
    }

    @Test
    public void movementRecordOfATeamMember() {
        card(R.id.cardMovmentRecord);
        choose(activity.getWindow().getDecorView(), R.id.sp_emp, 1);
        List<String> rows = submit(today(-3), today(0));
        // A four-day range for member 102 renders ten strings, including IN and OUT entries, an
        // address and a "lat, lng" pair.
        assertEquals(10, rows.size());
        assertTrue(rows.contains("OUT") && rows.contains("IN") && rows.contains("Lokhandwala, Andheri West"));
        assertTrue(rows.contains("19.1197, 72.8468"));
    }

    @Test
    public void photoReportWithTheJobPhotos() {
        card(R.id.card_jobimage);
        choose(activity.getWindow().getDecorView(), R.id.sp_emp, 1);
        List<String> rows = submit(today(-2), today(0));
        assertTrue(rows.contains("Demo given") && rows.contains("Order collected"));
        ImageView photo = activity.findViewById(R.id.imgJob);
        // The job photo loads after the rows are bound, so the test waits for its drawable.
        waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void fieldReportWithTotalKilometres() {
        card(R.id.card_FieldReport);
        choose(activity.getWindow().getDecorView(), R.id.sp_emp, 1);
        List<String> rows = submit(today(-1), today(0));
        // The total is the sum of the listed distances: 2.50 + 6.93 = 9.43 km.
        assertEquals("Total Kilometers : 9.43", ((TextView) activity.findViewById(R.id.tvTotalKm)).getText().toString());
        assertTrue(rows.contains("Mehta Electronics") && rows.contains("2.50 km") && rows.contains("6.93 km"));
        assertTrue(rows.contains("Start: 10:15:00, Andheri East, Mumbai") && rows.contains("Remark: Order collected"));
    }

    /** The screen restarted (rotated) while a report's date picker is open: the picker, whose field is gone, closes. */
    @Test
    public void aRestartWithADatePickerOpenClosesThePicker() {
        // For each report, a fresh dashboard opens the card and the start-date picker, then the
        // activity is recreated; the picker must then no longer be showing.
        for (int id : new int[]{R.id.cardMovmentRecord, R.id.card_jobimage, R.id.card_FieldReport}) {
            activity = null;
            card(id);
            activity.findViewById(R.id.edtStartDate).performClick();
            idle();
            activity.recreate();
            idle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void reportsShowTheEmptyDateToastAndTheServersNoRowsMessage() {
        int[] cards = {R.id.cardMovmentRecord, R.id.card_jobimage, R.id.card_FieldReport};
        // Two screens toast their own fixed text, while the field report uses label 154 from the
        // setup.
        String[] toasts = {"Select Start Date", "Select Start Date", "Please select start date"};
        String[] messages = {"No movement record found", "No photos found for these dates", "No field report found for these dates"};
        for (int i = 0; i < cards.length; i++) {
            card(cards[i]);
            choose(activity.getWindow().getDecorView(), R.id.sp_emp, 1);
            ((EditText) activity.findViewById(R.id.edtStartDate)).setText("");
            activity.findViewById(R.id.btnSubmit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // Cleared so that serverMessage waits for this round's alert, not one from an earlier
            // round.
            ShadowAlertDialog.reset();
            submit(today(-30), today(-25));
            assertEquals(messages[i], serverMessage());
            // The alert is dismissed and the fragment popped, so the next card starts from the
            // dashboard.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
