/*
 * Robolectric tests for the driver's dashboard and the screens it leads to: trip and car counts,
 * the location service, pull-to-refresh, the nearby-availability switch, startup reminders, the
 * drawer, chats, licence upload, preferred routes and subscriptions. Most tests start from
 * dashboard(), which sets up the activity and idles the looper so its startup work and alerts are
 * already in place. Server state is prepared through api calls and copied into Room with sync.
 * Alerts are found by their message text, because several may be showing at once. The assertions
 * check the views, the intents and services Robolectric recorded, Room and server().
 */
package com.app.ulendowathu.users.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ulendowathu.R;
import com.app.ulendowathu.TestApp;
import com.app.ulendowathu.common.activities.AllUserChatsActivity;
import com.app.ulendowathu.models.DriverRoute;
import com.app.ulendowathu.models.DriverSubscriptions;
import com.app.ulendowathu.models.DriverVerification;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.services.AppService;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.driver.activities.DriverDashboardActivity;
import com.app.ulendowathu.users.driver.activities.DriverPreferredRouteActivity;
import com.app.ulendowathu.users.driver.activities.DriverSubscribeActivity;
import com.app.ulendowathu.users.driver.activities.LicenseActivity;
import com.app.ulendowathu.users.driver.activities.MyCarsActivity;
import com.app.ulendowathu.users.passenger.activities.HomeActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The driver's dashboard, sync, availability, reminders, drawer and chats, and his licence, routes and subscriptions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriverHomeTest extends DriverTestBase {

    /**
     * The Robolectric application; its shadow records started and stopped services and holds the
     * granted and denied permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private DriverDashboardActivity dashboard() {
        DriverDashboardActivity a = Robolectric.buildActivity(DriverDashboardActivity.class).setup().get();
        // Lets the dashboard's posted startup work run, so counts, services and reminder alerts
        // exist before the test checks them.
        idle();
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Messages of the alerts on screen, oldest first. */
    private static List<String> alerts() {
        // Only dialogs still showing and having the standard message view are collected; dismissed
        // dialogs and dialogs with a custom layout are left out.
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (m != null) out.add(m.getText().toString());
        }
        return out;
    }

    private static void press(String message, int which) {
        // The click goes to the first showing dialog whose message matches exactly; the cast means
        // only androidx AlertDialogs can be pressed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (m != null && message.contentEquals(m.getText())) {
                ((AlertDialog) d).getButton(which).performClick();
                // Runs what the button's listener posted before the caller checks its effects.
                idle();
                return;
            }
        }
        // The failure lists the messages on screen, to show which alert was expected and what
        // appeared instead.
        throw new AssertionError("no alert " + message + " in " + alerts());
    }

    /**
     * Grants fine location, enables GPS and stores a last known GPS fix at -13.96, 33.78 stamped
     * with the current time, so the dashboard can find a location.
     */
    private void locationFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-13.96);
        fix.setLongitude(33.78);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private int passengerBooks(int car) throws IOException {
        // A nanoTime-based email and phone make each passenger unique; the phone is "+2659" plus
        // nanoTime mod 10^9, e.g. 12345678901234 gives "+2659678901234".
        int passenger = api.createUser("p" + System.nanoTime() + "@ulendo.test", "Pat", "Banda", "+2659" + (System.nanoTime() % 1000000000L),
                "secret1", "passenger", "token").execute().body().getUser().getUser_id();
        GetAllDataResponse r = api.addBookingNearby(passenger, car, -13.97, 33.79, -13.99, 33.80, "3", "Area 18", "Area 47",
                "2030-06-05", "07:30", "4500", "no", 1, 1, "Cash", "").execute().body();
        // The server's message becomes the failure text if the booking is refused.
        assertFalse(r.getMessage(), r.isError());
        return passenger;
    }

    private void saveRoutesOnServer() throws IOException {
        // Saves a route for the driver with six location ids, 1 to 6.
        assertFalse(api.addPreferredRoute(driver, 1, 2, 3, 4, 5, 6).execute().body().isError());
    }

    private void subscription(String to) {
        // Writes the subscription into Room only, valid until the given date; the server does not
        // receive it.
        db.driverSubscriptionsDao().insertDriverSubscriptions(new Gson().fromJson("{\"subscription_id\":" + System.nanoTime() % 100000
                + ",\"user_id\":" + driver + ",\"subscription_rate_id\":1,\"subscription_from\":\"2026-01-01 0:0:0\",\"subscription_to\":\""
                + to + "\"}", DriverSubscriptions.class));
    }

    @Test
    public void dashboardCountsCarsAndActiveTripsAndRunsTheLocationServiceForABooking() throws IOException {
        int car = addCarOnServer("Toyota Hiace");
        // With the departure and the nearby booking below, the dashboard should report two active
        // trips and start the location service.
        assertFalse(api.addDeparture(driver, 1, 2, car, 2500f, 3, "5-6-2030", "7:30").execute().body().isError());
        passengerBooks(car);
        sync(server());
        locationFix();

        DriverDashboardActivity a = dashboard();
        assertEquals("1 Cars", text(a, R.id.DrivertripsNumber3));
        assertEquals("2 active ", text(a, R.id.DrivertripsNumber));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppService.class.getName(), service.getComponent().getClassName());
        // With an active booking the service must not also be stopped.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void withoutActiveBookingsTheLocationServiceIsStoppedAndWithoutLocationTheSettingsAreOffered() throws IOException {
        addCarOnServer("Toyota Hiace");
        locationFix();
        DriverDashboardActivity a = dashboard();
        assertEquals("0 active ", text(a, R.id.DrivertripsNumber));
        // With no active bookings the dashboard stops the location service instead.
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Without the location permission, the next dashboard offers to open the settings.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        dashboard();
        assertTrue(alerts().toString(), alerts().contains("Your location could not be found. Turn on location in the settings?"));
    }

    @Test
    public void pullToRefreshReloadsRoomFromTheServerAndRestartsTheDashboard() throws Exception {
        DriverDashboardActivity a = dashboard();
        assertEquals("0 Cars", text(a, R.id.DrivertripsNumber3));
        // A snapshot of the server data taken before the car is added; syncing it below leaves
        // Room without the car, so only the refresh can bring it in.
        GetAllDataResponse before = server();
        int car = addCarOnServer("Toyota Hiace");
        documentOnServer(car, "insurance_certificate");
        sync(before);
        assertNull(db.carDao().findByCarId(car));

        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeHomeDriver);
        // SwipeRefreshLayout has no public getter for its listener, so it is read from the private
        // field and called directly instead of simulating a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertTrue(swipe.isRefreshing());
        // The refresh ends by finishing this dashboard, so the test waits for that before checking
        // Room.
        TestApp.waitUntil(a::isFinishing);
        assertFalse(swipe.isRefreshing());
        assertEquals("Toyota Hiace", db.carDao().findByCarId(car).getVehicle_name());
        assertEquals(1, db.vehicleDocumentsDao().countDriverDocumentsByPKType(car, "insurance_certificate"));
        // A fresh dashboard is started to replace the finished one.
        assertEquals(DriverDashboardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAvailabilitySwitchSetsTheNearbyStatusOnlyAfterContinue() throws IOException {
        DriverDashboardActivity a = dashboard();
        Switch nearby = a.findViewById(R.id.switch1NearyBy);
        assertFalse(nearby.isChecked());

        nearby.performClick();
        // The newest alert is the consent dialog; declining must leave the switch off and send
        // nothing to the server.
        press(alerts().get(alerts().size() - 1), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(nearby.isChecked());
        assertTrue(server().getSub_driver_city().stream().noneMatch(c -> c.getUser_id() == driver));

        nearby.performClick();
        assertEquals("Enabling nearby trip booking feature will allow Ulendo Wathu to collect your current location data even if the app is closed or not in use. The location data collected will be shared to potential nearby passengers and they will be able to book your car.",
                alerts().get(alerts().size() - 1));
        press(alerts().get(alerts().size() - 1), DialogInterface.BUTTON_POSITIVE);
        // After consent the status "Available" is stored both in Room and on the server.
        assertEquals("You are now Available", awaitAlert());
        assertEquals("Available", nearby.getText().toString());
        assertEquals("Available", db.subDriverCityDao().getSubDriverCitysByUserId(driver).getStatus());
        assertTrue(server().getSub_driver_city().stream().anyMatch(c -> c.getUser_id() == driver && c.getStatus().equals("Available")));

        // A new dashboard reads the stored status, so the switch comes up checked.
        a = dashboard();
        nearby = a.findViewById(R.id.switch1NearyBy);
        assertTrue(nearby.isChecked());
        nearby.performClick();
        press("By disabling nearby trip booking feature, nearby passengers will not be able to see your current location and also, they will not be able to book your car within your current district", DialogInterface.BUTTON_POSITIVE);
        // nearby is reassigned above, so the lambda needs this effectively final copy.
        Switch off = nearby;
        // The label changes only after work that follows the click, so the test waits for it.
        TestApp.waitUntil(() -> "Unavailable".contentEquals(off.getText()));
        assertEquals("Unavailable", nearby.getText().toString());
        assertTrue(server().getSub_driver_city().stream().anyMatch(c -> c.getUser_id() == driver && c.getStatus().equals("Unavailable")));
    }

    @Test
    public void startupRemindsOfTheRouteThenTheLicenceAndLeadsToTheirScreens() throws IOException {
        // The route reminder comes first; the licence reminder stays hidden until routes exist.
        DriverDashboardActivity a = dashboard();
        String route = "It seems you did not add your preferred route, please add to be assigned to trips";
        assertTrue(alerts().contains(route));
        assertFalse(alerts().contains("It seems you did not add your license, you will be active after adding and we verify you"));
        press(route, DialogInterface.BUTTON_POSITIVE);
        assertEquals(DriverPreferredRouteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Once routes are saved and synced, the next dashboard moves on to the licence reminder.
        saveRoutesOnServer();
        sync(server());
        a = dashboard();
        assertFalse(alerts().contains(route));
        press("It seems you did not add your license, you will be active after adding and we verify you", DialogInterface.BUTTON_POSITIVE);
        assertEquals(LicenseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSubscriptionReminderDependsOnTheDueDate() {
        DriverDashboardActivity a = dashboard();
        // With no subscription in Room the reminder asks the driver to subscribe.
        press("It seems you did not subscribe, please subscribe to continue enjoying our services!", DialogInterface.BUTTON_POSITIVE);
        assertEquals(DriverSubscribeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A due date of 2026-01-02 is expected to count as expired.
        subscription("2026-01-02 0:0:0");
        dashboard();
        assertTrue(alerts().contains("Your subscription has expired, Please subscribe to continue enjoying our services!"));

        // Old rows are removed, so only the far future subscription remains.
        db.driverSubscriptionsDao().deleteAllDriverSubscriptionss();
        subscription("2999-01-01 0:0:0");
        // Clears the alerts recorded earlier, so alerts() sees only those of the next dashboard.
        ShadowDialog.reset();
        dashboard();
        assertTrue(alerts().stream().noneMatch(m -> m.contains("subscri")));
    }

    @Test
    public void theDrawerOpensScreensAndLogsOut() {
        DriverDashboardActivity a = dashboard();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout2);
        List<Integer> moves = new ArrayList<>();
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                moves.add(state);
            }
        });
        a.findViewById(R.id.menu_icon_btn2).performClick();
        // The drawer starts sliding open (Robolectric draws no frames to finish the slide).
        assertEquals(List.of(DrawerLayout.STATE_SETTLING), moves);
        NavigationView nav = a.findViewById(R.id.design_navigation_view2);
        // A logged-in driver sees logout, not login, in the drawer.
        assertFalse(nav.getMenu().findItem(R.id.driver_nav_login).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.driver_nav_logout).isVisible());

        nav.getMenu().performIdentifierAction(R.id.driver_nav_car_list, 0);
        assertEquals(MyCarsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.driver_nav_logout, 0);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly new task plus clear task, so going back cannot return to the
        // driver's screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertFalse(SharedPrefManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void goingBackFromTheDrawersHomeCountsTheTripsOnce() throws IOException {
        int car = addCarOnServer("Toyota Hiace");
        assertFalse(api.addDeparture(driver, 1, 2, car, 2500f, 3, "5-6-2030", "7:30").execute().body().isError());
        sync(server());
        DriverDashboardActivity a = dashboard();
        NavigationView nav = a.findViewById(R.id.design_navigation_view2);
        nav.getMenu().performIdentifierAction(R.id.driver_nav_home, 0);
        idle();
        a.onBackPressed();
        idle();
        // The single departure must still read 1 after going home through the drawer and back.
        assertEquals("1 active ", text(a, R.id.DrivertripsNumber));
    }

    @Test
    public void theChatsCardOpensTheChats() {
        DriverDashboardActivity a = dashboard();
        ((View) withText(a.findViewById(R.id.fragment_container3), "Chats").getParent()).performClick();
        assertEquals(AllUserChatsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUploadedLicenceWaitsForVerification() throws IOException {
        DriverDashboardActivity home = dashboard();
        ((NavigationView) home.findViewById(R.id.design_navigation_view2)).getMenu().performIdentifierAction(R.id.ndriver_av_docs_verify, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        LicenseActivity a = Robolectric.buildActivity(LicenseActivity.class, next).setup().get();
        assertEquals("Not Verified", text(a, R.id.verify_status));
        // Opening the licence screen without a licence shows this toast.
        assertEquals("Upload a valid driver's license and NationalID to start earning", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.cardPickLicense).performClick();
        File licence = image("licence", 3);
        answerPicker(a, new Intent().putExtra("images", new String[]{licence.getPath()}));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardPickedLicenseFile).getVisibility());
        a.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Uploaded, we will verify it", awaitAlert());
        assertEquals("Uploaded | Not Verified", text(a, R.id.verify_status));
        DriverVerification v = db.driverVerificationDao().findByDriverUserId(driver);
        assertTrue(v.getDriver_licence_image().endsWith("licence.jpg"));
        // A fresh upload is stored as not verified ("no").
        assertEquals("no", v.getVerified());
        assertTrue(server().getDriver_verification().stream().anyMatch(s -> s.getUser_id() == driver && s.getDriver_licence_image().equals(v.getDriver_licence_image())));

        // The rebuilt screen restores the uploaded state and keeps the national ID card available
        // for picking.
        a = Robolectric.buildActivity(LicenseActivity.class, next).setup().get();
        assertEquals("Uploaded | Not Verified", text(a, R.id.verify_status));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardPickedLicenseFile).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardPickNationalID).getVisibility());

        // Only Room is changed, so the "Verified" label shows that the screen reads its status
        // from Room.
        v.setVerified("yes");
        db.driverVerificationDao().updateDriverVerification(v);
        a = Robolectric.buildActivity(LicenseActivity.class, next).setup().get();
        assertEquals("Uploaded | Verified", text(a, R.id.verify_status));
    }

    @Test
    public void aCancelledPickDoesNotChangeWhatTheLastPickedFileIsSentAs() throws IOException {
        LicenseActivity a = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        a.findViewById(R.id.cardPickLicense).performClick();
        answerPicker(a, new Intent().putExtra("images", new String[]{image("licence", 3).getPath()}));
        a.findViewById(R.id.cardPickNationalID).performClick();
        // Answers the national ID picker with a cancelled result and no data.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);
        a.findViewById(R.id.buttonUpload).performClick();
        awaitAlert();
        DriverVerification v = db.driverVerificationDao().findByDriverUserId(driver);
        assertTrue(v.getDriver_licence_image().endsWith("licence.jpg"));
        // The cancelled national ID pick stores an empty string, and the licence keeps the file
        // picked before it.
        assertEquals("", v.getNational_id_passport());
    }

    @Test
    public void preferredRoutesAreChosenFromThePlacesSavedAndShownAgain() throws IOException {
        DriverDashboardActivity home = dashboard();
        ((NavigationView) home.findViewById(R.id.design_navigation_view2)).getMenu().performIdentifierAction(R.id.driver_preferred_location, 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        DriverPreferredRouteActivity a = Robolectric.buildActivity(DriverPreferredRouteActivity.class, next).setup().get();
        // Three from/to pairs: primary, secondary and other, in that order.
        int[] fields = {R.id.autoCompleteTextView, R.id.primaryTo, R.id.secoFrom, R.id.secoTo, R.id.otherFrom, R.id.otherTo};
        String[] places = {"Lilongwe", "Blantyre", "Mzuzu", "Zomba", "Kasungu", "Mangochi"};
        View save = withText(a.findViewById(android.R.id.content), "Save");

        // Only five places are filled, so the sixth field must show "required" and nothing may
        // reach the server.
        for (int i = 0; i < 5; i++) choose(a.findViewById(fields[i]), places[i]);
        save.performClick();
        assertEquals("required", String.valueOf(((AutoCompleteTextView) a.findViewById(R.id.otherTo)).getError()));
        assertTrue(server().getDriver_route().stream().noneMatch(r -> r.user_id == driver));

        choose(a.findViewById(R.id.otherTo), "Mangochi");
        save.performClick();
        assertEquals("Preferred routes saved", awaitAlert());
        List<DriverRoute> saved = db.driverRouteDao().getAllDriverRouteByUserId(driver);
        // One route is saved for each from/to pair.
        assertEquals(3, saved.size());
        for (DriverRoute r : server().getDriver_route())
            if (r.user_id == driver && r.route_type.equals("additional")) assertEquals(6, r.to_location_id);

        a = Robolectric.buildActivity(DriverPreferredRouteActivity.class, next).setup().get();
        // A rebuilt screen fills all six fields from the saved routes.
        for (int i = 0; i < 6; i++) assertEquals(places[i], ((TextView) a.findViewById(fields[i])).getText().toString());
    }

    /** Focuses the field, as a tap does, and picks the place from its drop-down. */
    private void choose(AutoCompleteTextView field, String place) {
        // The focus listener is called directly because no real tap happens; idling afterwards
        // lets the drop-down's places load.
        field.getOnFocusChangeListener().onFocusChange(field, true);
        idle();
        for (int i = 0; i < field.getAdapter().getCount(); i++)
            if (((Locations) field.getAdapter().getItem(i)).getLocation_name().equals(place)) {
                // The parent view is passed as null, and the index serves as both position and id;
                // a missing place fails with its name.
                field.getOnItemClickListener().onItemClick(null, field, i, i);
                return;
            }
        throw new AssertionError(place);
    }

    @Test
    public void subscriptionHistoryIsListedAndAPlanCanBeChosenButNotPaid() throws IOException {
        subscription("2026-02-01 0:0:0");
        DriverDashboardActivity home = dashboard();
        ((NavigationView) home.findViewById(R.id.design_navigation_view2)).getMenu().performIdentifierAction(R.id.driver_nav_subscription, 0);
        DriverSubscribeActivity a = Robolectric.buildActivity(DriverSubscribeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rv = a.findViewById(R.id.my_subscriptions_recycler);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Weekly", ((TextView) rv.getChildAt(0).findViewById(R.id.textViewTypeSub)).getText().toString());
        // The stored subscription uses rate id 1, shown as Weekly at MWK 5000.
        assertEquals("MWK 5000", ((TextView) rv.getChildAt(0).findViewById(R.id.textViewAmount)).getText().toString());
        assertEquals("2026-02-01 0:0:0", ((TextView) rv.getChildAt(0).findViewById(R.id.textViewToSub)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fabMySub).getVisibility());
        // The 2026-02-01 due date counts as expired, so this screen offers to subscribe again.
        press("Your subscription has expired, please subscribe to continue enjoying our services!", DialogInterface.BUTTON_POSITIVE);

        AlertDialog plans = dialog();
        RadioGroup group = plans.findViewById(R.id.planSubScribe);
        // The plan dialog has two choices, and the second child is the Monthly plan.
        assertEquals(2, group.getChildCount());
        assertEquals("Monthly - MWK 15000", ((TextView) group.getChildAt(1)).getText().toString());
        // check takes a view id, not a position; id 2 is expected to be the Monthly button.
        group.check(2);
        plans.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Paying is refused with a toast, so nothing reaches the server and Room keeps only the
        // one subscription.
        assertEquals("PayPal is temporarily disabled", ShadowToast.getTextOfLatestToast());
        assertTrue(server().getSubscriptions().stream().noneMatch(s -> s.getUser_id() == driver));
        assertEquals(1, db.driverSubscriptionsDao().getAllDriverSubscriptionssByUserId(driver).size());
    }
}
