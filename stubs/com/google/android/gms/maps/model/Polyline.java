// Stand-in for Google Maps' Polyline (see com.google.android.gms.maps.MapFragment): a line that is
// not drawn, so removing it changes nothing.
package com.google.android.gms.maps.model;

public final class Polyline {

    public void remove() {
    }
}
