// Stand-in for Google Maps (com.google.android.gms:play-services-maps): a map renderer backed by a
// Google service, not available here. Written from the app's calls only; it draws no map but keeps
// the markers, camera and map type the app sets.
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker on a map; {@link #remove()} takes it off the map's marker list. */
public final class Marker {
    private final List<Marker> mapMarkers;
    private final LatLng position;
    private String title;
    private final boolean draggable;
    private final boolean visible;

    /** Made by {@code GoogleMap.addMarker}, which passes its own marker list. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.mapMarkers = mapMarkers;
        position = options.getPosition();
        title = options.getTitle();
        draggable = options.isDraggable();
        visible = options.isVisible();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
