/*
 * Drives the passenger's nearby-car flows end to end under Robolectric: each test first creates
 * drivers, cars and bookings through the Retrofit API, then opens the real activities and steps
 * through them by clicking views, catching the intents they start and feeding results back. A
 * shadow Geocoder answers address lookups from a list that each test fills through place() and
 * deviceAt(). The test then checks the screens' text, the map markers, Room and the stored backend
 * records. Setup must run in order: backend and process reset, API client, then a fresh region and
 * an empty place list, so tests don't see each other's drivers or addresses.
 */
package com.app.ulendowathu.users.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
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
import com.app.ulendowathu.users.passenger.activities.nearby_module.NearByCarHistoryBookingsActivity;
import com.app.ulendowathu.users.passenger.activities.nearby_module.MyNearByBookingDetailsActivity;
import com.app.ulendowathu.users.passenger.activities.nearby_module.ShortTripViewTripStatusActivity;
import com.app.ulendowathu.users.passenger.activities.MyBookingsActivity;
import com.app.ulendowathu.common.activities.common.LoginActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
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
        /**
         * Shared by every geocoder shadow; setUp clears it, and only place() adds to it, so each
         * test sees just the places it named.
         */
        static final List<Address> PLACES = new ArrayList<>();

        /**
         * Reverse lookup that ignores max and always returns at most one address.
         */
        @Implementation
        protected List<Address> getFromLocation(double aLat, double aLng, int max) {
            // Stays null only when no place is known, which yields an empty list rather than null.
            Address best = null;
            // Picks the place with the smallest straight-line distance in degrees; on a tie the
            // earlier place wins because the comparison is strict.
            for (Address a : PLACES)
                if (best == null || Math.hypot(a.getLatitude() - aLat, a.getLongitude() - aLng) < Math.hypot(best.getLatitude() - aLat, best.getLongitude() - aLng)) best = a;
            // With places at (-10, 20) and (-9.91, 20), a fix at (-10.01, 20) resolves to the
            // first.
            return best == null ? new ArrayList<>() : Collections.singletonList(best);
        }

        /**
         * Forward lookup by name, also ignoring max; it can return several addresses when names
         * repeat.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> out = new ArrayList<>();
            // Matches the whole feature name without regard to case, so "area 47" finds the place
            // registered as "Area 47".
            for (Address a : PLACES) if (a.getFeatureName().equalsIgnoreCase(name)) out.add(a);
            return out;
        }
    }

    /** Each test works in its own region (a degree of latitude apart), since the backend store is shared by the run. */
    private static final AtomicInteger REGION = new AtomicInteger();

    /**
     * Gives driverAt a fresh directory for the car photo file it uploads; JUnit deletes it after
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Client for the backend, taken from the same RetrofitClient singleton the app's screens use.
     */
    private Api api;
    private Application app;
    /**
     * The passenger's own position for this test; drivers, destinations and bookings are placed
     * relative to it.
     */
    private double lat, lng;
    /**
     * The logged-in passenger's user id, set by passenger() and used to query Room and the
     * backend.
     */
    private int passenger;
    /**
     * Set by openMyNearbyBooking for the tests that work on a single booking's details screen.
     */
    private MyNearByBookingDetailsActivity details;

    @Before
    public void setUp() throws IOException {
        // Both TestApp calls run before the API client is fetched.
        TestApp.backend();
        TestApp.freshProcess();
        api = RetrofitClient.getInstance().getApi();
        app = RuntimeEnvironment.getApplication();
        // The first test gets latitude -10, the next -11, and so on; a degree of latitude is about
        // 111 km, well past the 30 km search radius, so earlier tests' drivers are never found.
        lat = -9.0 - REGION.incrementAndGet();
        lng = 20.0;
        // Drops the previous test's addresses, which are static and would otherwise still match.
        KnownPlaces.PLACES.clear();
    }

    // ---- setup through the backend API ----

    private LoginResponse signUp(String role) throws IOException {
        // nanoTime makes the email unique per call; the name and phone take only its low digits,
        // so those can repeat between accounts.
        long n = System.nanoTime();
        LoginResponse r = api.createUser("u" + n + "@ulendo.test", "Ann" + n % 1000, "Banda", "+26588" + n % 10000000, "secret1", role, "token").execute().body();
        // Fails with the backend's own message when sign-up is refused.
        assertFalse(r.getMessage(), r.isError());
        return r;
    }

    /** A driver with a Saloon for 4, available, whose position the backend has; returns the car's id. */
    private int driverAt(double dLat, double dLng, String status) throws IOException {
        // A new driver account for every call, so each car has its own owner.
        int driver = signUp("driver").getUser().getUser_id();
        File f = folder.newFile();
        // Two arbitrary bytes, enough to send a non-empty image part.
        Files.write(f.toPath(), new byte[]{1, 2});
        List<MultipartBody.Part> parts = Collections.singletonList(
                MultipartBody.Part.createFormData("files[]", "front.jpg", RequestBody.create(MediaType.parse("image/*"), f)));
        // Stays -1 if no returned vehicle belongs to this driver; when several do, the last one
        // listed wins.
        int vehicle = -1;
        for (Car c : api.uploadAddCar(parts, driver, 1, "Corolla", 4, "Blue, air conditioned").execute().body().getVehicles())
            if (c.getUser_id() == driver) vehicle = c.getVehicle_id();
        // The backend keeps a driver's position from the driver's location log, sent for an accepted trip.
        int other = signUp("passenger").getUser().getUser_id();
        // A second passenger's booking exists only to give the driver a trip to log a position
        // against.
        int trip = book(other, vehicle, dLat, dLng, 1, "495");
        // The trip is moved to action 2 before logging, since the position is sent only for an
        // accepted trip.
        assertFalse(api.nearbyTripAction(trip, 2).execute().body().isError());
        // log_location takes longitude before latitude, so the arguments go in that order.
        assertFalse(api.log_location(Collections.singletonList(trip), "Old Town", dLng, dLat).execute().body().isError());
        // The status is set last, after the position exists, so "Unavailable" drivers are created
        // the same way as available ones.
        assertFalse(api.driverStatusNearby(driver, status).execute().body().isError());
        return vehicle;
    }

    /** A nearby booking as NearByCarChooseCarActivity sends it, for a pick-up at the given point. */
    private int book(int user, int vehicle, double pLat, double pLng, int seats, String price) throws IOException {
        // The drop-off is always 0.01 degrees north of the pick-up, with fixed date, time, place
        // names, sharing and payment; only user, car, point, seats and price vary.
        return lastBooking(api.addBookingNearby(user, vehicle, pLat, pLng, pLat + 0.01, pLng, "1.1", "Area 3", "Area 47",
                "17-12-2026", "10:00", price, "Yes", seats, 1, "Cash", "notes").execute().body(), user).getSub_departure_booking_id();
    }

    /**
     * Keeps the last booking in the response that belongs to the user, so a user's newest booking
     * is found when the list is in creation order; it returns null when the user has none.
     */
    private static SubDepartureBooking lastBooking(GetAllDataResponse r, int user) {
        assertFalse(r.getMessage(), r.isError());
        SubDepartureBooking found = null;
        for (SubDepartureBooking b : r.getSub_departure_booking()) if (b.getUser_id() == user) found = b;
        return found;
    }

    /**
     * Reads the booking as the backend now holds it, which the Room copy may not match yet.
     */
    private SubDepartureBooking stored(int id) throws IOException {
        for (SubDepartureBooking b : api.getAllData().execute().body().getSub_departure_booking())
            if (b.getSub_departure_booking_id() == id) return b;
        // Fails the test instead of returning null so later checks don't fail with a
        // NullPointerException.
        throw new AssertionError("no booking " + id);
    }

    /**
     * Room database of the app under test, the one its screens write to.
     */
    private AppDatabase room() {
        return AppDatabase.getDbInstance(app);
    }

    /** A passenger signs up and is logged in. */
    private void passenger() throws IOException {
        // The user comes from the sign-up reply, so the saved session holds the backend's id.
        User user = signUp("passenger").getUser();
        passenger = user.getUser_id();
        // With the user and account type saved, the screens treat the device as logged in as a
        // passenger without going through the login screen.
        SharedPrefManager.getInstance(app).saveUser(user);
        SharedPrefManager.getInstance(app).SaveAccountType("passenger");
    }

    /** The passenger opens the app, whose splash screen refreshes Room from the backend. */
    private void openApp() {
        // Only the splash screen is built; the screens it starts afterwards are not.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The refresh is asynchronous; once the passenger's own row is in Room the data the later
        // screens read is there too.
        TestApp.waitUntil(() -> room().userDao().findByUserId(passenger) != null);
    }

    // ---- waiting ----

    private static void idleFor(long ms) {
        // Advances the main looper's clock, so tasks posted with a delay up to ms run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // ---- device and screens ----

    private void deviceAt(double fLat, double fLng, String street) {
        // Granting the permission lets the screen read this fix; a test can still deny it
        // afterwards, as the first test does.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(fLat);
        fix.setLongitude(fLng);
        fix.setTime(System.currentTimeMillis());
        // Becomes the last known GPS location that the screens read.
        shadowOf(lm).simulateLocation(fix);
        // Registering the same point as a place makes reverse geocoding of the fix return this
        // street.
        place(fLat, fLng, street);
    }

    /**
     * The feature name is the bare street, for lookup by name; the address line adds city and
     * country, and that full line is what the screens show.
     */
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

    /**
     * A one-element array holds the map because the lambda can only capture an effectively final
     * local.
     */
    private static GoogleMap mapOf(Activity a) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) a.getFragmentManager().findFragmentById(R.id.mapFrag)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers the map on the main looper, so it runs only after idling; without
        // the callback the result stays null.
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    /**
     * Gives the marker titles in the map's order, which the test that checks the exact list relies
     * on.
     */
    private static List<String> markers(Activity a) {
        List<String> titles = new ArrayList<>();
        for (Marker m : mapOf(a).getMarkers()) titles.add(m.getTitle());
        return titles;
    }

    /** The text field inside a TextInputLayout. */
    private static EditText field(Activity a, int layout) {
        // Fails with a ClassCastException if the id is not a TextInputLayout.
        return ((TextInputLayout) a.findViewById(layout)).getEditText();
    }

    /** Opens the find-a-car screen at the device's position and picks the destination in the places autocomplete screen. */
    private static FindCarLocationActivity findCarTo(String destination) {
        // The screen reads the device position during setup; the 300 ms idle lets its delayed work
        // finish before the destination is chosen.
        FindCarLocationActivity find = Robolectric.buildActivity(FindCarLocationActivity.class).setup().get();
        idleFor(300);
        // The tap must start the places autocomplete screen, which started() then intercepts.
        field(find, R.id.travelTo).performClick();
        Intent started = started(find, AutocompleteActivity.class);
        AutocompleteActivity places = Robolectric.buildActivity(AutocompleteActivity.class, started).setup().get();
        // The autocomplete screen's first content view holds a text box at index 0 and a button at
        // index 1; the test fills the one and taps the other.
        ViewGroup form = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(destination);
        form.getChildAt(1).performClick();
        // Hands the autocomplete screen's result back as if it had finished, and idling lets the
        // map and price update.
        shadowOf(find).receiveResult(started, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        ShadowLooper.idleMainLooper();
        return find;
    }

    /** In the booking prompt: one more seat than one, a note, Next; returns the category sheet then shown. */
    private static AvailableNearbyCarsBottomSheetFragment promptNext(FindCarLocationActivity find) {
        // The latest dialog is taken to be the booking prompt that opening with a destination
        // shows.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The seat count starts at one, so one tap makes two seats; the later price checks assume
        // this.
        prompt.findViewById(R.id.buttonAdd).performClick();
        ((TextInputLayout) prompt.findViewById(R.id.promptNotes)).getEditText().setText("Two bags");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Returns the first category sheet among the screen's fragments, or null when none was
        // added.
        for (Fragment f : find.getSupportFragmentManager().getFragments())
            if (f instanceof AvailableNearbyCarsBottomSheetFragment) return (AvailableNearbyCarsBottomSheetFragment) f;
        return null;
    }

    /** Taps the car row in the chooser, then "select" in the car's screen; returns that screen. */
    private static NearByCarViewActivity pickCar(NearByCarChooseCarActivity choose) {
        // Row 0 is the only car in the test's region.
        row(choose.findViewById(R.id.recyclerCars), 0).performClick();
        Intent view = started(choose, NearByCarViewActivity.class);
        NearByCarViewActivity carView = Robolectric.buildActivity(NearByCarViewActivity.class, view).setup().get();
        // The select handler is called directly with a null view.
        carView.selectCar(null);
        // The chooser only shows its booking controls after it gets this result.
        shadowOf(choose).receiveResult(view, shadowOf(carView).getResultCode(), shadowOf(carView).getResultIntent());
        return carView;
    }

    /** The next start of the given screen (earlier screens' starts, like the splash screen's, are passed over). */
    private static Intent started(Activity from, Class<?> type) {
        // Each call consumes started intents from the queue, so non-matching ones are dropped and
        // a later call never sees them again; when the queue empties, the test fails.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /**
     * Builds and fully sets up the screen that from last started, using that same intent and its
     * extras.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView has no child views until it is measured and laid out; a 3000 px height
        // leaves room for a few rows, and rows beyond it give null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * For a list row or a fragment's view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * For a TextView on an activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the passenger's nearby bookings from the overflow menu of the seat bookings screen. */
    private NearByCarHistoryBookingsActivity nearbyBookings() {
        MyBookingsActivity bookings = Robolectric.buildActivity(MyBookingsActivity.class).setup().get();
        // Any view can anchor the popup; the content root is used.
        bookings.showOverFlowMenu(bookings.findViewById(android.R.id.content));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item's listener is called directly instead of tapping through the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_booking_hist));
        return next(bookings, NearByCarHistoryBookingsActivity.class);
    }

    // ---- jobs ----

    @Test
    public void theStartPointIsReadOnceLocationIsAllowed() throws IOException {
        passenger();
        openApp();
        deviceAt(lat, lng, "Area 3");
        // The fix and place exist, but the permission is taken away before the screen opens, so
        // the start point can't be read at first.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FindCarLocationActivity find = Robolectric.buildActivity(FindCarLocationActivity.class).setup().get();
        // The screen is expected to ask for the permission during this time.
        idleFor(300);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Simulates the user allowing the request; the app must then read the fix it could not
        // read before.
        find.onRequestPermissionsResult(101, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // The start field holds the reverse-geocoded address line of the fix.
        assertEquals("Area 3, Lilongwe, Malawi", field(find, R.id.travelFrom).getText().toString());
        boolean here = false;
        // Checks both title and exact latitude, so a marker elsewhere named the same does not
        // count.
        for (Marker m : mapOf(find).getMarkers()) here |= "My Location".equals(m.getTitle()) && m.getPosition().latitude == lat;
        assertTrue(here);
    }

    @Test
    public void bookANearbyCar() throws IOException {
        // The driver is 0.02 degrees north and 0.01 degrees east, well within 30 km.
        int car = driverAt(lat + 0.02, lng + 0.01, "Available");
        passenger();
        openApp();
        deviceAt(lat, lng, "Area 3");
        // 0.09 degrees of latitude is about 10 km north of the passenger.
        place(lat + 0.09, lng, "Area 47");

        FindCarLocationActivity find = findCarTo("Area 47");
        assertEquals("Area 3, Lilongwe, Malawi", field(find, R.id.travelFrom).getText().toString());
        // The destination text repeats the feature name before the address line.
        assertEquals("Area 47, Area 47, Lilongwe, Malawi", field(find, R.id.travelTo).getText().toString());
        // The driver's marker is titled with the driver's first name as Room stores it.
        String driverName = room().userDao().findByUserId(room().carDao().findByCarId(car).getUser_id()).getFirstname();
        assertTrue(markers(find).containsAll(Arrays.asList("My Location", "Destination", driverName)));
        double km = new DistanceBetween().distance(lat, lng, lat + 0.09, lng);
        // The screen shows the raw double followed by KM, so the expected text is built from the
        // same distance method and is not rounded.
        assertEquals(km + "KM", text(find, R.id.km_price));
        assertEquals(View.VISIBLE, find.findViewById(R.id.linearPerKM).getVisibility());

        // The sheet of car categories: the driver's Saloon at MWK 450 per km.
        View saloon = row(promptNext(find).getView().findViewById(R.id.recyclerViewAvailableCars), 0);
        // A Saloon row is expected for the car the test created.
        assertEquals("Saloon", text(saloon, R.id.category_name));
        assertEquals("MWK 450/km", text(saloon, R.id.priceKM));
        assertEquals("1 Drivers available", text(saloon, R.id.driversAvailable));
        saloon.performClick();

        NearByCarChooseCarActivity choose = next(find, NearByCarChooseCarActivity.class);
        // The fare per seat is km times 450 rounded; if km were 10.0 the fare would be 4500 and
        // the price "MWK 9000(Cash)" for the two seats chosen in the prompt.
        long fare = Math.round(km * 450);
        assertEquals("MWK " + fare * 2 + "(Cash)", text(choose, R.id.nearby_price));
        assertEquals("2 Seats Booked", text(choose, R.id.nearby_number_seats));
        // Only the start of the car's name is fixed; the rest of the text may vary.
        assertTrue(text(row(choose.findViewById(R.id.recyclerCars), 0), R.id.my_ride_list_car_name).startsWith("Corolla 2."));
        pickCar(choose);
        // Booking becomes possible only after a car has been selected.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.linearBook).getVisibility());

        choose.BookNow(null);
        // A single Room row for the passenger shows the booking was stored and synced back.
        TestApp.waitUntil(() -> room().subDepartureBookingDao().getAllSubDepartureBookingsByUserId(passenger).size() == 1);
        // The payment result screen starts after a delay, so the clock is advanced before looking
        // for it.
        idleFor(900);
        assertEquals("noerror", started(choose, PaymentErrorSuccessActivity.class).getStringExtra("error"));

        SubDepartureBooking sent = lastBooking(api.getAllData().execute().body(), passenger);
        assertEquals(car, sent.getVehicle_id());
        // The stored total is the shown price without the currency and payment label.
        assertEquals(String.valueOf(fare * 2), sent.getTotal_price());
        assertEquals("Yes", sent.getShare_ride());
        assertEquals(2, sent.getNumber_of_seats());
        // A new booking is expected to be stored with trip status 1.
        assertEquals(1, sent.getTrip_status());
        // The note typed in the booking prompt goes with the booking.
        assertEquals("Two bags", sent.getBook_comment());
        assertEquals("Area 47, Area 47, Lilongwe, Malawi", sent.getTo_location_name());
    }

    @Test
    public void aRideNotSharedCostsTheWholeCar() throws IOException {
        // The driver is straight north, so the route and distances stay on one meridian.
        driverAt(lat + 0.02, lng, "Available");
        passenger();
        openApp();
        deviceAt(lat, lng, "Area 3");
        place(lat + 0.09, lng, "Area 47");
        FindCarLocationActivity find = findCarTo("Area 47");
        row(promptNext(find).getView().findViewById(R.id.recyclerViewAvailableCars), 0).performClick();
        NearByCarChooseCarActivity choose = next(find, NearByCarChooseCarActivity.class);
        pickCar(choose);
        // Worked as in the booking test: round(km times 450) per seat.
        long fare = Math.round(new DistanceBetween().distance(lat, lng, lat + 0.09, lng) * 450);

        CheckBox share = choose.findViewById(R.id.shareCarCheck);
        // Sharing is on by default.
        assertTrue(share.isChecked());
        share.performClick();
        // Unsharing charges the car's full capacity of 4 seats, set in driverAt, not the 2 booked,
        // so the price doubles from fare times 2 to fare times 4.
        assertEquals("MWK " + fare * 4 + "(Cash)", text(choose, R.id.nearby_price));
        choose.BookNow(null);
        TestApp.waitUntil(() -> room().subDepartureBookingDao().getAllSubDepartureBookingsByUserId(passenger).size() == 1);

        SubDepartureBooking sent = lastBooking(api.getAllData().execute().body(), passenger);
        assertEquals(String.valueOf(fare * 4), sent.getTotal_price());
        // The stored share flag follows the checkbox.
        assertEquals("No", sent.getShare_ride());
    }

    @Test
    public void onlyAvailableDriversWithin30KmAreFound() throws IOException {
        // 0.36 degrees of latitude is about 40 km, beyond the search radius even though this
        // driver is available.
        driverAt(lat + 0.36, lng, "Available");   // 40 km away
        // This driver is close but not available.
        driverAt(lat + 0.01, lng, "Unavailable");
        passenger();
        openApp();
        deviceAt(lat, lng, "Area 3");
        place(lat + 0.09, lng, "Area 47");

        FindCarLocationActivity find = findCarTo("Area 47");

        // Only the passenger's and destination markers appear, so neither driver is drawn.
        assertEquals(Arrays.asList("My Location", "Destination"), markers(find));
        assertEquals("No drivers near you", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggingInFromTheBookingPromptReturnsToFindingACar() throws IOException {
        // No passenger() call, so the device has no session when the prompt is shown.
        driverAt(lat + 0.02, lng, "Available");
        LoginResponse user = signUp("passenger");
        deviceAt(lat, lng, "Area 3");
        place(lat + 0.09, lng, "Area 47");
        FindCarLocationActivity find = findCarTo("Area 47");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        LoginActivity login = next(find, LoginActivity.class);
        field(login, R.id.emailLayout).setText(user.getUser().getEmail());
        field(login, R.id.passwordLayout).setText("secret1");
        login.findViewById(R.id.loginBtn).performClick();
        // Login finishes asynchronously; the saved session marks its end.
        TestApp.waitUntil(() -> SharedPrefManager.getInstance(app).isLoggedIn());
        // After logging in, the find-a-car screen is expected to start again.
        started(login, FindCarLocationActivity.class);
    }

    @Test
    public void inspectACandidateCar() throws IOException {
        int car = driverAt(lat + 0.02, lng, "Available");
        passenger();
        openApp();
        deviceAt(lat, lng, "Area 3");
        place(lat + 0.09, lng, "Area 47");
        FindCarLocationActivity find = findCarTo("Area 47");
        row(promptNext(find).getView().findViewById(R.id.recyclerViewAvailableCars), 0).performClick();
        NearByCarChooseCarActivity choose = next(find, NearByCarChooseCarActivity.class);

        // Tapping a car row opens its detail screen with the car's id as an extra.
        row(choose.findViewById(R.id.recyclerCars), 0).performClick();
        Intent intent = started(choose, NearByCarViewActivity.class);
        assertEquals(car, intent.getIntExtra("vehicle_id", -1));
        NearByCarViewActivity view = Robolectric.buildActivity(NearByCarViewActivity.class, intent).setup().get();
        assertEquals("Corolla", text(view, R.id.linearCarName));
        // The capacity text has a trailing space.
        assertEquals("4 ", text(view, R.id.linearCarCapacity));
        assertEquals("Blue, air conditioned", text(view, R.id.linearCarDesc));

        view.findViewById(R.id.viewDriver).performClick();
        ShadowLooper.idleMainLooper();
        // The driver sheet is expected to be the screen's only fragment.
        Fragment sheet = view.getSupportFragmentManager().getFragments().get(0);
        User driver = room().userDao().findByUserId(room().carDao().findByCarId(car).getUser_id());
        // The sheet shows the car owner's first and last names.
        assertEquals(driver.getFirstname() + " " + driver.getLastname(), text(sheet.getView(), R.id.profile_driver_name));

        view.selectCar(null);
        shadowOf(choose).receiveResult(intent, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
        // Selecting from the detail screen has the same effect on the chooser as in pickCar.
        assertEquals(View.VISIBLE, choose.findViewById(R.id.linearBook).getVisibility());
        assertEquals(View.VISIBLE, choose.findViewById(R.id.shareCarCheck).getVisibility());
    }

    @Test
    public void seeMyNearbyBookingsWithTheirStatus() throws IOException {
        int car = driverAt(lat + 0.02, lng, "Available");
        passenger();
        // Five bookings on the same car, made in this order; only the first has 2 seats and 900.
        int booked = book(passenger, car, lat, lng, 2, "900");
        int accepted = book(passenger, car, lat, lng, 1, "450");
        int rejected = book(passenger, car, lat, lng, 1, "450");
        int cancelled = book(passenger, car, lat, lng, 1, "450");
        int completed = book(passenger, car, lat, lng, 1, "450");
        // Each booking is moved by a different action; completed goes through 2 before 5, and the
        // expected labels below show how each is displayed.
        api.nearbyTripAction(accepted, 2).execute();
        api.nearbyTripAction(rejected, 4).execute();
        api.nearbyTripAction(cancelled, 3).execute();
        api.nearbyTripAction(completed, 2).execute();
        api.nearbyTripAction(completed, 5).execute();
        openApp();

        NearByCarHistoryBookingsActivity history = nearbyBookings();
        RecyclerView list = history.findViewById(R.id.recyclerViewBookings);
        List<String> statuses = new ArrayList<>();
        // Reads the status label of all five rows.
        for (int i = 0; i < 5; i++) statuses.add(text(row(list, i), R.id.booking_status));
        // Newest first.
        assertEquals(Arrays.asList("Completed | paid", "Cancelled | Not Paid", "Driver Rejected | Not Paid",
                "In Progress | Not Paid", "Booked | Not Paid"), statuses);
        // Newest first puts the first booking, with its 2 seats and price 900, at position 4.
        View first = row(list, 4);
        assertEquals("17-12-2026 10:00", text(first, R.id.booking_textView5));
        assertEquals("MWK 900", text(first, R.id.booking_departure_price));
        assertEquals("2 seats booked", text(first, R.id.booking_on_que));
        // The row shows the pick-up name that book() sends.
        assertEquals("Area 3", text(first, R.id.booking_start_location));

        first.performClick();
        // Tapping a row opens the details screen with that booking's id.
        assertEquals(booked, started(history, MyNearByBookingDetailsActivity.class).getIntExtra("sub_departure_booking_id", -1));
    }

    /** The passenger's one nearby booking of 2 seats at the given total, opened from My bookings; returns its id. */
    private int openMyNearbyBooking(String total) throws IOException {
        // driverAt also books a trip for another passenger, so this passenger's own list still has
        // just one entry.
        int car = driverAt(lat + 0.02, lng, "Available");
        passenger();
        // 2 seats, so the price per seat is total over 2.
        int trip = book(passenger, car, lat, lng, 2, total);
        openApp();
        NearByCarHistoryBookingsActivity list = nearbyBookings();
        // Row 0 is this passenger's single booking.
        row(list.findViewById(R.id.recyclerViewBookings), 0).performClick();
        // The details screen is kept in the field for the test that called this.
        details = next(list, MyNearByBookingDetailsActivity.class);
        return trip;
    }

    @Test
    public void changeSeatsAndNoteOfANearbyBooking() throws IOException {
        int trip = openMyNearbyBooking("9000");
        assertEquals("Booked | Not Paid", text(details, R.id.my_booking_status));
        assertEquals("MWK 9000", text(details, R.id.my_booking_price));
        // No driver position yet: nothing to track.
        assertEquals(View.GONE, details.findViewById(R.id.my_booking_DriverLogBtn).getVisibility());

        details.findViewById(R.id.buttonAdd).performClick();
        // 9000 for 2 seats is 4500 a seat; one more seat makes 3 times 4500 = 13500.
        assertEquals("MWK 13500", text(details, R.id.my_booking_price));
        field(details, R.id.my_bookingNotes).setText("A child seat");
        details.findViewById(R.id.my_bookingCheckSave).performClick();
        // Room holding 3 seats shows the backend update was made and synced back.
        TestApp.waitUntil(() -> room().subDepartureBookingDao().findBySubDepartureBookingId(trip).getNumber_of_seats() == 3);
        // The details screen starts itself again after a delay.
        idleFor(900);

        // The reopened screen reads the saved values, showing the change persisted rather than
        // only being displayed.
        MyNearByBookingDetailsActivity reopened = next(details, MyNearByBookingDetailsActivity.class);
        assertEquals("3", text(reopened, R.id.my_booking_number_seats));
        assertEquals("MWK 13500", text(reopened, R.id.my_booking_price));
        assertEquals("A child seat", field(reopened, R.id.my_bookingNotes).getText().toString());
        assertEquals("17-12-2026 10:00", text(reopened, R.id.my_bookingDepartureDate));
    }

    @Test
    public void aNearbyBookingWhoseTotalHasCentsOpens() throws IOException {
        // The total's cents are dropped on display, so 9000.50 shows as MWK 9000.
        openMyNearbyBooking("9000.50");
        assertEquals("MWK 9000", text(details, R.id.my_booking_price));
    }

    @Test
    public void cancelANearbyBookingWithAReason() throws IOException {
        int trip = openMyNearbyBooking("9000");
        // The alert is opened directly with a null view.
        details.showCancelTripAlert(null);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) prompt.findViewById(R.id.my_bookingMessageCancel)).getEditText().setText("Plans changed");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Status 3 in Room follows the cancellation, the same status that showed as Cancelled in
        // the history list.
        TestApp.waitUntil(() -> room().subDepartureBookingDao().findBySubDepartureBookingId(trip).getTrip_status() == 3);

        // The reason is stored in the booking's comment; only containment is checked.
        assertTrue(stored(trip).getBook_comment().contains("Plans changed"));
        assertEquals("Cancelled | Not Paid", text(details, R.id.my_booking_status));
        // After cancelling, the cancel and save controls are hidden.
        assertEquals(View.GONE, details.findViewById(R.id.my_bookingCancel).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.my_bookingCheckSave).getVisibility());
    }

    @Test
    public void trackTheDriverOfANearbyTrip() throws IOException {
        int car = driverAt(lat + 0.02, lng, "Available");
        passenger();
        int trip = book(passenger, car, lat, lng, 1, "450");
        // The trip is accepted before the driver logs a position against it.
        api.nearbyTripAction(trip, 2).execute();
        // The driver, 4 km from the pick-up point (0.036 degrees of latitude), logs a position.
        api.log_location(Collections.singletonList(trip), "Old Town", lng, lat + 0.036).execute();
        openApp();

        NearByCarHistoryBookingsActivity list = nearbyBookings();
        row(list.findViewById(R.id.recyclerViewBookings), 0).performClick();
        MyNearByBookingDetailsActivity details = next(list, MyNearByBookingDetailsActivity.class);
        assertEquals("In Progress | Not Paid", text(details, R.id.my_booking_status));
        // The track button is used here because the trip now has a logged driver position.
        details.findViewById(R.id.my_booking_DriverLogBtn).performClick();

        ShortTripViewTripStatusActivity status = next(details, ShortTripViewTripStatusActivity.class);
        // 4 km away is expected to show as 6 minutes.
        assertEquals("6 mins Away", text(status, R.id.mins_away));
        // The kilometre text has one decimal.
        assertEquals("4.0 km Away", text(status, R.id.km_away));
    }
}
