// Stand-in for Google Maps (com.google.android.gms:play-services-maps): a map renderer backed by a
// Google service, not available here. Written from the app's calls only; it draws no map but keeps
// the markers, camera and map type the app sets.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
