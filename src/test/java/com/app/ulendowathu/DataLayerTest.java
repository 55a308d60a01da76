package com.app.ulendowathu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;


import com.app.ulendowathu.models.*;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The data layer as the sync jobs use it: a server reply (all_data.json, parsed by Gson as
 * Retrofit does) is copied into Room through the DAOs, then read back with the queries the
 * screens run.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppDatabase db;
    private LoginResponse body;

    @Before
    public void syncFromServerReply() throws Exception {
        body = new Gson().fromJson(new InputStreamReader(
                getClass().getResourceAsStream("/all_data.json"), StandardCharsets.UTF_8), LoginResponse.class);
        db = AppDatabase.getDbInstance(context);
        // The 30-table refresh of SplashScreenActivity, then the two tables the app fills itself.
        db.clearAllTables();
        for (User x : body.getUsers()) db.userDao().insertUser(x);
        for (UserRoles x : body.getUserRolesList()) db.userRolesDao().insertUserRoles(x);
        for (UserRole x : body.getUserRoleList()) db.userRoleDao().insertUserRole(x);
        for (Departure x : body.getDepartures()) db.departureDao().insertDeparture(x);
        for (DepartureAssigned x : body.getDepartures_assigned()) db.departureAssignedDao().insertDepartureAssigned(x);
        for (DepartureBooks x : body.getDeparture_books()) db.departureBooksDao().insertDepartureBooks(x);
        for (DepartureOptions x : body.getDeparture_options()) db.departureOptionsDao().insertDepartureOptions(x);
        for (DepartureBookOptions x : body.getDeparture_book_options()) db.departureBookOptionsDao().insertDepartureBookOptions(x);
        for (DepartureSet x : body.getDeparture_set()) db.departureSetDao().insertDepartureSet(x);
        for (DriverRates x : body.getDriver_rating()) db.driverRateDao().insertDriverRates(x);
        for (DriverVerification x : body.getDriver_verification()) db.driverVerificationDao().insertDriverVerification(x);
        for (Locations x : body.getLocations()) db.locationDao().insertLocation(x);
        for (Car x : body.getVehicles()) db.carDao().insertCar(x);
        for (CarCategories x : body.getVehicle_categories()) db.carCategoriesDao().insertCarCategories(x);
        for (CarImages x : body.getVehicle_images()) db.carImagesDao().insertCarImage(x);
        for (UserMessages x : body.getUser_messages()) db.userMessagesDao().insertUserMessages(x);
        for (DepartureLocation x : body.getLocations_departure()) db.departureLocationDao().insertDeparture(x);
        for (PassengerGuardian x : body.getPassenger_guadian()) db.passengerGuardianDao().insertGuardian(x);
        for (Carousel x : body.getSlider()) db.carouselDao().insertCarousel(x);
        for (DriverRoute x : body.getDriver_route()) db.driverRouteDao().insertDriverRoute(x);
        for (DriverSubscriptions x : body.getSubscriptions()) db.driverSubscriptionsDao().insertDriverSubscriptions(x);
        for (SubscriptionsRate x : body.getSubscription_rate()) db.subscriptionsRateDao().insertSubscriptionsRate(x);
        for (User_Location x : body.getUser_location()) db.user_locationDao().insertUser_Location(x);
        for (SubPricing x : body.getSub_pricing()) db.subPricingDao().insertSubPricing(x);
        for (SubDriverCity x : body.getSub_driver_city()) db.subDriverCityDao().insertSubDriverCity(x);
        for (SubDeparturePayments x : body.getSub_departure_payments()) db.subDeparturePaymentsDao().insertSubDeparturePayments(x);
        for (SubDepartureBooking x : body.getSub_departure_booking()) db.subDepartureBookingDao().insertSubDepartureBooking(x);
        for (SubDepartureBookOptions x : body.getSub_departure_booking_options()) db.subDepartureBookOptionsDao().insertDepartureBookOptions(x);
        for (DriverSubDepartureLogLocation x : body.getDriver_logs()) db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(x);
        for (VehicleDocuments x : body.getVehicle_documents()) db.vehicleDocumentsDao().insertDriverDocuments(x);
        db.driverCustomerDistanceDao().insertDriverCustomerDistance(new DriverCustomerDistance(2, 12.5));
        db.acceptedNearbyDeparturesDao().insertAcceptedNearbyDepartures(new AcceptedNearbyDepartures(210));
    }

    @After
    public void closeSingletons() throws Exception {
        db.close();
        for (Class<?> c : new Class<?>[]{AppDatabase.class, SharedPrefManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    private List<String> tables() {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence', 'room_master_table')")) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    private int rows(String table) {
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM `" + table + "`")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void syncFillsEveryTable() {
        List<String> tables = tables();
        assertEquals(32, tables.size());
        for (String t : tables) assertTrue(t, rows(t) > 0);
    }

    @Test
    public void eachDaoReadsItsRowBack() {
        assertEquals("Ada", db.userDao().findByUserId(1).getFirstname());
        assertEquals(3, db.userDao().countAllUsers());
        // LoginActivity's role lookup.
        int roleId = db.userRolesDao().findByUserRolesId(2).getRole_id();
        assertEquals("driver", db.userRoleDao().findByUserRoleId(roleId).getUser_role());
        assertEquals("5000", db.departureDao().findByDepartureId(10).getPrice());
        assertEquals(50, db.departureAssignedDao().findByDepartureAssignedId(30).getDeparture_book_id());
        assertEquals(2, db.departureBooksDao().findByDepartureBooksId(50).getSeats_number());
        assertEquals("500", db.departureOptionsDao().findByDepartureOptionsId(60).getOption_price());
        assertEquals(60, db.departureBookOptionsDao().getAllDepartureBookOptionByDepartureBookId(50).get(0).option_id);
        assertEquals(40, db.departureSetDao().findAllDepartureSetByCarId(70).get(0).getDeparture_set_id());
        assertEquals(4.5, db.driverRateDao().getDriverRate(2), 0);
        assertEquals(1, db.driverRateDao().countUserRated(2, 1, 40));
        assertEquals("yes", db.driverVerificationDao().findByDriverUserId(2).getVerified());
        assertEquals("Lilongwe", db.locationDao().findByLocationId(20).getLocation_name());
        assertEquals("Corolla", db.carDao().findByCarId(70).getVehicle_name());
        assertEquals("Saloon", db.carCategoriesDao().findByCarCategoriesId(100).getCategory_name());
        assertEquals("car.jpg", db.carImagesDao().findByCarImageIdType(70, "front").getImage());
        assertEquals("Area 3", db.departureLocationDao().findByDepartureId(10).getFull_address());
        assertEquals("Grace Banda", db.passengerGuardianDao().findByUserId(1).getFullname());
        assertEquals("Travel", db.carouselDao().getAllCarousels().get(0).getCaption());
        assertEquals("daily", db.driverRouteDao().getAllDriverRouteByUserId(2).get(0).route_type);
        assertEquals(160, db.driverSubscriptionsDao().getAllDriverSubscriptionssByUserId(2).get(0).getSubscription_rate_id());
        assertEquals("10000", db.subscriptionsRateDao().findBySubscriptionsRateId(160).getSubscription_amount());
        assertEquals("33.78", db.user_locationDao().getUser_LocationsByUserId(2).getLongtude());
        assertEquals("300", db.subPricingDao().getSingleSubPricingsByCategoryID(100).getPrice_per_km());
        assertEquals("cash", db.subDeparturePaymentsDao().findBySubDeparturePaymentsBookingId(210).getPayment_method());
        assertEquals("3600", db.subDepartureBookingDao().findBySubDepartureBookingId(210).getTotal_price());
        assertEquals(60, db.subDepartureBookOptionsDao().getAllDepartureBookOptionByDepartureBookId(210).get(0).getOption_id());
        assertEquals(33.79, db.driverSubDepartureLogLocationDao().findBySubDepartureBookingID(210).getLongtude(), 0);
        assertEquals(1, db.vehicleDocumentsDao().countDriverDocumentsByPKType(70, "insurance"));
        assertEquals(12.5, db.driverCustomerDistanceDao().getAllDriverCustomerDistances().get(0).getDistance_between(), 0);
        assertEquals(210, db.acceptedNearbyDeparturesDao().findByAcceptedNearbyDeparturesId(210).getSub_departure_booking_id());
    }

    @Test
    public void chatQueriesFollowConversations() {
        // Contacts of user 1, latest conversation first.
        assertEquals(Arrays.asList("2", "3"), db.userMessagesDao().getAllUserSenderReceiverMessages(1));
        // The latest message between 1 and 2, whichever way it went.
        assertEquals("on my way", db.userMessagesDao().findByMessageSenderReceiverId(1, 2).getMessage());
        assertEquals(3, db.userMessagesDao().findByMessageSenderReceiverId(2, 1).getUm_id());
        assertNull(db.userMessagesDao().findByMessageSenderReceiverId(2, 3));
        List<UserMessages> withBen = db.userMessagesDao().getAllMessagesByUserId(2);
        assertEquals(2, withBen.size());
        assertEquals("hello", withBen.get(0).getMessage());
    }

    @Test
    public void driverAvailabilityIsTheNewestRow() {
        assertEquals(2, db.subDriverCityDao().getSingleSubDriverCityCountByUserId(2));
        assertEquals("Unavailable", db.subDriverCityDao().getSubDriverCitysByUserId(2).getStatus());
        assertEquals(0, db.subDriverCityDao().getSingleSubDriverAvailabilityByUserId(2, "Available"));
        assertEquals(1, db.subDriverCityDao().getSingleSubDriverAvailabilityByUserId(2, "Unavailable"));
    }

    @Test
    public void clearAllTablesEmptiesEveryTable() {
        db.clearAllTables();
        for (String t : tables()) assertEquals(t, 0, rows(t));
        assertNull(db.userDao().findByUserId(1));
    }

    @Test
    public void sharedPrefManagerKeepsAndForgetsTheUser() {
        SharedPrefManager prefs = SharedPrefManager.getInstance(context);
        assertFalse(prefs.isLoggedIn());
        assertEquals(-1, prefs.getUser().getUser_id());
        assertNull(prefs.getAccountType());

        prefs.saveUser(body.getUser());
        prefs.SaveAccountType("driver");
        // A second instance, as most screens make, reads the same file.
        SharedPrefManager again = new SharedPrefManager(context);
        assertTrue(again.isLoggedIn());
        assertEquals(1, again.getUser().getUser_id());
        assertEquals("Banda", again.getUser().getLastname());
        assertEquals("ada.jpg", again.getUser().getPhoto());
        assertEquals("driver", again.getAccountType());

        again.logoutUser();
        assertFalse(prefs.isLoggedIn());
        assertEquals(-1, prefs.getUser().getUser_id());
        assertNull(prefs.getAccountType());
    }
}
