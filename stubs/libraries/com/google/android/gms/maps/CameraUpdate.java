// Stand-in for Google Maps (com.google.android.gms:play-services-maps): a map renderer backed by a
// Google service, not available here. Written from the app's calls only; it draws no map but keeps
// the markers, camera and map type the app sets.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move made by {@link CameraUpdateFactory}: a new target, a new zoom, or both. */
public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
