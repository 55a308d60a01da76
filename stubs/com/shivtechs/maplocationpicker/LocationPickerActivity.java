package com.shivtechs.maplocationpicker;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;

/**
 * Stand-in for the LocationPicker library's screen, which is not served here (and draws with
 * Google Maps, which no machine here has); only the members the app calls. The same address
 * search as the Leku stand-in; it returns MapUtility.ADDRESS, LATITUDE and LONGITUDE, and the
 * Bundle "fullAddress" with "fulladdress" and "city".
 */
public class LocationPickerActivity extends com.schibstedspain.leku.LocationPickerActivity {
    @Override
    protected Intent result(Address address, String line) {
        Bundle full = new Bundle();
        full.putString("fulladdress", line);
        full.putString("city", address.getLocality());
        return new Intent().putExtra(MapUtility.ADDRESS, line)
                .putExtra(MapUtility.LATITUDE, address.getLatitude())
                .putExtra(MapUtility.LONGITUDE, address.getLongitude())
                .putExtra("fullAddress", full);
    }
}
