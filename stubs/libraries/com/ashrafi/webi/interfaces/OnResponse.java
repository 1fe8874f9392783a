// Stand-in for the Webi HTTP library (com.github.alirezaashrafi:webi), which is not served from any
// reachable repository. Written from the app's calls only.
package com.ashrafi.webi.interfaces;

/**
 * Receives the body of a successful (2xx) answer on the main thread. {@code where} is the URL the
 * request was sent to.
 */
public interface OnResponse {
    void Response(String response, String where);
}
