/*
 * A Volley POST to the paging-reply endpoint whose form fields are fixed when it is constructed.
 * The fields are the page id and message from the caller, plus the stored userID and orgID and the
 * device time zone. Retries work as in PagingetailsStringRequest: one retry after a 10-second
 * first timeout.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.example.mobiattendanceuser.mobiattendance.internaldatastorage.InternalStorage;
import com.example.mobiattendanceuser.mobiattendance.util.Appconstant;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs a reply to a received page (api_paging_reply.php); the server prints it on the replier's
 * letterhead. Answer: status, message.
 */
public class SendReplyStringRequest extends StringRequest {
    /**
     * Filled once in the constructor and returned as is by getParams, so the values are those read
     * at construction, not at send time.
     */
    private final Map<String, String> params = new HashMap<>();

    public SendReplyStringRequest(String pagingId, String message, Context ctx,
                                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, Appconstant.baseURL + "api_paging_reply.php", listener, errorListener);
        params.put("pagingid", pagingId);
        params.put("msg", message);
        // InternalStorage is read through ctx here, so ctx must be usable when the request is
        // built.
        params.put("userID", InternalStorage.getmInstance(ctx).getUserId());
        params.put("orgID", InternalStorage.getmInstance(ctx).getOrgID());
        params.put("timezone", Appconstant.getTimeZone());
        // 10 s first timeout and one retry, whose timeout doubles to 20 s with a multiplier of 1.
        setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
