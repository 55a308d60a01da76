package com.app.ulendowathu.users.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.app.ulendowathu.R;
import com.app.ulendowathu.TestApp;
import com.app.ulendowathu.api.Api;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.common.SplashScreenActivity;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.LoginResponse;
import com.app.ulendowathu.models.SubDepartureBooking;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.passenger.activities.nearby_module.FindCarLocationActivity;
import com.app.ulendowathu.users.passenger.activities.nearby_module.NearByCarChooseCarActivity;
import com.app.ulendowathu.users.passenger.activities.nearby_module.NearByCarViewActivity;
import com.app.ulendowathu.users.passenger.fragments.gps_module.AvailableNearbyCarsBottomSheetFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.app.ulendowathu.maphelpers.DistanceBetween;
import com.app.ulendowathu.PaymentProcessing.PaymentErrorSuccessActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The passenger's nearby-car jobs, through the app's screens against the backend stand-in: a
 * driver with a car, "Available", whose position is logged, is made through the backend API first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearbyCarJobsTest.KnownPlaces.class)
public class NearbyCarJobsTest {

    /** The device's geocoder: knows the places a test names, by name and by the nearest position. */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        static final List<Address> PLACES = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double aLat, double aLng, int max) {
            Address best = null;
            for (Address a : PLACES)
                if (best == null || Math.hypot(a.getLatitude() - aLat, a.getLongitude() - aLng) < Math.hypot(best.getLatitude() - aLat, best.getLongitude() - aLng)) best = a;
            return best == null ? new ArrayList<>() : Collections.singletonList(best);
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> out = new ArrayList<>();
            for (Address a : PLACES) if (a.getFeatureName().equalsIgnoreCase(name)) out.add(a);
            return out;
        }
    }

    /** Each test works in its own region (a degree of latitude apart), since the backend store is shared by the run. */
    private static final AtomicInteger REGION = new AtomicInteger();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Api api;
    private Application app;
    private double lat, lng;
    private int passenger;

    @Before
    public void setUp() throws IOException {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestApp.backend();
        TestApp.freshProcess();
        api = RetrofitClient.getInstance().getApi();
        app = RuntimeEnvironment.getApplication();
        lat = -9.0 - REGION.incrementAndGet();
        lng = 33.5;
        KnownPlaces.PLACES.clear();
    }

    // ---- setup through the backend API ----

    private LoginResponse signUp(String role) throws IOException {
        long n = System.nanoTime();
        LoginResponse r = api.createUser("u" + n + "@ulendo.test", "Ann" + n % 1000, "Banda", "+26588" + n % 10000000, "secret1", role, "token").execute().body();
        assertFalse(r.getMessage(), r.isError());
        return r;
    }

    /** A driver with a car of the category, available, at the given position; returns the car's id. */
    private int driverAt(double dLat, double dLng, int category, int capacity) throws IOException {
        int driver = signUp("driver").getUser().getUser_id();
        File f = folder.newFile();
        Files.write(f.toPath(), new byte[]{1, 2});
        List<MultipartBody.Part> parts = Collections.singletonList(
                MultipartBody.Part.createFormData("files[]", "front.jpg", RequestBody.create(MediaType.parse("image/*"), f)));
        int vehicle = -1;
        for (Car c : api.uploadAddCar(parts, driver, category, "Corolla", capacity, "Blue, air conditioned").execute().body().getVehicles())
            if (c.getUser_id() == driver) vehicle = c.getVehicle_id();
        assertFalse(api.driverStatusNearby(driver, "Available").execute().body().isError());
        // The backend keeps a driver's position from the driver's location log, sent for an accepted trip.
        int other = signUp("passenger").getUser().getUser_id();
        int trip = lastBooking(api.addBookingNearby(other, vehicle, dLat, dLng, dLat + 0.01, dLng, "1.1", "A", "B",
                "17-12-2026", "10:00", "495", "Yes", 1, 1, "Cash", "notes").execute().body(), other).getSub_departure_booking_id();
        assertFalse(api.nearbyTripAction(trip, 2).execute().body().isError());
        assertFalse(api.log_location(Collections.singletonList(trip), "Old Town", dLng, dLat).execute().body().isError());
        return vehicle;
    }

    private static SubDepartureBooking lastBooking(GetAllDataResponse r, int user) {
        assertFalse(r.getMessage(), r.isError());
        SubDepartureBooking found = null;
        for (SubDepartureBooking b : r.getSub_departure_booking()) if (b.getUser_id() == user) found = b;
        return found;
    }

    /** The passenger signs up, is logged in and opens the app, whose splash screen refreshes Room. */
    private void passengerOpensApp() throws IOException {
        User user = signUp("passenger").getUser();
        passenger = user.getUser_id();
        SharedPrefManager.getInstance(app).saveUser(user);
        SharedPrefManager.getInstance(app).SaveAccountType("passenger");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitFor(() -> AppDatabase.getDbInstance(app).userDao().findByUserId(passenger) != null);
    }

    // ---- waiting ----

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(20);
        }
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // ---- device ----

    private void deviceAt(double fLat, double fLng, String street) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(fLat);
        fix.setLongitude(fLng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        place(fLat, fLng, street);
    }

    private static void place(double aLat, double aLng, String street) {
        Address a = new Address(Locale.US);
        a.setLatitude(aLat);
        a.setLongitude(aLng);
        a.setAddressLine(0, street + ", Lilongwe, Malawi");
        a.setFeatureName(street);
        a.setLocality("Lilongwe");
        a.setCountryName("Malawi");
        KnownPlaces.PLACES.add(a);
    }

    private static GoogleMap mapOf(Activity a) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) a.getFragmentManager().findFragmentById(R.id.mapFrag)).getMapAsync(m -> map[0] = m);
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    /** The text field inside a TextInputLayout. */
    private static EditText field(Activity a, int layout) {
        return ((TextInputLayout) a.findViewById(layout)).getEditText();
    }

    /** Taps the destination field and picks the place by name in the places autocomplete screen it opens. */
    private static void pickDestination(FindCarLocationActivity find, String name) {
        field(find, R.id.travelTo).performClick();
        Intent started = started(find, AutocompleteActivity.class);
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, started).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        form.getChildAt(1).performClick();
        assertTrue(places.isFinishing());
        shadowOf(find).receiveResult(started, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The next start of the given screen (earlier screens' starts, like the splash screen's, are passed over). */
    private static Intent started(Activity from, Class<?> type) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bookANearbyCar() throws IOException {
        int car = driverAt(lat + 0.02, lng + 0.01, 1, 4);
        passengerOpensApp();
        deviceAt(lat, lng, "Area 3");
        place(lat + 0.09, lng, "Area 47");

        FindCarLocationActivity find = Robolectric.buildActivity(FindCarLocationActivity.class).setup().get();
        idleFor(300);
        assertEquals("Area 3, Lilongwe, Malawi", field(find, R.id.travelFrom).getText().toString());

        pickDestination(find, "Area 47");
        assertEquals("Area 47, Area 47, Lilongwe, Malawi", field(find, R.id.travelTo).getText().toString());
        List<String> titles = new ArrayList<>();
        for (Marker m : mapOf(find).getMarkers()) titles.add(m.getTitle());
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("My Location", "Destination")));
        String driverName = AppDatabase.getDbInstance(app).userDao().findByUserId(
                AppDatabase.getDbInstance(app).carDao().findByCarId(car).getUser_id()).getFirstname();
        assertTrue(titles.toString(), titles.contains(driverName));
        double km = new DistanceBetween().distance(lat, lng, lat + 0.09, lng);
        assertEquals(km + "KM", text(find, R.id.km_price));

        // The booking prompt: two seats, a note, then Next.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.buttonAdd).performClick();
        ((TextInputLayout) prompt.findViewById(R.id.promptNotes)).getEditText().setText("Two bags");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The sheet of car categories: the driver's Saloon at MWK 450 per km.
        AvailableNearbyCarsBottomSheetFragment sheet = null;
        for (Fragment f : find.getSupportFragmentManager().getFragments())
            if (f instanceof AvailableNearbyCarsBottomSheetFragment) sheet = (AvailableNearbyCarsBottomSheetFragment) f;
        assertNotNull(sheet);
        View saloon = row(sheet.getView().findViewById(R.id.recyclerViewAvailableCars), 0);
        assertEquals("Saloon", text(saloon, R.id.category_name));
        assertEquals("MWK 450/km", text(saloon, R.id.priceKM));
        assertEquals("1 Drivers available", text(saloon, R.id.driversAvailable));
        saloon.performClick();

        NearByCarChooseCarActivity choose = next(find, NearByCarChooseCarActivity.class);
        long perCar = Math.round(km * 450);
        assertEquals("MWK " + perCar * 2 + "(Cash)", text(choose, R.id.nearby_price));
        assertEquals("2 Seats Booked", text(choose, R.id.nearby_number_seats));
        View carRow = row(choose.findViewById(R.id.recyclerCars), 0);
        assertTrue(text(carRow, R.id.my_ride_list_car_name).startsWith("Corolla 2."));
        carRow.performClick();
        Intent view = started(choose, NearByCarViewActivity.class);
        NearByCarViewActivity carView = Robolectric.buildActivity(NearByCarViewActivity.class, view).setup().get();
        carView.selectCar(null);
        shadowOf(choose).receiveResult(view, shadowOf(carView).getResultCode(), shadowOf(carView).getResultIntent());
        assertEquals(View.VISIBLE, choose.findViewById(R.id.linearBook).getVisibility());

        choose.BookNow(null);
        waitFor(() -> AppDatabase.getDbInstance(app).subDepartureBookingDao().getAllSubDepartureBookingsByUserId(passenger).size() == 1);
        idleFor(900);
        Intent done = started(choose, PaymentErrorSuccessActivity.class);
        assertEquals("noerror", done.getStringExtra("error"));

        SubDepartureBooking sent = lastBooking(api.getAllData().execute().body(), passenger);
        assertEquals(car, sent.getVehicle_id());
        assertEquals(String.valueOf(perCar * 2), sent.getTotal_price());
        assertEquals(2, sent.getNumber_of_seats());
        assertEquals(1, sent.getTrip_status());
        assertEquals("Two bags", sent.getBook_comment());
        assertEquals("Area 47, Area 47, Lilongwe, Malawi", sent.getTo_location_name());
    }
}
