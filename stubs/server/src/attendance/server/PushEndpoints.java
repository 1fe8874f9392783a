// Stand-in for the app's PHP backend: the script the "updateinfo" push makes the app call.
package attendance.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Endpoint of MyFirebaseMessagingService.userDetail. */
public class PushEndpoints {

    public static void register(Map<String, Endpoint> map) {
        map.put("api_get_employee_info.php", PushEndpoints::employeeInfo);
    }

    /** The stored user's current profile (the login's fields) as users[0]. */
    static String employeeInfo(Request req, Store store) throws JSONException {
        JSONObject user = store.user(req.param("userID"));
        if (user == null) return LoginEndpoints.fail("User not found");
        return new JSONObject().put("status", "success")
                .put("users", new JSONArray().put(LoginEndpoints.profile(store, user))).toString();
    }
}
