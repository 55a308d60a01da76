/*
 * Shows one booking on a map as two markers, the passenger pickup and the destination, and hands
 * turn-by-turn navigation to either point to the maps app. onCreate runs first: it asks for
 * location permission, reads the device position through GpsTracker, and loads the booking named
 * by the intent's id from the local Room database. It then parses the booking's coordinate strings
 * into doubles, builds both markers and requests the map asynchronously. onMapReady later adds the
 * markers and centres the camera. onTaskDone swaps in a route polyline and needs onMapReady to
 * have set mMap first.
 */
package com.app.ulendowathu.users.driver.activities.nearby_module;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.ulendowathu.R;
import com.app.ulendowathu.maphelpers.GpsTracker;
import com.app.ulendowathu.maphelpers.TaskLoadedCallback;
import com.app.ulendowathu.models.SubDepartureBooking;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.room_db.AppDatabase;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.button.MaterialButton;

public class TripMapActivity extends AppCompatActivity implements OnMapReadyCallback, TaskLoadedCallback {
    /**
     * These keep 0.0 when the tracker cannot get a location, because they are only assigned in the
     * success branch of onCreate.
     */
    Double from_lat = 0.0, from_lng = 0.0;
    User user;
    AppDatabase room_db;
    int sub_departure_booking_id;
    /**
     * These boxed values stay null until onCreate parses them. onMapReady and both click handlers
     * unbox them, so those handlers rely on onCreate having finished.
     */
    Double pas_lat, pas_lng, dest_lat, dest_lng;
    private GoogleMap mMap;
    MaterialButton buttonPassenger;
    MaterialButton buttonDestination;
    private GpsTracker gpsTracker;
    private Polyline currentPolyline;
    private MarkerOptions place1, place2;
    int user_id;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_map);

        buttonDestination = findViewById(R.id.btnGetDirectionsDest);
        buttonPassenger = findViewById(R.id.btnGetDirectionsPas);
        // The permission dialog does not block, so the GPS read below runs at once, before the
        // user has answered.
        getLocationPermissions();

        gpsTracker = new GpsTracker(TripMapActivity.this);
        // check if gps is enabled
        if (gpsTracker.canGetLocation()) {
            from_lat = gpsTracker.getLatitude();
            from_lng = gpsTracker.getLongitude();

        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gpsTracker.showSettingsAlert();
        }


        room_db = AppDatabase.getDbInstance(this);

        // The booking id arrives as the "sub_departure_id" extra, and -1 is used when the extra is
        // absent.
        sub_departure_booking_id = getIntent().getIntExtra("sub_departure_id", -1);
        SubDepartureBooking subDepartureBooking = room_db.subDepartureBookingDao().findBySubDepartureBookingId(sub_departure_booking_id);
        // The booking stores coordinates as strings. Double.parseDouble throws
        // NumberFormatException for non-numeric text and NullPointerException for null, which
        // would abort onCreate.
        pas_lat = Double.parseDouble(subDepartureBooking.getFrom_latitude());
        pas_lng = Double.parseDouble(subDepartureBooking.getFrom_longtude());
        dest_lat = Double.parseDouble(subDepartureBooking.getTo_latitude());
        dest_lng = Double.parseDouble(subDepartureBooking.getTo_longtude());
        user_id = subDepartureBooking.getUser_id();

        user = room_db.userDao().findByUserId(user_id);
        setOnClicks();

        // The markers are only built here, because addMarker needs a GoogleMap that does not exist
        // until onMapReady runs.
        place1 = new MarkerOptions().position(new LatLng(pas_lat, pas_lng)).title("Passenger Location");
        place2 = new MarkerOptions().position(new LatLng(dest_lat, dest_lng)).title("Destination Location");
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapFrag);
        // getMapAsync calls onMapReady later on the main thread, once the map fragment's map is
        // ready.
        mapFragment.getMapAsync(this);
    }

    private void setOnClicks() {

        buttonPassenger.setOnClickListener(v -> {

            // Double concatenation uses Double.toString, so pas_lat 1.5 and pas_lng 2.25 give
            // "google.navigation:q=1.5,2.25".
            Uri gmmIntentUri = Uri.parse("google.navigation:q="+pas_lat+","+pas_lng);
// Create a Uri from an intent string. Use the result to create an Intent.
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

// Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps");

// Attempt to start an activity that can handle the Intent
            startActivity(mapIntent);
            // Passing 0,0 turns off the enter and exit animations for the switch to navigation.
            overridePendingTransition(0,0);
        });

        buttonDestination.setOnClickListener(v -> {

            // This builds the same kind of navigation URI as the passenger button, but from the
            // destination coordinates.
            Uri gmmIntentUri = Uri.parse("google.navigation:q="+dest_lat+","+dest_lng);
// Create a Uri from an intent string. Use the result to create an Intent.
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);

// Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps");

// Attempt to start an activity that can handle the Intent
            startActivity(mapIntent);
            overridePendingTransition(0,0);


        });
        
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;


        googleMap.addMarker(place1);
        mMap.addMarker(place2);

        // The camera centres on the passenger pickup rather than the destination, at zoom level
        // 10.
        CameraPosition Liberty = CameraPosition.builder().target(new LatLng(pas_lat, pas_lng)).zoom(10).build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(Liberty));
    }

    private String getUrl(LatLng origin, LatLng dest, String directionMode) {
        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        // Mode
        String mode = "mode=" + directionMode;
        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + mode;
        // Output format
        String output = "json";
        // Building the url to the web service
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters + "&key=" + getString(R.string.API_KEY_MAPS);
        return url;
    }


    /**
     * Delegates to the normal back handling, so this behaves exactly like the system back button.
     */
    public void onBack(View v) {
        onBackPressed();
    }


    private void getLocationPermissions() {
        int access_fine_location = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The explanation dialog appears only while fine location is not yet granted. ACCEPT then
        // requests the permission with request code 101, and DENY just closes the dialog.
        if (access_fine_location != PackageManager.PERMISSION_GRANTED) {


            final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage("Ulendo Wathu app collects location data to enable identification of nearby drivers. For driver users who have turned on the nearby feature. The app will collect their location data even if the app is closed or not in use.");
            builder.setTitle("Location Permission Required");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "ACCEPT",
                    (dialog, id) -> {
                        try {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

            builder.setNegativeButton(
                    "DENY",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    });

            androidx.appcompat.app.AlertDialog alert = builder.create();
            alert.show();
            // getButton only returns the buttons once the dialog has been shown, so the colours
            // are applied after show().
            alert.getButton(androidx.appcompat.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
            alert.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));


        }
    }

    @Override
    public void onTaskDone(Object... values) {
        // The previous route is removed first, so at most one polyline is on the map at a time.
        if (currentPolyline != null)
            currentPolyline.remove();
        // values[0] must be a PolylineOptions or the cast throws ClassCastException. mMap is null
        // until onMapReady has run.
        currentPolyline = mMap.addPolyline((PolylineOptions) values[0]);

    }




}
