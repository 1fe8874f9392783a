/*
 * A Volley POST that sends a single pagingid field to the URL it is given, with a 10-second first
 * timeout and one retry.
 */
package com.example.mobiattendanceuser.mobiattendance.activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POSTs the paging id to the details endpoint (api_get_pagingdetails.php).
 */
public class PagingetailsStringRequest extends StringRequest {
    private final String pagingId;

    public PagingetailsStringRequest(String pagingId, String url, Response.Listener<String> listener,
                                     Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
        this.pagingId = pagingId;
        // 10,000 ms first timeout and one retry. Volley grows the timeout by timeout × backoff, so
        // a multiplier of 1 gives the retry up to 20 s.
        setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
    }

    @Override
    protected Map<String, String> getParams() {
        // Built on each call from the id stored at construction.
        Map<String, String> params = new HashMap<>();
        params.put("pagingid", pagingId);
        return params;
    }
}
