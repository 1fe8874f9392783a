/*
 * End-to-end Robolectric tests for paging messages and letterheads: broadcast with an attachment,
 * the received and sent lists, delete, page details with a reply, and letterhead send and list.
 * The tests run against the test server's store, which some of them seed or inspect directly.
 * login swaps the user ID kept in InternalStorage, and the activity opened after it reads that ID.
 * open builds an activity from string extras given as key/value pairs, and next checks which
 * activity was started and opens it. pages, row and pickStaff chain these helpers, so one test can
 * send as one user and then reopen the lists as each receiver.
 */
package com.example.mobiattendanceuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mobiattendanceuser.mobiattendance.activity.DocumentBrowser;
import com.example.mobiattendanceuser.mobiattendance.activity.EmployeeList;
import com.example.mobiattendanceuser.mobiattendance.activity.PagingDetails;
import com.example.mobiattendanceuser.mobiattendance.activity.pagingList;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.broadcast_message.MessagingActivity;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead.LetterHeadList;
import com.example.mobiattendanceuser.mobiattendance.kotlinmvvm.ui.letterhead.SendLetterHead;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Jobs 31, 28, 29, 32: broadcast, the paging lists, one page with its reply, letterheads. */
public class PagingTest extends AppTestCase {

    /**
     * Only the user ID changes; the org ID is always "1". Activities pick up the ID when they
     * open, so login must come before open.
     */
    private static void login(String userID) {
        InternalStorage s = InternalStorage.getmInstance(RuntimeEnvironment.getApplication());
        s.saveUserId(userID);
        s.saveOrgID("1");
    }

    private static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras are read in pairs, e.g. ("TYPE", "send") adds TYPE=send. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(intent, type);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup runs work posted during start-up before the caller inspects the
        // screen.
        idle();
        return activity;
    }

    /** The activity this one started next, opened. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(intent, type);
    }

    /**
     * Texts under the view are joined with "|", e.g. two receiver rows become "A|B", which is the
     * form the receiver assertion in the page test compares against.
     */
    private static String text(Activity a, int id) {
        return String.join("|", texts(a.findViewById(id)));
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static pagingList pages(String userID, String type) {
        login(userID);
        pagingList list = open(pagingList.class, "TYPE", type);
        // Loading has two endings, rows or the no-messages label, and the wait accepts either one,
        // so an empty list does not hang.
        waitFor(() -> !text(list, R.id.messages_list).isEmpty() || shown(list, R.id.tvNomessages));
        return list;
    }

    /** The row of that list showing the text. */
    private static View row(Activity a, int list, String text) {
        RecyclerView rv = a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(rv));
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    /** The staff picked in EmployeeList (TYPE, SW), Next pressed: the screen it opens. */
    private static <T extends Activity> T pickStaff(String type, Class<T> next, String... names) {
        // User 101 is always the sender. SW is passed as "off", and the wait on the first name
        // ensures rows exist before any are ticked.
        login("101");
        EmployeeList employees = open(EmployeeList.class, "TYPE", type, "SW", "off");
        waitFor(() -> text(employees, R.id.employee_list).contains(names[0]));
        // Each name's checkbox is clicked once, so passing a name twice would untick it again.
        for (String name : names) row(employees, R.id.employee_list, name).findViewById(R.id.cbEmployee).performClick();
        employees.findViewById(R.id.btnNext).performClick();
        return next(employees, next);
    }

    @Test
    public void broadcastReachesEachChosenReceiver() throws Exception {
        MessagingActivity messaging = pickStaff("paging", MessagingActivity.class, "Ravi Kumar", "Suresh Patel");
        // Two ticked staff give the count in "To: 2 staff".
        assertEquals("To: 2 staff", text(messaging, R.id.tvTo));
        type(messaging, R.id.edtMessage, "Stock audit on Monday, bring the ledgers.");
        messaging.findViewById(R.id.btnPicture).performClick();
        // The image chooser is faked: a file is written into the cache directory and returned as
        // the RESULT_OK data Uri of the request the picture button started.
        Intent pick = shadowOf(messaging).getNextStartedActivityForResult().intent;
        File photo = new File(messaging.getCacheDir(), "ledger.png");
        Files.write(photo.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGM4UaGBFTEMLQkAUtVaAV8W4QQAAAAASUVORK5CYII="));
        shadowOf(messaging).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(shown(messaging, R.id.imgPicture));
        messaging.findViewById(R.id.fabSend).performClick();
        // The messaging screen finishes only after the send succeeds, so this wait also waits for
        // the upload.
        waitFor(messaging::isFinishing);

        // Each chosen receiver must see the message, the full receiver list, and an attachment URL
        // whose body starts with the PNG signature.
        for (String receiver : new String[]{"102", "104"}) {
            pagingList received = pages(receiver, "recived");
            row(received, R.id.messages_list, "Stock audit on Monday, bring the ledgers.").performClick();
            PagingDetails page = next(received, PagingDetails.class);
            waitFor(() -> !text(page, R.id.tvMessage).isEmpty());
            assertTrue(texts(page.findViewById(R.id.rvUser)).containsAll(
                    List.of("Ravi Kumar (Sales Executive)", "Suresh Patel (Accountant)")));
            page.findViewById(R.id.btnAttach).performClick();
            String url = shadowOf(page).getNextStartedActivity().getStringExtra("URL");
            assertTrue(fetch(url).startsWith("\u0089PNG"));
        }
        // User 103 was not ticked, so the message must not reach their list.
        assertFalse(text(pages("103", "recived"), R.id.messages_list).contains("Stock audit"));
    }

    @Test
    public void messageWithoutTextIsNotSent() {
        login("101");
        // The screen is opened directly with receiver extras instead of through EmployeeList, and
        // send is pressed with an empty message.
        MessagingActivity messaging = open(MessagingActivity.class, "user", "102", "selectAll", "NO");
        messaging.findViewById(R.id.fabSend).performClick();
        idle();
        assertFalse(messaging.isFinishing());
        // Sender 101 must still have exactly one stored paging, so the empty send stored nothing.
        assertEquals(1, server.store().findAll("pagings", "senderID", "101").size());
    }

    @Test
    public void receivedAndSentListsAndDelete() {
        assertTrue(text(pages("101", "send"), R.id.messages_list).contains("Team meeting at 4 pm in the conference room."));
        pagingList received = pages("101", "recived");
        View row = row(received, R.id.messages_list, "Reached the Pune office, client meeting done.");

        // The negative button cancels the delete, so the row must remain.
        row.findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(text(received, R.id.messages_list).contains("Reached the Pune office"));

        // The positive button deletes the row. The no-messages label shows because this was the
        // only received row.
        row.findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(received, R.id.tvNomessages));
        assertTrue(ShadowToast.showedToast("Message Deleted Successfully"));
        assertEquals("No Messages Found", text(received, R.id.tvNomessages));
        assertFalse(text(received, R.id.messages_list).contains("Reached the Pune office"));
        // The sender's copy stays.
        assertTrue(text(pages("103", "send"), R.id.messages_list).contains("Reached the Pune office"));
    }

    /** A reload after a delete whose answer cannot be read leaves none of the old rows shown. */
    @Test
    public void unreadableReloadAfterDeleteClearsTheRows() throws Exception {
        // A circular with an unparseable date is inserted before the delete, so the reload that
        // follows it returns data the list cannot read. The test requires the list to end empty
        // rather than keep the stale rows.
        pagingList received = pages("101", "recived");
        server.store().insert("circulars", "circularID", new JSONObject().put("receiverID", "101").put("pagingid", "502")
                .put("msg", "Unreadable date").put("date", "today"));
        row(received, R.id.messages_list, "Reached the Pune office, client meeting done.").findViewById(R.id.btnDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(received, R.id.messages_list).isEmpty());
    }

    @Test
    public void pageShowsSenderReceiversAttachmentAndReplyReachesSender() throws Exception {
        pagingList received = pages("102", "recived");
        row(received, R.id.messages_list, "Team meeting at 4 pm in the conference room.").performClick();
        PagingDetails page = next(received, PagingDetails.class);
        waitFor(() -> !text(page, R.id.tvMessage).isEmpty());
        assertEquals("Team meeting at 4 pm in the conference room.", text(page, R.id.tvMessage));
        assertEquals("Priya Sharma (Branch Manager)", text(page, R.id.tvsender));
        assertEquals("Ravi Kumar (Sales Executive)|Anita Desai (Field Officer)", text(page, R.id.rvUser));

        page.findViewById(R.id.btnAttach).performClick();
        DocumentBrowser browser = next(page, DocumentBrowser.class);
        // The attachment URL is Appconstant.baseURL joined with the stored file path of paging
        // 501.
        assertEquals(Appconstant.baseURL + "files/paging_501.png", shadowOf((android.webkit.WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());

        // Reply opens the chat box. After sending, the reply attachment button appears and Reply
        // hides, which allows one reply per page.
        page.findViewById(R.id.btnrp).performClick();
        assertTrue(shown(page, R.id.layout_chatbox));
        type(page, R.id.chatbox, "I will attend the meeting.");
        page.findViewById(R.id.button_send).performClick();
        waitFor(() -> shown(page, R.id.btnAttachRep));
        assertFalse(shown(page, R.id.btnrp));

        // Switching to sender 101 and opening paging 501 as "send" shows the reply. Its attachment
        // must be a PDF holding the reply text and the letterhead title.
        login("101");
        PagingDetails sent = open(PagingDetails.class, "pagingID", "501", "TYPE", "send");
        waitFor(() -> shown(sent, R.id.btnAttachRep));
        sent.findViewById(R.id.btnAttachRep).performClick();
        String reply = fetch(next(sent, DocumentBrowser.class).getIntent().getStringExtra("URL"));
        assertTrue(reply.startsWith("%PDF") && reply.contains("I will attend the meeting.") && reply.contains("Sunrise Traders"));
        assertTrue(text(pages("101", "send"), R.id.messages_list).contains("Replied"));
    }

    @Test
    public void replyNeedsALetterhead() throws Exception {
        // The stored format yyyy-MM-dd HH:mm:ss must show as "Date dd-MM-yyyy HH:mm:ss".
        server.store().find("pagings", "pagingid", "501").put("date", "2024-06-03 16:45:00");
        login("103");
        PagingDetails page = open(PagingDetails.class, "pagingID", "512", "TYPE", "recived");
        waitFor(() -> !text(page, R.id.tvMessage).isEmpty());
        assertEquals("Date 03-06-2024 16:45:00", text(page, R.id.tvdate));
        // User 103 has no letterhead, so Reply shows a refusal dialog and the chat box stays
        // hidden.
        page.findViewById(R.id.btnrp).performClick();
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog()).contains("No Letterhead Available,Contact Admin/HR"));
        assertFalse(shown(page, R.id.layout_chatbox));
    }

    @Test
    public void letterheadSentToChosenStaffShowsInBothLists() {
        // One staff member is ticked and a title and footer are sent. The screen finishing marks
        // success.
        SendLetterHead send = pickStaff("LETTER_HEAD", SendLetterHead.class, "Anita Desai");
        type(send, R.id.edtTitle, "Sunrise Traders Pune Branch");
        type(send, R.id.edtMessage, "5 FC Road, Shivajinagar, Pune 411005");
        send.findViewById(R.id.btnSend).performClick();
        waitFor(send::isFinishing);

        login("103");
        LetterHeadList received = open(LetterHeadList.class, "TYPE", "recived");
        waitFor(() -> text(received, R.id.rvLetterHead).contains("Sunrise Traders Pune Branch"));
        // Tapping the row shows its footer text in a dialog.
        row(received, R.id.rvLetterHead, "Sunrise Traders Pune Branch").performClick();
        assertTrue(String.join("|", texts(ShadowAlertDialog.getLatestAlertDialog())).contains("5 FC Road, Shivajinagar, Pune 411005"));

        login("101");
        LetterHeadList sent = open(LetterHeadList.class, "TYPE", "send");
        waitFor(() -> text(sent, R.id.rvLetterHead).contains("Sunrise Traders Pune Branch"));
        // The sender has received no letterheads, so that list shows "No Letterhead Found".
        LetterHeadList none = open(LetterHeadList.class, "TYPE", "recived");
        waitFor(() -> shown(none, R.id.tvNoData));
        assertEquals("No Letterhead Found", text(none, R.id.tvNoData));
    }

    @Test
    public void letterheadNeedsATitle() {
        login("101");
        // A letterhead with a footer but no title must keep the screen open and store nothing for
        // receiver 103.
        SendLetterHead send = open(SendLetterHead.class, "user", "103");
        type(send, R.id.edtMessage, "Footer");
        send.findViewById(R.id.btnSend).performClick();
        idle();
        assertFalse(send.isFinishing());
        assertTrue(server.store().findAll("letterheads", "receiver_id", "103").isEmpty());
    }
}
