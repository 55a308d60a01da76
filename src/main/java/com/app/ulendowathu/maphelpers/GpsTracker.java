/*
 * Does all its work in the constructor: it checks for either location permission, asks each
 * enabled provider for its last fix and keeps the newest. The getters only read that stored
 * Location and never request a fresh one. showSettingsAlert stands apart and opens the system
 * location settings when the user agrees.
 */
package com.app.ulendowathu.maphelpers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * The device's last known position, read once when the tracker is made: the newest fix of the
 * enabled GPS and network providers. Without location permission, an enabled provider or a fix,
 * canGetLocation is false and both coordinates are 0.0.
 */
public class GpsTracker {

    private final Context context;
    /**
     * Null when no fix was found; canGetLocation and the getters test for this.
     */
    private Location location;

    public GpsTracker(Context context) {
        this.context = context;
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (permitted && locationManager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // getAllProviders is checked first, so a device lacking one of the two providers
                // skips it instead of querying it.
                if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
                    Location fix = locationManager.getLastKnownLocation(provider);
                    // A fix replaces the kept one only if its timestamp is strictly newer.
                    // Example: a network fix from 10 s ago beats a GPS fix from 5 min ago, and on
                    // equal times the GPS fix, checked first, stays.
                    if (fix != null && (location == null || fix.getTime() > location.getTime())) {
                        location = fix;
                    }
                }
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }

    /**
     * Offers the system's location settings.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("Location unavailable")
                .setMessage("Your location could not be found. Turn on location in the settings?")
                .setPositiveButton("Settings", (dialog, which) -> context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }
}
