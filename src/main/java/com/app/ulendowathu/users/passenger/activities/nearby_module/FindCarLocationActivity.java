/*
 * Lets a passenger choose a start point and a destination on a Google map, marks the available
 * drivers near the start point, and collects booking details before handing the trip to a bottom
 * sheet. onCreate posts a delayed task that asks for the location permission, reads a GPS fix into
 * from_lat/from_lng, builds the start marker and requests the map. The Places autocomplete fields,
 * marker drags and the permission callback all write the shared coordinates and place1/place2.
 * Each redraw clears mMap and calls getMapAsync so onMapReady re-adds both markers, while FetchURL
 * answers through onTaskDone with the route line. Text watchers on both fields rebuild the driver
 * distance table in Room, add taxi markers, compute the trip distance and open the booking prompt,
 * whose Next button opens the bottom sheet or the login screen.
 */
package com.app.ulendowathu.users.passenger.activities.nearby_module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.ulendowathu.R;
import com.app.ulendowathu.common.activities.common.LoginActivity;
import com.app.ulendowathu.maphelpers.DistanceBetween;
import com.app.ulendowathu.maphelpers.FetchURL;
import com.app.ulendowathu.maphelpers.GpsTracker;
import com.app.ulendowathu.maphelpers.LocationAddress;
import com.app.ulendowathu.maphelpers.TaskLoadedCallback;
import com.app.ulendowathu.models.DriverCustomerDistance;
import com.app.ulendowathu.models.User_Location;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.passenger.fragments.gps_module.AvailableNearbyCarsBottomSheetFragment;
import com.app.ulendowathu.utils.BetterActivityResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import ru.slybeaver.slycalendarview.SlyCalendarDialog;

/**
 * Acts as the map-ready callback, the route-task callback and the marker-drag listener for its own
 * map, so each of those events lands back in this activity's shared fields.
 */
public class FindCarLocationActivity extends AppCompatActivity implements OnMapReadyCallback, TaskLoadedCallback, GoogleMap.OnMarkerDragListener {
    /**
     * Set only in onMapReady, so it stays null until the first getMapAsync request completes; the
     * driver-marker loops check for null, but the autocomplete handlers call clear() on it
     * directly.
     */
    private GoogleMap mMap;
    private com.google.android.gms.maps.MapFragment mapFragment;
    /**
     * The one route line on the map; onTaskDone removes the previous line before adding the new
     * one, so only the latest route is drawn.
     */
    private Polyline currentPolyline;
    /**
     * place1 is the start marker titled "My Location" and place2 the destination titled
     * "Destination"; onMarkerDragEnd tells them apart by that title, and onMapReady re-adds them
     * after every clear().
     */
    private MarkerOptions place1, place2;

    /**
     * Registered as a field initialiser so the launcher exists before the activity starts, which
     * the activity result API needs; both autocomplete fields launch through it.
     */
    protected final BetterActivityResult<Intent, ActivityResult> activityLauncher = BetterActivityResult.registerActivityForResult(this);
    private static final int AUTOCOMPLETE_REQUEST_CODE = 1;
    TextInputLayout textInputLayoutFrom, textInputLayoutTo;
    String my_address = "null";
    TextView  textViewPerKM;
    LinearLayout linearLayoutKM;
    LocationAddress locationAddress;
    DistanceBetween distanceBetween;
    AppDatabase room_db;
    TextView textViewDepartureDateTime;
    private GpsTracker gpsTracker;
    /**
     * Payment method passed to the bottom sheet; showBookingPrompt resets it to "Cash" and the
     * radio group then rewrites it.
     */
    String method = "Cash";
    /**
     * Trip distance as text, filled by the text watchers; String.valueOf in showBottomSheet turns
     * a never-set value into the text "null".
     */
    String kilometres;

    /**
     * Initialised to the current date and time in onCreate, then rewritten by the spinner ("Now")
     * or by the calendar dialog ("Later").
     */
    String departure_date = "", departure_time = "";
    /**
     * Seat count for the booking; showBookingPrompt re-reads it from the prompt layout's initial
     * text each time the prompt opens.
     */
    private int newSeatsNumber = 1;
    /**
     * Fields requested from Places autocomplete; the handlers read the name, address and LatLng of
     * the result, so LAT_LNG must stay in this list.
     */
    List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
    Spinner niceSpinner;
    /**
     * The spinner's entries; the selection listener compares against the literal "Later", so
     * renaming an entry changes the behaviour.
     */
    List<String> dataset = new LinkedList<>(Arrays.asList("Now", "Later"));
    String notes;

    AlertDialog alertDialog;
    /**
     * All coordinates start at 0.0, so without a GPS fix the start marker and the distance
     * calculations use 0,0 until the user picks or drags a point.
     */
    Double from_lat = 0.0, from_lng = 0.0, to_lat = 0.0, to_lng = 0.0;


    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car_location);

        // Room instance used for the available-driver lookup and the temporary driver-to-passenger
        // distance table.
        room_db = AppDatabase.getDbInstance(this);

        textInputLayoutFrom = findViewById(R.id.travelFrom);
        textInputLayoutTo = findViewById(R.id.travelTo);
        linearLayoutKM = findViewById(R.id.linearPerKM);
        textViewPerKM = findViewById(R.id. km_price);
        niceSpinner = findViewById(R.id.nice_spinner);
        textViewDepartureDateTime = findViewById(R.id.departureDateTextView);
        // Binds the "Now"/"Later" list to the spinner with the platform's simple item layouts.
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dataset);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        niceSpinner.setAdapter(adapter);

        room_db = AppDatabase.getDbInstance(this);
        locationAddress = new LocationAddress(FindCarLocationActivity.this);
        distanceBetween = new DistanceBetween();
        // Empties the distance table when the screen opens so rows from an earlier search cannot
        // show up among the nearby drivers.
        room_db.driverCustomerDistanceDao().deleteAllDriverCustomerDistances();


        // The permission prompt, GPS read, map request and Places setup run 200 ms after onCreate
        // returns, so place1 and mapFragment stay null until then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            getLocationPermissions();

            gpsTracker = new GpsTracker(FindCarLocationActivity.this);
            // If no fix can be read, the settings alert is shown and from_lat/from_lng keep their
            // 0.0 defaults, which still become the start marker.
            if(gpsTracker.canGetLocation()){
                from_lat = gpsTracker.getLatitude();
                from_lng = gpsTracker.getLongitude();
            }else{
                gpsTracker.showSettingsAlert();
            }
            Log.e("LatLng",  from_lat +" == " + from_lng);
            place1 = new MarkerOptions().position(new LatLng(from_lat, from_lng)).title("My Location");
            // Uses the platform fragment manager because the layout hosts a framework MapFragment,
            // not a support fragment.
            mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.mapFrag);
            mapFragment.getMapAsync(this);

            // Reverse-geocoding the start point writes into the From field, which fires that
            // field's text watcher.
            getAddress(from_lat, from_lng, textInputLayoutFrom);
            // Places must be initialised before either autocomplete intent is built; the guard
            // avoids a second initialisation when the task runs again.
            if (!Places.isInitialized()) {
                Places.initialize(FindCarLocationActivity.this, getString(R.string.API_KEY_MAPS), Locale.US);
            }
        },200);

        // set date today
        SimpleDateFormat sdlDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // "dd-MM-yyyy" and "HH:mm" are the same formats the spinner and calendar callbacks write,
        // so the bottom sheet always receives one shape, e.g. "05-03-2024" and "14:07".
        departure_date = sdlDate.format(new Date());
        SimpleDateFormat tme = new SimpleDateFormat("HH:mm", Locale.getDefault());
        departure_time = tme.format(new Date());
        Log.e("datetime", departure_date + " "+departure_time);


      // Listeners are attached at the end of onCreate, before the delayed task has built the
      // markers or the map.
      setOnclicks();
    }

    /**
     * Wires the two autocomplete fields, the two text watchers that search for drivers and open
     * the booking prompt, and the departure spinner; the watchers rely on the coordinate fields
     * that the autocomplete handlers set first.
     */
    private void setOnclicks() {
        textInputLayoutFrom.getEditText().setOnClickListener(v -> {

            // Start the autocomplete intent.
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(FindCarLocationActivity.this);
            // The result comes back asynchronously through the shared launcher; only RESULT_OK
            // changes state, while an error status is just logged and a cancel does nothing.
            activityLauncher.launch(intent, result -> {
                // obtain the results of the launched activity
                Intent data = result.getData();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // Clearing removes the old markers, taxi markers and route; the getMapAsync
                    // call below makes onMapReady add place1 and place2 back.
                    mMap.clear();
                    Place place = Autocomplete.getPlaceFromIntent(data);

                    Toast.makeText(FindCarLocationActivity.this, "place: "+place.getAddress(), Toast.LENGTH_SHORT).show();

                    Log.e("TAG", "Place: " + place.getName() + ", " + place.getId() + " " + place.getAddress() + " " + place.getLatLng().latitude);
                    // The coordinates are stored before setText below, because setText fires the
                    // From watcher, which measures driver distances from from_lat/from_lng.
                    from_lat = place.getLatLng().latitude;
                    from_lng = place.getLatLng().longitude;
                    place1 = new MarkerOptions().position(new LatLng(place.getLatLng().latitude, place.getLatLng().longitude)).title("My Location");
                        textInputLayoutFrom.getEditText().setEnabled(true);
                        textInputLayoutFrom.getEditText().setText(place.getName() + ", " + place.getAddress());

                    // A route is only requested once a destination exists; its polyline arrives
                    // later through onTaskDone.
                    if (place2 != null) {
                        new FetchURL(FindCarLocationActivity.this).execute(getUrl(place1.getPosition(), place2.getPosition(), "driving"), "driving");
                    }
                        mapFragment.getMapAsync(FindCarLocationActivity.this);

                } else if (result.getResultCode() == AutocompleteActivity.RESULT_ERROR) {
                    Status status = Autocomplete.getStatusFromIntent(data);
                    Log.e("TAG", status.getStatusMessage());
                } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    // the user canceled the operation.
                }
            });
        });


        // Same flow as the start field, but for the destination: it always requests a route,
        // because place1 is set by then in the normal flow.
        textInputLayoutTo.getEditText().setOnClickListener(v -> {

            // Start the autocomplete intent.
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(FindCarLocationActivity.this);
            activityLauncher.launch(intent, result -> {
                // obtain the results of the launched activity
                Intent data = result.getData();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    mMap.clear();
                    Place place = Autocomplete.getPlaceFromIntent(data);

                    Toast.makeText(FindCarLocationActivity.this, "place: "+place.getAddress(), Toast.LENGTH_SHORT).show();

                    Log.e("TAG", "Place2: " + place.getName() + ", " + place.getId() + " " + place.getAddress() + " " + place.getLatLng().latitude + " | " + place.getLatLng().longitude);

                    // to_lat/to_lng are set before setText so the To watcher, fired by that call,
                    // builds the trip distance from the new destination.
                    to_lat = place.getLatLng().latitude;
                    to_lng = place.getLatLng().longitude;

                    Log.e("latLong", to_lat + " ___" + to_lng);


                    // The orange default marker and the "Destination" title set this marker apart;
                    // onMarkerDragEnd depends on the exact title.
                    place2 = new MarkerOptions().position(new LatLng(to_lat, to_lng)).title("Destination").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
                    new FetchURL(FindCarLocationActivity.this).execute(getUrl(place1.getPosition(), place2.getPosition(), "driving"), "driving");
                    mapFragment.getMapAsync(FindCarLocationActivity.this);

                        textInputLayoutTo.getEditText().setEnabled(true);
                        textInputLayoutTo.getEditText().setText(place.getName() + ", " + place.getAddress());



                } else if (result.getResultCode() == AutocompleteActivity.RESULT_ERROR) {
                    Status status = Autocomplete.getStatusFromIntent(data);

                    Log.e("TAG", status.getStatusMessage());
                } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                    // The user canceled the operation.
                }
            });
        });



        // Runs the whole driver search on every character change of the destination text,
        // including programmatic setText calls from autocomplete and from getAddress after a drag.
        textInputLayoutTo.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Without a start address, no distances or prompt are computed; the start field is
                // flagged and the method returns early.
                if (textInputLayoutFrom.getEditText().getText().toString().isEmpty()) {
                    textInputLayoutFrom.requestFocus();
                    textInputLayoutFrom.setErrorEnabled(true);
                    Toast.makeText(getApplicationContext(), "Make sure your start point is set", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    textInputLayoutFrom.clearFocus();
                    textInputLayoutFrom.setErrorEnabled(false);

                    // nearby drivers code below

                    room_db.driverCustomerDistanceDao().deleteAllDriverCustomerDistances();

                    List<User_Location> list_user_locations = room_db.user_locationDao().getAllUser_Locations();

                    // For each stored user location, only users whose sub-driver record counts as
                    // "Available" get a distance row; e.g. three locations with one available
                    // driver insert one row.
                    for (int i3 = 0; i3 < list_user_locations.size(); i3++) {

                        int user_id = list_user_locations.get(i3).getUser_id();
                        int count = room_db.subDriverCityDao().getSingleSubDriverAvailabilityByUserId(user_id, "Available");
                        if (count > 0) {
                            User_Location user_location = room_db.user_locationDao().getUser_LocationsByUserId(user_id);
                            // Coordinates are stored as strings and parsed here; a value that is
                            // not a number throws NumberFormatException.
                            double driver_lat = Double.parseDouble(user_location.getLatitude());
                            double driver_lng = Double.parseDouble(user_location.getLongtude());

                            double distance_between = distanceBetween.distance(from_lat, from_lng, driver_lat, driver_lng);
                            DriverCustomerDistance driverCustomerDistance = new DriverCustomerDistance();
                            driverCustomerDistance.setDistance_between(distance_between);
                            driverCustomerDistance.setDriver_id(user_id);

                            room_db.driverCustomerDistanceDao().insertDriverCustomerDistance(driverCustomerDistance);

                        }
                    }

                    // display markers on map
                    int count = room_db.driverCustomerDistanceDao().getAllDriverCustomerDistances50KmRadius().size();
                    if (count > 0) {
                        List<DriverCustomerDistance> list_driver50kRadius = room_db.driverCustomerDistanceDao().getAllDriverCustomerDistances50KmRadius();
                        for (int i3 = 0; i3 < list_driver50kRadius.size(); i3++) {
                            int driver_id = list_driver50kRadius.get(i3).getDriver_id();
                            // A driver is drawn only if a location row still exists for that id.
                            int location_count = room_db.user_locationDao().getSingleUser_LocationCountByUserId(driver_id);
                            if (location_count > 0) {
                                User_Location user_location = room_db.user_locationDao().getUser_LocationsByUserId(driver_id);
                                double driver_lat = Double.parseDouble(user_location.getLatitude());
                                double driver_lng = Double.parseDouble(user_location.getLongtude());

                                if (mMap != null) {
                                    // Each nearby driver becomes a taxi-icon marker titled with
                                    // the driver's first name; these markers are not made
                                    // draggable, so drag events only come from place1 and place2.
                                    mMap.addMarker(new MarkerOptions().position(new LatLng(driver_lat, driver_lng)).title(room_db.userDao().findByUserId(driver_id).getFirstname()).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.taxi_200px)));
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No drivers near you", Toast.LENGTH_SHORT).show();
                    }

                }

                // If no destination marker exists yet, one is built from to_lat/to_lng, which are
                // 0.0 when no destination has been picked.
                if (place2 == null) {
                    Log.e("place2", "place2 is null to_tat " + to_lat);
                    place2 = new MarkerOptions().position(new LatLng(to_lat, to_lng)).title("Destination").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
                }
                if (place1 == null) {
                    Log.e("place1", "place1 is null");
                }
                if (place1 != null && place2 != null){

                    // The straight-line distance between the two markers, not the route distance
                    // from FetchURL, becomes the displayed and booked kilometre figure.
                    double distance_of_trip = distanceBetween.distance(place1.getPosition().latitude, place1.getPosition().longitude, place2.getPosition().latitude, place2.getPosition().longitude);
                    kilometres = String.valueOf(distance_of_trip);
                    textViewPerKM.setText(kilometres + "KM");
                    linearLayoutKM.setVisibility(View.VISIBLE);

                    // Each qualifying text change opens a new booking prompt.
                    showBookingPrompt();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

        });

        // Reacts to start-point changes, but only once the destination field holds real text, not
        // empty and not the literal "Destination", so setting the start alone never opens the
        // prompt.
        textInputLayoutFrom.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!textInputLayoutTo.getEditText().getText().toString().isEmpty() && !textInputLayoutTo.getEditText().getText().toString().equals("Destination")) {

                    // nearby drivers code below

                    room_db.driverCustomerDistanceDao().deleteAllDriverCustomerDistances();

                    List<User_Location> list_user_locations = room_db.user_locationDao().getAllUser_Locations();

                    for (int i3 = 0; i3 < list_user_locations.size(); i3++) {

                        int user_id = list_user_locations.get(i3).getUser_id();
                        int count = room_db.subDriverCityDao().getSingleSubDriverAvailabilityByUserId(user_id, "Available");
                        if (count > 0) {
                            User_Location user_location = room_db.user_locationDao().getUser_LocationsByUserId(user_id);
                            double driver_lat = Double.parseDouble(user_location.getLatitude());
                            double driver_lng = Double.parseDouble(user_location.getLongtude());


                            double distance_between = distanceBetween.distance(from_lat, from_lng, driver_lat, driver_lng);
                            DriverCustomerDistance driverCustomerDistance = new DriverCustomerDistance();
                            driverCustomerDistance.setDistance_between(distance_between);
                            driverCustomerDistance.setDriver_id(user_id);

                            room_db.driverCustomerDistanceDao().insertDriverCustomerDistance(driverCustomerDistance);

                        }
                    }
                    int count = room_db.driverCustomerDistanceDao().getAllDriverCustomerDistances50KmRadius().size();

                    if(count > 0){
                        List<DriverCustomerDistance> list_driver50kRadius = room_db.driverCustomerDistanceDao().getAllDriverCustomerDistances50KmRadius();
                        for (int i3 = 0; i3 < list_driver50kRadius.size(); i3++) {

                            int driver_id = list_driver50kRadius.get(i3).getDriver_id();
                            int location_count = room_db.user_locationDao().getSingleUser_LocationCountByUserId(driver_id);
                            if (location_count > 0) {
                                User_Location user_location = room_db.user_locationDao().getUser_LocationsByUserId(driver_id);
                                double driver_lat = Double.parseDouble(user_location.getLatitude());
                                double driver_lng = Double.parseDouble(user_location.getLongtude());

                                if (mMap != null) {
                                    mMap.addMarker(new MarkerOptions().position(new LatLng(driver_lat, driver_lng)).title(room_db.userDao().findByUserId(driver_id).getFirstname()).icon(bitmapDescriptorFromVector(getApplicationContext(), R.drawable.taxi_200px)));
                                }
                            }
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "No drivers near you", Toast.LENGTH_SHORT).show();
                    }
                    // Unlike the destination watcher, no fallback marker is built here; with
                    // place2 still null, no distance or prompt is produced.
                    if (place1 != null && place2 != null) {
                        double distance_of_trip = distanceBetween.distance(place1.getPosition().latitude, place1.getPosition().longitude, place2.getPosition().latitude, place2.getPosition().longitude);
                        kilometres = String.valueOf(distance_of_trip);
                        textViewPerKM.setText(kilometres + "KM");
                        showBookingPrompt();
                    }
                    linearLayoutKM.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Android reports the initial selection once the spinner is laid out, so "Now" also fills
        // the departure label when the screen opens.
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("SimpleDateFormat")
            public void onItemSelected(AdapterView<?> parent, View arg1, int Position, long arg3) {
                // "Later" leaves the departure fields unchanged until the calendar dialog calls
                // back with a chosen date.
                if (dataset.get(Position).equals("Later")) {

                    dateTimePicker();

                } else {
                    // set date today
                    SimpleDateFormat sdlDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    departure_date = sdlDate.format(new Date());
                    SimpleDateFormat tme = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    departure_time = tme.format(new Date());

                    textViewDepartureDateTime.setText(departure_date + " " + departure_time);
                    textViewDepartureDateTime.setVisibility(View.VISIBLE);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {}
        });

    }

    /**
     * Shows an explanation dialog only when fine location is not yet granted; ACCEPT asks the
     * system with request code 101, which onRequestPermissionsResult checks, and DENY just closes
     * the dialog.
     */
    private void getLocationPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Ulendo Wathu app collects location data to enable identification of nearby drivers. For driver users who have turned on the nearby feature. The app will collect their location data even if the app is closed or not in use.");
            builder.setTitle("Location Permission Required");
            builder.setCancelable(true);
            builder.setPositiveButton("ACCEPT",
                    (dialog, which) -> {
                            try {
                                ActivityCompat.requestPermissions(FindCarLocationActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    });
            builder.setNegativeButton("DENY",
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();

            // getButton returns the buttons only after show(), which is why the colours are set
            // after the dialog is displayed.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * On first launch the start point was read before the user granted the permission, so it is
     * read again once the grant arrives.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted result for request 101 re-reads the position; a denial leaves the earlier
        // coordinates and markers as they were.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            gpsTracker = new GpsTracker(FindCarLocationActivity.this);
            from_lat = gpsTracker.getLatitude();
            from_lng = gpsTracker.getLongitude();
            place1 = new MarkerOptions().position(new LatLng(from_lat, from_lng)).title("My Location");
            // The map fragment is assumed to exist here because the permission dialog is opened
            // from the same delayed task that looks up mapFragment first.
            mapFragment.getMapAsync(this);
            getAddress(from_lat, from_lng, textInputLayoutFrom);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        googleMap.addMarker(place1).setDraggable(true);
        if (place2 != null)
            mMap.addMarker(place2).setDraggable(true);
        // The camera always returns to the start point at zoom 12, even when only the destination
        // changed.
        CameraPosition googlePlex = new CameraPosition.Builder()
                .target(new LatLng(from_lat, from_lng))
                .zoom(12)
                .build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
        mMap.setOnMarkerDragListener(this);
    }

    @Override
    public void onTaskDone(Object... values) {
        if (currentPolyline != null)
            currentPolyline.remove();
        currentPolyline = mMap.addPolyline((PolylineOptions) values[0]);

    }



    /**
     * Reverse-geocodes one point and writes a text address into the given field, which also fires
     * that field's watcher; with no result, the field and my_address are left unchanged.
     */
    public void getAddress(final double latitude, final double longitude, TextInputLayout textInputLayout) {
        Geocoder geocoder = new Geocoder(FindCarLocationActivity.this, Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1); // this only returns 1 address
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    StringBuilder sb = new StringBuilder();
                    // Address lines are appended without separators, then feature name, locality
                    // and country follow comma-separated, e.g. "Feature, City, Country".
                    for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                        sb.append(address.getAddressLine(i));
                    }
                    sb.append(address.getFeatureName()).append(", ").append(address.getLocality()).append(", ").append(address.getCountryName());
                    String strAddress = sb.toString();
                    my_address = strAddress;
                    textInputLayout.getEditText().setText(my_address);
                    Log.e("dxf", strAddress);
                }
            } catch (IOException e) {
                Log.e("Location Address Loader", "Unable connect to Geocoder", e);
                Toast.makeText(FindCarLocationActivity.this, "Unable connect to Geocoder " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Builds a Directions API JSON request, e.g. origin (-13.9, 33.7) and destination (-15.7,
     * 35.0) with "driving" give "origin=-13.9,33.7&destination=-15.7,35.0&mode=driving" plus the
     * key from resources.
     */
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


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

        Log.e("marker", marker.getPosition().latitude + " Latitude");

        if (marker.getTitle().equals("Destination")) {
            Log.e("drag", "place2 marker dragged");
            // After clearing, the marker is rebuilt at the dropped position; getMapAsync re-adds
            // both markers and getAddress writes the new address, which fires that field's
            // watcher.
            mMap.clear();
            to_lat = marker.getPosition().latitude;
            to_lng = marker.getPosition().longitude;

            place2 = new MarkerOptions().position(new LatLng(to_lat, to_lng)).title("Destination").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
            new FetchURL(FindCarLocationActivity.this).execute(getUrl(place1.getPosition(), place2.getPosition(), "driving"), "driving");
            mapFragment.getMapAsync(this);
            getAddress(to_lat, to_lng, textInputLayoutTo);
        }else{
            Log.e("drag", "place1 marker dragged");
            mMap.clear();
            from_lat = marker.getPosition().latitude;
            from_lng = marker.getPosition().longitude;

            place1 = new MarkerOptions().position(new LatLng(from_lat, from_lng)).title("My Location");
            // A route is requested only if a destination exists, since getUrl reads place2's
            // position.
            if (place2 != null)
                new FetchURL(FindCarLocationActivity.this).execute(getUrl(place1.getPosition(), place2.getPosition(), "driving"), "driving");
            mapFragment.getMapAsync(this);
            getAddress(from_lat, from_lng, textInputLayoutFrom);

        }


    }
    /**
     * Draws the drawable at its own size onto a bitmap sized after the taxi drawable; for the taxi
     * resource used here both sizes match.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        // the bitmap is sized after the taxi drawable
        Drawable sizeDrawable = ContextCompat.getDrawable(context, R.drawable.taxi_200px);
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(sizeDrawable.getIntrinsicWidth(), sizeDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }


    // back button
    public void onBack(View view) {
        onBackPressed();
    }

    // booking bottomsheet below

private void showBottomSheet(){

    // onclick view bottomsheet
    AvailableNearbyCarsBottomSheetFragment bottomSheet = new AvailableNearbyCarsBottomSheetFragment(this);
    Bundle data = new Bundle();//Use bundle to pass data
    data.putDouble("from_lat", from_lat);
    data.putDouble("from_lng", from_lng);
    data.putDouble("to_lat", to_lat);
    data.putDouble("to_lng", to_lng);
    data.putString("kilometres", String.valueOf(kilometres));

    data.putString("from_loc_name", textInputLayoutFrom.getEditText().getText().toString());
    data.putString("to_loc_name", textInputLayoutTo.getEditText().getText().toString());
    data.putString("departure_date", departure_date);
    data.putString("departure_time", departure_time);
    data.putInt("number_seats", newSeatsNumber);
    data.putString("method", method);
    data.putString("notes", notes);

    bottomSheet.setArguments(data);
    bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
    // Passing zero animations suppresses the activity transition animation at this point.
    overridePendingTransition(0,0);
}

/**
 * Builds the booking dialog showing the two chosen places, the seat counter, notes and payment
 * choice; Next stores the notes and opens the bottom sheet for a logged-in user, otherwise it
 * sends the user to login.
 */
private void showBookingPrompt(){

        LayoutInflater inflater =  LayoutInflater.from(FindCarLocationActivity.this);
        View view = inflater.inflate(R.layout.departure_booking_prompt, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(FindCarLocationActivity.this);
        builder.setView(view);

        TextView prompt_start_location = view.findViewById(R.id.prompt_start_location);
        TextView prompt_end_location = view.findViewById(R.id.prompt_end_location);
        TextView prompt_time = view.findViewById(R.id.prompt_time);
        TextView prompt_price = view.findViewById(R.id.prompt_price);
        TextView prompt_number_seats = view.findViewById(R.id.prompt_number_seats);
        Button buttonAdd = view.findViewById(R.id.buttonAdd);
        Button buttonMinus = view.findViewById(R.id.buttonMinus);
        LinearLayout linear2Prompt = view.findViewById(R.id.linear2Prompt);
        TextInputLayout promptNotes = view.findViewById(R.id.promptNotes);
        RadioGroup promptRadio = view.findViewById(R.id.promptPayment);
        EditText departuredate = view.findViewById(R.id.promptDepartureDate);
        ScrollView scroll = view.findViewById(R.id.promptScroll);
        TextView options_total = view.findViewById(R.id.options_total);
        // The seat count restarts from the layout's initial text each time, so a value from an
        // earlier prompt does not carry over.
        newSeatsNumber = Integer.parseInt(prompt_number_seats.getText().toString());
        prompt_start_location.setText(textInputLayoutFrom.getEditText().getText().toString());
        prompt_end_location.setText(textInputLayoutTo.getEditText().getText().toString());


        // Departure date, time and price views in the prompt layout are hidden here; departure
        // comes from the spinner instead.
        departuredate.setVisibility(View.GONE);
        prompt_time.setVisibility(View.GONE);
        prompt_price.setVisibility(View.GONE);

        // The counter stays within 1 to 10: from 2 it goes to 1, and at 1 only a toast appears.
        buttonMinus.setOnClickListener(view1 -> {
            String number_seats = prompt_number_seats.getText().toString();
            if (Integer.parseInt(number_seats) > 1) {
                newSeatsNumber = Integer.parseInt(number_seats) - 1;
                prompt_number_seats.setText(String.valueOf(newSeatsNumber));
            } else {
                Toast.makeText(getApplicationContext(), "Minimum seat number is 1", Toast.LENGTH_SHORT).show();
            }
        });
        buttonAdd.setOnClickListener(view12 -> {
            String number_seats = prompt_number_seats.getText().toString();
            // Adding is allowed up to 9, so 9 becomes 10 and pressing again at 10 only shows the
            // maximum toast.
            if (Integer.parseInt(number_seats) <= 9) {
                newSeatsNumber = Integer.parseInt(number_seats) + 1;
                prompt_number_seats.setText(String.valueOf(newSeatsNumber));
            } else {
                Toast.makeText(getApplicationContext(), "Maximum seat number is 10", Toast.LENGTH_SHORT).show();
            }

        });

        // The method starts as "Cash" and is then matched to whatever radio button the layout
        // checks at first; choosing NetSoft switches the selection back to cash.
        method = "Cash";
        if (promptRadio.getCheckedRadioButtonId() != R.id.radioButtonCash) {
            if (promptRadio.getCheckedRadioButtonId() == R.id.radioButtonNetsoft) {
                method = "NetSoft Money";
                Toast.makeText(getApplicationContext(), "NetSoft Money not available now", Toast.LENGTH_SHORT).show();
                promptRadio.check(R.id.radioButtonCash);
            } else if (promptRadio.getCheckedRadioButtonId() == R.id.radioButtonVisa) {
                method = "Visa or PayPal";
            }
        }
        // check() inside this listener fires it again with the cash id, so picking NetSoft ends
        // with method set to "Cash".
        promptRadio.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radioButtonCash) {
                method = "Cash";
            } else if (i == R.id.radioButtonNetsoft) {
                method = "NetSoft Money";
                Toast.makeText(getApplicationContext(), "NetSoft Money not available now", Toast.LENGTH_SHORT).show();
                promptRadio.check(R.id.radioButtonCash);
            } else if (i == R.id.radioButtonVisa) {
                method = "Visa or PayPal";
            }
        });

        // The dialog cannot be dismissed by tapping outside; the empty positive handler is needed
        // so the button exists, and its real behaviour is set after show().
        builder.setCancelable(false)
                .setPositiveButton("Next", (dialog, id) -> {
                    // handled by the click listener set after show()
                })
                .setNegativeButton("Cancel", (dialog, id) -> {
                    dialog.cancel();
                });
        // create dialog
        alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getApplicationContext().getResources().getColor(R.color.red));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getApplicationContext().getResources().getColor(R.color.blue_700));

        // Replacing the button's listener after show() stops the dialog from closing on its own,
        // so each branch below dismisses it explicitly.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(buttonView -> {
            Boolean wantToCloseDialog = false;
            if (wantToCloseDialog) {
                alertDialog.dismiss();
            } else if (SharedPrefManager.getInstance(getApplicationContext()).isLoggedIn()) {
                notes = promptNotes.getEditText().getText().toString();
                // Empty notes are sent as the placeholder "notes", so the bottom sheet never
                // receives an empty string.
                if (notes.isEmpty()) {
                    notes = "notes";
                }

                alertDialog.dismiss();
                showBottomSheet();
            } else {
                alertDialog.dismiss();

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                // The login screen receives "NearByCarChooseCarActivity" as its return target.
                intent.putExtra("returnActivity", "NearByCarChooseCarActivity");

                startActivity(intent);
                Toast.makeText(getApplicationContext(), "Login first to continue", Toast.LENGTH_SHORT).show();
            }
        });

    }

/**
 * Opens a single-date calendar starting today; a picked date and time overwrite departure_date,
 * departure_time and the label, while a cancel leaves them unchanged.
 */
private void dateTimePicker(){


            final SlyCalendarDialog.Callback callback = new SlyCalendarDialog.Callback() {
                @Override
                public void onCancelled() {

                }

                @SuppressLint("SimpleDateFormat")
                @Override
                public void onDataSelected(Calendar d1, Calendar d2, int hours, int minutes) {
                    // Only the first calendar is read because the dialog is in single mode; a null
                    // date leaves everything unchanged.
                    if (d1 != null) {
                        Date startDate = d1.getTime();
                        SimpleDateFormat dtFormat = new SimpleDateFormat("dd-MM-yyyy");
                        Log.e("date", hours + " : " + minutes);
                        // An hour of 0 still gets used; the toast only nudges the user to choose
                        // another time.
                        if (hours == 0) {
                            Toast.makeText(getApplicationContext(), "For better results change departure time!", Toast.LENGTH_SHORT).show();
                        }
                        // The "00" pattern zero-pads hour and minute, e.g. 7 and 5 become "07:05",
                        // matching the "HH:mm" shape used elsewhere.
                        NumberFormat f = new DecimalFormat("00");
                        textViewDepartureDateTime.setText(dtFormat.format(startDate) + " " + f.format(hours) + ":" + f.format(minutes));
                        textViewDepartureDateTime.setVisibility(View.VISIBLE);
                        departure_date = dtFormat.format(startDate);
                        departure_time = f.format(hours) + ":" + f.format(minutes);

                    }
                }
            };


            Date date = new Date();

            new SlyCalendarDialog()
                    .setSingle(true)
                    .setStartDate(date)
                    .setCallback(callback)

                    .show(getSupportFragmentManager(), "TAG_SLYCALENDAR");

}

public void forResetValues(){
    }
}
