// Stand-in for the app's PHP backend: the field job scripts of activity.JobReporting (start, remark, photo, end, cancel, location by IP).
package attendance.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;

/**
 * A field job is a row of "field_jobs" (jobID, userID, orgID, officeName, starttime and endtime as
 * "yyyy-MM-dd HH:mm:ss", start/end latitude, longitude, locationname, remark); its photos are rows of
 * "job_images" (imageID, userID, orgID, starttime and officeName of the job, name, image "files/..",
 * latitude, longitude, date). The app names a job by its user, start time and office name.
 * "ip_locations" (ip, latitude, longitude) is the stand-in's table for locating a caller by IP.
 */
public class FieldEndpoints {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static void register(Map<String, Endpoint> map) {
        map.put("api_insert_field.php", FieldEndpoints::start);
        map.put("api_insert_field_remark.php", FieldEndpoints::remark);
        map.put("api_insert_field_image.php", FieldEndpoints::image);
        map.put("api_update_endtime.php", FieldEndpoints::end);
        map.put("api_delete_job_report1.php", FieldEndpoints::cancel);
        map.put("api_get_long_lat.php", FieldEndpoints::location);
    }

    /** The user's job started at starttime for that office, or null. */
    private static JSONObject job(Store store, String userID, String starttime, String officeName) {
        for (JSONObject j : store.findAll("field_jobs", "userID", userID)) {
            if (j.optString("starttime").equals(starttime) && j.optString("officeName").equals(officeName)) return j;
        }
        return null;
    }

    static String start(Request req, Store store) throws JSONException {
        if (store.user(req.param("userID")) == null) return LoginEndpoints.fail("Unknown user");
        if (req.param("officeName").isEmpty() || req.param("date").isEmpty()) return LoginEndpoints.fail("Company name and time are required");
        if (job(store, req.param("userID"), req.param("date"), req.param("officeName")) != null) {
            return LoginEndpoints.fail("This job is already started");
        }
        store.insert("field_jobs", "jobID", new JSONObject().put("userID", req.param("userID")).put("orgID", req.param("orgID"))
                .put("officeName", req.param("officeName")).put("starttime", req.param("date"))
                .put("startlatitude", req.param("latitude")).put("startlongitude", req.param("longitude"))
                .put("startlocationname", req.param("locationname")).put("endtime", "").put("endlatitude", "")
                .put("endlongitude", "").put("endlocationname", "").put("remark", ""));
        return LoginEndpoints.ok("Job Reporting Started");
    }

    static String remark(Request req, Store store) throws JSONException {
        JSONObject j = job(store, req.param("userID"), req.param("starttime"), req.param("officeName"));
        if (j == null) return LoginEndpoints.fail("Job not found");
        j.put("remark", req.param("remark"));
        return LoginEndpoints.ok("Remark Submitted");
    }

    static String image(Request req, Store store) throws JSONException {
        if (job(store, req.param("userID"), req.param("starttime"), req.param("officeName")) == null) {
            return LoginEndpoints.fail("Job not found");
        }
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(req.param("image"));
        } catch (IllegalArgumentException e) {
            return LoginEndpoints.fail("Image is not readable");
        }
        if (bytes.length == 0) return LoginEndpoints.fail("Image is missing");
        String file = store.saveFile(req.param("name"), bytes);
        store.insert("job_images", "imageID", new JSONObject().put("userID", req.param("userID")).put("orgID", req.param("orgID"))
                .put("starttime", req.param("starttime")).put("officeName", req.param("officeName"))
                .put("name", req.param("name")).put("image", "files/" + file)
                .put("latitude", req.param("latitude")).put("longitude", req.param("longitude"))
                .put("date", LocalDateTime.now().format(STAMP)));
        return LoginEndpoints.ok("Image Uploaded");
    }

    static String end(Request req, Store store) throws JSONException {
        JSONObject j = job(store, req.param("userID"), req.param("starttime"), req.param("officeName"));
        if (j == null) return LoginEndpoints.fail("Job not found");
        if (!j.optString("endtime").isEmpty()) return LoginEndpoints.fail("This job is already ended");
        j.put("endtime", req.param("date")).put("endlatitude", req.param("latitude"))
                .put("endlongitude", req.param("longitude")).put("endlocationname", req.param("locationname"));
        return LoginEndpoints.ok("Job Reporting Ended");
    }

    /** Removes the job and its photos. */
    static String cancel(Request req, Store store) throws JSONException {
        JSONObject j = job(store, req.param("userID"), req.param("starttime"), req.param("officeName"));
        if (j == null) return LoginEndpoints.fail("Job not found");
        store.delete("field_jobs", "jobID", j.optString("jobID"));
        for (JSONObject p : store.findAll("job_images", "userID", req.param("userID"))) {
            if (p.optString("starttime").equals(req.param("starttime")) && p.optString("officeName").equals(req.param("officeName"))) {
                store.delete("job_images", "imageID", p.optString("imageID"));
            }
        }
        return LoginEndpoints.ok("Job Reporting Cancelled");
    }

    /** The location of the IP given as "ip", else of the caller's address. */
    static String location(Request req, Store store) throws JSONException {
        String ip = req.param("ip").isEmpty() ? req.remoteAddress() : req.param("ip");
        JSONObject place = store.find("ip_locations", "ip", ip);
        if (place == null) return LoginEndpoints.fail("Location not found for " + ip);
        return new JSONObject().put("status", "success").put("latitude", Double.parseDouble(place.optString("latitude")))
                .put("longitude", Double.parseDouble(place.optString("longitude"))).toString();
    }
}
