// Stand-in for the Webi HTTP library (com.github.alirezaashrafi:webi), which is not served from any
// reachable repository. Written from the app's calls only.
package com.ashrafi.webi.classes;

/**
 * Process-wide defaults. {@link Webi#with} copies the default URL when it builds a request, so the
 * URL must be set before {@code Webi.with(..)} is called.
 */
public class WebiConfig {
    private static final WebiConfig INSTANCE = new WebiConfig();
    private static String defaultUrl;

    private WebiConfig() {
    }

    public static WebiConfig init() {
        return INSTANCE;
    }

    public WebiConfig setDefaultUrl(String url) {
        defaultUrl = url;
        return this;
    }

    static String getDefaultUrl() {
        return defaultUrl;
    }
}
