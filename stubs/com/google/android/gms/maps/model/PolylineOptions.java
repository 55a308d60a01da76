// Stand-in for Google Maps' PolylineOptions (see com.google.android.gms.maps.MapFragment): nothing
// is drawn, so the line's points, width and colour are not kept.
package com.google.android.gms.maps.model;

public final class PolylineOptions {

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
