/*
 * The driver's trip screens are tested under Robolectric against the backend: each test creates
 * users, cars, departures and bookings through the API, then opens the app through the splash
 * screen and moves from screen to screen by clicking views and launching the intent each screen
 * starts. Navigation helpers build on each other: myDepartures leads to details, reserves and
 * passengerSheet, and nearbyDetails starts from the departures list. waitFor covers the time
 * replies take to arrive by advancing the main looper's clock and sleeping between checks.
 * Outcomes are checked on screen, in the Room database and on the server.
 */
package com.app.ulendowathu.users.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.PaymentProcessing.PaymentErrorSuccessActivity;
import com.app.ulendowathu.R;
import com.app.ulendowathu.TestApp;
import com.app.ulendowathu.api.Api;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.ChatScreenActivity;
import com.app.ulendowathu.common.activities.common.SplashScreenActivity;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.DepartureBooks;
import com.app.ulendowathu.models.DepartureSet;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.SubDepartureBooking;
import com.app.ulendowathu.models.SubDeparturePayments;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.services.AppService;
import com.app.ulendowathu.users.passenger.activities.nearby_module.MyNearByBookingDetailsActivity;
import com.app.ulendowathu.users.passenger.activities.nearby_module.NearByCarHistoryBookingsActivity;
import com.app.ulendowathu.users.passenger.activities.nearby_module.ShortTripViewTripStatusActivity;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.driver.activities.DriverDashboardActivity;
import com.app.ulendowathu.users.driver.activities.DriverMyDeparturesActivity;
import com.app.ulendowathu.users.driver.activities.DriverTripDetailsActivity;
import com.app.ulendowathu.users.driver.activities.DriverTripHistoryListActivity;
import com.app.ulendowathu.users.driver.activities.DriverTripReservesActivity;
import com.app.ulendowathu.users.driver.activities.TripDetailsActivity;
import com.app.ulendowathu.users.driver.activities.nearby_module.DriverNearByTripDetailsActivity;
import com.app.ulendowathu.users.driver.activities.nearby_module.NearbyBookingsHistoryListActivity;
import com.app.ulendowathu.users.driver.activities.nearby_module.NearbyBookingsListActivity;
import com.app.ulendowathu.users.driver.activities.nearby_module.TripMapActivity;
import com.app.ulendowathu.users.driver.fragments.DriverAddDepartureBottomSheetFragment;
import com.app.ulendowathu.users.driver.fragments.DriverDeparturesFragment;
import com.app.ulendowathu.users.driver.fragments.DriverEditDepartureBottomSheetFragment;
import com.app.ulendowathu.users.driver.fragments.ViewPassengerBottomSheetFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The driver's trip jobs, through the app's screens as they join: the driver opens the app (the
 * splash fills Room from the backend stand-in), goes from the dashboard to departures, their
 * details, reservations and the passenger sheet, and to the nearby bookings. Passengers and the
 * driver's earlier jobs (cars, departures) act through the backend API.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverTripsTest {

    /**
     * Location ids sent as from/to ids and used in picker prefixes. The assertions expect id 1 to
     * show as "Lilongwe", 2 as "Blantyre", 3 as "Mzuzu" and 4 as "Zomba".
     */
    private static final int LILONGWE = 1, BLANTYRE = 2, MZUZU = 3, ZOMBA = 4;
    /**
     * Shared across all tests in the JVM and only ever incremented, so two sign-ups never add the
     * same n.
     */
    private static int seq;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private Api api;
    private AppDatabase room;

    @Before
    public void setUp() throws IOException {
        TestApp.backend();
        TestApp.freshProcess();
        api = RetrofitClient.getInstance().getApi();
        room = AppDatabase.getDbInstance(app);
        // commit writes synchronously, so the flag is stored before any splash screen is built in
        // a test.
        app.getSharedPreferences("onBoardingScreen", Context.MODE_PRIVATE).edit().putBoolean("firstTime", false).commit();
    }

    // ---- the world, made through the backend API ----

    private User signUp(String role) throws IOException {
        int n = ++seq;
        String unique = String.format("%07d", (System.nanoTime() / 1000 + n) % 10_000_000);
        return api.createUser(role + unique + "@trips.test", role.equals("driver") ? "Dan" : "Pam", "Phiri",
                "+26589" + unique, "secret1", role, "token").execute().body().getUser();
    }

    /**
     * Fails the test with the server's message and otherwise passes the reply through, so calls
     * can be chained.
     */
    private static GetAllDataResponse ok(GetAllDataResponse r) {
        assertFalse(r.getMessage(), r.isError());
        return r;
    }

    private GetAllDataResponse server() throws IOException {
        return ok(api.getAllData().execute().body());
    }

    private int addCar(int driver) throws IOException {
        // The image is only three bytes of content in a file under the test's temporary folder.
        File f = folder.newFile();
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        List<MultipartBody.Part> parts = Collections.singletonList(
                MultipartBody.Part.createFormData("files[]", "car.jpg", RequestBody.create(MediaType.parse("image/*"), f)));
        int id = -1;
        // Every car named "Hiace" with 4 seats is sent this way, which is why rows read "Hiace 4
        // Seater". The loop keeps the last car in the reply that belongs to the driver, so a
        // second car returns the later id. It returns -1 if none matches.
        for (Car c : ok(api.uploadAddCar(parts, driver, 1, "Hiace", 4, "White").execute().body()).getVehicles())
            if (c.getUser_id() == driver) id = c.getVehicle_id();
        return id;
    }

    /** The car's bluebook, as VehicleDocumentsActivity uploads it. */
    private void uploadBluebook(int car) throws IOException {
        File f = folder.newFile();
        Files.write(f.toPath(), new byte[]{4});
        ok(api.uploadVehicleDocImage(MultipartBody.Part.createFormData("file", "bluebook.jpg",
                RequestBody.create(MediaType.parse("image/*"), f)), car, "bluebook").execute().body());
    }

    private int addDeparture(int driver, int car, int from, int to) throws IOException {
        // Each departure costs 2500, has 3 seats and leaves on "5-6-2030" at "7:30". The screens
        // later show the time as "07:30:00". The last departure in the reply is taken to be the
        // new one.
        List<Departure> all = ok(api.addDeparture(driver, from, to, car, 2500f, 3, "5-6-2030", "7:30").execute().body()).getDepartures();
        return all.get(all.size() - 1).getDeparture_id();
    }

    /** A passenger's booking of two seats with the "Extra luggage" option, paid in cash. */
    private int book(int passenger, int departure) throws IOException {
        // The one-element list carries option id 1, and 2 seats are booked. Throws if the reply
        // holds no booking that matches both passenger and departure.
        for (DepartureBooks b : ok(api.addBooking(Collections.singletonList(1), passenger, departure, "Cash", "5-6-2030", 2, "").execute().body()).getDeparture_books())
            if (b.getUser_id() == passenger && b.getDeparture_id() == departure) return b.getDeparture_booking_id();
        throw new AssertionError("no booking");
    }

    private int bookNearby(int passenger, int car) throws IOException {
        int id = -1;
        // The pick-up point is (-13.96, 33.78), labelled "Area 47", and the destination is
        // (-15.78, 35.0), "Blantyre", with price "15000". The map and position tests rely on these
        // coordinates. Returns the last matching id for the passenger, or -1.
        for (SubDepartureBooking b : ok(api.addBookingNearby(passenger, car, -13.96, 33.78, -15.78, 35.0, "310", "Area 47",
                "Blantyre", "5-6-2030", "07:30", "15000", "no", 2, 1, "Cash", "Near the market").execute().body()).getSub_departure_booking())
            if (b.getUser_id() == passenger) id = b.getSub_departure_booking_id();
        return id;
    }

    private DepartureBooks serverBooking(int id) throws IOException {
        // Each lookup fetches the whole server data set again, so it always sees the latest state.
        // Returns null if the id is absent.
        for (DepartureBooks b : server().getDeparture_books()) if (b.getDeparture_booking_id() == id) return b;
        return null;
    }

    private SubDepartureBooking serverNearby(int id) throws IOException {
        for (SubDepartureBooking b : server().getSub_departure_booking()) if (b.getSub_departure_booking_id() == id) return b;
        return null;
    }

    // ---- the app ----

    /** Idles the main looper (and its clock) until the supplier gives a non-null, non-false value. */
    private static <T> T waitFor(Supplier<T> s) {
        // Up to 400 rounds of 100 ms of looper time, which runs delayed posts. Each round also
        // makes a real 25 ms sleep so network replies on other threads can arrive. A Boolean
        // supplier keeps polling until it gives true, while any other non-null value ends the wait
        // at once.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = s.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** A logged-in driver opens the app: the splash syncs Room and leads to the dashboard. */
    private DriverDashboardActivity openAppAs(User driver) {
        // The user and account type are saved before the splash is built, so its setup sees a
        // logged-in driver. The splash's next started activity is polled because it is only
        // started after the sync reply arrives.
        SharedPrefManager.getInstance(app).saveUser(driver);
        SharedPrefManager.getInstance(app).SaveAccountType("driver");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        return open(waitFor(() -> shadowOf(splash).getNextStartedActivity()), DriverDashboardActivity.class);
    }

    private static <A extends Activity> A open(Intent intent, Class<A> type) {
        // Checks that an intent was started and that it targets the expected class. The activity
        // is then built with that same intent, so its extras reach the new screen.
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A a = Robolectric.buildActivity(type, intent).setup().get();
        // Runs whatever the new screen posted during setup, such as adapter fills.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Intent next(Activity a) {
        // Idling first lets a click's posted work start its activity. getNextStartedActivity takes
        // each intent off the queue, so a second call does not return the same intent again.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps a dashboard card: the clickable view around one of its texts. */
    private static void tapCardOf(View inside) {
        // Climbs from the text up through its parents to the nearest ancestor with a click
        // listener. The text must sit inside such a view.
        View v = inside;
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static List<View> rows(RecyclerView rv) {
        // The RecyclerView is measured and laid out at a fixed 1080x4000 px so it creates its row
        // views. Only rows that fit in that height are returned, which suits the short lists here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View rowWith(RecyclerView rv, int id, String value) {
        // Returns the first laid-out row whose text view with this id equals the value exactly.
        for (View r : rows(rv)) if (text(r, id).equals(value)) return r;
        throw new AssertionError("no row with " + value);
    }

    private static AlertDialog latestAlert() {
        // The cast fails if the newest dialog is not an AlertDialog, such as a date picker.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String alertMessage(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void menuItem(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the latest popup menu's item listener directly with the item found by id. The menu
        // does not have to be shown.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
    }

    /** Picks the row starting with prefix in the list dialog open now; gives all its rows. */
    private static List<String> pick(String prefix) {
        ListView lv = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        List<String> items = new ArrayList<>();
        // Stays -1 if no row matches. When several rows match, the last one is picked. The
        // trailing space in prefixes like "#3 " keeps them from matching "#31 ...".
        int at = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            items.add((String) lv.getAdapter().getItem(i));
            if (items.get(i).startsWith(prefix)) at = i;
        }
        // A null view is passed to the item click; position and id are both the matched index.
        lv.performItemClick(null, at, at);
        return items;
    }

    /**
     * Depth-first; returns the first view of the type, root included, or null.
     */
    private static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static <F extends Fragment> F shown(FragmentActivity a, Class<F> type) {
        // Idling first commits pending fragment transactions, so a sheet that was just opened is
        // in the list.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void pickDateAndTime(View date, View time) {
        date.performClick();
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2030, 6, 9) is 9 July 2030. It reaches the server
        // as "9-7-2030".
        dp.updateDate(2030, 6, 9);
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        time.performClick();
        TimePickerDialog tp = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The server later shows 6:45 as "06:45:00".
        tp.updateTime(6, 45);
        tp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DriverMyDeparturesActivity myDepartures(User driver) {
        DriverDashboardActivity dashboard = openAppAs(driver);
        // Opens the departures list by tapping the dashboard card that holds the trips count.
        tapCardOf(dashboard.findViewById(R.id.DrivertripsNumber));
        return open(next(dashboard), DriverMyDeparturesActivity.class);
    }

    private DriverTripDetailsActivity details(User driver, String from) {
        DriverMyDeparturesActivity list = myDepartures(driver);
        // The row is chosen by its start location name, so each test gives its departures distinct
        // start places.
        rowWith(list.findViewById(R.id.recyclerView1Departures), R.id.my_hist_start_location, from).performClick();
        return open(next(list), DriverTripDetailsActivity.class);
    }

    private DriverTripReservesActivity reserves(DriverTripDetailsActivity details) {
        // Calls the screen's click handler directly, with any view from the screen as the
        // argument.
        details.departureReserves(details.findViewById(R.id.TripDistricts));
        return open(next(details), DriverTripReservesActivity.class);
    }

    private ViewPassengerBottomSheetFragment passengerSheet(DriverTripReservesActivity reserves) {
        // Picks the passenger's row by the name signUp gives to passengers.
        rowWith(reserves.findViewById(R.id.reserves_recycler), R.id.booking_person, "Pam Phiri").performClick();
        return shown(reserves, ViewPassengerBottomSheetFragment.class);
    }

    /** From the departures' overflow menu to the current nearby bookings, and into one of them. */
    private DriverNearByTripDetailsActivity nearbyDetails(User driver) {
        DriverMyDeparturesActivity departures = myDepartures(driver);
        departures.departuresMenu(departures.findViewById(R.id.my_departures_recycler));
        menuItem(R.id.popup_driver_nearby);
        NearbyBookingsListActivity list = open(next(departures), NearbyBookingsListActivity.class);
        // "Area 47" is the pick-up label sent by bookNearby.
        rowWith(list.findViewById(R.id.my_departures_recycler), R.id.my_hist_start_location, "Area 47").performClick();
        return open(next(list), DriverNearByTripDetailsActivity.class);
    }

    // ---- long-distance departures ----

    @Test
    public void activeDeparturesListEachOpenTripOfTheDriversCars() throws IOException {
        // One departure is left unbooked and the other gets a booking, to show that the list does
        // not depend on bookings.
        User driver = signUp("driver"), passenger = signUp("passenger");
        int car = addCar(driver.getUser_id());
        addDeparture(driver.getUser_id(), car, LILONGWE, BLANTYRE);
        book(passenger.getUser_id(), addDeparture(driver.getUser_id(), car, MZUZU, ZOMBA));

        DriverMyDeparturesActivity list = myDepartures(driver);

        // Both departures of the one car are listed, also the one nobody booked yet.
        RecyclerView rv = list.findViewById(R.id.recyclerView1Departures);
        assertEquals(2, rows(rv).size());
        View row = rowWith(rv, R.id.my_hist_start_location, "Lilongwe");
        assertEquals("Blantyre", text(row, R.id.my_hist_end_location));
        assertEquals("5-6-2030", text(row, R.id.my_hist_date_time));
        assertEquals("Hiace 4 Seater", text(row, R.id.my_hist_car_name));
        assertEquals("Trip in Progress", text(row, R.id.my_hist_car_status));
        assertEquals(View.GONE, list.findViewById(R.id.txtViewNoCars).getVisibility());
        row.performClick();
        Intent details = next(list);
        assertEquals(DriverTripDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the car's id in its "vehicle_id" extra.
        assertEquals(car, details.getIntExtra("vehicle_id", -1));
    }

    @Test
    public void historyListsFinishedTripsAndOpensTheirDetails() throws IOException {
        User driver = signUp("driver");
        int car = addCar(driver.getUser_id());
        int done = addDeparture(driver.getUser_id(), car, MZUZU, ZOMBA);
        // The trip is completed on the server before the app opens, so the splash's sync already
        // carries that state.
        ok(api.completeTrip(done, driver.getUser_id()).execute().body());
        addDeparture(driver.getUser_id(), car, LILONGWE, BLANTYRE);

        DriverMyDeparturesActivity departures = myDepartures(driver);
        departures.departuresMenu(departures.findViewById(R.id.my_departures_recycler));
        menuItem(R.id.popup_driver_history);
        DriverTripHistoryListActivity history = open(next(departures), DriverTripHistoryListActivity.class);

        RecyclerView rv = history.findViewById(R.id.my_departures_history_recycler);
        assertEquals(2, rows(rv).size());
        assertEquals("Trip in Progress", text(rowWith(rv, R.id.my_hist_start_location, "Lilongwe"), R.id.my_hist_car_status));
        View finished = rowWith(rv, R.id.my_hist_start_location, "Mzuzu");
        assertEquals("Trip Completed", text(finished, R.id.my_hist_car_status));
        // Only this finished row is checked for its time: its date_time field reads "07:30:00".
        assertEquals("07:30:00", text(finished, R.id.my_hist_date_time));
        finished.performClick();
        DriverTripDetailsActivity details = open(next(history), DriverTripDetailsActivity.class);
        assertEquals("Mzuzu - Zomba", ((TextView) details.findViewById(R.id.TripDistricts)).getText().toString());
        // A finished trip's details screen hides the complete control.
        assertEquals(View.GONE, details.findViewById(R.id.tripCompleteImage).getVisibility());
    }

    @Test
    public void completingATripClosesItOnTheServerAndInRoom() throws IOException {
        User driver = signUp("driver"), passenger = signUp("passenger");
        int car = addCar(driver.getUser_id());
        uploadBluebook(car);
        int departure = addDeparture(driver.getUser_id(), car, MZUZU, ZOMBA);
        book(passenger.getUser_id(), departure);

        // Uploading a bluebook first lets the assertion after completion show that documents
        // survive the Room refill.
        DriverTripDetailsActivity details = details(driver, "Mzuzu");

        assertEquals("Hiace", ((TextView) details.findViewById(R.id.textViewCarName)).getText().toString());
        assertEquals("Mzuzu - Zomba", ((TextView) details.findViewById(R.id.TripDistricts)).getText().toString());
        assertEquals("07:30:00", ((TextView) details.findViewById(R.id.departureTimex)).getText().toString());
        assertEquals("1 Booked", ((TextView) details.findViewById(R.id.carAvailableSeats)).getText().toString());
        assertEquals("2500", ((TextView) details.findViewById(R.id.textViewPrice)).getText().toString());
        View complete = details.findViewById(R.id.tripCompleteImage);
        assertEquals(View.VISIBLE, complete.getVisibility());

        complete.performClick();
        // The complete tap first asks for confirmation; the positive button sends the request.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Room's departure status becoming 1 marks that the reply has been applied. The alert and
        // the hidden control are only checked after that.
        waitFor(() -> room.departureSetDao().findByDepartureId(departure).getDeparture_status() == 1);
        assertEquals("Trip completed", alertMessage(latestAlert()));
        assertEquals(View.GONE, complete.getVisibility());
        // The refill keeps the tables the reply holds, also the car's documents.
        assertEquals(1, room.vehicleDocumentsDao().countDriverDocumentsByPKType(car, "bluebook"));
        // Each loop asserts only on the matching entry. The first checks the set's status and the
        // second checks the departure's active status.
        for (DepartureSet s : server().getDeparture_set()) if (s.getDeparture_id() == departure) assertEquals(1, s.getDeparture_status());
        for (Departure d : server().getDepartures()) if (d.getDeparture_id() == departure) assertEquals("inactive", d.getDeparture_active_status());
    }

    @Test
    public void reservationsListThePassengersOfADeparture() throws IOException {
        User driver = signUp("driver"), passenger = signUp("passenger");
        int departure = addDeparture(driver.getUser_id(), addCar(driver.getUser_id()), MZUZU, ZOMBA);
        book(passenger.getUser_id(), departure);

        DriverTripReservesActivity reserves = reserves(details(driver, "Mzuzu"));

        View row = rowWith(reserves.findViewById(R.id.reserves_recycler), R.id.booking_person, "Pam Phiri");
        // A new booking starts out "pending" on this list.
        assertEquals("pending", text(row, R.id.booking_status));
        assertEquals(1, room.departureBooksDao().findByDepartureId(departure).size());
    }

    @Test
    public void driverCallsChatsAndAcceptsFromThePassengersSheet() throws IOException {
        User driver = signUp("driver"), passenger = signUp("passenger");
        int departure = addDeparture(driver.getUser_id(), addCar(driver.getUser_id()), MZUZU, ZOMBA);
        int booking = book(passenger.getUser_id(), departure);
        DriverTripReservesActivity reserves = reserves(details(driver, "Mzuzu"));

        ViewPassengerBottomSheetFragment sheet = passengerSheet(reserves);

        View v = sheet.getView();
        assertEquals("Pam Phiri", text(v, R.id.profile_passenger_name));
        assertEquals(passenger.getEmail(), text(v, R.id.profile_driver_email));
        assertEquals("Cash", text(v, R.id.profile_payment));
        assertEquals(View.VISIBLE, v.findViewById(R.id.bookingOptions).getVisibility());
        // One option item, matching the single option id sent by book.
        assertEquals(1, ((RecyclerView) v.findViewById(R.id.optionsRecyclerView)).getAdapter().getItemCount());
        // The permission is granted before the call tap. The intent that results is ACTION_DIAL
        // with the passenger's number.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        v.findViewById(R.id.fab_call_passenger).performClick();
        Intent dial = next(reserves);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + passenger.getPhone(), dial.getDataString());
        v.findViewById(R.id.button2Chats).performClick();
        Intent chat = next(reserves);
        assertEquals(ChatScreenActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(passenger.getUser_id(), chat.getIntExtra("receiver_id", -1));

        v.findViewById(R.id.acceptBtn).performClick();

        // Booking status 1 in Room stands for accepted. Waiting on it makes the alert, sheet and
        // row checks run after the reply.
        waitFor(() -> room.departureBooksDao().findByDepartureBooksId(booking).getBooking_status() == 1);
        assertEquals("Booking accepted", alertMessage(latestAlert()));
        // The sheet is dismissed once the accept reply has been handled.
        assertFalse(sheet.isAdded());
        assertEquals("accepted", text(rowWith(reserves.findViewById(R.id.reserves_recycler), R.id.booking_person, "Pam Phiri"), R.id.booking_status));
        assertEquals(1, serverBooking(booking).getBooking_status());
    }

    @Test
    public void aRejectedReservationShowsAsRejectedAndCannotBeAnsweredAgain() throws IOException {
        User driver = signUp("driver"), passenger = signUp("passenger");
        int departure = addDeparture(driver.getUser_id(), addCar(driver.getUser_id()), MZUZU, ZOMBA);
        int booking = book(passenger.getUser_id(), departure);
        DriverTripReservesActivity reserves = reserves(details(driver, "Mzuzu"));
        passengerSheet(reserves).getView().findViewById(R.id.rejectBtn).performClick();
        // Status 2 stands for rejected, as the list text and the server both confirm.
        waitFor(() -> room.departureBooksDao().findByDepartureBooksId(booking).getBooking_status() == 2);
        assertEquals(2, serverBooking(booking).getBooking_status());
        assertEquals("rejected", text(rowWith(reserves.findViewById(R.id.reserves_recycler), R.id.booking_person, "Pam Phiri"), R.id.booking_status));

        // A second sheet for the already rejected booking. Accepting it has to be refused.
        passengerSheet(reserves).getView().findViewById(R.id.acceptBtn).performClick();

        // The refusal is shown as an alert, and neither Room nor the server changes.
        waitFor(() -> "The booking is no longer pending".equals(alertMessage(latestAlert())));
        assertEquals(2, room.departureBooksDao().findByDepartureBooksId(booking).getBooking_status());
        assertEquals(2, serverBooking(booking).getBooking_status());
    }

    // ---- nearby bookings ----

    @Test
    public void currentNearbyBookingsLeaveOutRejectedOnes() throws IOException {
        // Two nearby bookings for one car. nearbyTripAction sets status 4 on the second one, which
        // is shown elsewhere as "Driver Rejected".
        User driver = signUp("driver"), passenger = signUp("passenger");
        int car = addCar(driver.getUser_id());
        bookNearby(passenger.getUser_id(), car);
        ok(api.nearbyTripAction(bookNearby(passenger.getUser_id(), car), 4).execute().body());

        DriverMyDeparturesActivity departures = myDepartures(driver);
        departures.departuresMenu(departures.findViewById(R.id.my_departures_recycler));
        menuItem(R.id.popup_driver_nearby);
        NearbyBookingsListActivity list = open(next(departures), NearbyBookingsListActivity.class);

        List<View> rows = rows(list.findViewById(R.id.my_departures_recycler));
        assertEquals(1, rows.size());
        assertEquals("Pam Phiri", text(rows.get(0), R.id.my_hist_car_name));
        // Date and time are joined with one space on this row.
        assertEquals("5-6-2030 07:30", text(rows.get(0), R.id.my_hist_date_time));
        assertEquals("Blantyre", text(rows.get(0), R.id.my_hist_end_location));
        assertEquals("Booked", text(rows.get(0), R.id.my_hist_car_status));
        rows.get(0).performClick();
        assertEquals(DriverNearByTripDetailsActivity.class.getName(), next(list).getComponent().getClassName());
    }

    @Test
    public void nearbyHistoryListsEveryBookingOfTheDriversCars() throws IOException {
        User driver = signUp("driver"), passenger = signUp("passenger");
        int car = addCar(driver.getUser_id());
        bookNearby(passenger.getUser_id(), car);
        ok(api.nearbyTripAction(bookNearby(passenger.getUser_id(), car), 4).execute().body());

        DriverMyDeparturesActivity departures = myDepartures(driver);
        departures.departuresMenu(departures.findViewById(R.id.my_departures_recycler));
        menuItem(R.id.popup_driver_nearby_history);
        NearbyBookingsHistoryListActivity history = open(next(departures), NearbyBookingsHistoryListActivity.class);

        List<String> statuses = new ArrayList<>();
        for (View r : rows(history.findViewById(R.id.my_departures_history_recycler))) statuses.add(text(r, R.id.my_hist_car_status));
        // Sorted so the comparison does not depend on the order of the rows.
        Collections.sort(statuses);
        assertEquals(Arrays.asList("Booked", "You rejected"), statuses);
    }

    @Test
    public void driverAcceptsThenCompletesANearbyTrip() throws IOException {
        User driver = signUp("driver"), passenger = signUp("passenger");
        int car = addCar(driver.getUser_id());
        uploadBluebook(car);
        int booking = bookNearby(passenger.getUser_id(), car);
        DriverNearByTripDetailsActivity details = nearbyDetails(driver);
        // Before any action the booking is booked and not paid, and the customer contact block
        // stays hidden.
        assertEquals("Booked | Not Paid", text(details.getWindow().getDecorView(), R.id.my_booking_status));
        assertEquals("MWK 15000(Will pay Cash)", text(details.getWindow().getDecorView(), R.id.paymentMethod));
        assertEquals("Near the market", text(details.getWindow().getDecorView(), R.id.my_bookingNotes));
        assertEquals(View.GONE, details.findViewById(R.id.relativeCustomer).getVisibility());
        // The chat handler is called directly, and the intent it starts names the passenger as the
        // receiver.
        details.viewUserChats(details.findViewById(R.id.my_booking_chatBtn));
        assertEquals(passenger.getUser_id(), next(details).getIntExtra("receiver_id", -1));

        details.findViewById(R.id.acceptRejectTrip).performClick();
        // The accept and reject buttons are inside the alert's own layout, not its standard
        // buttons.
        latestAlert().findViewById(R.id.acceptTrip).performClick();

        // On accept the screen starts a fresh copy of itself. That intent arriving marks the point
        // where the reply has been handled.
        Intent reload = waitFor(() -> shadowOf(details).getNextStartedActivity());
        assertEquals(2, room.subDepartureBookingDao().findBySubDepartureBookingId(booking).getTrip_status());
        assertEquals(2, serverNearby(booking).getTrip_status());
        // Accepting starts AppService and sets trip status 2, shown as "In Progress".
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, room.vehicleDocumentsDao().countDriverDocumentsByPKType(car, "bluebook"));
        DriverNearByTripDetailsActivity accepted = open(reload, DriverNearByTripDetailsActivity.class);
        assertEquals("In Progress | Not Paid", text(accepted.getWindow().getDecorView(), R.id.my_booking_status));
        assertEquals(View.GONE, accepted.findViewById(R.id.acceptRejectTrip).getVisibility());

        // Completing is reached through the status view's popup menu, followed by a confirmation.
        accepted.showPopUp(accepted.findViewById(R.id.my_booking_status));
        menuItem(R.id.popup_nearby_trip_complete);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        DriverNearByTripDetailsActivity completed = open(waitFor(() -> shadowOf(accepted).getNextStartedActivity()), DriverNearByTripDetailsActivity.class);
        assertEquals("Completed | paid", text(completed.getWindow().getDecorView(), R.id.my_booking_status));
        assertEquals("MWK 15000(Cash)", text(completed.getWindow().getDecorView(), R.id.paymentMethod));
        assertEquals(View.VISIBLE, completed.findViewById(R.id.relativeCustomer).getVisibility());
        assertEquals(passenger.getPhone(), text(completed.getWindow().getDecorView(), R.id.book_phone));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        completed.findViewById(R.id.book_call_phone).performClick();
        assertEquals("tel:" + passenger.getPhone(), next(completed).getDataString());
        // After completion the server has status 5, and for this cash booking each payment row
        // matching it reads paid "yes".
        assertEquals(5, serverNearby(booking).getTrip_status());
        for (SubDeparturePayments p : server().getSub_departure_payments())
            if (p.getSub_departure_booking_id() == booking) assertEquals("yes", p.getPaid());
    }

    @Test
    public void aRejectedNearbyTripStartsNoLocationService() throws IOException {
        User driver = signUp("driver"), passenger = signUp("passenger");
        int booking = bookNearby(passenger.getUser_id(), addCar(driver.getUser_id()));
        DriverNearByTripDetailsActivity details = nearbyDetails(driver);

        details.findViewById(R.id.acceptRejectTrip).performClick();
        latestAlert().findViewById(R.id.rejectTrip).performClick();

        DriverNearByTripDetailsActivity rejected = open(waitFor(() -> shadowOf(details).getNextStartedActivity()), DriverNearByTripDetailsActivity.class);
        assertEquals("Driver Rejected | Not Paid", text(rejected.getWindow().getDecorView(), R.id.my_booking_status));
        assertEquals(4, serverNearby(booking).getTrip_status());
        // Rejecting sets status 4 and starts no service at all.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theAcceptedTripsDriverPositionReachesThePassenger() throws IOException {
        User driver = signUp("driver"), passenger = signUp("passenger");
        int booking = bookNearby(passenger.getUser_id(), addCar(driver.getUser_id()));
        DriverNearByTripDetailsActivity details = nearbyDetails(driver);
        details.findViewById(R.id.acceptRejectTrip).performClick();
        latestAlert().findViewById(R.id.acceptTrip).performClick();
        // Accepting starts AppService. Its start intent is used below to run the service by hand.
        waitFor(() -> shadowOf(details).getNextStartedActivity());

        // The driver's device is 4 km north of the pick-up point, where the geocoder finds no address.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // 0.036 degrees of latitude is about 0.036 × 111 km ≈ 4.0 km, which is the "4.0 km Away"
        // checked at the end.
        fix.setLatitude(-13.96 + 0.036);
        fix.setLongitude(33.78);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // Robolectric does not run started services by itself, so the service is built from its
        // recorded intent and given one start command.
        Robolectric.buildService(AppService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> {
            try {
                // UncheckedIOException lets the lambda fit Supplier, which cannot throw checked
                // exceptions.
                return server().getDriver_logs().stream().anyMatch(l -> l.getSub_departure_booking_id() == booking);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });

        // Switching the stored account to the passenger and running the splash again makes Room
        // sync the passenger's view, including the driver's log.
        SharedPrefManager.getInstance(app).saveUser(passenger);
        SharedPrefManager.getInstance(app).SaveAccountType("passenger");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        waitFor(() -> room.driverSubDepartureLogLocationDao().findBySubDepartureBookingID(booking));
        NearByCarHistoryBookingsActivity list = Robolectric.buildActivity(NearByCarHistoryBookingsActivity.class).setup().get();
        // The passenger has only this one booking, so the first row is it.
        rows(list.findViewById(R.id.recyclerViewBookings)).get(0).performClick();
        MyNearByBookingDetailsActivity mine = open(next(list), MyNearByBookingDetailsActivity.class);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.my_booking_DriverLogBtn).getVisibility());
        mine.findViewById(R.id.my_booking_DriverLogBtn).performClick();
        ShortTripViewTripStatusActivity status = open(next(mine), ShortTripViewTripStatusActivity.class);
        assertEquals("6 mins Away", text(status.getWindow().getDecorView(), R.id.mins_away));
        assertEquals("4.0 km Away", text(status.getWindow().getDecorView(), R.id.km_away));
    }

    @Test
    public void tripMapMarksThePassengerAndTheDestinationAndNavigates() throws IOException {
        User driver = signUp("driver"), passenger = signUp("passenger");
        bookNearby(passenger.getUser_id(), addCar(driver.getUser_id()));
        DriverNearByTripDetailsActivity details = nearbyDetails(driver);
        details.showPopUp(details.findViewById(R.id.my_booking_status));
        menuItem(R.id.popup_nearby_map);

        TripMapActivity map = open(next(details), TripMapActivity.class);

        GoogleMap[] google = new GoogleMap[1];
        ((MapFragment) map.getFragmentManager().findFragmentById(R.id.mapFrag)).getMapAsync(m -> google[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        List<Marker> markers = google[0].getMarkers();
        assertEquals(2, markers.size());
        // Marker 0 is the pick-up point (-13.96) and the camera is centred there. Marker 1 is the
        // destination (35.0).
        assertEquals("Passenger Location", markers.get(0).getTitle());
        assertEquals(-13.96, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(35.0, markers.get(1).getPosition().longitude, 1e-9);
        assertEquals(-13.96, google[0].getCameraPosition().target.latitude, 1e-9);
        map.findViewById(R.id.btnGetDirectionsDest).performClick();
        Intent nav = next(map);
        // Directions start a navigation intent to the destination coordinates, aimed at the Google
        // Maps package.
        assertEquals("google.navigation:q=-15.78,35.0", nav.getDataString());
        assertEquals("com.google.android.apps.maps", nav.getPackage());
    }

    // ---- adding and editing departures, the demo trip page, the payment result ----

    /** Fills the open add sheet with a car and two places as the driver picks them, and saves; gives the cars listed. */
    private static List<String> fillAndSave(View v, int car, int from, int to) {
        // Each field is a list dialog answered by pick with an "#id " prefix. Seats and price are
        // typed as 3 and 4000.
        v.findViewById(R.id.departurevehicleName).performClick();
        List<String> cars = pick("#" + car + " ");
        v.findViewById(R.id.departureFrom).performClick();
        pick("#" + from + " ");
        v.findViewById(R.id.departureTo).performClick();
        pick("#" + to + " ");
        pickDateAndTime(v.findViewById(R.id.departureDate), v.findViewById(R.id.departureTime));
        ((TextView) v.findViewById(R.id.departureSeats)).setText("3");
        ((TextView) v.findViewById(R.id.departurePrice)).setText("4000");
        v.findViewById(R.id.btnSaveDeparture).performClick();
        return cars;
    }

    @Test
    public void driverAddsADepartureForEachOfHisCarsAndSeesBothListed() throws IOException {
        // A second driver's car exists so the car picker can be shown to leave it out.
        User driver = signUp("driver"), other = signUp("driver");
        int car = addCar(driver.getUser_id()), second = addCar(driver.getUser_id());
        addCar(other.getUser_id());
        DriverMyDeparturesActivity departures = myDepartures(driver);
        departures.findViewById(R.id.fabMyDepartures).performClick();
        View v = shown(departures, DriverAddDepartureBottomSheetFragment.class).getView();
        // Saving the empty sheet marks the vehicle field as required.
        v.findViewById(R.id.btnSaveDeparture).performClick();
        assertEquals("field is required", ((TextView) v.findViewById(R.id.departurevehicleName)).getError().toString());

        // Both of the driver's cars are listed in the order the server returned them, and the
        // other driver's car is not.
        assertEquals(Arrays.asList("#" + car + " Hiace", "#" + second + " Hiace"), fillAndSave(v, car, LILONGWE, MZUZU));

        // A successful save adds one back-stack entry that shows DriverDeparturesFragment. The
        // second save brings the count to 2.
        waitFor(() -> departures.getSupportFragmentManager().getBackStackEntryCount() == 1);
        assertTrue(departures.getSupportFragmentManager().findFragmentById(R.id.fragment_container3) instanceof DriverDeparturesFragment);
        List<Departure> all = server().getDepartures();
        // The last departure on the server is taken to be the one just added.
        Departure added = all.get(all.size() - 1);
        assertEquals(LILONGWE, added.getFrom_location_id());
        assertEquals(MZUZU, added.getTo_location_id());
        assertEquals("4000", added.getPrice());
        assertEquals("06:45:00", added.getDeparture_time());
        for (DepartureSet s : server().getDeparture_set()) if (s.getDeparture_id() == added.getDeparture_id()) {
            assertEquals(car, s.getVehicle_id());
            // "9-7-2030" comes from updateDate(2030, 6, 9) with its zero-based month.
            assertEquals("9-7-2030", s.getDeparture_date());
        }
        departures.findViewById(R.id.fabMyDepartures).performClick();
        fillAndSave(shown(departures, DriverAddDepartureBottomSheetFragment.class).getView(), second, BLANTYRE, ZOMBA);
        waitFor(() -> departures.getSupportFragmentManager().getBackStackEntryCount() == 2);
        RecyclerView rv = departures.findViewById(R.id.recyclerView1Departures);
        assertEquals(2, rows(rv).size());
        assertEquals("Mzuzu", text(rowWith(rv, R.id.my_hist_start_location, "Lilongwe"), R.id.my_hist_end_location));
        assertEquals("Zomba", text(rowWith(rv, R.id.my_hist_start_location, "Blantyre"), R.id.my_hist_end_location));
    }

    @Test
    public void driverChangesOnlyThePriceAndSeesItOnTheDetails() throws IOException {
        User driver = signUp("driver");
        addDeparture(driver.getUser_id(), addCar(driver.getUser_id()), MZUZU, ZOMBA);
        DriverTripDetailsActivity details = details(driver, "Mzuzu");

        // Only the price is changed; the sheet opens with the other fields already filled.
        details.editDeparture(details.findViewById(R.id.TripDistricts));
        View v = shown(details, DriverEditDepartureBottomSheetFragment.class).getView();
        ((TextView) v.findViewById(R.id.edit_departurePrice)).setText("3100");
        v.findViewById(R.id.edit_btnSaveDeparture).performClick();

        // After saving, the details screen starts a fresh copy of itself. The new copy must show
        // the new price and the unchanged route and time.
        DriverTripDetailsActivity edited = open(waitFor(() -> shadowOf(details).getNextStartedActivity()), DriverTripDetailsActivity.class);
        assertEquals("3100", ((TextView) edited.findViewById(R.id.textViewPrice)).getText().toString());
        assertEquals("Mzuzu - Zomba", ((TextView) edited.findViewById(R.id.TripDistricts)).getText().toString());
        assertEquals("07:30:00", ((TextView) edited.findViewById(R.id.departureTimex)).getText().toString());
    }

    /** Each sheet closed while its save is in flight: the late reply must not reach it. */
    @Test
    public void sheetsClosedWhileSavingLeaveTheirScreensRunning() throws Exception {
        User driver = signUp("driver"), passenger = signUp("passenger");
        int car = addCar(driver.getUser_id());
        book(passenger.getUser_id(), addDeparture(driver.getUser_id(), car, MZUZU, ZOMBA));
        DriverMyDeparturesActivity departures = myDepartures(driver);
        departures.findViewById(R.id.fabMyDepartures).performClick();
        DriverAddDepartureBottomSheetFragment add = shown(departures, DriverAddDepartureBottomSheetFragment.class);
        fillAndSave(add.getView(), car, LILONGWE, MZUZU);
        // commitNow removes the sheet at once, while its request is still in flight.
        add.getParentFragmentManager().beginTransaction().remove(add).commitNow();

        DriverTripDetailsActivity details = details(driver, "Mzuzu");
        details.editDeparture(details.findViewById(R.id.TripDistricts));
        DriverEditDepartureBottomSheetFragment edit = shown(details, DriverEditDepartureBottomSheetFragment.class);
        edit.getView().findViewById(R.id.edit_btnSaveDeparture).performClick();
        edit.getParentFragmentManager().beginTransaction().remove(edit).commitNow();

        ViewPassengerBottomSheetFragment sheet = passengerSheet(reserves(details));
        sheet.getView().findViewById(R.id.acceptBtn).performClick();
        sheet.getParentFragmentManager().beginTransaction().remove(sheet).commitNow();
        // Forty idle rounds with 25 ms real sleeps let the three late replies arrive and run.
        for (int i = 0; i < 40; i++, Thread.sleep(25)) shadowOf(Looper.getMainLooper()).idle();
        // The details screen must still be running, and no alert from a closed sheet may be left
        // showing.
        assertFalse(details.isFinishing());
        assertFalse(latestAlert().isShowing());
    }

    @Test
    public void driverEditsADepartureFromItsDetails() throws IOException {
        User driver = signUp("driver");
        int car = addCar(driver.getUser_id());
        int departure = addDeparture(driver.getUser_id(), car, MZUZU, ZOMBA);
        // Another driver's car exists, and the edit sheet's picker must list only this driver's
        // car.
        addCar(signUp("driver").getUser_id());
        DriverTripDetailsActivity details = details(driver, "Mzuzu");

        details.editDeparture(details.findViewById(R.id.TripDistricts));
        View v = shown(details, DriverEditDepartureBottomSheetFragment.class).getView();
        v.findViewById(R.id.edit_departurevehicleName).performClick();
        assertEquals(Collections.singletonList("#" + car + " Hiace"), pick("#" + car + " "));
        v.findViewById(R.id.edit_departureFrom).performClick();
        pick("#" + BLANTYRE + " ");
        v.findViewById(R.id.edit_departureTo).performClick();
        pick("#" + LILONGWE + " ");
        pickDateAndTime(v.findViewById(R.id.edit_departureDate), v.findViewById(R.id.edit_departureTime));
        ((TextView) v.findViewById(R.id.edit_departureSeats)).setText("2");
        ((TextView) v.findViewById(R.id.edit_departurePrice)).setText("3000.5");
        v.findViewById(R.id.edit_btnSaveDeparture).performClick();

        // The "Departure saved" alert marks the moment the server holds the new values.
        waitFor(() -> "Departure saved".equals(alertMessage(latestAlert())));
        for (Departure d : server().getDepartures()) if (d.getDeparture_id() == departure) {
            assertEquals(BLANTYRE, d.getFrom_location_id());
            assertEquals(LILONGWE, d.getTo_location_id());
            assertEquals("3000.5", d.getPrice());
        }
    }

    @Test
    public void demoTripPageOpensAndClosesItsReserveSheet() {
        TripDetailsActivity page = Robolectric.buildActivity(TripDetailsActivity.class).setup().get();
        View sheet = page.findViewById(R.id.bottom_sheet);

        // Reserve shows the bottom sheet fully expanded, and cancel hides it again.
        page.findViewById(R.id.buttonReserve).performClick();
        assertEquals(View.VISIBLE, sheet.getVisibility());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        page.findViewById(R.id.buttonCancelPay).performClick();
        assertEquals(View.GONE, sheet.getVisibility());
        // Calls the chat handler directly; it must start ChatScreenActivity.
        page.gotoTripChats(sheet);
        assertEquals(ChatScreenActivity.class.getName(), next(page).getComponent().getClassName());
    }

    @Test
    public void paymentResultShowsTheMessageWithTheSuccessOrErrorAnimation() {
        // Runs once for each state. "error" shows the error animation and "noerror" shows the
        // success one.
        for (String state : new String[]{"noerror", "error"}) {
            Intent intent = new Intent(app, PaymentErrorSuccessActivity.class).putExtra("error", state).putExtra("message", "Payment " + state);
            PaymentErrorSuccessActivity screen = Robolectric.buildActivity(PaymentErrorSuccessActivity.class, intent).setup().get();
            boolean error = state.equals("error");
            assertEquals(error ? View.VISIBLE : View.GONE, screen.findViewById(R.id.animationViewError).getVisibility());
            assertEquals(error ? View.GONE : View.VISIBLE, screen.findViewById(R.id.animationViewd).getVisibility());
            assertEquals("Payment " + state, text(screen.getWindow().getDecorView(), R.id.textViewError));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewError).getVisibility());
            // The close handler is called with a null view and finishes the screen.
            screen.closeMyPaymentSuccessScreen(null);
            assertTrue(screen.isFinishing());
        }
    }
}
