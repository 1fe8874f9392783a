/*
 * Drives the app's approval screens end to end against the local server. Each test logs in by
 * writing a user and organisation ID into InternalStorage, then opens a screen either through a
 * DashBoard button or by building an activity from explicit extras. It clicks rows and buttons,
 * then checks both what is shown and the status stored in the server's tables. list() holds the
 * test until the adapter and the laid-out rows reach an expected count, and dialogWith() finds a
 * dialog by its text. AppTestCase resets the store before each test, so every expected row and
 * status starts from the seed.
 */
package com.example.mobiattendanceuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiattendanceuser.mobiattendance.activity.DashBoard;
import com.example.mobiattendanceuser.mobiattendance.activity.LeaveDetail;
import com.example.mobiattendanceuser.mobiattendance.activity.LeaveResponse;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** Jobs 33-37: pending approvals, LeaveResponse, WFH notices, staff without a phone, movement record. */
@Config(qualifiers = "h1000dp") // a screen tall enough for every row of the lists
public class ApprovalsTest extends AppTestCase {

    /** Logged in as that user, DashBoard's button opens its screen. */
    private static Activity open(String userID, int button) {
        // The IDs are written first so that they are already in storage when DashBoard and the
        // screen it opens are created.
        InternalStorage storage = InternalStorage.getmInstance(RuntimeEnvironment.getApplication());
        storage.saveUserId(userID);
        storage.saveOrgID("1");
        DashBoard dash = start(DashBoard.class);
        dash.findViewById(button).performClick();
        // Robolectric does not launch the activity that a click starts; it only records the
        // Intent. The test therefore builds that activity itself from the recorded Intent, which
        // keeps its extras.
        Intent intent = shadowOf(dash).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> intentClass(Intent intent) {
        try {
            // The component's class name is turned back into a Class so that buildActivity creates
            // the same activity the dashboard asked for. The unchecked cast holds because the
            // Intent was sent to start an activity.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView rv = activity.findViewById(id);
        // Both counts are needed, because the adapter may already hold the new rows before the
        // RecyclerView has laid them out as children, and row() searches only children. The tall
        // h1000dp screen lets the child count reach the item count. For example, after one of
        // three requests is answered, this waits for 2 items and 2 children.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return rv;
    }

    /** The row showing that text. */
    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // texts() skips views that are not VISIBLE, so a row matches only on text it actually
            // shows.
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(rv));
    }

    private static Dialog dialogWith(String text) {
        // The latest dialog must be showing and must contain the text. This keeps an earlier,
        // closed dialog that ShadowDialog still returns from being taken for the awaited one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && String.join("\n", texts(ShadowDialog.getLatestDialog())).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    private static String status(String table, String idField, String id) {
        return server.store().find(table, idField, id).optString("status");
    }

    @Test
    public void pendingLeaveAndWfhAnsweredLeaveTheList() {
        // User 101 starts with three pending leaves. Approving one and disapproving another leaves
        // one row, and the server records leave 5 as approved and leave 4 as disapproved.
        Activity activity = open("101", R.id.btnPendingApprovals);
        RecyclerView rv = list(activity, R.id.rvPending, 3);
        assertTrue(texts(rv).containsAll(List.of("Ravi Kumar", "Casual Leave", "Anita Desai", "Suresh Patel")));
        row(rv, "Ravi Kumar").findViewById(R.id.btnAprove).performClick();
        list(activity, R.id.rvPending, 2);
        row(rv, "Suresh Patel").findViewById(R.id.btndisApprove).performClick();
        list(activity, R.id.rvPending, 1);
        assertFalse(texts(rv).contains("Ravi Kumar"));
        assertEquals("approved", status("leaves", "leaveid", "5"));
        assertEquals("disapproved", status("leaves", "leaveid", "4"));

        // btnWfh switches the same RecyclerView to work-from-home requests. Such a request carries
        // no leave type, and its layLeave part is hidden.
        activity.findViewById(R.id.btnWfh).performClick();
        list(activity, R.id.rvPending, 2);
        assertEquals(View.GONE, row(rv, "Ravi Kumar").findViewById(R.id.layLeave).getVisibility());
        row(rv, "Ravi Kumar").findViewById(R.id.btnAprove).performClick();
        list(activity, R.id.rvPending, 1);
        row(rv, "Suresh Patel").findViewById(R.id.btndisApprove).performClick();
        // With the last request answered, the empty-state text must appear and the list must hold
        // zero rows.
        waitFor(() -> activity.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        list(activity, R.id.rvPending, 0);
        assertEquals("approved", status("workfromhome", "wfhID", "3"));
    }

    @Test
    public void staffSeesTheAnswerToTheirLeave() {
        // A leave disapproved by approver 101 is then read back from the staff side. LeaveDetail,
        // opened with user 102's extras, must come to show the word disapproved.
        Activity activity = open("101", R.id.btnPendingApprovals);
        row(list(activity, R.id.rvPending, 3), "Ravi Kumar").findViewById(R.id.btndisApprove).performClick();
        list(activity, R.id.rvPending, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveDetail.class)
                .putExtra("TYPE", "Casual Leave").putExtra("USER_ID", "102").putExtra("USER_NAME", "Ravi Kumar");
        Activity detail = Robolectric.buildActivity(LeaveDetail.class, intent).setup().get();
        waitFor(() -> String.join(" ", texts(detail.getWindow().getDecorView())).contains("disapproved"));
    }

    private static LeaveResponse leaveResponse(String type, String leaveid) {
        // LeaveResponse takes every value from its extras. Dates go in as yyyy-MM-dd and, as
        // asserted below, are shown as dd/MM/yyyy, so 2024-07-01 becomes 01/07/2024.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveResponse.class)
                .putExtra("name", "Anita Desai").putExtra("from", "2024-07-01").putExtra("to", "2024-07-03")
                .putExtra("daycount", "3").putExtra("leavetype", "Earned Leave").putExtra("leaveid", leaveid)
                .putExtra("userID", "103").putExtra("type", type);
        LeaveResponse activity = Robolectric.buildActivity(LeaveResponse.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void leaveResponseFromItsExtrasIsAnswered() {
        InternalStorage.getmInstance(RuntimeEnvironment.getApplication()).saveUserId("101");
        // The type extra chooses what is answered: insertleave answers a leave by leaveid,
        // workfromhome answers a request by wfhID, and leavecancel hides the buttons.
        LeaveResponse activity = leaveResponse("insertleave", "3");
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(
                List.of("Leave Request", "Name : Anita Desai", "From : 01/07/2024", "To : 03/07/2024", "Leave Type : Earned Leave")));
        activity.findViewById(R.id.btnApprove).performClick();
        // The screen finishes after a successful answer, so waiting on isFinishing confirms the
        // reply arrived before the store is checked.
        waitFor(activity::isFinishing);
        assertEquals("Leave approved", ShadowToast.getTextOfLatestToast());
        assertEquals("approved", status("leaves", "leaveid", "3"));

        // A second screen for the same leave, which is now approved, must refuse a disapproval
        // with a dialog instead of changing the status.
        leaveResponse("insertleave", "3").findViewById(R.id.btnDisapprove).performClick();
        dialogWith("Leave is already approved");

        leaveResponse("workfromhome", "4").findViewById(R.id.btnDisapprove).performClick();
        waitFor(() -> status("workfromhome", "wfhID", "4").equals("disapproved"));
        // leavecancel is built with a null leaveid, and only the hidden buttons layout is checked.
        assertEquals(View.GONE, leaveResponse("leavecancel", null).findViewById(R.id.layButtons).getVisibility());
    }

    @Test
    public void wfhNoticesList() {
        // The whole list is compared with equals, not containsAll, so user 103's single notice
        // must show exactly its time and its message.
        List<String> shown = texts(list(open("103", R.id.btnWfhNotice), R.id.rvNotice, 1));
        assertEquals(List.of("2024-06-07 10:00:00", "Your work from home request from 2024-06-10 to 2024-06-14 is approved"), shown);

        // User 102 has no notice, so the screen must show its empty text.
        Activity none = open("102", R.id.btnWfhNotice);
        waitFor(() -> texts(none.findViewById(R.id.tvEmpty)).contains("No Notice Found"));
    }

    @Test
    public void startThenEndTimeForStaffWithoutPhone() {
        // btnOtherAttendance lists staff for whom approver 101 records start and end times; two
        // are waiting for a start time.
        Activity activity = open("101", R.id.btnOtherAttendance);
        RecyclerView rv = list(activity, R.id.rvUsers, 2);
        // The reply installs a new adapter instead of updating the old one, so a different adapter
        // reference marks that the list has reloaded.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        row(rv, "Ramesh Yadav").findViewById(R.id.cardItem).performClick();
        dialogWith("Are you Sure?");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialogWith("Start Time Submitted Successfully").dismiss();
        waitFor(() -> rv.getAdapter() != before);

        // Tapping the same person again, first by the card and then by the start button, must
        // report the existing start time instead of storing a second one.
        row(list(activity, R.id.rvUsers, 2), "Ramesh Yadav").findViewById(R.id.cardItem).performClick();
        dialogWith("Start Time is already entered.\nIn time-").dismiss();
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        row(rv, "Ramesh Yadav").findViewById(R.id.btnStart).performClick();
        dialogWith("Start Time is already entered").dismiss();
        // The answer reloads the start list; the end list is asked for once that has come.
        waitFor(() -> rv.getAdapter() != shown);

        // The end list holds only staff who have a start and no end, so it has one row. Once that
        // end is sent, the list is empty.
        activity.findViewById(R.id.btnEndTime).performClick();
        row(list(activity, R.id.rvUsers, 1), "Ramesh Yadav").findViewById(R.id.cardItem).performClick();
        ((AlertDialog) dialogWith("Are you Sure?")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialogWith("End Time Submitted Successfully").dismiss();
        waitFor(() -> texts(activity.findViewById(R.id.tvEmpty)).contains("No staff left to end office time"));
        // optString gives an empty string for a missing outtime, so a non-empty value proves the
        // end time was stored.
        assertFalse(server.store().find("attendance", "userID", "105").optString("outtime").isEmpty());
    }

    @Test
    public void endTimeFromTheRowButton() throws Exception {
        // User 106 is given a start today with an empty outtime, so they appear in the end list.
        // Here the row's btnStart, not the card, sends the end time, and no confirmation dialog is
        // pressed.
        server.store().insert("attendance", new JSONObject().put("userID", "106").put("date", LocalDate.now().toString())
                .put("intime", "09:40:00").put("outtime", ""));
        Activity activity = open("101", R.id.btnOtherAttendance);
        list(activity, R.id.rvUsers, 2);
        activity.findViewById(R.id.btnEndTime).performClick();
        row(list(activity, R.id.rvUsers, 1), "Kamla Devi").findViewById(R.id.btnStart).performClick();
        dialogWith("End Time Submitted Successfully");
        assertFalse(server.store().find("attendance", "userID", "106").optString("outtime").isEmpty());
    }

    @Test
    public void movementRecordForARange() {
        Activity activity = open("102", R.id.btnMovement);
        EditText start = activity.findViewById(R.id.edtStartDate);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // The start date is typed as d/M/yyyy without zero padding, for example 5/3/2024.
        start.setText(yesterday.getDayOfMonth() + "/" + yesterday.getMonthValue() + "/" + yesterday.getYear());
        activity.findViewById(R.id.btnSubmit).performClick();
        // User 102's movement since yesterday gives two rows, one out and one in, along with a
        // location name.
        List<String> shown = texts(list(activity, R.id.rvMovement, 2));
        assertTrue(shown.containsAll(List.of("out", "in", "Lokhandwala, Andheri West")));

        // Copying the end date into the start field gives a range with no movement, so a dialog
        // reports none and the list empties.
        start.setText(((EditText) activity.findViewById(R.id.edtEndDate)).getText());
        activity.findViewById(R.id.btnSubmit).performClick();
        dialogWith("No movement record found");
        list(activity, R.id.rvMovement, 0);

        // An empty start date is reported with a toast, and no list is loaded.
        start.setText("");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Select Start Date", ShadowToast.getTextOfLatestToast());
    }
}
