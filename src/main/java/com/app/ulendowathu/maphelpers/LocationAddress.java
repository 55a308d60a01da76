package com.app.ulendowathu.maphelpers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Turns a position into a street address with the platform's geocoder. It blocks while the
 * geocoder asks its server, so call it off the main thread.
 */
public class LocationAddress {

    private final Context context;

    public LocationAddress(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The address lines joined by ", ", or "" when the geocoder finds none or cannot be reached.
     */
    public String getAddress(double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) sb.append(", ");
                    sb.append(address.getAddressLine(i));
                }
                return sb.toString();
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e("LocationAddress", "Unable to get the address", e);
        }
        return "";
    }
}
