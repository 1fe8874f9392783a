// Stand-in for the app's PHP backend: the scripts that take the rows the app stored offline (NetworkHandler's
// uploads) and the face-embedding scripts (DBHelper).
package attendance.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;

/**
 * Uploads are JSON bodies {userID, orgID, data: [one object per stored row]}; each row goes into the tables
 * the reports read (see ReportEndpoints and TeamReportEndpoints): start and end of day into "attendance",
 * hourly locations into "autolocations", night-alarm locations into "nightalarms" (status "tapped"), field
 * jobs into "field_jobs", their photos (Base64 JPEG) into "job_images" and a served file, remarks onto their
 * job. An unknown user answers status "fail" and stores nothing. Faces: "faces" (name, userid, embedding, orgid).
 */
public class SyncEndpoints {

    public static void register(Map<String, Endpoint> map) {
        map.put("api_insert_location_time.php", (req, store) -> upload(req, store, SyncEndpoints::startDay));
        map.put("api_insert_location_time_out.php", (req, store) -> upload(req, store, SyncEndpoints::endDay));
        map.put("api_insert_location_time_auto.php", (req, store) -> upload(req, store, SyncEndpoints::location));
        map.put("api_insert_nightalarm_all.php", (req, store) -> upload(req, store, SyncEndpoints::night));
        map.put("api_insert_field_report.php", (req, store) -> upload(req, store, SyncEndpoints::fieldStart));
        map.put("api_update_field_report.php", (req, store) -> upload(req, store, SyncEndpoints::fieldEnd));
        map.put("api_nointernetimage.php", (req, store) -> upload(req, store, SyncEndpoints::image));
        map.put("api_offlinefield_remark.php", (req, store) -> upload(req, store, SyncEndpoints::remark));
        map.put("api_register_face.php", SyncEndpoints::registerFace);
        map.put("api_sync_faces.php", SyncEndpoints::syncFaces);
    }

    /** Stores one uploaded row of the user. */
    private interface Row {
        void store(Store store, JSONObject user, JSONObject row) throws JSONException;
    }

    private static String upload(Request req, Store store, Row kind) throws JSONException {
        JSONObject user = store.user(req.param("userID"));
        if (user == null || !user.optString("orgID").equals(req.param("orgID"))) return LoginEndpoints.fail("User not found");
        JSONArray data = req.json() == null ? null : req.json().optJSONArray("data");
        if (data == null) return LoginEndpoints.fail("No data");
        for (int i = 0; i < data.length(); i++) kind.store(store, user, data.getJSONObject(i));
        return LoginEndpoints.ok(data.length() + " record(s) saved");
    }

    private static String day(String dateTime) {
        return dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
    }

    private static String time(String dateTime) {
        return dateTime.length() >= 19 ? dateTime.substring(11, 19) : "";
    }

    /** The user's attendance row of that day, or null. */
    private static JSONObject attendance(Store store, JSONObject user, String day) {
        for (JSONObject a : store.findAll("attendance", "userID", user.optString("userID"))) {
            if (a.optString("date").equals(day)) return a;
        }
        return null;
    }

    /** latitude, longitude, flaglocation, locationname, date: the day's in time (kept if already there). */
    private static void startDay(Store store, JSONObject user, JSONObject row) throws JSONException {
        String date = row.optString("date");
        if (attendance(store, user, day(date)) != null) return;
        store.insert("attendance", new JSONObject().put("userID", user.optString("userID")).put("date", day(date))
                .put("intime", time(date)).put("outtime", "").put("latitude", row.optString("latitude"))
                .put("longitude", row.optString("longitude")).put("location", row.optString("locationname")));
    }

    /** intime, date, latitude, longitude, locationname, flaglocation: the day's out time. */
    private static void endDay(Store store, JSONObject user, JSONObject row) throws JSONException {
        String date = row.optString("date");
        JSONObject a = attendance(store, user, day(date));
        if (a == null) {
            a = store.insert("attendance", new JSONObject().put("userID", user.optString("userID")).put("date", day(date))
                    .put("intime", time(row.optString("intime"))).put("latitude", row.optString("latitude"))
                    .put("longitude", row.optString("longitude")).put("location", row.optString("locationname")));
        }
        a.put("outtime", time(date));
    }

    /** date, day, latitude, longitude, flaglocation, locationname. */
    private static void location(Store store, JSONObject user, JSONObject row) throws JSONException {
        String date = row.optString("date");
        store.insert("autolocations", new JSONObject().put("userID", user.optString("userID")).put("date", day(date))
                .put("time", time(date)).put("latitude", row.optString("latitude")).put("longitude", row.optString("longitude"))
                .put("flaglocation", row.optString("flaglocation")).put("locationname", row.optString("locationname")));
    }

    /** latitiude (sic), longitude, locationName, date: an answered night alarm. */
    private static void night(Store store, JSONObject user, JSONObject row) throws JSONException {
        store.insert("nightalarms", new JSONObject().put("userID", user.optString("userID")).put("date", row.optString("date"))
                .put("latitude", row.optString("latitiude")).put("longitude", row.optString("longitude"))
                .put("locationName", row.optString("locationName")).put("status", "tapped"));
    }

    /** The user's field job of that start time and office, or null. */
    private static JSONObject job(Store store, JSONObject user, String starttime, String officeName) {
        for (JSONObject j : store.findAll("field_jobs", "userID", user.optString("userID"))) {
            if (j.optString("starttime").equals(starttime) && j.optString("officeName").equals(officeName)) return j;
        }
        return null;
    }

    /** latitude, longitude, officeName, date (the start time), locationname: a started job. */
    private static void fieldStart(Store store, JSONObject user, JSONObject row) throws JSONException {
        if (job(store, user, row.optString("date"), row.optString("officeName")) != null) return;
        store.insert("field_jobs", "jobID", new JSONObject().put("userID", user.optString("userID"))
                .put("orgID", user.optString("orgID")).put("officeName", row.optString("officeName"))
                .put("starttime", row.optString("date")).put("startlatitude", row.optString("latitude"))
                .put("startlongitude", row.optString("longitude")).put("startlocationname", row.optString("locationname"))
                .put("endtime", "").put("remark", ""));
    }

    /** starttime, latitude, longitude, officeName, locationname, date (the end time): the job's end. */
    private static void fieldEnd(Store store, JSONObject user, JSONObject row) throws JSONException {
        JSONObject j = job(store, user, row.optString("starttime"), row.optString("officeName"));
        if (j == null) {
            j = store.insert("field_jobs", "jobID", new JSONObject().put("userID", user.optString("userID"))
                    .put("orgID", user.optString("orgID")).put("officeName", row.optString("officeName"))
                    .put("starttime", row.optString("starttime")).put("remark", ""));
        }
        j.put("endtime", row.optString("date")).put("endlatitude", row.optString("latitude"))
                .put("endlongitude", row.optString("longitude")).put("endlocationname", row.optString("locationname"));
    }

    /** image (Base64 JPEG), name (IMG_yyyyMMdd_HHmmss.jpg), starttime, latitude, longitude, officeName, timezone. */
    private static void image(Store store, JSONObject user, JSONObject row) throws JSONException {
        String name = row.optString("name");
        String file = store.saveFile(name, Base64.getMimeDecoder().decode(row.optString("image")));
        String taken = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        if (name.matches("IMG_\\d{8}_\\d{6}\\..*")) {
            taken = LocalDateTime.parse(name.substring(4, 19), DateTimeFormatter.ofPattern("yyyyMMdd_HHmmss"))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        }
        store.insert("job_images", "imageID", new JSONObject().put("userID", user.optString("userID"))
                .put("orgID", user.optString("orgID")).put("starttime", row.optString("starttime"))
                .put("officeName", row.optString("officeName")).put("name", name).put("image", "files/" + file)
                .put("latitude", row.optString("latitude")).put("longitude", row.optString("longitude")).put("date", taken));
    }

    /** remark, locationname, starttime, latitude, longitude, officeName, timezone: the remark of its job. */
    private static void remark(Store store, JSONObject user, JSONObject row) throws JSONException {
        JSONObject j = job(store, user, row.optString("starttime"), row.optString("officeName"));
        if (j != null) j.put("remark", row.optString("remark"));
    }

    /** name, userid, embedding (comma-joined floats), orgid: the user's face, replacing an older one. */
    static String registerFace(Request req, Store store) throws JSONException {
        if (store.user(req.param("userid")) == null) return LoginEndpoints.fail("User not found");
        store.delete("faces", "userid", req.param("userid"));
        store.insert("faces", new JSONObject().put("name", req.param("name")).put("userid", req.param("userid"))
                .put("embedding", req.param("embedding")).put("orgid", req.param("orgid")));
        return LoginEndpoints.ok("Face registered");
    }

    /** Every stored face: a top-level array of {name, userid, embedding}. */
    static String syncFaces(Request req, Store store) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray faces = store.table("faces");
        for (int i = 0; i < faces.length(); i++) {
            JSONObject f = faces.getJSONObject(i);
            out.put(new JSONObject().put("name", f.optString("name")).put("userid", f.optString("userid"))
                    .put("embedding", f.optString("embedding")));
        }
        return out.toString();
    }
}
