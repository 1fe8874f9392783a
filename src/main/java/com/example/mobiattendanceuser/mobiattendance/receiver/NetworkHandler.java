/*
 * Uploads attendance data kept on the device to the server as a WorkManager background job. doWork
 * starts four upload chains in order: start and end of day, hourly locations, night alarm
 * locations, and field start and end. Each chain reads its rows through DbService, builds one JSON
 * batch and posts it through a shared Volley queue. The posts are asynchronous, so the later steps
 * run from response listeners: end of day after start of day, field end after field start, then
 * job images and remarks. The list fields carry each batch's row count from the read to the
 * listener that clears that many rows.
 */
package com.example.mobiattendanceuser.mobiattendance.receiver;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.example.mobiattendanceuser.mobiattendance.data.DatabaseClient;
import com.example.mobiattendanceuser.mobiattendance.data.Remark;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.model.FieldReport;
import com.example.mobiattendanceuser.mobiattendance.model.JobImage;
import com.example.mobiattendanceuser.mobiattendance.model.NightAlaram;
import com.example.mobiattendanceuser.mobiattendance.model.StartDay;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;
import com.example.mobiattendanceuser.mobiattendance.util.DbService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that uploads locally stored records in batches: start/end of day, hourly locations, night
 * alarm locations, field start/end, then job images and remarks. Each upload sends {"userID",
 * "orgID", "data": [one object per stored row]}. The rows sent are cleared from their local table
 * only after the server answers with status "success".
 */
public class NetworkHandler extends Worker {

    /**
     * The context is used for DbService, InternalStorage, DatabaseClient and the shared queue.
     */
    private Context ctx;
    DbService db;
    /**
     * Each list holds the rows last read for one table. Its size is read again in the matching
     * response listener to decide how many rows to clear, so the field must still hold the batch
     * that was sent when that answer arrives.
     */
    List<StartDay> locDetailList;
    List<NightAlaram> locDetailNightList;
    List<FieldReport> fieldStartList;
    List<FieldReport> fieldEndList;
    List<StartDay> startDaysList;
    List<StartDay> endDayList;

    /**
     * WorkManager creates a new instance for each run, so the lists and the DbService start fresh
     * every time the work executes.
     */
    public NetworkHandler(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        ctx=context;
        db=new DbService(ctx);
        // The lists start empty so that the first clear() in each check method has a list to act
        // on before any database read.
        locDetailList=new ArrayList<>();
        locDetailNightList=new ArrayList<>();
        fieldStartList=new ArrayList<>();
        fieldEndList=new ArrayList<>();
        startDaysList=new ArrayList<>();
        endDayList=new ArrayList<>();
    }

    /** One queue for every upload of every run: each new queue starts threads that never stop. */
    private static RequestQueue queue;

    /**
     * The queue is created lazily and only once. The method is synchronized so two workers
     * starting together cannot make two queues. The application context is used so the queue does
     * not keep this worker's context alive.
     */
    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Log.d("TEST","work start");
            // Order matters only for exceptions. If a check throws JSONException, the checks after
            // it are skipped for this run and the catch below still leads to success.
            checkStartDayReporting();
            checkOneHourData();
            checkNightAlaramData();
            checkFieldStart();

        } catch (JSONException e) {
            // The trace is printed and the run still returns success, so WorkManager does not
            // treat it as failed.
            e.printStackTrace();
        }
        return Result.success();
    }

    //api_insert_location_time

    private void checkStartDayReporting() throws JSONException {
        // clear() empties the previous list, and the field is then pointed at the fresh list from
        // the database. That list's size is what postStartReporting later clears.
        startDaysList.clear();
        startDaysList = db.viewStartDayReporting();

        // With no start rows, nothing is posted and the chain goes straight to end of day, so end
        // rows are still sent.
        if (startDaysList.size() != 0){
            Log.d("TEST","stat time Record found");

            JSONObject param=new JSONObject();
            JSONArray jsonArrayJob = new JSONArray();

            // Example: 3 stored start rows give a "data" array of 3 objects, and a success answer
            // then calls clearStartDay(3).
            for (final StartDay app : startDaysList){
                JSONObject employee = new JSONObject();
                employee.put("latitude", app.getLatitiude());
                employee.put("longitude", app.getLongitude());
                employee.put("flaglocation", app.getFlaglocation());
                employee.put("locationname", app.getLocationname());
                employee.put("date", app.getDate());
                jsonArrayJob.put(employee);
            }
            // The user and organisation ids are read from InternalStorage when the batch is built.
            // Every batch in this worker uses the same two keys.
            param.put("userID", InternalStorage.getmInstance(ctx).getUserId());
            param.put("orgID", InternalStorage.getmInstance(ctx).getOrgID());
            param.put("data", jsonArrayJob);

            // The post returns at once, and the end-of-day check then runs from this request's
            // listener, not from here.
            postStartReporting(param);

        }

        else {

            try {
                // JSONException from the end-of-day step is caught here, so doWork still goes on
                // to hourly locations.
                checkEndDayReporting();
                Log.d("TEST","End time call");
            } catch (JSONException e) {
                Log.d("TEST","End  call error");
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs either directly when there are no start rows, or from postStartReporting's listener
     * after it gets an answer. End-of-day rows are therefore never posted ahead of a pending
     * start-of-day post in the same run.
     */
    private void checkEndDayReporting() throws JSONException {

        endDayList.clear();
        endDayList = db.viewEndayReporting();

        // With no end rows, nothing is sent and the start and end chain stops here.
        if (endDayList.size() != 0){
            Log.d("TEST","End time Record found");
            JSONObject param=new JSONObject();
            JSONArray jsonArrayJob = new JSONArray();


            for (final StartDay app : endDayList){
                JSONObject employee = new JSONObject();
                // Unlike the start batch, each end row carries its time under "intime".
                employee.put("intime", app.getTime());
                employee.put("date", app.getDate());
                employee.put("latitude", app.getLatitiude());
                employee.put("longitude", app.getLongitude());
                employee.put("locationname", app.getLocationname());
                employee.put("flaglocation", app.getFlaglocation());
                jsonArrayJob.put(employee);
            }

            param.put("userID", InternalStorage.getmInstance(ctx).getUserId());
            param.put("orgID", InternalStorage.getmInstance(ctx).getOrgID());
            param.put("data", jsonArrayJob);

            postEndDayReporting(param);

        }

    }



    /**
     * Hourly locations stand alone: their post has no follow-up step.
     */
    private void checkOneHourData() throws JSONException {

        locDetailList.clear();
        locDetailList=db.viewLocation();
        if (locDetailList.size()!=0) {

            JSONObject param=new JSONObject();
            JSONArray jsonArrayJob = new JSONArray();

            for (final StartDay app : locDetailList){

                JSONObject employee = new JSONObject();
                employee.put("date", app.getDate());
                // Only this batch adds the "day" value of each row.
                employee.put("day", app.getDay());
                employee.put("latitude", app.getLatitiude());
                employee.put("longitude", app.getLongitude());
                employee.put("flaglocation", app.getFlaglocation());
                employee.put("locationname", app.getLocationname());
                jsonArrayJob.put(employee);
            }

            param.put("userID", InternalStorage.getmInstance(ctx).getUserId());
            param.put("orgID", InternalStorage.getmInstance(ctx).getOrgID());
            param.put("data", jsonArrayJob);

            postOneHourLocation(param);

        }

    }

    /**
     * Night alarm rows use their own model, NightAlaram, and their own clear method.
     */
    private void checkNightAlaramData() throws JSONException {

        locDetailNightList.clear();
        locDetailNightList=db.getNightLocation();
        if (locDetailNightList.size()!=0) {

            JSONObject param=new JSONObject();
            JSONArray jsonArrayJob = new JSONArray();

            for (final NightAlaram app : locDetailNightList){

                JSONObject employee = new JSONObject();
                // The keys here are written exactly as shown, "latitiude" and "locationName", and
                // they differ from the other batches; renaming them changes what the server
                // receives.
                employee.put("latitiude", app.getLatitude());
                employee.put("longitude", app.getLongitude());
                employee.put("locationName", app.getLocationName());

                employee.put("date", app.getDate());

                jsonArrayJob.put(employee);
            }

            param.put("userID", InternalStorage.getmInstance(ctx).getUserId());
            param.put("orgID", InternalStorage.getmInstance(ctx).getOrgID());
            param.put("data", jsonArrayJob);

            postNightLocationData(param);

        }

    }



    //Start fild Report

    private void checkFieldStart() throws JSONException {

        // Field start follows the same read, build and post pattern, and leads on to field end.
        fieldStartList.clear();
        fieldStartList=db.viewStartFiledRecord();
        if (fieldStartList.size()!=0){
            Log.d("TEST","Filed stat time Record found");

            JSONObject param=new JSONObject();
            JSONArray jsonArrayJob = new JSONArray();

            for (final FieldReport app : fieldStartList){

                JSONObject employee = new JSONObject();
                employee.put("latitude", app.getLatitude());
                // The longitude comes from the getter named getLonitude.
                employee.put("longitude", app.getLonitude());
                employee.put("officeName", app.getOfficeName());
                employee.put("date", app.getDate());
                employee.put("locationname", app.getLocationName());
                jsonArrayJob.put(employee);
            }

            param.put("userID", InternalStorage.getmInstance(ctx).getUserId());
            param.put("orgID", InternalStorage.getmInstance(ctx).getOrgID());
            param.put("data", jsonArrayJob);

            // The field-end check then runs from this request's listener.
            postFieldStart(param);

        }

        else {
            try {
                // With no field start rows, field end is checked right away so the chain still
                // continues.
                checkFieldEnd();
                Log.d("TEST","End time call");
            } catch (JSONException e) {
                Log.d("TEST","End  call error");
                e.printStackTrace();
            }
         }
    }

    //End fild Report

    private void checkFieldEnd() throws JSONException {

        // Runs either directly when there are no field start rows, or from postFieldStart's
        // listener after an answer.
        fieldEndList.clear();
        fieldEndList=db.viewEndFiledRecord();
        if (fieldEndList.size()!=0){
            Log.d("TEST","Filed End time Record found");

            JSONObject param=new JSONObject();
            JSONArray jsonArrayJob = new JSONArray();

            for (final FieldReport app : fieldEndList){

                JSONObject employee = new JSONObject();
                // Only the field-end batch sends each row's start time under "starttime".
                employee.put("starttime", app.getStartTime());
                employee.put("latitude", app.getLatitude());
                employee.put("longitude", app.getLonitude());
                employee.put("officeName", app.getOfficeName());
                employee.put("locationname", app.getLocationName());
                employee.put("date", app.getDate());

                jsonArrayJob.put(employee);
            }

            param.put("userID", InternalStorage.getmInstance(ctx).getUserId());
            param.put("orgID", InternalStorage.getmInstance(ctx).getOrgID());
            param.put("data", jsonArrayJob);

            postFielEnd(param);

        }

        else {
            // With no field end rows, job images and remarks are fetched now; otherwise
            // postFielEnd's listener starts them. Each path through the field chain reaches them
            // at most once per run.
            getJobImages();
            getRemarks();

         }

    }


    //Api call


    private void postNightLocationData(JSONObject param) {

        // Each endpoint is the shared base URL plus a script name.
        final String URL =Appconstant.baseURL+"api_insert_nightalarm_all.php";

        // Volley calls these listeners on the main thread once the request finishes.
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, URL, param, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String status = null;
                JSONObject responseData = new JSONObject();
                try {
                    status = response.getString("status");
                    // Only an exact "success" clears rows; any other status leaves them for a
                    // later run.
                    if (status.equals("success")) {

                        // Passes the number of rows that were sent, taken from the list read in
                        // checkNightAlaramData.
                        db.clearNightLocationTable(locDetailNightList.size());

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors are ignored, and the rows stay stored.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        RequestQueue requestQueue = queue(ctx);
        requestQueue.add(postRequest);

    }


    private void postFieldStart(JSONObject param) {

        // Posts the batch of field start rows.
        final String URL =Appconstant.baseURL+"api_insert_field_report.php";
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, URL, param, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String statusKey = null;
                JSONObject responseData = new JSONObject();
                try {
                    // getString throws when "status" is missing. That skips the clear but not the
                    // field-end step below.
                    statusKey = response.getString("status");
                    if (statusKey.equals("success")) {
                        Log.d("TEST","Fild start Sucusses");

                        db.clearFieldStart(fieldStartList.size());

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("TEST","Fild catch error");
                }

                // Field end is checked after any answer, whether it is success, another status or
                // a missing key, so end rows are still sent when the start batch is not accepted.
                try {
                    checkFieldEnd();
                    Log.d("TEST","call end fild");
                } catch (JSONException e) {
                    Log.d("TEST","fild end calling error");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // On an error the field chain stops, and field end, images and remarks wait for
            // another run.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        RequestQueue requestQueue = queue(ctx);
        requestQueue.add(postRequest);

    }

    //Api call

    private void postStartReporting(JSONObject param) {

        // Posts the batch of start-of-day rows.
        final String URL =Appconstant.baseURL+"api_insert_location_time.php";
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, URL, param, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    String statusKey = null;
                    JSONObject responseData = new JSONObject();
                    try {
                        Log.d("TEST","stat time Responce");
                        statusKey = response.getString("status");
                        if (statusKey.equals("success")) {
                            Log.d("TEST","stat time Response Success");
                            // Example: if 3 rows were read, clearStartDay(3) is called here.
                            db.clearStartDay(startDaysList.size());

                        }

                    } catch (JSONException e) {
                        Log.d("TEST","stat time catch call");
                        e.printStackTrace();
                    }

                    // End of day is checked after any answer, as in postFieldStart, but not after
                    // a Volley error.
                    try {
                        checkEndDayReporting();
                        Log.d("TEST","End time call");
                    } catch (JSONException e) {
                        Log.d("TEST","End  call error");
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Only logged. End-of-day rows are not checked in this run after an error
                    // here.
                    Log.d("TEST","Start time volly  Error"+error);


                }
            });

            RequestQueue requestQueue = queue(ctx);
            requestQueue.add(postRequest);


    }

    private void postEndDayReporting(JSONObject param) {

        // Posts the batch of end-of-day rows; this is the last step of that chain.
        final String URL =Appconstant.baseURL+"api_insert_location_time_out.php";
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, URL, param, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String status = null;
                JSONObject responseData = new JSONObject();
                Log.d("TEST","End time Respose");
                try {
                    status = response.getString("status");
                    Log.d("TEST","End time Respose:"+status);
                    // On success the end-of-day rows that were sent are cleared; nothing runs
                    // after this.
                    if (status.equals("success")) {

                        db.clearEndDay(endDayList.size());

                    }

                } catch (JSONException e) {
                    Log.d("TEST","End time Respose catch");
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error is logged and the end-of-day rows stay stored.
                Log.d("TEST","End time volly  Error"+error);


            }
        });

        RequestQueue requestQueue = queue(ctx);
        requestQueue.add(postRequest);

    }



    //End Field

    private void postFielEnd(JSONObject param) {

        // Posts the batch of field end rows.
        final String URL =Appconstant.baseURL+"api_update_field_report.php";
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, URL, param, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String statusKey = null;
                JSONObject responseData = new JSONObject();
                try {
                    statusKey = response.getString("status");
                    // Images and remarks are started before the status check, so they go out
                    // whether or not field end succeeded. If "status" is missing, getString throws
                    // first and they are skipped.
                    getJobImages();
                    getRemarks();

                    if (statusKey.equals("success")) {

                        // Clears as many field end rows as checkFieldEnd read.
                        db.clearFieldEnd(fieldEndList.size());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // An error here ends the run's field chain, so images and remarks are not sent.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        RequestQueue requestQueue = queue(ctx);
        requestQueue.add(postRequest);

    }


    /**
     * Posts hourly locations, and a success answer clears the sent count of rows from that table.
     */
    private void postOneHourLocation(JSONObject param) {
        final String URL =Appconstant.baseURL+"api_insert_location_time_auto.php";
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, URL, param, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String statusKey = null;
                JSONObject responseData = new JSONObject();
                try {
                    statusKey = response.getString("status");
                    if (statusKey.equals("success")) {
                        // The count comes from locDetailList as filled in checkOneHourData.
                        db.clearLocationTable(locDetailList.size());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        RequestQueue requestQueue = queue(ctx);
        requestQueue.add(postRequest);
    }

    private void sendJobImage(JSONObject param) {
        // Uploads all stored job images as one batch.
        final String URL =Appconstant.baseURL+"api_nointernetimage.php";
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, URL, param, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String statusKey = null;
                JSONObject responseData = new JSONObject();
                try {
                    statusKey = response.getString("status");
                    if (statusKey.equals("success")) {
                        // The local images are deleted only after a success answer, through a
                        // background task.
                        deleteImage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        RequestQueue requestQueue = queue(ctx);
        requestQueue.add(postRequest);
    }

    /**
     * Uploads all stored remarks as one batch.
     */
    private void sendRemark(JSONObject param) {
        final String URL =Appconstant.baseURL+"api_offlinefield_remark.php";
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, URL, param, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String statusKey = null;
                JSONObject responseData = new JSONObject();
                try {
                    statusKey = response.getString("status");
                    if (statusKey.equals("success")) {
                        // The local remarks are removed only after a success answer.
                        deleteRemark();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        RequestQueue requestQueue = queue(ctx);
        requestQueue.add(postRequest);
    }

    /**
     * The database read runs in doInBackground off the main thread. The payload is then built and
     * posted from onPostExecute on the main thread.
     */
    private void getJobImages() {
        class GetTasks extends AsyncTask<Void, Void, List<JobImage>> {

            @Override
            protected List<JobImage> doInBackground(Void... voids) {
                return DatabaseClient
                        .getInstance(ctx)
                        .getAppDatabase()
                        .taskDao()
                        .getJobImagesAll();
            }

            @Override
            protected void onPostExecute(List<JobImage> tasks) {
                super.onPostExecute(tasks);
                try {
                    // With no stored images, nothing is posted.
                    if (tasks.size() != 0) {
                        JSONObject param=new JSONObject();
                        JSONArray jsonArrayJob = new JSONArray();
                        for (final JobImage app : tasks){

                            JSONObject employee = new JSONObject();
                            employee.put("image", app.getImage());
                            employee.put("name", app.getName());
                            employee.put("starttime", app.getStarttime());
                            employee.put("latitude", app.getLatitude());
                            employee.put("longitude", app.getLongitude());
                            employee.put("officeName", app.getOfficeName());
                            // The time zone is taken from Appconstant at send time, not from the
                            // stored row.
                            employee.put("timezone", Appconstant.getTimeZone());
                            jsonArrayJob.put(employee);
                        }
                        param.put("userID", InternalStorage.getmInstance(ctx).getUserId());
                        param.put("orgID", InternalStorage.getmInstance(ctx).getOrgID());
                        param.put("data", jsonArrayJob);
                        sendJobImage(param);
                    }

                } catch (Exception e) {

                }
            }
        }
        // A new task object is made per call, since an AsyncTask instance can run only once.
        GetTasks gt = new GetTasks();
        gt.execute();
    }
    /**
     * Works like getJobImages, reading remarks from the DAO instead.
     */
    private void getRemarks() {
        class GetTasks extends AsyncTask<Void, Void, List<Remark>> {
            @Override
            protected List<Remark> doInBackground(Void... voids) {
                return DatabaseClient
                        .getInstance(ctx)
                        .getAppDatabase()
                        .taskDao()
                        .getAllRemark();
            }

            @Override
            protected void onPostExecute(List<Remark> remarks) {
                super.onPostExecute(remarks);
                try {
                    if (remarks.size() != 0) {
                        JSONObject param = new JSONObject();
                        JSONArray jsonArrayJob = new JSONArray();
                        for (final Remark app : remarks) {

                            JSONObject employee = new JSONObject();
                            employee.put("remark", app.getRemark());
                            // Both "locationname" and "officeName" carry getOfficeName(), so they
                            // always hold the same value.
                            employee.put("locationname", app.getOfficeName());
                            employee.put("starttime", app.getStarttime());
                            employee.put("latitude", app.getLatitude());
                            employee.put("longitude", app.getLongitude());
                            employee.put("officeName", app.getOfficeName());
                            employee.put("timezone", Appconstant.getTimeZone());
                            jsonArrayJob.put(employee);
                        }
                        param.put("userID", InternalStorage.getmInstance(ctx).getUserId());
                        param.put("orgID", InternalStorage.getmInstance(ctx).getOrgID());
                        param.put("data", jsonArrayJob);
                        sendRemark(param);
                    }
                } catch (Exception e) {

                }
            }
        }
        GetTasks gt = new GetTasks();
        gt.execute();
    }

    /**
     * Unlike the DbService clears, this calls the DAO's deleteJobImage with no row count. It runs
     * in doInBackground because the database call must stay off the main thread.
     */
    private void deleteImage() {
        class SaveTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {

                DatabaseClient.getInstance(ctx).getAppDatabase().taskDao().deleteJobImage();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        }

        SaveTask st = new SaveTask();
        st.execute();
    }

    /**
     * Called after a remark upload succeeds. It runs the DAO's deletAllRemark in the background,
     * and nothing follows in onPostExecute.
     */
    private void deleteRemark() {
        class SaveTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {

                DatabaseClient.getInstance(ctx).getAppDatabase().taskDao().deletAllRemark();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        }

        SaveTask st = new SaveTask();
        st.execute();
    }


}
