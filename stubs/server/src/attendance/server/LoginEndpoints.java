// Stand-in for the app's PHP backend: the login screen's scripts (languages, login, FCM token, forgot password).
package attendance.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Endpoints of MainActivity, RegisterToken and ForgotPassword. */
public class LoginEndpoints {

    public static void register(Map<String, Endpoint> map) {
        map.put("api_language_list.php", LoginEndpoints::languageList);
        map.put("api_language.php", LoginEndpoints::labels);
        map.put("api_email_imei_login.php", LoginEndpoints::deviceLogin);
        map.put("api_login.php", LoginEndpoints::passwordLogin);
        map.put("api_update_token.php", LoginEndpoints::updateToken);
        map.put("api_forgot_password.php", LoginEndpoints::forgotPassword);
    }

    /**
     * The profile the login answers carry (MainActivity.userLogin/userLogin1 read every key with getString):
     * the user's own fields, the organisation's name and id, and status "success".
     */
    public static JSONObject profile(Store store, JSONObject user) throws JSONException {
        JSONObject org = store.organisation();
        JSONObject p = new JSONObject();
        p.put("status", "success");
        p.put("userID", user.optString("userID"));
        p.put("orgID", org.optString("orgID"));
        p.put("irgName", org.optString("orgName"));
        for (String key : new String[]{"latitude", "longitude", "office_timefrom", "office_timeto", "location",
                "fullName", "officeaddress", "designation", "area", "videorecorder",
                "attendance_with_face_recognition", "buffertimeadd", "moment", "attendanceflag", "onlocationflag",
                "onlocationflagend", "nightalarm", "autolocation", "empid", "passwordFlag"}) {
            p.put(key, user.optString(key));
        }
        return p;
    }

    static String fail(String message) throws JSONException {
        return new JSONObject().put("status", "fail").put("message", message).toString();
    }

    static String ok(String message) throws JSONException {
        return new JSONObject().put("status", "success").put("message", message).toString();
    }

    static String languageList(Request req, Store store) throws JSONException {
        JSONArray langs = store.table("languages");
        JSONArray data = new JSONArray();
        for (int i = 0; i < langs.length(); i++) {
            JSONObject l = langs.getJSONObject(i);
            data.put(new JSONObject().put("languagename", l.getString("languagename"))
                    .put("languagename1", l.getString("languagename1")));
        }
        return new JSONObject().put("status", "success").put("data", data).toString();
    }

    /** Labels of one language: data [{label_id, labelName}]; the same labels serve every role. */
    static String labels(Request req, Store store) throws JSONException {
        JSONArray langs = store.table("languages");
        for (int i = 0; i < langs.length(); i++) {
            JSONObject l = langs.getJSONObject(i);
            if (l.getString("languagename").equalsIgnoreCase(req.param("language").trim())) {
                JSONObject labels = l.getJSONObject("labels");
                JSONArray data = new JSONArray();
                for (java.util.Iterator<String> it = labels.keys(); it.hasNext(); ) {
                    String id = it.next();
                    data.put(new JSONObject().put("label_id", id).put("labelName", labels.getString(id)));
                }
                return new JSONObject().put("status", "success").put("data", data).toString();
            }
        }
        return fail("Language not found");
    }

    /** Step one of the login: the login id alone, accepted only from the device bound to it. */
    static String deviceLogin(Request req, Store store) throws JSONException {
        JSONObject user = store.userByLogin(req.param("email"));
        if (user == null) return fail("User not found");
        String imei = req.param("imei");
        if (imei.isEmpty() || !imei.equals(user.optString("imei"))) return fail("Device not registered, login with password");
        return profile(store, user).put("message", "Login successful").toString();
    }

    /** Login id and password; binds the device when the user has none yet. */
    static String passwordLogin(Request req, Store store) throws JSONException {
        JSONObject user = store.userByLogin(req.param("username"));
        if (user == null || !user.optString("password").equals(req.param("password"))) {
            return fail("Invalid username or password");
        }
        if (user.optString("imei").isEmpty()) user.put("imei", req.param("imei"));
        return profile(store, user).put("message", "Login successful").toString();
    }

    static String updateToken(Request req, Store store) throws JSONException {
        JSONObject user = store.user(req.param("userID"));
        if (user == null) return fail("User not found");
        user.put("token", req.param("token"));
        return ok("Token updated");
    }

    static String forgotPassword(Request req, Store store) throws JSONException {
        JSONObject user = store.userByLogin(req.param("email"));
        if (user == null) return fail("User not found");
        return ok("Your password has been sent to your registered mobile number and email");
    }
}
