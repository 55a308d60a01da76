/*
 * Applies the haversine formula with a mean Earth radius of 6371 km. It takes the coordinates in
 * degrees and converts them to radians inside.
 */
package com.app.ulendowathu.maphelpers;

/**
 * Great-circle (haversine) distance between two points, in kilometres.
 */
public class DistanceBetween {

    private static final double EARTH_RADIUS_KM = 6371.0;

    public double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Worked example: points one degree of latitude apart give 6371 × π/180, about 111.2 km.
        return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
