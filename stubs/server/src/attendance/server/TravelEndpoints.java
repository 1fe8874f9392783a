// Stand-in for the app's PHP backend: the travel record script (TravelRecord).
package attendance.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

/**
 * api_field_km.php: the trips (rows of field_jobs, see ReportEndpoints) of a user in a date range, each
 * with its kilometres from the stored start and end points, and their total. api_get_team.php is in
 * ReportEndpoints.
 */
public class TravelEndpoints {

    public static void register(Map<String, Endpoint> map) {
        map.put("api_field_km.php", TravelEndpoints::fieldKm);
    }

    /** userID, startdate, enddate (yyyy-MM-dd) → status, totalkilometers, data[] as DataTKM reads it. */
    static String fieldKm(Request req, Store store) throws JSONException {
        JSONArray out = new JSONArray();
        double total = 0;
        for (JSONObject j : ReportEndpoints.fieldJobs(store, req.param("userID"), req.param("startdate"), req.param("enddate"))) {
            double km = ReportEndpoints.kilometres(j);
            total += km;
            out.put(new JSONObject().put("officeName", j.optString("officeName")).put("date", j.optString("starttime"))
                    .put("startlocationname", j.optString("startlocationname")).put("endlocationname", j.optString("endlocationname"))
                    .put("startlatitude", j.optString("startlatitude")).put("startlongitude", j.optString("startlongitude"))
                    .put("endlatitude", j.optString("endlatitude")).put("endlongitude", j.optString("endlongitude"))
                    .put("Kilometers", String.format(Locale.ENGLISH, "%.2f", km))
                    .put("fromstarttime", fromStartTime(store, j) ? "YES" : "NO"));
        }
        if (out.length() == 0) return LoginEndpoints.fail("No Record Found");
        return new JSONObject().put("status", "success").put("totalkilometers", String.format(Locale.ENGLISH, "%.2f", total))
                .put("data", out).toString();
    }

    /** Whether the trip starts where the user marked the start office time that day (an attendance row's point). */
    private static boolean fromStartTime(Store store, JSONObject job) {
        String day = job.optString("starttime").split(" ")[0];
        for (JSONObject a : store.findAll("attendance", "userID", job.optString("userID"))) {
            if (a.optString("date").equals(day) && a.optString("latitude").equals(job.optString("startlatitude"))
                    && a.optString("longitude").equals(job.optString("startlongitude"))) return true;
        }
        return false;
    }
}
