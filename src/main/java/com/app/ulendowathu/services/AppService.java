/*
 * Runs as a started foreground service that shares the driver's location with the server.
 * onStartCommand checks permission and goes foreground. Once per service life, it also starts a
 * worker thread that receives GPS and network fixes and posts one immediate GpsTracker fix there.
 * onLocationChanged throttles fixes through lastLog. logLocation rebuilds the accepted-trip table
 * from Room, then sends the trip ids with the address and coordinates in one blocking request.
 * onDestroy removes the listener before ending the worker thread.
 */
package com.app.ulendowathu.services;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.maphelpers.GpsTracker;
import com.app.ulendowathu.maphelpers.LocationAddress;
import com.app.ulendowathu.models.AcceptedNearbyDepartures;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.SubDepartureBooking;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Foreground location service of the driver. While it runs, the driver's position goes to
 * driver_log_location at most once a minute, for every accepted nearby trip (trip_status 2) of the
 * driver's cars; those trips are kept in near_by_accepted_departures. It stops itself when no such
 * trip is left, and at once when location permission is missing.
 */
public class AppService extends Service implements LocationListener {

    private static final String CHANNEL_ID = "driver_location";
    private static final int NOTIFICATION_ID = 1;
    /**
     * One minute in milliseconds, used both as the providers' minimum update time and as the gap
     * enforced on lastLog.
     */
    private static final long LOG_INTERVAL = 60 * 1000;
    private static final int TRIP_ACCEPTED = 2;

    private LocationManager locationManager;
    private HandlerThread worker;
    private AppDatabase room_db;
    private LocationAddress locationAddress;
    /**
     * elapsedRealtime of the last send attempt. It starts at 0, so the first fix goes through at
     * once.
     */
    private long lastLog;

    @Override
    public void onCreate() {
        super.onCreate();
        room_db = AppDatabase.getDbInstance(this);
        locationAddress = new LocationAddress(this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Either fine or coarse permission is enough; only when both are missing does the service
        // stop without going foreground.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
            return START_NOT_STICKY;
        }
        startForeground(NOTIFICATION_ID, buildNotification());

        // Updates arrive on the worker thread, where the geocoder, Room and the request may block.
        if (worker == null) {
            // Repeated start commands skip this block, so the listener is registered and the
            // thread started only once.
            worker = new HandlerThread("AppService");
            worker.start();
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // A provider the device lacks is skipped, since asking it for updates would throw.
                if (locationManager.getAllProviders().contains(provider)) {
                    locationManager.requestLocationUpdates(provider, LOG_INTERVAL, 0, this, worker.getLooper());
                }
            }
            GpsTracker gpsTracker = new GpsTracker(this);
            if (gpsTracker.canGetLocation()) {
                new Handler(worker.getLooper()).post(() -> logLocation(gpsTracker.getLatitude(), gpsTracker.getLongitude()));
            }
        }
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    private android.app.Notification buildNotification() {
        // Channels exist only from Android O onward, and creating the same channel id again leaves
        // the existing one in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Trip location", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Sharing your location with your passengers")
                .setOngoing(true)
                .build();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both providers report; the first fix of each interval is the one sent.
        if (SystemClock.elapsedRealtime() - lastLog >= LOG_INTERVAL) {
            // With a send at 100000 ms, a fix at 130000 ms is dropped and one at 160000 ms is
            // sent.
            logLocation(location.getLatitude(), location.getLongitude());
        }
    }

    private void logLocation(double latitude, double longitude) {
        // Stamped before any other work, so a run that stops the service or fails still holds off
        // the next one for a full interval.
        lastLog = SystemClock.elapsedRealtime();
        int user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();

        // On every run the table is cleared and refilled from the driver's cars and their trips
        // with trip_status 2, so it holds only trips that are accepted now.
        room_db.acceptedNearbyDeparturesDao().deleteAllAcceptedNearbyDeparturess();
        for (Car car : room_db.carDao().getAllCarsByUserId(user_id)) {
            for (SubDepartureBooking booking : room_db.subDepartureBookingDao().getAllSubDepartureBookingsByUserVehicleIdActualStatus(car.getVehicle_id(), TRIP_ACCEPTED)) {
                room_db.acceptedNearbyDeparturesDao().insertAcceptedNearbyDepartures(new AcceptedNearbyDepartures(booking.getSub_departure_booking_id()));
            }
        }
        List<Integer> ids = new ArrayList<>();
        for (AcceptedNearbyDepartures accepted : room_db.acceptedNearbyDeparturesDao().getAllAcceptedNearbyDeparturess()) {
            ids.add(accepted.getSub_departure_booking_id());
        }
        // With no accepted trip left, the service ends and nothing is sent.
        if (ids.isEmpty()) {
            stopSelf();
            return;
        }

        try {
            // execute blocks, which is why this runs on the worker thread. A null body or an error
            // flag is only logged, with the HTTP code or the server message, and the next fix
            // tries again.
            Response<GetAllDataResponse> response = RetrofitClient.getInstance().getApi()
                    .log_location(ids, locationAddress.getAddress(latitude, longitude), longitude, latitude).execute();
            if (response.body() == null || response.body().isError()) {
                Log.e("AppService", "Location not logged: " + (response.body() == null ? response.code() : response.body().getMessage()));
            }
        } catch (IOException e) {
            Log.e("AppService", "Location not logged", e);
        }
    }

    // Older systems call these without a default body.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        // Updates are removed before the looper quits, so no callback is queued to a finished
        // thread; quitSafely lets messages already due run first.
        locationManager.removeUpdates(this);
        if (worker != null) {
            worker.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
