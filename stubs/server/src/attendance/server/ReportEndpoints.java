// Stand-in for the app's PHP backend: the record dashboard's report scripts (staff count, team, leave, movement, photos, field report).
package attendance.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of RecordDashBord's Java screens (AttendanceCount, ViewLeaveReport, LeaveDetail, MovementRecord,
 * PhotoReporting, fragment.JobReporting). Tables: users, offices, attendance (userID, date, intime, ...),
 * leaves (leaveid, userID, type, startdate, enddate, daycount, reason, status), movements (userID, dateinout,
 * timeinout, type, latitude, longitude, locationname, location), field_jobs (jobID, userID, orgID, officeName,
 * starttime and endtime as "yyyy-MM-dd HH:mm:ss", start/end latitude, longitude, locationname, remark) and
 * job_images (userID, starttime and officeName of their job, image path "files/..", latitude, longitude, date).
 * Dates are posted as yyyy-MM-dd; a report with no rows answers status "fail" with its message.
 */
public class ReportEndpoints {

    public static void register(Map<String, Endpoint> map) {
        map.put("api_staffcount.php", ReportEndpoints::staffCount);
        map.put("api_get_multi_location.php", ReportEndpoints::locations);
        map.put("api_get_team_id_list.php", ReportEndpoints::teamLeads);
        map.put("api_get_team.php", ReportEndpoints::team);
        map.put("api_get_balance_leave.php", ReportEndpoints::leaveBalance);
        map.put("api_update_leave.php", ReportEndpoints::updateLeave);
        map.put("api_get_leave_detail.php", ReportEndpoints::leaveDetail);
        map.put("api_get_inoutreport.php", ReportEndpoints::movements);
        map.put("api_getjobimage.php", ReportEndpoints::jobImages);
        map.put("api_field_report.php", ReportEndpoints::fieldReport);
    }

    private static final String[] LEAVES = {"earnleave", "seakleave", "casualleave", "compensatory"};

    /** Whether the date (yyyy-MM-dd, a time may follow) lies within start..end, both included. */
    static boolean inRange(String date, String start, String end) {
        if (date.length() < 10) return false;
        String day = date.substring(0, 10);
        return day.compareTo(start) >= 0 && day.compareTo(end) <= 0;
    }

    private static String part(String dateTime, int i) {
        String[] parts = dateTime.split(" ");
        return parts.length > i ? parts[i] : "";
    }

    private static String answer(String key, JSONArray rows, String none) throws JSONException {
        if (rows.length() == 0) return LoginEndpoints.fail(none);
        return new JSONObject().put("status", "success").put(key, rows).toString();
    }

    /** Per date in date1..date2: how many of the organisation's staff (of a location, of a team lead) came in. */
    static String staffCount(Request req, Store store) throws JSONException {
        List<String> staff = new ArrayList<>();
        JSONArray users = store.table("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (!u.optString("orgID").equals(req.param("orgID"))) continue;
            if (!req.param("locationID").isEmpty() && !u.optString("locationID").equals(req.param("locationID"))) continue;
            if (!req.param("teamID").isEmpty() && !u.optString("reportingTo").equals(req.param("teamID"))) continue;
            staff.add(u.optString("userID"));
        }
        JSONArray data = new JSONArray();
        LocalDate end = LocalDate.parse(req.param("date2"));
        for (LocalDate d = LocalDate.parse(req.param("date1")); !d.isAfter(end); d = d.plusDays(1)) {
            List<String> present = new ArrayList<>();
            for (JSONObject row : store.findAll("attendance", "date", d.toString())) {
                String id = row.optString("userID");
                if (staff.contains(id) && !present.contains(id)) present.add(id);
            }
            if (!present.isEmpty()) data.put(new JSONObject().put("date", d.toString()).put("count1", String.valueOf(present.size())));
        }
        return answer("data", data, "No attendance found for these dates");
    }

    static String locations(Request req, Store store) throws JSONException {
        JSONArray offices = store.table("offices");
        JSONArray out = new JSONArray();
        for (int i = 0; i < offices.length(); i++) {
            JSONObject o = offices.getJSONObject(i);
            out.put(new JSONObject().put("locationID", o.optString("locationID")).put("address", o.optString("address"))
                    .put("location", o.optString("location")).put("latitude", o.optString("latitude"))
                    .put("longitude", o.optString("longitude")));
        }
        return answer("users", out, "No location found");
    }

    /** The organisation's team leads (users someone reports to); a lead's userID is the teamID of api_staffcount. */
    static String teamLeads(Request req, Store store) throws JSONException {
        JSONArray users = store.table("users");
        JSONArray out = new JSONArray();
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (!u.optString("orgID").equals(req.param("orgID")) || store.team(u.optString("userID")).isEmpty()) continue;
            out.put(new JSONObject().put("userID", u.optString("userID")).put("empid", u.optString("empid"))
                    .put("empname", u.optString("fullName")).put("status", u.optString("status"))
                    .put("moment", u.optString("moment")));
        }
        return answer("users", out, "No team found");
    }

    /**
     * The staff reporting to userID: each user's stored fields (all but password, device and token) plus
     * empname (the full name), as ViewLeaveReport, the report screens, EmployeeList, MyTeam and TravelRecord read them.
     */
    static String team(Request req, Store store) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject u : store.team(req.param("userID"))) {
            JSONObject member = new JSONObject(u.toString());
            member.remove("password");
            member.remove("imei");
            member.remove("token");
            member.put("empname", u.optString("fullName"));
            out.put(member);
        }
        return answer("users", out, "No team member found");
    }

    static String leaveBalance(Request req, Store store) throws JSONException {
        JSONObject u = store.user(req.param("userID"));
        if (u == null) return LoginEndpoints.fail("Leave record not found");
        JSONObject out = new JSONObject().put("status", "success");
        for (String key : LEAVES) out.put(key, u.optString(key, "0"));
        return out.toString();
    }

    /** Adds the posted counts to the user's leave balances. */
    static String updateLeave(Request req, Store store) throws JSONException {
        JSONObject u = store.user(req.param("userID"));
        if (u == null) return LoginEndpoints.fail("User not found");
        int[] add = new int[LEAVES.length];
        for (int i = 0; i < LEAVES.length; i++) {
            try {
                add[i] = Integer.parseInt(req.param(LEAVES[i]).trim());
            } catch (NumberFormatException e) {
                return LoginEndpoints.fail("Leave counts must be numbers");
            }
        }
        for (int i = 0; i < LEAVES.length; i++) {
            u.put(LEAVES[i], String.valueOf(Integer.parseInt(u.optString(LEAVES[i], "0")) + add[i]));
        }
        return LoginEndpoints.ok("Leave updated");
    }

    /** The user's leaves of one type (leavetype: "Sick Leave", ...), latest first. */
    static String leaveDetail(Request req, Store store) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : store.findAll("leaves", "userID", req.param("userID"))) {
            if (l.optString("type").equalsIgnoreCase(req.param("leavetype"))) rows.add(l);
        }
        rows.sort(Comparator.comparing((JSONObject l) -> l.optString("startdate")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject l : rows) {
            out.put(new JSONObject().put("leaveid", l.optString("leaveid")).put("startdate", l.optString("startdate"))
                    .put("enddate", l.optString("enddate")).put("daycount", l.optString("daycount"))
                    .put("reason", l.optString("reason")).put("status", l.optString("status")));
        }
        return answer("data", out, "No " + req.param("leavetype") + " found");
    }

    static String movements(Request req, Store store) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : store.findAll("movements", "userID", req.param("userID"))) {
            if (inRange(m.optString("dateinout"), req.param("indate"), req.param("outdate"))) rows.add(m);
        }
        rows.sort(Comparator.comparing((JSONObject m) -> m.optString("dateinout") + " " + m.optString("timeinout")));
        JSONArray out = new JSONArray();
        for (JSONObject m : rows) {
            JSONObject o = new JSONObject();
            for (String key : new String[]{"dateinout", "timeinout", "type", "latitude", "longitude", "locationname", "location"}) {
                o.put(key, m.optString(key));
            }
            out.put(o);
        }
        return answer("data", out, "No movement record found");
    }

    /** The field job a photo or remark belongs to (same user, start time and office name), or null. */
    private static JSONObject job(Store store, JSONObject row) {
        for (JSONObject j : store.findAll("field_jobs", "userID", row.optString("userID"))) {
            if (j.optString("starttime").equals(row.optString("starttime"))
                    && j.optString("officeName").equals(row.optString("officeName"))) return j;
        }
        return null;
    }

    /** Job photos taken in the range; image is the path under the base URL where the stand-in serves it. */
    static String jobImages(Request req, Store store) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject p : store.findAll("job_images", "userID", req.param("userID"))) {
            if (!inRange(p.optString("date"), req.param("startdate"), req.param("enddate"))) continue;
            JSONObject job = job(store, p);
            out.put(new JSONObject().put("jobdate", part(p.optString("date"), 0)).put("jobtime", part(p.optString("date"), 1))
                    .put("latitude", p.optString("latitude")).put("longitude", p.optString("longitude"))
                    .put("locationname", job == null ? p.optString("officeName") : job.optString("startlocationname"))
                    .put("image", p.optString("image"))
                    .put("remark", job == null || job.optString("remark").isEmpty() ? "NA" : job.optString("remark")));
        }
        return answer("users", out, "No photos found for these dates");
    }

    /** Great-circle distance in kilometres (haversine) between two points given in degrees. */
    static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A job's kilometres from its start to its end point; 0 while it has no end. */
    static double kilometres(JSONObject job) {
        if (job.optString("endtime").isEmpty()) return 0;
        try {
            return kilometres(Double.parseDouble(job.optString("startlatitude")), Double.parseDouble(job.optString("startlongitude")),
                    Double.parseDouble(job.optString("endlatitude")), Double.parseDouble(job.optString("endlongitude")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's field jobs started within start..end (yyyy-MM-dd), in start order. */
    static List<JSONObject> fieldJobs(Store store, String userID, String start, String end) {
        List<JSONObject> jobs = new ArrayList<>();
        for (JSONObject j : store.findAll("field_jobs", "userID", userID)) {
            if (inRange(j.optString("starttime"), start, end)) jobs.add(j);
        }
        jobs.sort(Comparator.comparing((JSONObject j) -> j.optString("starttime")));
        return jobs;
    }

    /** The user's field jobs in the range, each with its photos and kilometres, and the total kilometres. */
    static String fieldReport(Request req, Store store) throws JSONException {
        JSONArray out = new JSONArray();
        double total = 0;
        for (JSONObject j : fieldJobs(store, req.param("userID"), req.param("startdate"), req.param("enddate"))) {
            JSONArray images = new JSONArray();
            for (JSONObject p : store.findAll("job_images", "userID", j.optString("userID"))) {
                if (job(store, p) == j) images.put(p.optString("image"));
            }
            double km = kilometres(j);
            total += km;
            out.put(new JSONObject().put("officeName", j.optString("officeName")).put("date", part(j.optString("starttime"), 0))
                    .put("fromstarttime", j.optString("starttime"))
                    .put("image", images.length() == 0 ? "No Image" : images.getString(0)).put("image2", images)
                    .put("startlocationname", j.optString("startlocationname")).put("endlocationname", j.optString("endlocationname"))
                    .put("starttime", part(j.optString("starttime"), 1)).put("startlatitude", j.optString("startlatitude"))
                    .put("startlongitude", j.optString("startlongitude")).put("endtime", part(j.optString("endtime"), 1))
                    .put("enddate", part(j.optString("endtime"), 0)).put("endlatitude", j.optString("endlatitude"))
                    .put("endlongitude", j.optString("endlongitude"))
                    .put("remark", j.optString("remark").isEmpty() ? "NA" : j.optString("remark"))
                    .put("Kilometers", String.format(Locale.ENGLISH, "%.2f", km)));
        }
        if (out.length() == 0) return LoginEndpoints.fail("No field report found for these dates");
        return new JSONObject().put("status", "success").put("message", "Field report")
                .put("TotalKilometers", String.format(Locale.ENGLISH, "%.2f", total)).put("data", out).toString();
    }
}
