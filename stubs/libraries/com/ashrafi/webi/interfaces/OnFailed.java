// Stand-in for the Webi HTTP library (com.github.alirezaashrafi:webi), which is not served from any
// reachable repository. Written from the app's calls only.
package com.ashrafi.webi.interfaces;

/**
 * Called on the main thread when a request fails. {@code code} is the HTTP status when the server
 * answered with a non-2xx status and a body, -1 when the request timed out after its retries, and 0
 * when no usable answer came: no connection, unknown host, or an error status with an empty body
 * (Volley reports that one without its status).
 */
public interface OnFailed {
    void failed(int code);
}
