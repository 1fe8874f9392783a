/*
 * Exercises the field job screen JobReporting through its steps: start with a company name or
 * Skip, a remark or its skip, up to three camera photos, then end or cancel. Each test checks the
 * server's field_jobs and job_images rows, the toasts, and which layouts are visible. setUp grants
 * camera and fine location, enables GPS and logs in user 102, and fix() advances the looper 6 s
 * before each simulated fix. Offline cases clear the active network, so starts, ends, remarks and
 * photos go to SQLite or Room instead. reopen() builds a screen that must restore its step from
 * storage, and NATIVE graphics lets BitmapFactory decode the camera's PNG.
 */
package com.example.mobiattendanceuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.example.mobiattendanceuser.mobiattendance.activity.DashBoard;
import com.example.mobiattendanceuser.mobiattendance.activity.JobReporting;
import com.example.mobiattendanceuser.mobiattendance.data.DatabaseClient;
import com.example.mobiattendanceuser.mobiattendance.data.TaskDao;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.Function;

/** Jobs 19-23: the field job screen (activity JobReporting), with location fixes given to the device. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FieldJobTest extends AppTestCase {

    private Application app;
    private LocationManager lm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        InternalStorage.getmInstance(app).saveUserId("102");
        InternalStorage.getmInstance(app).saveOrgID("1");
        new DbService(app).addLanguage("273", "Company Name");
        lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** DashBoard's button opens the screen, which first takes the location the server gives for the IP. */
    private JobReporting open() {
        DashBoard dash = start(DashBoard.class);
        dash.findViewById(R.id.btnJobReporting).performClick();
        Intent intent = shadowOf(dash).getNextStartedActivity();
        // The dashboard's start for a result is consumed here too, so later
        // getNextStartedActivityForResult calls see only what JobReporting starts.
        shadowOf(dash).getNextStartedActivityForResult();
        JobReporting a = Robolectric.buildActivity(JobReporting.class, intent).setup().get();
        idle();
        Dialog fetching = ShadowDialog.getLatestDialog();
        // The dialog shown while the location is fetched by IP must close before the screen is
        // used.
        waitFor(() -> !fetching.isShowing());
        return a;
    }

    /** A GPS fix, some seconds after the last one (updates come at most every 5 s). */
    private void fix(double lat, double lng) {
        // Advancing the looper 6 s passes the 5 s minimum between updates, so the new fix is
        // delivered instead of dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // Setting both the wall time and the elapsed realtime makes the fix count as current.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        idle();
    }

    /** The screen with the job "Acme Traders" started at a fix. */
    private JobReporting running() {
        JobReporting a = open();
        fix(19.0760, 72.8777);
        ((TextView) a.findViewById(R.id.autocomplete)).setText("Acme Traders");
        a.findViewById(R.id.btnSubmit).performClick();
        // The stored flag reads "NA" while no job runs, as the end test asserts, so any other
        // value marks the start as done.
        waitFor(() -> !InternalStorage.getmInstance(app).getFieldStartDayFlag().equals("NA"));
        return a;
    }

    /** The screen opened again while a job runs; it shows the job's step from what is stored. */
    private static JobReporting reopen() {
        // Built without an Intent, the screen has no extras and must rely on stored state alone.
        return Robolectric.buildActivity(JobReporting.class).setup().get();
    }

    private static JSONObject job(String officeName) {
        return server.store().find("field_jobs", "officeName", officeName);
    }

    private static String toast() {
        // valueOf turns a missing toast into the text "null", so equals checks inside waitFor do
        // not throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void offline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** A Room query, run off the main thread as Room requires. */
    private <T> T room(Function<TaskDao, T> call) throws Exception {
        TaskDao dao = DatabaseClient.getInstance(app).getAppDatabase().taskDao();
        // Runs the query on a single-thread executor and blocks on the result.
        return Executors.newSingleThreadExecutor().submit(() -> call.apply(dao)).get();
    }

    /** The texts of the dialog on screen (title, message, buttons), after which OK/Yes is pressed. */
    private static List<String> confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The texts are read before the button is pressed, which closes the dialog; index 1 is the
        // message that follows the title.
        List<String> texts = texts(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return texts;
    }

    @Test
    public void startWithCompanyNameStoresJobAndSuggestion() {
        JobReporting a = running();
        JSONObject row = job("Acme Traders");
        assertEquals("102", row.optString("userID"));
        // The fix's 19.0760 reaches the server as "19.076", the shortest form of the double.
        assertEquals("19.076", row.optString("startlatitude"));
        assertEquals("Job Reporting Started", toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layRemark).getVisibility());
        // A second screen suggests the company that was just started as its first entry.
        AutoCompleteTextView next = open().findViewById(R.id.autocomplete);
        assertEquals("Acme Traders", next.getAdapter().getItem(0));
    }

    @Test
    public void skipStartsWithDetailsNotEntered() {
        JobReporting a = open();
        fix(19.0760, 72.8777);
        a.findViewById(R.id.btnSkip).performClick();
        waitFor(() -> job("Details Not Entered") != null);
        assertEquals("102", job("Details Not Entered").optString("userID"));
    }

    @Test
    public void emptyCompanyNameShowsToast() {
        JobReporting a = open();
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Fill Company Name", toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layStrt).getVisibility());
        // Without a company name nothing is sent: the start layout stays, and user 102 keeps only
        // the two seeded jobs.
        assertEquals(2, server.store().findAll("field_jobs", "userID", "102").size());
    }

    @Test
    public void offlineStartIsStoredLocallyOnlyWithAutomaticTime() {
        JobReporting a = open();
        fix(19.0760, 72.8777);
        offline();
        // With automatic time off, the offline start is refused with a clock dialog, whose message
        // is at index 1. Once automatic time is on, the start is saved locally and never reaches
        // the server.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        ((TextView) a.findViewById(R.id.autocomplete)).setText("Acme Traders");
        a.findViewById(R.id.btnSubmit).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog()).get(1).startsWith("Clock on Manual Setting"));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Job Start Saved Offline", toast());
        assertEquals("Acme Traders", new DbService(app).viewStartFiledRecord().get(0).getOfficeName());
        assertNull(job("Acme Traders"));
    }

    @Test
    public void remarkIsSent() {
        JobReporting a = running();
        ((TextView) a.findViewById(R.id.edtRemark)).setText("Met the owner");
        a.findViewById(R.id.btnSedRemark).performClick();
        waitFor(() -> job("Acme Traders").optString("remark").equals("Met the owner"));
        // Sending the remark shows its confirmation, opens the end layout and shows a photo count
        // of 0/3.
        waitFor(() -> a.findViewById(R.id.tvRemarksubmited).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layEndField).getVisibility());
        assertEquals("0/3", text(a, R.id.tvImgCount1));
    }

    @Test
    public void offlineRemarkIsStoredInRoom() throws Exception {
        JobReporting a = running();
        offline();
        ((TextView) a.findViewById(R.id.edtRemark)).setText("Met the owner");
        a.findViewById(R.id.btnSedRemark).performClick();
        waitFor(() -> toast().equals("Remark Saved"));
        assertEquals("Met the owner", room(TaskDao::getAllRemark).get(0).getRemark());
        assertEquals("Acme Traders", room(TaskDao::getAllRemark).get(0).getOfficeName());
        // The server's job keeps an empty remark while the remark waits in Room. A reopened screen
        // still skips the remark step.
        assertEquals("", job("Acme Traders").optString("remark"));
        assertEquals(View.GONE, reopen().findViewById(R.id.layRemark).getVisibility());
    }

    /** A camera app on the device, and the job at its photo step (Skip sends the remark "Not Entered"). */
    private JobReporting readyForPhotos() {
        // A camera activity with an ACTION_IMAGE_CAPTURE filter is registered so the capture
        // Intent resolves to an app.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
        JobReporting a = running();
        // Skip sends the remark "Not Entered" and moves on to the photo step.
        a.findViewById(R.id.btnSkipcomment).performClick();
        waitFor(() -> job("Acme Traders").optString("remark").equals("Not Entered"));
        assertEquals(View.GONE, a.findViewById(R.id.layRemark).getVisibility());
        return a;
    }

    /** Taps the camera; the camera app answers with the small picture of a real PNG file. */
    private void takePhoto(JobReporting a) throws Exception {
        a.findViewById(R.id.imgCamera).performClick();
        // No camera runs, so the sent Intent is taken and answered through receiveResult.
        Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sent.getAction());
        File png = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGM4UaGBFTEMLQkAUtVaAV8W4QQAAAAASUVORK5CYII="));
        }
        // The Bitmap goes in the "data" extra, where ACTION_IMAGE_CAPTURE returns its small
        // picture when no output file is given.
        Intent answer = new Intent().putExtra("data", BitmapFactory.decodeFile(png.getPath()));
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, answer);
    }

    @Test
    public void cameraPhotosAreAttachedUpToThree() throws Exception {
        JobReporting a = readyForPhotos();
        for (int n = 1; n <= 3; n++) {
            takePhoto(a);
            String count = n + "/3";
            // A fresh count string is made on each pass so the lambda captures an effectively
            // final value.
            waitFor(() -> text(a, R.id.tvImgCount1).equals(count));
        }
        assertEquals("3 Images Attached", text(a, R.id.tvImgCount));
        a.findViewById(R.id.btncancelReporting).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        List<JSONObject> images = server.store().findAll("job_images", "officeName", "Acme Traders");
        assertEquals(3, images.size());
        assertTrue(images.get(0).optString("name").startsWith("IMG_"));
        // substring(6) removes the six characters of "files/" to get the stored file's key.
        assertTrue(server.store().file(images.get(0).optString("image").substring(6)).length > 0);
        a.findViewById(R.id.imgCamera).performClick();
        assertEquals("Allready 3 Images Attached", toast());
        // A fourth tap is refused with a toast and starts no camera.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void offlinePhotoIsStoredInRoom() throws Exception {
        JobReporting a = readyForPhotos();
        offline();
        takePhoto(a);
        // Offline, the photo is stored in Room and the counter still advances to 1/3.
        waitFor(() -> toast().equals("Saved"));
        assertEquals("1/3", text(a, R.id.tvImgCount1));
        assertEquals("Acme Traders", room(TaskDao::getJobImagesAll).get(0).getOfficeName());
        assertTrue(room(TaskDao::getJobImagesAll).get(0).getImage().length() > 0);
        assertTrue(server.store().findAll("job_images", "officeName", "Acme Traders").isEmpty());
    }

    @Test
    public void endJobAfterConfirmation() {
        JobReporting a = running();
        a.findViewById(R.id.btnSkipcomment).performClick();
        waitFor(() -> a.findViewById(R.id.layEndField).getVisibility() == View.VISIBLE);
        fix(19.0596, 72.8295);
        a.findViewById(R.id.btnEnd).performClick();
        assertTrue(confirm().get(1).startsWith("Location and "));
        waitFor(a::isFinishing);
        // A length of 19 matches a yyyy-MM-dd HH:mm:ss timestamp.
        assertEquals(19, job("Acme Traders").optString("endtime").length());
        assertEquals("19.0596", job("Acme Traders").optString("endlatitude"));
        assertEquals("Job Reporting Ended", toast());
        assertEquals(DashBoard.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Ending the job sets the start flag back to "NA".
        assertEquals("NA", InternalStorage.getmInstance(app).getFieldStartDayFlag());
    }

    @Test
    public void cancelJobAfterConfirmationDeletesIt() {
        JobReporting a = running();
        a.findViewById(R.id.btncancelReporting).performClick();
        assertEquals("Are You Sure To Cancel Job Reporting ?", confirm().get(1));
        waitFor(a::isFinishing);
        // Confirming the cancel deletes the job's server row.
        assertNull(job("Acme Traders"));
        assertEquals("Job Reporting Cancelled", toast());
        assertEquals(DashBoard.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineEndAfterReopeningKeepsTheJobName() {
        JobReporting first = running();
        first.findViewById(R.id.btnSkipcomment).performClick();
        waitFor(() -> first.findViewById(R.id.layEndField).getVisibility() == View.VISIBLE);
        // A second screen opened at the end step has to take the office name from storage to write
        // its offline end row.
        JobReporting a = open();
        offline();
        // Automatic time is on so that the offline end is accepted, since a manual clock makes the
        // screen refuse to save.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        fix(19.0596, 72.8295);
        a.findViewById(R.id.btnEnd).performClick();
        confirm();
        waitFor(a::isFinishing);
        assertEquals("Acme Traders", new DbService(app).viewEndFiledRecord().get(0).getOfficeName());
    }

    @Test
    public void cancelledJobsNextJobAsksForItsRemark() {
        JobReporting a = running();
        a.findViewById(R.id.btnSkipcomment).performClick();
        waitFor(() -> job("Acme Traders").optString("remark").equals("Not Entered"));
        a.findViewById(R.id.btncancelReporting).performClick();
        confirm();
        waitFor(a::isFinishing);
        // A new job started after a cancelled one must ask for its own remark, so the cancelled
        // job's finished remark step is not carried over.
        running();
        assertEquals(View.VISIBLE, reopen().findViewById(R.id.layRemark).getVisibility());
    }

    @Test
    public void voiceInputFillsCompanyName() {
        JobReporting a = open();
        a.findViewById(R.id.imgMic).performClick();
        Intent sent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, sent.getAction());
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, sent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        ArrayList<String> heard = new ArrayList<>();
        heard.add("Acme Traders");
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        // The heard text is added after a space, which gives " Acme Traders" in the empty field.
        assertEquals(" Acme Traders", text(a, R.id.autocomplete));
    }

    @Test
    public void voiceInputWithoutRecognizerShowsNotSupported() {
        JobReporting a = open();
        // With checkActivities on, starting an Intent that nothing resolves throws
        // ActivityNotFoundException, and the screen shows its not-supported toast.
        shadowOf(app).checkActivities(true);
        a.findViewById(R.id.imgMic).performClick();
        assertEquals(app.getString(R.string.speech_not_supported), toast());
    }

    /** No fix in the wait and no location for the device's address: the loading dialog closes with the failure's toast. */
    @Test
    public void noFixAndNoLocationByAddressClosesTheLoadingDialog() throws Exception {
        server.store().delete("ip_locations", "ip", "127.0.0.1");
        JobReporting a = open();
        a.findViewById(R.id.btnSkip).performClick();
        Dialog loading = (Dialog) field(a, "lodadingDailog");
        assertTrue(loading.isShowing());
        // Real time passes first. Then tasks run until the dialog closes, or until 15 more seconds
        // go by.
        Thread.sleep(15000);
        // One task at a time: while a spinner stays up its animation never ends, and idle() would not return.
        long end = System.currentTimeMillis() + 15000;
        while (loading.isShowing() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(loading.isShowing());
        assertEquals("Failed to fetch location. Please try again.", toast());
    }

    @Test
    public void lastKnownFixIsUsedAfterFallbackTime() {
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(18.5308);
        last.setLongitude(73.8475);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        JobReporting a = open();
        // Advancing 3 s after a last known fix is set makes the start use that fix, so the job's
        // startlatitude is 18.5308.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        a.findViewById(R.id.btnSkip).performClick();
        waitFor(() -> job("Details Not Entered") != null);
        assertEquals("18.5308", job("Details Not Entered").optString("startlatitude"));
    }
}
