// Stand-in for Google Places (com.google.android.libraries.places:places), a Google service not
// available here. Written from the app's calls only.
package com.google.android.libraries.places.api;

import android.content.Context;

import java.util.Locale;

/** Only records that it was initialized; no key is checked. */
public final class Places {
    private static boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey, Locale locale) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
