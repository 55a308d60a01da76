/*
 * Drives the passenger side of the app end to end against the backend reached through
 * RetrofitClient's Api. Each test first builds its data with direct Api calls: a driver, a car,
 * departures, a passenger and sometimes a booking. It then copies the server state into Room with
 * the app's own GetAllDataUtil, opens the real activities under Robolectric and presses their
 * views. Finally it checks three places: the views, the Room rows and a fresh getAllData snapshot
 * from the server. The helpers share mutable fields (driver, vehicle, carName), so driverWithCar
 * must run before departure().
 */
package com.app.ulendowathu.users.passenger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.ulendowathu.PaymentProcessing.PaymentErrorSuccessActivity;
import com.app.ulendowathu.R;
import com.app.ulendowathu.TestApp;
import com.app.ulendowathu.api.Api;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.AllUserChatsActivity;
import com.app.ulendowathu.common.activities.ChatScreenActivity;
import com.app.ulendowathu.common.activities.common.AboutAppActivity;
import com.app.ulendowathu.common.activities.common.LoginActivity;
import com.app.ulendowathu.common.activities.common.Profile2Activity;
import com.app.ulendowathu.common.activities.common.ReveChatActivity;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.DepartureBookOptions;
import com.app.ulendowathu.models.DepartureBooks;
import com.app.ulendowathu.models.DriverRates;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.models.LoginResponse;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.passenger.activities.AllDeparturesActivity;
import com.app.ulendowathu.users.passenger.activities.HomeActivity;
import com.app.ulendowathu.users.passenger.activities.MyBookingDetailsActivity;
import com.app.ulendowathu.users.passenger.activities.MyBookingsActivity;
import com.app.ulendowathu.users.passenger.activities.MyDepartureCarDetailsActivity;
import com.app.ulendowathu.users.passenger.activities.PassengerSearchTripFilterActivity;
import com.app.ulendowathu.utils.GetAllDataUtil;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The passenger's jobs through the app's own screens: a driver, car and departures are made on the
 * backend stand-in first, then the passenger works through home, departures, search, bookings,
 * payment, car, driver and chat; each test checks the screen, Room and the backend store.
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerJobsTest {

    /** Seed location ids (stubs/backend/seed.json). */
    private static final int LILONGWE = 1, BLANTYRE = 2, ZOMBA = 4, KASUNGU = 5;
    /**
     * Static counter behind every unique e-mail, last name, phone number and file name; it starts
     * from the clock modulo 100000 (0 to 99999) so repeated runs against the same server are
     * unlikely to collide, and it is shared by all tests in the JVM.
     */
    private static int seq = (int) (System.currentTimeMillis() % 100000);

    /**
     * JUnit creates a new temporary folder before each test and deletes it afterwards; it holds
     * the car picture files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Application context used for intents, SharedPrefManager, Room and GetAllDataUtil.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Refetched in setUp from the RetrofitClient singleton so each test uses the instance that
     * exists after TestApp's setup calls.
     */
    private Api api;
    private AppDatabase db;
    /**
     * Set only by driverWithCar; departure() and the driver assertions read it, so they need a
     * prior driverWithCar call.
     */
    private User driver;
    /**
     * Id of the car from the latest driverWithCar call; departure() books departures on this car.
     */
    private int vehicle;
    /**
     * Name given to the latest car, compared later with the car details screen.
     */
    private String carName;

    /**
     * Runs before every test: TestApp's backend and freshProcess calls come first, then the Api
     * and the Room instance are taken.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.backend();
        TestApp.freshProcess();
        api = RetrofitClient.getInstance().getApi();
        db = AppDatabase.getDbInstance(ctx);
    }

    // ---- setup through the backend API ----

    private User signUp(String role) throws IOException {
        // Pre-incrementing gives each account a number that no earlier call in this JVM has used.
        int k = ++seq;
        // The phone number is the fixed prefix plus k padded to five digits, so k = 42 gives
        // +265887700042; first name is always "Pat", which the driver sheet assertion relies on.
        LoginResponse r = api.createUser("pa" + k + "@ulendo.test", "Pat", "Phiri" + k,
                String.format("+2658877%05d", k), "secret1", role, "token").execute().body();
        // Fails the test with the server's own message when sign-up reports an error, instead of a
        // later null pointer.
        assertFalse(r.getMessage(), r.isError());
        return r.getUser();
    }

    /** Signs up a driver and adds a car with one picture. */
    private void driverWithCar() throws IOException {
        // The driver is kept in the field because departure() and the rating and chat checks use
        // its user id.
        driver = signUp("driver");
        // File name includes seq so two calls in one test (as in
        // myBookingsListsTheBookingAndOpensIt) get distinct files in the same folder.
        File f = folder.newFile("car" + seq + ".jpg");
        // Only a few bytes are written: the upload needs a file part, not a real image.
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        // A single part under the form name "files[]" becomes the car's one picture.
        List<MultipartBody.Part> parts = Collections.singletonList(
                MultipartBody.Part.createFormData("files[]", f.getName(), RequestBody.create(MediaType.parse("image/*"), f)));
        carName = "Hiace " + seq;
        // Seat count is 4, which the car details screen later shows as "4".
        GetAllDataResponse r = api.uploadAddCar(parts, driver.getUser_id(), 1, carName, 4, "White").execute().body();
        assertFalse(r.getMessage(), r.isError());
        // The response lists many vehicles; the last one owned by this driver wins. If none match,
        // vehicle keeps its previous value.
        for (Car c : r.getVehicles()) if (c.getUser_id() == driver.getUser_id()) vehicle = c.getVehicle_id();
    }

    /**
     * Every departure starts in Lilongwe on the current vehicle with 4 seats and a fixed date;
     * only destination, price and time vary.
     */
    private int departure(int to, float price, String time) throws IOException {
        GetAllDataResponse r = api.addDeparture(driver.getUser_id(), LILONGWE, to, vehicle, price, 4, "5-6-2030", time).execute().body();
        assertFalse(r.getMessage(), r.isError());
        // Assumes the newest departure is last in the returned list and returns its id.
        return r.getDepartures().get(r.getDepartures().size() - 1).getDeparture_id();
    }

    /**
     * Besides signing up, stores the user in SharedPrefManager so the screens treat the app as
     * logged in as this passenger.
     */
    private User passenger() throws IOException {
        User p = signUp("passenger");
        SharedPrefManager.getInstance(ctx).saveUser(p);
        return p;
    }

    /**
     * Varargs options become the list of extra option ids sent with the booking; calling with none
     * sends an empty list.
     */
    private int book(User p, int departureId, String method, int seats, Integer... options) throws IOException {
        GetAllDataResponse r = api.addBooking(Arrays.asList(options), p.getUser_id(), departureId, method, "06-06-2030", seats, "window").execute().body();
        assertFalse(r.getMessage(), r.isError());
        // Finds the new booking by passenger and departure in the response. This throws if
        // bookingOn returns null.
        return bookingOn(r, p, departureId).getDeparture_booking_id();
    }

    /** The app's own refresh of Room from the server (utils/GetAllDataUtil). */
    private void sync() {
        // The same refresh the app uses, so Room ends up as the screens would see it after a real
        // sync.
        GetAllDataUtil util = new GetAllDataUtil(ctx);
        util.getAllDataServer();
        // The call runs asynchronously; returnMsg() turning non-null is the only completion signal
        // used, whatever its text.
        TestApp.waitUntil(() -> util.returnMsg() != null);
    }

    /**
     * A fresh snapshot of all server tables, used as the source of truth in assertions.
     */
    private GetAllDataResponse server() throws IOException {
        return api.getAllData().execute().body();
    }

    /**
     * Linear scan keeping the last booking that matches both passenger and departure; returns null
     * when there is none, which searchSortAndBookFromTheResults asserts for the unbooked
     * departure.
     */
    private static DepartureBooks bookingOn(GetAllDataResponse r, User p, int departureId) {
        DepartureBooks found = null;
        for (DepartureBooks b : r.getDeparture_books())
            if (b.getUser_id() == p.getUser_id() && b.getDeparture_id() == departureId) found = b;
        return found;
    }

    /**
     * Collects the extra option ids attached to one booking and sorts them, so equality checks
     * such as [1, 2] do not depend on server order.
     */
    private static List<Integer> optionsOf(GetAllDataResponse r, int bookingId) {
        List<Integer> out = new ArrayList<>();
        for (DepartureBookOptions o : r.getDeparture_book_options())
            if (o.getDeparture_book_id() == bookingId) out.add(o.getOption_id());
        Collections.sort(out);
        return out;
    }

    // ---- driving the screens ----

    /** Each row of a list as the adapter binds it, in order. */
    private static List<View> rows(RecyclerView rv) {
        // Binds through the adapter rather than reading the RecyclerView's children, so every item
        // is produced even if the list was never laid out or is off screen. Each call builds new
        // holders, so clicks act on these copies.
        @SuppressWarnings("unchecked") RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < a.getItemCount(); i++) {
            // A new holder per position with that position's view type, then bound exactly as the
            // list would bind it.
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if it is
        // absent.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, pre-order search for the first TextView whose text equals t exactly; returns
     * null when none matches.
     */
    private static View withText(View v, String t) {
        if (v instanceof TextView && t.contentEquals(((TextView) v).getText())) return v;
        // The loop condition stops at once for non-group views, so leaves are only checked by the
        // test above.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), t);
            if (found != null) return found;
        }
        return null;
    }

    private static AlertDialog latestDialog() {
        // Robolectric's most recently created dialog, cast to the AppCompat AlertDialog the
        // screens use; several tests call it right after a click to get the dialog that click
        // opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static CheckBox option(AlertDialog d, int optionId) {
        // The extras checkboxes inside the booking prompt use the option id as their view id, so
        // option 1 is the view with id 1.
        return ((LinearLayout) d.findViewById(R.id.linear2Prompt)).findViewById(optionId);
    }

    private static Intent next(Activity a) {
        // Robolectric hands out started intents in order and removes each one it returns, so
        // consecutive calls see successive navigations; it is null when nothing further was
        // started.
        return shadowOf(a).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        T a = Robolectric.buildActivity(c, i).setup().get();
        // Runs posted main-thread work such as dialogs and list updates before the caller inspects
        // views.
        shadowOf(getMainLooper()).idle();
        return a;
    }

    private MyBookingDetailsActivity openDetails(int bookingId) {
        // The details screen takes the booking id from the intent extra under this key.
        return open(MyBookingDetailsActivity.class,
                new Intent(ctx, MyBookingDetailsActivity.class).putExtra("departure_booking_id", bookingId));
    }

    // ---- jobs ----

    @Test
    public void homeShowsTheDashboardTabsAndTheGuestDrawer() {
        // Room is filled first so the dashboard has data. No passenger is saved in this test, so
        // the drawer is in its guest state.
        sync();
        HomeActivity home = open(HomeActivity.class, new Intent(ctx, HomeActivity.class));

        // Opening home immediately asks for location permission, so that dialog is the latest one.
        assertEquals("Location Permission Required", ((TextView) latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Places", tabs.getTabAt(0).getText());
        assertEquals("Showcase", tabs.getTabAt(1).getText());
        Menu menu = ((NavigationView) home.findViewById(R.id.design_navigation_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_login).isVisible());
        assertFalse(menu.findItem(R.id.nav_logout).isVisible());
        assertFalse(menu.findItem(R.id.nav_profile).isVisible());

        // Each dashboard card starts a different screen; next() consumes one intent per click,
        // keeping the checks aligned.
        home.findViewById(R.id.findcarcard).performClick();
        assertEquals(AllDeparturesActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.history_card).performClick();
        // As a guest, the history card goes to login and names MyBookingsActivity as where to
        // return.
        Intent login = next(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("MyBookingsActivity", login.getStringExtra("returnActivity"));
        home.findViewById(R.id.nearbyCarsCard).performClick();
        assertEquals(PassengerSearchTripFilterActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.myChatsCard).performClick();
        assertEquals(AllUserChatsActivity.class.getName(), next(home).getComponent().getClassName());

        // Home again from the drawer: a new dashboard with its tabs.
        menu.performIdentifierAction(R.id.nav_home, 0);
        // Lets the navigation item's work finish before the new tabs are counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount());
    }

    /**
     * Home is opened while Room is empty and the departure is made only on the server afterwards,
     * so only the refresh can bring it in.
     */
    @Test
    public void pullToRefreshFillsRoomAndReopensHome() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent(ctx, HomeActivity.class));
        assertEquals(0, db.departureDao().countAllDepartures());
        driverWithCar();
        int dep = departure(BLANTYRE, 3100, "8:15");

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeHome);
        // SwipeRefreshLayout only fires its listener from a touch gesture, so the test reads the
        // private field and calls onRefresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh ends by finishing home, which is the completion signal used here.
        TestApp.waitUntil(home::isFinishing);

        assertFalse(swipe.isRefreshing());
        // Price arrives in Room as the string "3100", not as a float.
        assertEquals("3100", db.departureDao().findByDepartureId(dep).getPrice());
        // Every server user is copied into Room, not only the ones this test made.
        assertEquals(server().getUsers().size(), db.userDao().getAllUsers().size());
        // After refreshing, home restarts itself.
        assertEquals(HomeActivity.class.getName(), next(home).getComponent().getClassName());
    }

    /**
     * The expected order is computed independently: active departures per destination on the
     * server, mapped to Room location names, with 0 for places that have none.
     */
    @Test
    public void popularDestinationsAreTheMostDepartedToAndOpenTheSearch() throws Exception {
        driverWithCar();
        departure(KASUNGU, 2700, "9:00");
        sync();
        Map<Integer, Integer> counts = new HashMap<>();
        for (Departure d : server().getDepartures())
            if ("active".equals(d.getDeparture_active_status())) counts.merge(d.getTo_location_id(), 1, Integer::sum);
        Map<String, Integer> byName = new HashMap<>();
        for (Locations l : db.locationDao().getAllLocations()) byName.put(l.getLocation_name(), counts.getOrDefault(l.getLocation_id(), 0));
        HomeActivity home = open(HomeActivity.class, new Intent(ctx, HomeActivity.class));

        List<View> tiles = rows(home.findViewById(R.id.recyclerView_1));

        // Home shows at most five destinations, one per destination that has at least one active
        // departure.
        assertEquals(Math.min(5, counts.size()), tiles.size());
        // Adjacent tiles never increase in count, so with Kasungu 2 and Zomba 1 Kasungu must come
        // first.
        for (int i = 1; i < tiles.size(); i++)
            assertTrue(byName.get(text(tiles.get(i - 1), R.id.most_visited_city_name)) >= byName.get(text(tiles.get(i), R.id.most_visited_city_name)));
        String first = text(tiles.get(0), R.id.most_visited_city_name);
        tiles.get(0).performClick();
        Intent search = next(home);
        assertEquals(PassengerSearchTripFilterActivity.class.getName(), search.getComponent().getClassName());
        // A tile opens the search screen with that tile's city name in the "location_name" extra.
        assertEquals(first, search.getStringExtra("location_name"));
    }

    /**
     * Needs only the synced data; the slide list is compared with the server's getSlider().
     */
    @Test
    public void showcaseTabSlidesTheCarousel() throws Exception {
        sync();
        HomeActivity home = open(HomeActivity.class, new Intent(ctx, HomeActivity.class));

        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab selection drives the ViewPager through posted work, so the looper is drained first.
        shadowOf(getMainLooper()).idle();

        assertEquals(1, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        ViewPager slider = home.findViewById(R.id.image_slider);
        assertEquals(server().getSlider().size(), slider.getAdapter().getCount());
        // The caption is the second child of the first slide page.
        assertEquals(server().getSlider().get(0).getCaption(),
                ((TextView) ((ViewGroup) slider.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    /**
     * Books through the list's book button and checks screen, server and Room together.
     */
    @Test
    public void listDeparturesAndBookSeatsWithAnExtra() throws Exception {
        driverWithCar();
        int dep = departure(ZOMBA, 3200, "14:30");
        User p = passenger();
        sync();
        // A controller is kept, not just the activity, so the lifecycle can be paused and resumed
        // around the booking.
        ActivityController<AllDeparturesActivity> screen = Robolectric.buildActivity(AllDeparturesActivity.class).setup();
        AllDeparturesActivity list = screen.get();

        View row = rows(list.findViewById(R.id.recyclerView1)).get(0);
        // Departure time "14:30" is shown as "02:30PM" in the list format.
        assertEquals("02:30PM", text(row, R.id.textView5));
        assertEquals("Lilongwe", text(row, R.id.start_location));
        assertEquals("Zomba", text(row, R.id.end_location));
        assertEquals("MWK 3200", text(row, R.id.departure_price));
        row.findViewById(R.id.bookBtn).performClick();
        AlertDialog prompt = latestDialog();
        // One press of the add button takes the prompt from 1 to 2 seats.
        prompt.findViewById(R.id.buttonAdd).performClick();
        option(prompt, 1).setChecked(true);
        // 2 seats × 3200 = 6400, plus 2000 for option 1, gives 8400, shown with one decimal.
        assertEquals("MWK 8400.0", text(prompt.getWindow().getDecorView(), R.id.prompt_price));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Stopping the activity before the server answers checks that the result is still handled
        // while the screen is in the background.
        screen.pause().stop(); // the passenger looks away while the booking is sent
        // A booking count of 1 in Room for this departure means the app stored the server's
        // answer.
        TestApp.waitUntil(() -> db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(dep) == 1);
        screen.start().resume();

        // After resuming, the success dialog is the latest one.
        assertEquals("Success", ((TextView) latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        DepartureBooks stored = bookingOn(server(), p, dep);
        assertEquals(2, stored.getSeats_number());
        assertEquals("Cash", stored.getPayment_type());
        assertEquals(Collections.singletonList(1), optionsOf(server(), stored.getDeparture_booking_id()));
        assertEquals(2, db.departureBooksDao().findByDepartureBooksId(stored.getDeparture_booking_id()).getSeats_number());
        // Re-binding the list after the booking shows one passenger queued on this departure.
        assertEquals("1 passengers", text(rows(list.findViewById(R.id.recyclerView1)).get(0), R.id.on_que));
    }

    /**
     * Three departures to the same town at different prices; the search must order and filter
     * them.
     */
    @Test
    public void searchSortAndBookFromTheResults() throws Exception {
        driverWithCar();
        int cheap = departure(KASUNGU, 4100, "7:00");
        int dear = departure(KASUNGU, 4900, "7:30");
        departure(KASUNGU, 900, "6:30");
        User p = passenger();
        sync();
        ActivityController<PassengerSearchTripFilterActivity> screen = Robolectric.buildActivity(PassengerSearchTripFilterActivity.class).setup();
        PassengerSearchTripFilterActivity search = screen.get();
        // Drains the looper so the filter dialog that opens on start is created.
        shadowOf(getMainLooper()).idle();

        AlertDialog filter = latestDialog();
        ((TextInputLayout) filter.findViewById(R.id.search_inputBox)).getEditText().setText("Kasungu");
        ((RadioGroup) filter.findViewById(R.id.search_filter)).check(R.id.search_ascending);
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        List<View> rows = rows(search.findViewById(R.id.recyclerViewFilterResults));
        List<String> prices = new ArrayList<>();
        for (View r : rows) {
            assertEquals("Kasungu", text(r, R.id.end_location));
            prices.add(text(r, R.id.departure_price));
        }
        // Relative positions only: other Kasungu rows may exist, but 900 must precede 4100 and
        // 4100 must precede 4900.
        assertTrue(prices.indexOf("MWK 900") < prices.indexOf("MWK 4100") && prices.indexOf("MWK 4100") < prices.indexOf("MWK 4900"));
        // Tapping a result row opens the booking prompt; confirming it unchanged books one seat.
        rows.get(prices.indexOf("MWK 4900")).performClick();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Same background step as in the list test, here for the search screen.
        screen.pause().stop(); // the passenger looks away while the booking is sent
        TestApp.waitUntil(() -> db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(dear) == 1);
        screen.start().resume();

        assertEquals(1, bookingOn(server(), p, dear).getSeats_number());
        // Only the tapped departure was booked.
        assertNull(bookingOn(server(), p, cheap));
        String booked = null;
        for (View r : rows(search.findViewById(R.id.recyclerViewFilterResults)))
            if (text(r, R.id.departure_price).equals("MWK 4900")) booked = text(r, R.id.on_que);
        assertEquals("1 passengers", booked);
    }

    /**
     * Checks that a booking row loads the booked car's own picture.
     */
    @Test
    public void myBookingsListsTheBookingAndOpensIt() throws Exception {
        driverWithCar();
        // A second car makes vehicle point at a car that is not the first with a picture, so a row
        // using the wrong car would show.
        driverWithCar(); // the booked departure's car is not the first car with a picture
        int dep = departure(BLANTYRE, 2600, "10:00");
        User p = passenger();
        int booking = book(p, dep, "Cash", 2);
        sync();
        String picture = null;
        for (CarImages i : server().getVehicle_images())
            if (i.getVehicle_id() == vehicle && "primary".equals(i.getImage_type())) picture = i.getImage();
        MyBookingsActivity bookings = open(MyBookingsActivity.class, new Intent(ctx, MyBookingsActivity.class));

        // Picasso's request transformer sees each image the rows ask for.
        List<String> loaded = new ArrayList<>();
        // A private Picasso whose request transformer records each requested URI and passes the
        // request on unchanged.
        Picasso mine = new Picasso.Builder(ctx).requestTransformer(r -> {
            loaded.add(String.valueOf(r.uri));
            return r;
        }).build();
        // Picasso.get() returns the static singleton, so it is replaced through reflection so the
        // rows use the recording instance.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Object before = singleton.get(null);
        singleton.set(null, mine);
        List<View> rows;
        try {
            rows = rows(bookings.findViewById(R.id.recyclerViewBookings));
        } finally {
            singleton.set(null, before);
            mine.shutdown();
        }
        // Exactly one image request, built from the image base URL and the file name.
        assertEquals(Collections.singletonList("https://rides.example/img/vehicles/" + picture), loaded);
        assertEquals(1, rows.size());
        View row = rows.get(0);
        // The bookings list formats "10:00" as "10:00 AM", with a space unlike the departures
        // list.
        assertEquals("10:00 AM", text(row, R.id.booking_textView5));
        assertEquals("Lilongwe", text(row, R.id.booking_start_location));
        assertEquals("Blantyre", text(row, R.id.booking_end_location));
        assertEquals("2 seats booked", text(row, R.id.booking_on_que));
        // A new cash booking is pending and unpaid.
        assertEquals("Pending | Not Paid", text(row, R.id.booking_status));
        row.performClick();
        Intent details = next(bookings);
        assertEquals(MyBookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the booking id; -1 would mean the extra is missing.
        assertEquals(booking, details.getIntExtra("departure_booking_id", -1));
    }

    /**
     * Edits every field of one booking on the details screen and saves once.
     */
    @Test
    public void changeSeatsExtrasNotesAndPaymentMethodOfABooking() throws Exception {
        driverWithCar();
        int dep = departure(BLANTYRE, 2500, "11:00");
        User p = passenger();
        int booking = book(p, dep, "Cash", 2, 1);
        sync();
        MyBookingDetailsActivity details = openDetails(booking);
        // 2 seats × 2500 = 5000, plus 2000 for option 1, gives 7000.
        assertEquals("MWK 7000", text(details.getWindow().getDecorView(), R.id.my_booking_price));

        details.findViewById(R.id.buttonAdd).performClick();
        ((CheckBox) details.findViewById(2)).setChecked(true);
        ((TextInputLayout) details.findViewById(R.id.my_bookingNotes)).getEditText().setText("two bags");
        ((RadioGroup) details.findViewById(R.id.my_bookingPayment)).check(R.id.radioButtonNetsoft);
        // 3 seats × 2500 = 7500, plus 2000 for option 1 and 3000 for option 2, gives 12500.
        assertEquals("MWK 12500", text(details.getWindow().getDecorView(), R.id.my_booking_price));
        details.findViewById(R.id.my_bookingCheckSave).performClick();
        // The Room row is read twice and null-checked first because it may be missing while the
        // sync replaces it; 3 seats marks the saved state.
        TestApp.waitUntil(() -> db.departureBooksDao().findByDepartureBooksId(booking) != null
                && db.departureBooksDao().findByDepartureBooksId(booking).getSeats_number() == 3);

        DepartureBooks stored = bookingOn(server(), p, dep);
        assertEquals("NetSoft Money", stored.getPayment_type());
        assertEquals("two bags", stored.getNotes());
        // Option 2 was added to the existing option 1.
        assertEquals(Arrays.asList(1, 2), optionsOf(server(), booking));
        // One second of simulated main-thread time lets the delayed restart of the details screen
        // happen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MyBookingDetailsActivity.class.getName(), next(details).getComponent().getClassName());
    }

    /**
     * Cancelling requires a reason, which ends up in the booking notes.
     */
    @Test
    public void cancelABookingWithAReason() throws Exception {
        driverWithCar();
        int dep = departure(BLANTYRE, 2500, "12:00");
        User p = passenger();
        int booking = book(p, dep, "Cash", 1);
        sync();
        MyBookingDetailsActivity details = openDetails(booking);

        details.findViewById(R.id.my_bookingCancel).performClick();
        AlertDialog ask = latestDialog();
        ((TextInputLayout) ask.findViewById(R.id.my_bookingMessageCancel)).getEditText().setText("plans changed");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> db.departureBooksDao().findByDepartureBooksId(booking) != null
                && db.departureBooksDao().findByDepartureBooksId(booking).getBooking_status() == 4);

        DepartureBooks stored = bookingOn(server(), p, dep);
        assertEquals(4, stored.getBooking_status());
        // endsWith allows any earlier note text before the cancellation text.
        assertTrue(stored.getNotes().endsWith("Cancelled: plans changed"));
        assertEquals("Cancelled | Not Paid", text(details.getWindow().getDecorView(), R.id.my_booking_status));
        // A cancelled booking can no longer be saved or paid.
        assertEquals(View.GONE, details.findViewById(R.id.my_bookingCheckSave).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.my_booking_payBtn).getVisibility());
    }

    /**
     * Pays a cash booking through the payment sheet.
     */
    @Test
    public void payABookingInCash() throws Exception {
        driverWithCar();
        int dep = departure(BLANTYRE, 2500, "13:00");
        User p = passenger();
        int booking = book(p, dep, "Cash", 2);
        sync();
        MyBookingDetailsActivity details = openDetails(booking);

        details.findViewById(R.id.my_booking_payBtn).performClick();
        shadowOf(getMainLooper()).idle();
        // The payment sheet is the first fragment of the activity after the pay click.
        DialogFragment sheet = (DialogFragment) details.getSupportFragmentManager().getFragments().get(0);
        View v = sheet.getView();
        // For a booking made with "Cash", only the cash row is visible.
        assertEquals(View.VISIBLE, v.findViewById(R.id.linearCash).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.linearNetsoft).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.linearPaypal).getVisibility());
        // Amount is 2 seats × 2500 = 5000, with no extras.
        assertEquals(5000, sheet.getArguments().getInt("amount"));
        v.findViewById(R.id.linearCash).performClick();
        // Recording the payment finishes the details screen, which marks completion.
        TestApp.waitUntil(details::isFinishing);

        Intent result = next(details);
        assertEquals(PaymentErrorSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("noerror", result.getStringExtra("error"));
        assertEquals("Payment recorded", result.getStringExtra("message"));
        // Both the server and Room record the booking as paid.
        assertEquals("yes", bookingOn(server(), p, dep).getPaid());
        assertEquals("yes", db.departureBooksDao().findByDepartureBooksId(booking).getPaid());
    }

    /**
     * Removes the sheet while the payment request is in flight and checks that the late answer
     * leaves the screen open.
     */
    @Test
    public void closingThePaymentSheetWhilePayingKeepsTheBookingOpen() throws Exception {
        driverWithCar();
        int dep = departure(BLANTYRE, 2500, "13:30");
        int booking = book(passenger(), dep, "Cash", 1);
        sync();
        MyBookingDetailsActivity details = openDetails(booking);
        details.findViewById(R.id.my_booking_payBtn).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) details.getSupportFragmentManager().getFragments().get(0);
        sheet.getView().findViewById(R.id.linearCash).performClick();
        // commitNow removes the sheet at once, before the response can be handled.
        details.getSupportFragmentManager().beginTransaction().remove(sheet).commitNow();
        // About 40 × 25 ms of real time, draining the main looper after each sleep, so a late
        // response would be delivered.
        for (int i = 0; i < 40; i++, Thread.sleep(25)) shadowOf(getMainLooper()).idle();
        assertFalse(details.isFinishing());
        // No dialog is left showing from the late answer.
        assertFalse(latestDialog().isShowing());
    }

    /**
     * Walks from one booking to the driver chat, the car, the driver sheet, a call and a rating.
     */
    @Test
    public void carOfTheBookingItsDriverAndChat() throws Exception {
        driverWithCar();
        int dep = departure(BLANTYRE, 2500, "15:00");
        User p = passenger();
        int booking = book(p, dep, "Cash", 1);
        sync();
        // The departure set id links the car screen and the rating to this trip.
        int set = db.departureSetDao().findByDepartureId(dep).getDeparture_set_id();
        MyBookingDetailsActivity details = openDetails(booking);

        // 13: chat with the driver.
        details.findViewById(R.id.my_booking_chatBtn).performClick();
        Intent chat = next(details);
        assertEquals(ChatScreenActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receiver is the booked departure's driver.
        assertEquals(driver.getUser_id(), chat.getIntExtra("receiver_id", -1));

        // 11: the car.
        details.findViewById(R.id.my_booking_driverBtn).performClick();
        Intent carIntent = next(details);
        assertEquals(vehicle, carIntent.getIntExtra("vehicle_id", -1));
        // The default 0 differs from any real set id, so a missing extra fails.
        assertEquals(set, carIntent.getIntExtra("departure_set_id", 0));
        MyDepartureCarDetailsActivity car = open(MyDepartureCarDetailsActivity.class, carIntent);
        assertEquals(carName, text(car.getWindow().getDecorView(), R.id.departureDetailsCarname));
        assertEquals("4", text(car.getWindow().getDecorView(), R.id.departureDetailsSeats));

        // 12: the driver, a call and a rating.
        withText(car.getWindow().getDecorView(), "View driver").performClick();
        shadowOf(getMainLooper()).idle();
        // The driver sheet is the car screen's first fragment.
        Fragment sheet = car.getSupportFragmentManager().getFragments().get(0);
        View v = sheet.getView();
        // "Pat" is the first name every signUp uses.
        assertEquals("Pat " + driver.getLastname(), text(v, R.id.profile_driver_name));
        assertEquals(driver.getEmail(), text(v, R.id.profile_driver_email));
        // CALL_PHONE is granted so the call button goes straight to the dial intent.
        shadowOf(car.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        v.findViewById(R.id.fab_call_driver).performClick();
        Intent dial = next(car);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + driver.getPhone(), dial.getDataString());
        ((RatingBar) v.findViewById(R.id.ratingBarTrip)).setRating(4);
        ((TextInputLayout) v.findViewById(R.id.textInputLayoutComment)).getEditText().setText("smooth ride");
        v.findViewById(R.id.btnSendRate).performClick();
        // One rating in Room for this driver, passenger and set marks that sending finished.
        TestApp.waitUntil(() -> db.driverRateDao().countUserRated(driver.getUser_id(), p.getUser_id(), set) == 1);

        DriverRates rate = null;
        // The last server rating written by this passenger is kept.
        for (DriverRates r : server().getDriver_rating()) if (r.getRuser_id() == p.getUser_id()) rate = r;
        assertNotNull(rate);
        assertEquals(driver.getUser_id(), rate.getUser_id());
        assertEquals("smooth ride", rate.getRate_comment());
        // After rating, the rating card is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.ratingCardView).getVisibility());

        // Opened again: the driver's rating, no second rating of this trip, the ratings page.
        withText(car.getWindow().getDecorView(), "View driver").performClick();
        shadowOf(getMainLooper()).idle();
        // The second sheet is the last fragment; the first may still be in the list.
        View again = car.getSupportFragmentManager().getFragments().get(car.getSupportFragmentManager().getFragments().size() - 1).getView();
        // With one rating of 4, the driver's shown rating is 4.
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.profileratingDriver)).getRating(), 0.01);
        assertEquals(View.GONE, again.findViewById(R.id.ratingCardView).getVisibility());
        again.findViewById(R.id.viewRatingBtn).performClick();
        // The ratings page is opened as a web address carrying the driver's id.
        assertEquals("https://rideshare.example/driver_rating.php?driver_user_id=" + driver.getUser_id(), next(car).getDataString());
    }

    /**
     * passenger() saves a user, so the drawer is in its logged-in state.
     */
    @Test
    public void drawerRoutesForALoggedInPassenger() throws Exception {
        passenger();
        HomeActivity home = open(HomeActivity.class, new Intent(ctx, HomeActivity.class));
        Menu menu = ((NavigationView) home.findViewById(R.id.design_navigation_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_login).isVisible());
        assertTrue(menu.findItem(R.id.nav_profile).isVisible());

        // Each pair is a drawer item id and the screen it must start. nav_login is still triggered
        // by id while hidden, since performIdentifierAction ignores visibility.
        Object[][] routes = {{R.id.nav_about_app, AboutAppActivity.class}, {R.id.nav_help2, ReveChatActivity.class},
                {R.id.nav_profile, Profile2Activity.class}, {R.id.nav_login, LoginActivity.class},
                {R.id.nav_car_list, AllDeparturesActivity.class}};
        for (Object[] r : routes) {
            // next() is read after each action, so a route that starts nothing fails with a null
            // pointer.
            menu.performIdentifierAction((Integer) r[0], 0);
            assertEquals(((Class<?>) r[1]).getName(), next(home).getComponent().getClassName());
        }
        menu.performIdentifierAction(R.id.nav_logout, 0);
        Intent again = next(home);
        assertFalse(SharedPrefManager.getInstance(ctx).isLoggedIn());
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        // Exact equality: logout restarts home as a new task with the old task cleared and no
        // other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, again.getFlags());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void bookingPromptTotalsSeatsAndExtrasAndStartsAfreshAfterACancel() throws Exception {
        // Checks the prompt's price arithmetic and that cancelling discards the choices.
        driverWithCar();
        int dep = departure(ZOMBA, 3000, "16:00");
        User p = passenger();
        sync();
        AllDeparturesActivity list = open(AllDeparturesActivity.class, new Intent(ctx, AllDeparturesActivity.class));
        View row = rows(list.findViewById(R.id.recyclerView1)).get(0);

        row.performClick();
        AlertDialog prompt = latestDialog();
        View v = prompt.getWindow().getDecorView();
        prompt.findViewById(R.id.buttonAdd).performClick();
        prompt.findViewById(R.id.buttonAdd).performClick();
        // Two add presses give 3 seats: 3 × 3000 = 9000.
        assertEquals("MWK 9000.0", text(v, R.id.prompt_price));
        option(prompt, 1).setChecked(true);
        option(prompt, 2).setChecked(true);
        // Options add once, not per seat: 9000 + 2000 + 3000 = 14000.
        assertEquals("MWK 14000.0", text(v, R.id.prompt_price));
        option(prompt, 1).setChecked(false);
        // Unchecking option 1 removes its 2000: 12000.
        assertEquals("MWK 12000.0", text(v, R.id.prompt_price));
        prompt.findViewById(R.id.buttonMinus).performClick();
        // Minus from 3 to 2 seats: 6000 + 3000 for option 2 = 9000.
        assertEquals("MWK 9000.0", text(v, R.id.prompt_price));
        ((RadioGroup) prompt.findViewById(R.id.promptPayment)).check(R.id.radioButtonVisa);
        // Cancelling with Visa, 2 seats and option 2 chosen must leave nothing behind.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // A new prompt shows one seat, Cash and no extras, and books just that.
        row.performClick();
        AlertDialog again = latestDialog();
        assertEquals("1", text(again.getWindow().getDecorView(), R.id.prompt_number_seats));
        // Confirming the new prompt unchanged sends 1 seat, Cash and no options.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(dep) == 1);
        DepartureBooks stored = bookingOn(server(), p, dep);
        assertEquals(1, stored.getSeats_number());
        assertEquals("Cash", stored.getPayment_type());
        assertEquals(Collections.emptyList(), optionsOf(server(), stored.getDeparture_booking_id()));
    }

    /**
     * Covers the empty result, a destination with only a finished trip, name order and price
     * order.
     */
    @Test
    public void searchSortsByNameOrPriceAndSaysWhenNothingIsFound() throws Exception {
        driverWithCar();
        departure(3, 5100, "6:00");
        departure(3, 5900, "6:30");
        int finished = departure(6, 3000, "7:00");
        // A completed departure no longer counts as bookable in the search.
        assertFalse(api.completeTrip(finished, driver.getUser_id()).execute().body().isError());
        passenger();
        sync();

        PassengerSearchTripFilterActivity none = open(PassengerSearchTripFilterActivity.class,
                new Intent(ctx, PassengerSearchTripFilterActivity.class).putExtra("location_name", "Nowhere"));
        // An unknown place shows the message and an empty list.
        assertEquals(View.VISIBLE, none.findViewById(R.id.textViewSearchResult).getVisibility());
        assertEquals("No trips found for your search", none.<TextView>findViewById(R.id.textViewSearchResult).getText().toString());
        assertEquals(0, none.<RecyclerView>findViewById(R.id.recyclerViewFilterResults).getAdapter().getItemCount());
        PassengerSearchTripFilterActivity onlyFinished = open(PassengerSearchTripFilterActivity.class,
                new Intent(ctx, PassengerSearchTripFilterActivity.class).putExtra("location_name", "Mangochi"));
        // Trips that are all completed also give the empty message.
        assertEquals(View.VISIBLE, onlyFinished.findViewById(R.id.textViewSearchResult).getVisibility());

        PassengerSearchTripFilterActivity search = open(PassengerSearchTripFilterActivity.class, new Intent(ctx, PassengerSearchTripFilterActivity.class));
        AlertDialog filter = latestDialog();
        ((RadioGroup) filter.findViewById(R.id.search_filter)).check(R.id.search_za);
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (View r : rows(search.findViewById(R.id.recyclerViewFilterResults))) names.add(text(r, R.id.end_location));
        List<String> sorted = new ArrayList<>(names);
        // Expected order is the same names sorted Z to A, so ties keep any order.
        sorted.sort(Collections.reverseOrder());
        assertEquals(sorted, names);
        assertTrue(names.contains("Mzuzu"));

        // The search icon reopens the filter dialog.
        search.findViewById(R.id.searchIcoa).performClick();
        filter = latestDialog();
        ((TextInputLayout) filter.findViewById(R.id.search_inputBox)).getEditText().setText("Mzuzu");
        ((RadioGroup) filter.findViewById(R.id.search_filter)).check(R.id.search_discending);
        filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        List<String> prices = new ArrayList<>();
        for (View r : rows(search.findViewById(R.id.recyclerViewFilterResults))) {
            assertEquals("Mzuzu", text(r, R.id.end_location));
            prices.add(text(r, R.id.departure_price));
        }
        // Descending price: 5900 must come before 5100, and must be present.
        assertTrue(prices.indexOf("MWK 5900") >= 0 && prices.indexOf("MWK 5900") < prices.indexOf("MWK 5100"));
    }

    /**
     * A booking stays visible after its departure completes, and a fractional price is handled.
     */
    @Test
    public void aBookingOfAFinishedDepartureWithADecimalPriceStillListsAndOpens() throws Exception {
        driverWithCar();
        int dep = departure(BLANTYRE, 2500.5f, "17:00");
        User p = passenger();
        int booking = book(p, dep, "Cash", 2);
        assertFalse(api.completeTrip(dep, driver.getUser_id()).execute().body().isError());
        sync();

        MyBookingsActivity bookings = open(MyBookingsActivity.class, new Intent(ctx, MyBookingsActivity.class));
        List<View> rows = rows(bookings.findViewById(R.id.recyclerViewBookings));
        assertEquals(1, rows.size());
        assertEquals("05:00 PM", text(rows.get(0), R.id.booking_textView5));
        // The list shows the stored price with its fraction.
        assertEquals("MWK 2500.5", text(rows.get(0), R.id.booking_departure_price));

        MyBookingDetailsActivity details = openDetails(booking);
        assertEquals("Lilongwe-Blantyre", text(details.getWindow().getDecorView(), R.id.titleMyBooking));
        // 2 × 2500.5 = 5001 exactly.
        assertEquals("MWK 5001", text(details.getWindow().getDecorView(), R.id.my_booking_price));
        details.findViewById(R.id.buttonAdd).performClick();
        // 3 × 2500.5 = 7501.5, shown as "MWK 7501", so the fraction is dropped.
        assertEquals("MWK 7501", text(details.getWindow().getDecorView(), R.id.my_booking_price));
    }

    /**
     * No passenger() call here, so no user is saved by this test and booking means logging in
     * first.
     */
    @Test
    public void aGuestIsSentToLoginToBookFromEitherList() throws Exception {
        driverWithCar();
        departure(ZOMBA, 3300, "18:00");
        sync();
        AllDeparturesActivity list = open(AllDeparturesActivity.class, new Intent(ctx, AllDeparturesActivity.class));
        rows(list.findViewById(R.id.recyclerView1)).get(0).performClick();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Login is told to return to the list, and the list closes itself.
        assertEquals("AllDeparturesActivity", next(list).getStringExtra("returnActivity"));
        assertTrue(list.isFinishing());

        PassengerSearchTripFilterActivity search = open(PassengerSearchTripFilterActivity.class,
                new Intent(ctx, PassengerSearchTripFilterActivity.class).putExtra("location_name", "Zomba"));
        rows(search.findViewById(R.id.recyclerViewFilterResults)).get(0).performClick();
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent login = next(search);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // From search, the return target is the search screen.
        assertEquals("PassengerSearchTripFilterActivity", login.getStringExtra("returnActivity"));
        assertTrue(search.isFinishing());
    }

    /**
     * Room still lists the departure as open because the sync ran before completeTrip, while the
     * server refuses the booking.
     */
    @Test
    public void bookingADepartureClosedMeanwhileShowsTheServersRefusal() throws Exception {
        driverWithCar();
        int dep = departure(ZOMBA, 3400, "19:00");
        passenger();
        sync();
        assertFalse(api.completeTrip(dep, driver.getUser_id()).execute().body().isError());
        AllDeparturesActivity list = open(AllDeparturesActivity.class, new Intent(ctx, AllDeparturesActivity.class));

        rows(list.findViewById(R.id.recyclerView1)).get(0).performClick();
        AlertDialog prompt = latestDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the latest dialog has a non-empty message, which is the server's answer.
        TestApp.waitUntil(() -> {
            TextView message = latestDialog().findViewById(android.R.id.message);
            return message != null && message.getText().length() > 0;
        });

        assertEquals("Error", ((TextView) latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Departure " + dep + " is closed", ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());
        // A refused booking adds no row to Room.
        assertEquals(0, db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(dep));
    }
}
