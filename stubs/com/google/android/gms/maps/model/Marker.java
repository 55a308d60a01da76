// Stand-in for Google Maps' Marker (see com.google.android.gms.maps.MapFragment).
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** No user drags a marker here. */
    public void setDraggable(boolean draggable) {
    }
}
