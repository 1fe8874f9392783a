// Stand-in for the app's PHP backend: the scripts of the settings, staff switches, work from home and my-team screens.
package attendance.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of EmployeeList, MyTeam, MyTeamAdapter and GmapChangeOfficeLocation. Switches set the
 * user's stored flag, which api_get_team.php and the login answers show. Work-from-home assignments
 * are rows of the table "workfromhome" (status "approved"; a cancelled one becomes "cancelled"); an
 * assignment is current while its end date is not past.
 */
public class SettingEndpoints {

    public static void register(Map<String, Endpoint> map) {
        map.put("api_videorecorder_switch.php", (req, store) -> setFlag(req, store, "videorecorder", req.param("switch")));
        map.put("api_sfrs_switch.php", (req, store) -> setFlag(req, store, "attendance_with_face_recognition", req.param("switch")));
        map.put("api_nightalarm_switch.php", (req, store) -> setFlag(req, store, "nightalarm", req.param("switch")));
        map.put("api_moment_switch.php", (req, store) -> setFlag(req, store, "moment", req.param("switch")));
        map.put("api_autolocation_switch.php", (req, store) -> setFlag(req, store, "autolocation", req.param("switch")));
        map.put("api_update_nightalarm.php", (req, store) -> setFlag(req, store, "nightalarm", req.param("nightalarm")));
        map.put("api_update_autolocation.php", (req, store) -> setFlag(req, store, "autolocation", req.param("autolocation")));
        map.put("api_get_team_not_assign_workfromhome.php", SettingEndpoints::teamForWfh);
        map.put("api_insert_workfromhome_daytype.php", SettingEndpoints::assignWfh);
        map.put("api_cancel_workfromhome.php", SettingEndpoints::cancelWfh);
        map.put("api_set_location.php", SettingEndpoints::setLocation);
        map.put("api_update_officetime.php", SettingEndpoints::setTime);
    }

    /** The users of a comma-joined id list, all of that organisation; null when any is unknown. */
    private static List<JSONObject> users(Store store, String orgID, String ids) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject user = store.user(id.trim());
            if (user == null || !user.optString("orgID").equals(orgID)) return null;
            out.add(user);
        }
        return out;
    }

    /** Sets flag to "on" or "off" for every listed user. */
    static String setFlag(Request req, Store store, String flag, String value) throws JSONException {
        if (!value.equals("on") && !value.equals("off")) return LoginEndpoints.fail("Switch must be on or off");
        List<JSONObject> users = users(store, req.param("orgID"), req.param("userID"));
        if (users == null) return LoginEndpoints.fail("Staff not found");
        for (JSONObject user : users) user.put(flag, value);
        return LoginEndpoints.ok("Switch turned " + value + " for " + users.size() + " staff");
    }

    private static List<JSONObject> currentWfh(Store store, String userID) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : store.findAll("workfromhome", "userID", userID)) {
            if (row.optString("status").equalsIgnoreCase("approved")
                    && row.optString("enddate").compareTo(LocalDate.now().toString()) >= 0) out.add(row);
        }
        return out;
    }

    /** The team: switch "on" lists those with a current assignment, "off" those without one. */
    static String teamForWfh(Request req, Store store) throws JSONException {
        boolean assigned = req.param("switch").equals("on");
        JSONArray users = new JSONArray();
        for (JSONObject u : store.team(req.param("userID"))) {
            if (currentWfh(store, u.optString("userID")).isEmpty() != assigned) {
                users.put(new JSONObject().put("fullName", u.optString("fullName")).put("userID", u.optString("userID")));
            }
        }
        return new JSONObject().put("status", "success").put("users", users).toString();
    }

    static String assignWfh(Request req, Store store) throws JSONException {
        String daytype = req.param("daytype");
        if (!daytype.equals("everyday") && !daytype.equals("alternateday")) return LoginEndpoints.fail("Unknown day type");
        LocalDate start, end;
        try {
            start = LocalDate.parse(req.param("startdate"));
            end = LocalDate.parse(req.param("enddate"));
        } catch (DateTimeParseException e) {
            return LoginEndpoints.fail("Dates must be yyyy-MM-dd");
        }
        if (end.isBefore(start)) return LoginEndpoints.fail("End date is before start date");
        List<JSONObject> users = users(store, req.param("orgID"), req.param("userID"));
        if (users == null) return LoginEndpoints.fail("Staff not found");
        for (JSONObject u : users) {
            store.insert("workfromhome", "wfhID", new JSONObject().put("userID", u.optString("userID"))
                    .put("orgID", req.param("orgID")).put("daytype", daytype).put("startdate", start.toString())
                    .put("enddate", end.toString()).put("status", "approved"));
            // The staff member's work-from-home notices show the assignment.
            store.insert("wfh_notices", new JSONObject().put("userID", u.optString("userID")).put("orgID", req.param("orgID"))
                    .put("createdon", LocalDateTime.now().withNano(0).toString().replace('T', ' '))
                    .put("message", "You are asked to work from home " + (daytype.equals("everyday") ? "every working day" : "on alternate days")
                            + " from " + start + " to " + end));
        }
        return LoginEndpoints.ok("Work From Home assigned to " + users.size() + " staff");
    }

    static String cancelWfh(Request req, Store store) throws JSONException {
        List<JSONObject> users = users(store, req.param("orgID"), req.param("userID"));
        if (users == null) return LoginEndpoints.fail("Staff not found");
        int n = 0;
        for (JSONObject u : users) {
            for (JSONObject row : currentWfh(store, u.optString("userID"))) {
                row.put("status", "cancelled");
                n++;
            }
        }
        if (n == 0) return LoginEndpoints.fail("No Work From Home to cancel");
        return LoginEndpoints.ok("Work From Home cancelled for " + users.size() + " staff");
    }

    /** locationID "0" is a place not in the office list (the map, or Skip with "NA"). */
    static String setLocation(Request req, Store store) throws JSONException {
        JSONObject user = store.user(req.param("userID"));
        if (user == null || !user.optString("orgID").equals(req.param("orgID"))) return LoginEndpoints.fail("Staff not found");
        String locationID = req.param("locationID");
        JSONObject office = store.find("offices", "locationID", locationID);
        if (!locationID.equals("0") && office == null) return LoginEndpoints.fail("Unknown location");
        user.put("locationID", locationID).put("location", req.param("location"))
                .put("latitude", req.param("latitude")).put("longitude", req.param("longitude"))
                .put("officeaddress", office == null ? req.param("location") : office.optString("address"))
                .put("area", office == null ? "" : office.optString("area"));
        return LoginEndpoints.ok("Office location set to " + req.param("location"));
    }

    /** type "officeTime" sets office_timefrom/to, "lunch" sets lunchtimefrom/to. */
    static String setTime(Request req, Store store) throws JSONException {
        String type = req.param("type");
        if (!type.equals("officeTime") && !type.equals("lunch")) return LoginEndpoints.fail("Unknown time type");
        JSONObject user = store.user(req.param("userID"));
        if (user == null || !user.optString("orgID").equals(req.param("orgID"))) return LoginEndpoints.fail("Staff not found");
        LocalTime from, to;
        try {
            from = LocalTime.parse(req.param("timefrom"));
            to = LocalTime.parse(req.param("timeto"));
        } catch (DateTimeParseException e) {
            return LoginEndpoints.fail("Times must be HH:mm:ss");
        }
        if (!to.isAfter(from)) return LoginEndpoints.fail("End time must be after start time");
        boolean office = type.equals("officeTime");
        user.put(office ? "office_timefrom" : "lunchtimefrom", req.param("timefrom"))
                .put(office ? "office_timeto" : "lunchtimeto", req.param("timeto"));
        return LoginEndpoints.ok((office ? "Office" : "Lunch") + " time updated");
    }
}
