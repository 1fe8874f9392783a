// Stand-in for the app's PHP backend: the record dashboard's team reports, the attendance register,
// the automatic-location and night-alarm records, and the circulars a user received.
package attendance.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Answers computed from the tables "attendance" (userID, date yyyy-MM-dd, intime, outtime, latitude,
 * longitude, location), "autolocations", "nightalarms", "workfromhome" and "circulars". The team of a
 * user is the users reporting to them. An empty answer is status "fail" with "No Record Found.".
 */
public class TeamReportEndpoints {

    public static void register(Map<String, Endpoint> map) {
        map.put("api_today_present.php", TeamReportEndpoints::todayPresent);
        map.put("api_late_comer.php", TeamReportEndpoints::lateComers);
        map.put("api_early_goers.php", TeamReportEndpoints::earlyGoers);
        map.put("api_today_absent.php", TeamReportEndpoints::todayAbsent);
        map.put("api_absence_report.php", TeamReportEndpoints::absenceReport);
        map.put("api_workfromhome_report.php", TeamReportEndpoints::workFromHome);
        map.put("api_attendance_register.php", TeamReportEndpoints::attendanceRegister);
        map.put("api_auto_report.php", TeamReportEndpoints::autoReport);
        map.put("api_nightalarm_record.php", TeamReportEndpoints::nightAlarms);
        map.put("api_get_circular.php", TeamReportEndpoints::circulars);
    }

    /** The user's attendance row of that date, or null. */
    static JSONObject attendance(Store store, String userID, String date) {
        for (JSONObject row : store.findAll("attendance", "userID", userID)) {
            if (row.optString("date").equals(date)) return row;
        }
        return null;
    }

    /** The day a request names, today when it names none. */
    private static String day(Request req) {
        return req.param("date").isEmpty() ? LocalDate.now().toString() : req.param("date");
    }

    private static String answer(JSONArray data) throws JSONException {
        if (data.length() == 0) return LoginEndpoints.fail("No Record Found.");
        return new JSONObject().put("status", "success").put("data", data).toString();
    }

    /** Team members with an attendance row that day (and the row) that pass the test. */
    private interface Check {
        boolean test(JSONObject user, JSONObject row);
    }

    private static String teamDay(Request req, Store store, Check check) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject user : store.team(req.param("userID"))) {
            JSONObject row = attendance(store, user.optString("userID"), day(req));
            if (row != null && check.test(user, row)) {
                data.put(new JSONObject().put("empname", user.optString("fullName"))
                        .put("intime", row.optString("intime")).put("outtime", row.optString("outtime"))
                        .put("location", row.optString("location")));
            }
        }
        return answer(data);
    }

    static String todayPresent(Request req, Store store) throws JSONException {
        return teamDay(req, store, (user, row) -> true);
    }

    /** In after the office start time. */
    static String lateComers(Request req, Store store) throws JSONException {
        return teamDay(req, store, (user, row) -> row.optString("intime").compareTo(user.optString("office_timefrom")) > 0);
    }

    /** Out (an out time is stored) before the office end time. */
    static String earlyGoers(Request req, Store store) throws JSONException {
        return teamDay(req, store, (user, row) -> !row.optString("outtime").isEmpty()
                && row.optString("outtime").compareTo(user.optString("office_timeto")) < 0);
    }

    static String todayAbsent(Request req, Store store) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject user : store.team(req.param("userID"))) {
            if (attendance(store, user.optString("userID"), day(req)) == null) {
                data.put(new JSONObject().put("empname", user.optString("fullName"))
                        .put("designation", user.optString("designation")));
            }
        }
        return answer(data);
    }

    /** Each day of the range, each team member with no attendance row, except on their weekly off. */
    static String absenceReport(Request req, Store store) throws JSONException {
        LocalDate start = LocalDate.parse(req.param("startdate"));
        LocalDate end = LocalDate.parse(req.param("enddate"));
        JSONArray data = new JSONArray();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            for (JSONObject user : store.team(req.param("userID"))) {
                boolean off = d.getDayOfWeek().name().equalsIgnoreCase(user.optString("weeklyoff"));
                if (!off && attendance(store, user.optString("userID"), d.toString()) == null) {
                    data.put(new JSONObject().put("date", d.toString()).put("empname", user.optString("fullName")));
                }
            }
        }
        return answer(data);
    }

    /** The team's approved work-from-home periods. */
    static String workFromHome(Request req, Store store) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject user : store.team(req.param("userID"))) {
            for (JSONObject row : store.findAll("workfromhome", "userID", user.optString("userID"))) {
                if (!row.optString("status", "approved").equalsIgnoreCase("approved")) continue;
                data.put(new JSONObject().put("empname", user.optString("fullName"))
                        .put("daytype", row.optString("daytype")).put("startdate", row.optString("startdate"))
                        .put("enddate", row.optString("enddate")));
            }
        }
        return answer(data);
    }

    private static boolean inRange(String date, Request req) {
        String day = date.length() > 10 ? date.substring(0, 10) : date;
        return day.compareTo(req.param("startdate")) >= 0 && day.compareTo(req.param("enddate")) <= 0;
    }

    /** One staff member's in and out times in the range, by date. */
    static String attendanceRegister(Request req, Store store) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.findAll("attendance", "userID", req.param("userID"))) {
            if (inRange(row.optString("date"), req)) rows.add(row);
        }
        rows.sort((a, b) -> a.optString("date").compareTo(b.optString("date")));
        JSONArray data = new JSONArray();
        for (JSONObject row : rows) {
            data.put(new JSONObject().put("date", row.optString("date")).put("intime", row.optString("intime"))
                    .put("outtime", row.optString("outtime")).put("location", row.optString("location")));
        }
        return answer(data);
    }

    /** The user's automatic location samples in the range; a stored "date" may carry the time. */
    static String autoReport(Request req, Store store) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject row : store.findAll("autolocations", "userID", req.param("userID"))) {
            String date = row.optString("date");
            if (!inRange(date, req)) continue;
            data.put(new JSONObject().put("date", date.length() > 10 ? date.substring(0, 10) : date)
                    .put("time", row.optString("time", date.length() > 11 ? date.substring(11) : ""))
                    .put("latitude", row.optString("latitude", row.optString("latitiude")))
                    .put("longitude", row.optString("longitude"))
                    .put("flaglocation", row.optString("flaglocation"))
                    .put("locationname", row.optString("locationname"))
                    .put("timeflag", row.optString("timeflag")));
        }
        return answer(data);
    }

    /** The team's night alarms answered ("tapped") or not ("missed"), as type asks, oldest first. */
    static String nightAlarms(Request req, Store store) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject user : store.team(req.param("userID"))) {
            for (JSONObject row : store.findAll("nightalarms", "userID", user.optString("userID"))) {
                if (!row.optString("status", "tapped").equalsIgnoreCase(req.param("type"))) continue;
                String date = row.optString("date");
                rows.add(new JSONObject().put("empname", user.optString("fullName"))
                        .put("date", date.length() > 10 ? date.substring(0, 10) : date)
                        .put("time", date.length() > 11 ? date.substring(11) : "")
                        .put("locationname", row.optString("locationName")));
            }
        }
        rows.sort((a, b) -> (a.optString("date") + a.optString("time")).compareTo(b.optString("date") + b.optString("time")));
        return answer(new JSONArray(rows));
    }

    /** The circulars sent to the user, newest first. */
    static String circulars(Request req, Store store) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.findAll("circulars", "receiverID", req.param("userID"))) {
            rows.add(new JSONObject().put("senderName", row.optString("senderName"))
                    .put("designation", row.optString("designation")).put("msg", row.optString("msg"))
                    .put("image", row.optString("image")).put("date", row.optString("date")));
        }
        rows.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        return answer(new JSONArray(rows));
    }
}
