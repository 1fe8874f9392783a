// Stand-in for the app's PHP backend: approvals of leave and work from home, WFH notices, and attendance entered for staff without a phone.
package attendance.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/**
 * Tables: "leaves" (leaveid, userID, type, startdate, enddate, daycount, status pending|approved|disapproved),
 * "workfromhome" (wfhID, userID, daytype, startdate, enddate, status), "wfh_notices" (userID, createdon, message),
 * "attendance" (userID, date, intime, outtime, ...); users with smartphone "no" have no phone.
 */
public class ApprovalEndpoints {

    public static void register(Map<String, Endpoint> map) {
        map.put("api_team_pending_leave.php", (r, s) -> pending(r, s, "leaves", "leaveid", "No Pending Leave"));
        map.put("api_team_pending_workfromhome.php", (r, s) -> pending(r, s, "workfromhome", "wfhID", "No Pending Work From Home"));
        map.put("api_leave_response.php", (r, s) -> answer(r, s, "leaves", "leaveid", r.param("leaveid"), "Leave"));
        map.put("api_workfromhome_response1.php", (r, s) -> answer(r, s, "workfromhome", "wfhID", r.param("wfhid"), "Work From Home"));
        map.put("api_get_workfromhome_notification.php", ApprovalEndpoints::wfhNotices);
        map.put("api_get_employeelist_without_smart_phone.php", (r, s) -> withoutPhone(r, s, false));
        map.put("api_get_employeelist_without_out_time.php", (r, s) -> withoutPhone(r, s, true));
        map.put("api_insert_in_time_with_image_new.php", ApprovalEndpoints::inTime);
        map.put("api_insert_out_time_with_image_new.php", ApprovalEndpoints::outTime);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The pending requests of the manager's team: data [{id, userID, fullName, type (leaves only), startdate, enddate}]. */
    static String pending(Request req, Store store, String table, String idField, String none) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject member : store.team(req.param("userID"))) {
            for (JSONObject row : store.findAll(table, "userID", member.optString("userID"))) {
                if (!row.optString("status").equals("pending")) continue;
                JSONObject item = new JSONObject().put("id", row.optString(idField)).put("userID", row.optString("userID"))
                        .put("fullName", member.optString("fullName"))
                        .put("startdate", row.optString("startdate")).put("enddate", row.optString("enddate"));
                if (table.equals("leaves")) item.put("type", row.optString("type"));
                data.put(item);
            }
        }
        if (data.length() == 0) return LoginEndpoints.fail(none);
        return new JSONObject().put("status", "success").put("data", data).toString();
    }

    /** The manager (userID) approves or disapproves a pending request of a team member; a WFH answer leaves a notice. */
    static String answer(Request req, Store store, String table, String idField, String id, String what) throws JSONException {
        String status = req.param("status");
        if (!status.equals("approved") && !status.equals("disapproved")) return LoginEndpoints.fail("Unknown status");
        JSONObject row = store.find(table, idField, id);
        if (row == null) return LoginEndpoints.fail(what + " request not found");
        JSONObject staff = store.user(row.optString("userID"));
        if (staff == null || !staff.optString("reportingTo").equals(req.param("userID"))) {
            return LoginEndpoints.fail("Only the staff member's manager can answer");
        }
        if (!row.optString("status").equals("pending")) return LoginEndpoints.fail(what + " is already " + row.optString("status"));
        row.put("status", status).put("answeredBy", req.param("userID")).put("answeredon", now());
        if (table.equals("workfromhome")) {
            store.insert("wfh_notices", new JSONObject().put("userID", staff.optString("userID"))
                    .put("orgID", staff.optString("orgID")).put("createdon", now())
                    .put("message", "Your work from home request from " + row.optString("startdate") + " to "
                            + row.optString("enddate") + " is " + status));
        }
        return LoginEndpoints.ok(what + " " + status);
    }

    /** The user's WFH notices, newest first: data [{createdon, message}]. */
    static String wfhNotices(Request req, Store store) throws JSONException {
        List<JSONObject> rows = store.findAll("wfh_notices", "userID", req.param("userID"));
        rows.sort((a, b) -> b.optString("createdon").compareTo(a.optString("createdon")));
        JSONArray data = new JSONArray();
        for (JSONObject row : rows) {
            data.put(new JSONObject().put("createdon", row.optString("createdon")).put("message", row.optString("message")));
        }
        if (data.length() == 0) return LoginEndpoints.fail("No Notice Found");
        return new JSONObject().put("status", "success").put("data", data).toString();
    }

    /** Today's attendance row of the user, or null. */
    private static JSONObject today(Store store, String userID) {
        for (JSONObject row : store.findAll("attendance", "userID", userID)) {
            if (row.optString("date").equals(LocalDate.now().toString())) return row;
        }
        return null;
    }

    /**
     * The organisation's staff without a phone with today's in and out time: data [{userID, fullName, intime, indate, outtime}];
     * for the end list only those who started today and have not ended.
     */
    static String withoutPhone(Request req, Store store, boolean endList) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject user : store.findAll("users", "smartphone", "no")) {
            if (!user.optString("orgID").equals(req.param("orgID"))) continue;
            JSONObject day = today(store, user.optString("userID"));
            String in = day == null ? "" : day.optString("intime");
            String out = day == null ? "" : day.optString("outtime");
            if (endList && (in.isEmpty() || !out.isEmpty())) continue;
            data.put(new JSONObject().put("userID", user.optString("userID")).put("fullName", user.optString("fullName"))
                    .put("intime", in).put("indate", in.isEmpty() ? "" : day.optString("date")).put("outtime", out));
        }
        if (data.length() == 0) return LoginEndpoints.fail(endList ? "No staff left to end office time" : "No staff without a phone");
        return new JSONObject().put("status", "success").put("data", data).toString();
    }

    private static JSONObject orgUser(Store store, Request req) {
        JSONObject user = store.user(req.param("userID"));
        if (user == null || !user.optString("orgID").equals(req.param("orgID"))) return null;
        return user;
    }

    /** The time of day of the "date" sent (yyyy-MM-dd HH:mm:ss), or the server's. */
    private static String time(Request req) {
        String date = req.param("date");
        return date.length() >= 19 ? date.substring(11, 19) : now().substring(11);
    }

    static String inTime(Request req, Store store) throws JSONException {
        JSONObject user = orgUser(store, req);
        if (user == null) return LoginEndpoints.fail("User not found");
        JSONObject day = today(store, user.optString("userID"));
        if (day != null && !day.optString("intime").isEmpty()) return LoginEndpoints.fail("Start Time is already entered");
        store.insert("attendance", new JSONObject().put("userID", user.optString("userID"))
                .put("date", LocalDate.now().toString()).put("intime", time(req)).put("outtime", "")
                .put("latitude", user.optString("latitude")).put("longitude", user.optString("longitude"))
                .put("location", user.optString("location")));
        return LoginEndpoints.ok("Start Time Submitted Successfully");
    }

    /** Ends the attendance row whose in date and time ("yyyy-MM-dd HH:mm:ss") the app sends as "intime". */
    static String outTime(Request req, Store store) throws JSONException {
        JSONObject user = orgUser(store, req);
        if (user == null) return LoginEndpoints.fail("User not found");
        JSONObject day = null;
        for (JSONObject row : store.findAll("attendance", "userID", user.optString("userID"))) {
            if ((row.optString("date") + " " + row.optString("intime")).equals(req.param("intime"))) day = row;
        }
        if (day == null || day.optString("intime").isEmpty()) return LoginEndpoints.fail("Start Time is not entered");
        if (!day.optString("outtime").isEmpty()) return LoginEndpoints.fail("END OFFICE TIME already entered");
        day.put("outtime", time(req));
        return LoginEndpoints.ok("End Time Submitted Successfully");
    }
}
