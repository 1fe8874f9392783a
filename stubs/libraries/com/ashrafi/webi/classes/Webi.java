// Stand-in for the Webi HTTP library (com.github.alirezaashrafi:webi), which is not served from any
// reachable repository. Written from the app's calls only: it sends a real form POST through Volley
// and reports back on the main thread (Volley delivers its callbacks there).
package com.ashrafi.webi.classes;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ashrafi.webi.enums.Methods;
import com.ashrafi.webi.interfaces.OnFailed;
import com.ashrafi.webi.interfaces.OnResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request, built by chained calls and sent by {@link #connect()}. The listeners are read when
 * the answer arrives, so they may also be set after {@code connect()}.
 */
public class Webi {
    private final Context context;
    private String url;
    private final Map<String, String> posts = new LinkedHashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private int retryTimes = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
    private int readTimeOut = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    private OnResponse onResponse;
    private OnFailed onFailed;

    private Webi(Context context) {
        this.context = context;
        this.url = WebiConfig.getDefaultUrl();
    }

    /** Starts a request to the URL last given to {@code WebiConfig.init().setDefaultUrl(..)}. */
    public static Webi with(Context context) {
        return new Webi(context);
    }

    /** Sends this request to {@code url} instead of the default URL. */
    public Webi from(String url) {
        this.url = url;
        return this;
    }

    /** POST is the only method, so every request is a form POST. */
    public Webi setMethod(Methods method) {
        return this;
    }

    /** Adds a form field; a null value is sent as an empty string. */
    public Webi addPost(Object key, Object value) {
        posts.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
        return this;
    }

    public Webi addHeader(Object key, Object value) {
        headers.put(String.valueOf(key), String.valueOf(value));
        return this;
    }

    /** Sends an "Authorization: Bearer token" header. */
    public Webi setBearerToken(String token) {
        headers.put("Authorization", "Bearer " + token);
        return this;
    }

    /** How many times a request is sent again after a timeout. */
    public Webi setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }

    /** Milliseconds to wait for an answer before the request times out. */
    public Webi setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public Webi onResponse(OnResponse onResponse) {
        this.onResponse = onResponse;
        return this;
    }

    public Webi setOnFailed(OnFailed onFailed) {
        this.onFailed = onFailed;
        return this;
    }

    /** Sends the request; see {@link OnResponse} and {@link OnFailed} for what comes back. */
    public Webi connect() {
        final String where = url;
        StringRequest request = new StringRequest(Request.Method.POST, where,
                response -> {
                    if (onResponse != null) {
                        onResponse.Response(response, where);
                    }
                },
                error -> {
                    int code;
                    if (error.networkResponse != null) {
                        code = error.networkResponse.statusCode;
                    } else if (error instanceof TimeoutError) {
                        code = -1;
                    } else {
                        code = 0;
                    }
                    if (onFailed != null) {
                        onFailed.failed(code);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return posts;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(readTimeOut, retryTimes, 1f));
        Volley.newRequestQueue(context).add(request);
        return this;
    }
}
