/*
 * Tests the work the app does outside its screens. Rows stored offline in the SQLite tables behind
 * DbService and in Room are uploaded by the unique work "NetworkHandler" that DashBoard enqueues.
 * The nightly alarm stores a location row that the same work sends, and DBHelper stores, posts and
 * syncs face embeddings. setUp logs in user 104 and installs a test WorkManager with a
 * SynchronousExecutor, so work runs only once the test driver marks its constraints met. tearDown
 * clears the static current location and closes the work database, so tests do not share state.
 */
package com.example.mobiattendanceuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import androidx.work.Configuration;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.example.mobiattendanceuser.mobiattendance.activity.DashBoard;
import com.example.mobiattendanceuser.mobiattendance.data.DatabaseClient;
import com.example.mobiattendanceuser.mobiattendance.data.Remark;
import com.example.mobiattendanceuser.mobiattendance.data.TaskDao;
import com.example.mobiattendanceuser.mobiattendance.db.DBHelper;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.model.FieldReport;
import com.example.mobiattendanceuser.mobiattendance.model.JobImage;
import com.example.mobiattendanceuser.mobiattendance.model.NightAlaram;
import com.example.mobiattendanceuser.mobiattendance.receiver.NightAlaramReciver;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;
import com.example.mobiattendanceuser.mobiattendance.util.SetAlert;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The offline sync worker, the night alarm and the face store. */
public class BackgroundTest extends AppTestCase {
    /**
     * LocalDate.toString gives yyyy-MM-dd. Rows are stored with a time appended, while server rows
     * are matched on this date alone.
     */
    private static final String TODAY = LocalDate.now().toString();
    /** Suresh: no attendance of his is seeded for today. */
    private static final String USER = "104";
    private Context ctx;
    private DbService db;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        InternalStorage.getmInstance(ctx).saveUserId(USER);
        InternalStorage.getmInstance(ctx).saveOrgID("1");
        // Each test gets a new test WorkManager. Enqueued work waits for the test driver and then
        // runs inline on the synchronous executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(ctx, new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        db = new DbService(ctx);
    }

    @After
    public void tearDown() {
        // CURRENT_LOCATION is static, so the fix set by the night-alarm test would otherwise leak
        // into later tests.
        Appconstant.CURRENT_LOCATION = null;
        WorkManagerTestInitHelper.closeWorkDatabase();
    }

    /** Room refuses the main thread: run on another one. */
    private static <T> T off(Callable<T> task) throws Exception {
        // get() blocks until the task ends and rethrows its failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(task).get();
    }

    /** The app opens its dashboard; the sync it enqueues needs a network, and runs once one is there. */
    private void runSyncOnline() {
        start(DashBoard.class);
        WorkInfo work;
        try {
            // The first WorkInfo under the unique name is the work DashBoard enqueued on start.
            work = WorkManager.getInstance(ctx).getWorkInfosForUniqueWork("NetworkHandler").get().get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Checking for CONNECTED before forcing the constraints shows the work would wait while
        // offline.
        assertEquals(NetworkType.CONNECTED, work.getConstraints().getRequiredNetworkType());
        // Meeting the constraints is not enough for periodic work whose period has not passed.
        // setPeriodDelayMet releases it as well, so it runs now.
        WorkManagerTestInitHelper.getTestDriver(ctx).setAllConstraintsMet(work.getId());
        WorkManagerTestInitHelper.getTestDriver(ctx).setPeriodDelayMet(work.getId());
    }

    /**
     * Stores seven rows: a day start, a day end, an auto location, a field job start and a field
     * job end in SQLite, plus one job image and one remark in Room. These are the seven that
     * pending() counts.
     */
    private void storeOfflineRows() throws Exception {
        SQLiteDatabase w = db.getWritableDatabase();
        w.insert("start_day", null, values("latitude", "19.1136", "longitude", "72.8697", "flaglocation", "in",
                "locationname", "Head Office", "date", TODAY + " 09:10:00"));
        w.insert("end_day", null, values("intime", TODAY + " 09:10:00", "date", TODAY + " 18:05:00", "latitude", "19.1136",
                "longitude", "72.8697", "locationname", "Head Office", "flaglocation", "in"));
        w.insert("location", null, values("date", TODAY + " 11:00:00", "day", "Monday", "latitude", "19.1197",
                "longitude", "72.8468", "flaglocation", "out", "locationname", "Andheri West"));
        FieldReport start = new FieldReport();
        start.setLatitude("19.0596");
        start.setLonitude("72.8295");
        start.setOfficeName("Shah Traders");
        start.setLocationName("Bandra West");
        start.setDate(TODAY + " 12:00:00");
        // The same FieldReport is reused: after the start row, its start time is set and its date
        // moved to 13:00. The end row therefore carries a start of 12:00 and an end of 13:00.
        db.insertFiedStartReporting(start);
        start.setStartTime(TODAY + " 12:00:00");
        start.setDate(TODAY + " 13:00:00");
        db.insertFiedEndReporting(start);
        JobImage image = new JobImage();
        // Only the four-byte payload's base64 text is needed, so that the server has a non-empty
        // file to store.
        image.setImage(java.util.Base64.getEncoder().encodeToString(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2}));
        // The name encodes the capture time as yyyyMMdd_HHmmss. The upload test expects the
        // server's photo date to be TODAY 12:30:00, which comes from this name and not from
        // starttime.
        image.setName("IMG_" + TODAY.replace("-", "") + "_123000.jpg");
        image.setStarttime(TODAY + " 12:00:00");
        image.setOfficeName("Shah Traders");
        Remark remark = new Remark();
        remark.setRemark("Order booked");
        remark.setStarttime(TODAY + " 12:00:00");
        remark.setOfficeName("Shah Traders");
        TaskDao dao = DatabaseClient.getInstance(ctx).getAppDatabase().taskDao();
        // Room inserts are run off the main thread.
        off(() -> {
            dao.insertJobImages(image);
            dao.insertRemark(remark);
            return null;
        });
    }

    private static ContentValues values(String... kv) {
        ContentValues v = new ContentValues();
        // Arguments are read as key, value pairs; an odd count throws at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) v.put(kv[i], kv[i + 1]);
        return v;
    }

    private int pending() throws Exception {
        TaskDao dao = DatabaseClient.getInstance(ctx).getAppDatabase().taskDao();
        // Every local table the worker sends from is summed, including the night-alarm rows, so
        // zero means everything went up.
        return db.viewStartDayReporting().size() + db.viewEndayReporting().size() + db.viewLocation().size()
                + db.getNightLocation().size() + db.viewStartFiledRecord().size() + db.viewEndFiledRecord().size()
                + off(() -> dao.getJobImagesAll().size() + dao.getAllRemark().size());
    }

    /**
     * A BooleanSupplier for waitFor cannot throw checked exceptions, so the count is wrapped.
     */
    private int pendingNow() {
        try {
            return pending();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JSONObject job() {
        // The user's jobs are scanned for the office stored in storeOfflineRows. A null result
        // means that job never reached the server.
        for (JSONObject j : server.store().findAll("field_jobs", "userID", USER)) {
            if (j.optString("officeName").equals("Shah Traders")) return j;
        }
        return null;
    }

    /** Job 38: rows stored offline go up when the worker runs online, and the local tables are emptied. */
    @Test
    public void workerSendsOfflineRowsAndEmptiesTheirTables() throws Exception {
        storeOfflineRows();
        assertEquals(7, pending());
        runSyncOnline();
        // waitFor idles the main looper while it polls, which lets the worker's requests complete.
        waitFor(() -> pendingNow() == 0);

        JSONObject day = null;
        // The day's start_day and end_day rows must end up in one attendance row that holds both
        // intime and outtime.
        for (JSONObject a : server.store().findAll("attendance", "userID", USER)) if (a.optString("date").equals(TODAY)) day = a;
        assertEquals("09:10:00", day.optString("intime"));
        assertEquals("18:05:00", day.optString("outtime"));
        assertEquals("11:00:00", server.store().findAll("autolocations", "userID", USER).stream()
                .filter(a -> a.optString("date").equals(TODAY)).findFirst().get().optString("time"));
        JSONObject job = job();
        assertEquals(TODAY + " 13:00:00", job.optString("endtime"));
        assertEquals("Bandra West", job.optString("startlocationname"));
        assertEquals("Order booked", job.optString("remark"));
        JSONObject photo = server.store().find("job_images", "officeName", "Shah Traders");
        assertEquals(TODAY + " 12:30:00", photo.optString("date"));
        // The image field holds a path under files/, so removing that prefix gives the key of the
        // stored file.
        assertNotNull(server.store().file(photo.optString("image").substring("files/".length())));
    }

    /** A send the server refuses keeps every row for the next run, which then delivers them once. */
    @Test
    public void failedSendKeepsTheRows() throws Exception {
        storeOfflineRows();
        // A user ID the server refuses makes every send fail. There is no condition to wait for
        // when rows should stay, so 60 idles with 25 ms sleeps, about 1.5 s, give the worker time
        // to try.
        InternalStorage.getmInstance(ctx).saveUserId("999");
        runSyncOnline();
        for (int i = 0; i < 60; i++) {
            idle();
            Thread.sleep(25);
        }
        assertEquals(7, pending());
        assertEquals(null, job());

        InternalStorage.getmInstance(ctx).saveUserId(USER);
        // Running the work again with the real user sends the kept rows, and job() finds the one
        // job with its remark.
        runSyncOnline();
        waitFor(() -> pendingNow() == 0);
        assertEquals("Order booked", job().optString("remark"));
    }

    /** Job 39: SetAlert schedules the nightly alarm; it fires the receiver, whose row the worker uploads. */
    @Test
    public void nightAlarmStoresALocationRowThatIsUploaded() {
        new SetAlert(ctx).nightReportingAlert();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm repeats daily, fires at hour 23 in local time, and its first trigger is still
        // ahead.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(23, at.get(Calendar.HOUR_OF_DAY));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The push handler cancels the alarm through this same PendingIntent.
        assertEquals(alarm.operation, PendingIntent.getBroadcast(ctx, 4145, new Intent(ctx, NightAlaramReciver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE));

        Location here = new Location("gps");
        here.setLatitude(19.1197);
        here.setLongitude(72.8468);
        // The stored row's latitude of 19.1197 shows the receiver took its position from
        // CURRENT_LOCATION, which is set before the alarm fires.
        Appconstant.CURRENT_LOCATION = here;
        alarms.fireAlarm(alarm);
        idle();
        List<NightAlaram> rows = db.getNightLocation();
        assertEquals(1, rows.size());
        assertEquals("19.1197", rows.get(0).getLatitude());

        runSyncOnline();
        waitFor(() -> db.getNightLocation().isEmpty());
        // The server row is found by the local row's date, which ties the uploaded row to the one
        // the receiver stored.
        JSONObject sent = server.store().find("nightalarms", "date", rows.get(0).getDate());
        assertEquals(USER, sent.optString("userID"));
        assertEquals("19.1197", sent.optString("latitude"));
        assertEquals(rows.get(0).getLocationName(), sent.optString("locationName"));
    }

    /** Job 41: a face is stored and posted, read back, and the table replaced by the server's faces. */
    @Test
    public void facesAreStoredPostedAndSynced() {
        DBHelper faces = new DBHelper(ctx);
        // The embedding {{0.5, -1.0}} is expected on the server as comma-joined values with a
        // trailing comma, "0.5,-1.0,".
        faces.insertFace(ctx, "Ravi Kumar", "102", new float[][]{{0.5f, -1.0f}}, "1");
        assertEquals(Set.of("Ravi Kumar"), faces.getAllFaces().keySet());
        // The post runs after insertFace returns, so the test waits for the server row.
        waitFor(() -> server.store().find("faces", "userid", "102") != null);
        assertEquals("0.5,-1.0,", server.store().find("faces", "userid", "102").optString("embedding"));

        faces.insertEmptyFaceRecord("105");
        // A row not yet filled by updateFace is left out, not parsed.
        assertEquals(Set.of("Ravi Kumar"), faces.getAllFaces().keySet());
        // The sync replaces the table with the server's faces, so the count is awaited at three,
        // with the empty row gone.
        faces.syncFacesWithServer(ctx);
        waitFor(() -> faces.numberOfRows() == 3);
        assertEquals(Set.of("Anita Desai", "Suresh Patel", "Ravi Kumar"), faces.getAllFaces().keySet());
    }
}
