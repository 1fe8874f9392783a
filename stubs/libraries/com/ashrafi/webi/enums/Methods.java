// Stand-in for the Webi HTTP library (com.github.alirezaashrafi:webi), which is not served from any
// reachable repository. Written from the app's calls only.
package com.ashrafi.webi.enums;

/** HTTP methods a Webi request can use. The app only ever sends form POSTs. */
public enum Methods {
    POST
}
