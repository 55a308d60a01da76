/*
 * Room database holding the app's local cache: the @Database list names every entity table, and
 * Room supplies the concrete class and each DAO. refill empties all tables and reloads them from
 * one GetAllDataResponse inside a single transaction, going through the DAO accessors declared
 * below. getDbInstance hands out one shared instance for the whole process, and every DAO taken
 * from it works on that same connection.
 */
package com.app.ulendowathu.room_db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.app.ulendowathu.models.AcceptedNearbyDepartures;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarCategories;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.Carousel;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.DepartureAssigned;
import com.app.ulendowathu.models.DepartureBookOptions;
import com.app.ulendowathu.models.DepartureBooks;
import com.app.ulendowathu.models.DepartureLocation;
import com.app.ulendowathu.models.DepartureOptions;
import com.app.ulendowathu.models.DepartureSet;
import com.app.ulendowathu.models.DriverCustomerDistance;
import com.app.ulendowathu.models.DriverRates;
import com.app.ulendowathu.models.DriverRoute;
import com.app.ulendowathu.models.DriverSubDepartureLogLocation;
import com.app.ulendowathu.models.DriverSubscriptions;
import com.app.ulendowathu.models.DriverVerification;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.models.PassengerGuardian;
import com.app.ulendowathu.models.SubDepartureBookOptions;
import com.app.ulendowathu.models.SubDepartureBooking;
import com.app.ulendowathu.models.SubDriverCity;
import com.app.ulendowathu.models.SubDeparturePayments;
import com.app.ulendowathu.models.SubPricing;
import com.app.ulendowathu.models.SubscriptionsRate;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.models.UserMessages;
import com.app.ulendowathu.models.UserRole;
import com.app.ulendowathu.models.UserRoles;
import com.app.ulendowathu.models.User_Location;
import com.app.ulendowathu.models.VehicleDocuments;

/**
 * Each listed class becomes a table, and a class missing from this list cannot be stored even if
 * it has a DAO. Version 1 with exportSchema off writes no schema file; changing any entity without
 * raising the version makes Room refuse to open a database created earlier.
 */
@Database(entities = {
        User.class, Car.class, CarImages.class, DriverRates.class,
        User_Location.class, DriverVerification.class,
        Departure.class, CarCategories.class, DepartureBooks.class,
        SubDepartureBooking.class, SubDepartureBookOptions.class,
        DepartureSet.class, SubPricing.class, VehicleDocuments.class,
        Carousel.class, Locations.class, DriverRoute.class,
        SubDriverCity.class, SubscriptionsRate.class, DriverSubscriptions.class,
        DriverSubDepartureLogLocation.class, SubDeparturePayments.class,
        DriverCustomerDistance.class, DepartureBookOptions.class,
        DepartureOptions.class, PassengerGuardian.class, UserRole.class,
        UserRoles.class, UserMessages.class, AcceptedNearbyDepartures.class,
        DepartureAssigned.class, DepartureLocation.class

}, version = 1, exportSchema = false)

@TypeConverters(ListConverter.class)

public abstract class AppDatabase extends RoomDatabase {

    // Static, so it lives as long as the process; it is set on the first getDbInstance call and
    // never reset.
    private static AppDatabase INSTANCE;


    /**
     * Replaces the whole cache with a server reply, which carries every table. It runs as one
     * transaction, so a failed insert leaves the old cache and no reader sees it half filled.
     */
    public void refill(GetAllDataResponse reply) {
        // runInTransaction begins a transaction, runs the lambda, marks success only if the lambda
        // returns, then ends the transaction, so any exception rolls back and is rethrown to the
        // caller.
        runInTransaction(() -> {
            // Deletes the rows of every entity table but keeps the schema; tables that no loop
            // below refills, such as near_by_accepted_departures and the table of
            // DriverCustomerDistance, are left empty.
            clearAllTables();
            // Each loop walks one list from the reply and inserts its items one by one through
            // that table's DAO; an empty list leaves its table empty, while a null list throws at
            // the for-each and rolls the whole refill back.
            for (User item : reply.getUsers()) userDao().insertUser(item);
            for (UserRoles item : reply.getUserRolesList()) userRolesDao().insertUserRoles(item);
            for (UserRole item : reply.getUserRoleList()) userRoleDao().insertUserRole(item);
            // Loop order sets the insert order inside the transaction: users and roles go in
            // first, then departures, drivers, vehicles and the remaining tables.
            for (Departure item : reply.getDepartures()) departureDao().insertDeparture(item);
            for (DepartureAssigned item : reply.getDepartures_assigned()) departureAssignedDao().insertDepartureAssigned(item);
            for (DepartureBooks item : reply.getDeparture_books()) departureBooksDao().insertDepartureBooks(item);
            for (DepartureOptions item : reply.getDeparture_options()) departureOptionsDao().insertDepartureOptions(item);
            for (DepartureBookOptions item : reply.getDeparture_book_options()) departureBookOptionsDao().insertDepartureBookOptions(item);
            for (DepartureSet item : reply.getDeparture_set()) departureSetDao().insertDepartureSet(item);
            for (DriverRates item : reply.getDriver_rating()) driverRateDao().insertDriverRates(item);
            for (DriverVerification item : reply.getDriver_verification()) driverVerificationDao().insertDriverVerification(item);
            for (Locations item : reply.getLocations()) locationDao().insertLocation(item);
            for (Car item : reply.getVehicles()) carDao().insertCar(item);
            for (CarCategories item : reply.getVehicle_categories()) carCategoriesDao().insertCarCategories(item);
            for (CarImages item : reply.getVehicle_images()) carImagesDao().insertCarImage(item);
            for (UserMessages item : reply.getUser_messages()) userMessagesDao().insertUserMessages(item);
            for (DepartureLocation item : reply.getLocations_departure()) departureLocationDao().insertDeparture(item);
            for (PassengerGuardian item : reply.getPassenger_guadian()) passengerGuardianDao().insertGuardian(item);
            for (Carousel item : reply.getSlider()) carouselDao().insertCarousel(item);
            for (DriverRoute item : reply.getDriver_route()) driverRouteDao().insertDriverRoute(item);
            for (DriverSubscriptions item : reply.getSubscriptions()) driverSubscriptionsDao().insertDriverSubscriptions(item);
            for (SubscriptionsRate item : reply.getSubscription_rate()) subscriptionsRateDao().insertSubscriptionsRate(item);
            for (User_Location item : reply.getUser_location()) user_locationDao().insertUser_Location(item);
            for (SubPricing item : reply.getSub_pricing()) subPricingDao().insertSubPricing(item);
            for (SubDriverCity item : reply.getSub_driver_city()) subDriverCityDao().insertSubDriverCity(item);
            for (SubDeparturePayments item : reply.getSub_departure_payments()) subDeparturePaymentsDao().insertSubDeparturePayments(item);
            for (SubDepartureBooking item : reply.getSub_departure_booking()) subDepartureBookingDao().insertSubDepartureBooking(item);
            for (SubDepartureBookOptions item : reply.getSub_departure_booking_options()) subDepartureBookOptionsDao().insertDepartureBookOptions(item);
            for (VehicleDocuments item : reply.getVehicle_documents()) vehicleDocumentsDao().insertDriverDocuments(item);
            // The last list; the transaction commits only once every loop above has finished
            // without throwing.
            for (DriverSubDepartureLogLocation item : reply.getDriver_logs()) driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(item);
        });
    }

    // AppDatabase_Impl supplies the body of each abstract accessor below.
    public abstract  UserDao userDao();

    public abstract CarDao carDao();

    public abstract CarImagesDao carImagesDao();

    public abstract User_LocationDao user_locationDao();

    public abstract DriverRateDao driverRateDao();

    public abstract DriverVerificationDao driverVerificationDao();

    public abstract DepartureDao departureDao();

    public abstract CarCategoriesDao carCategoriesDao();

    public abstract DepartureBooksDao departureBooksDao();

    public abstract SubDepartureBookingDao subDepartureBookingDao();

    public abstract SubDepartureBookOptionsDao  subDepartureBookOptionsDao();

    public abstract DepartureSetDao departureSetDao();

    public abstract SubPricingDao subPricingDao();

    public abstract VehicleDocumentsDao vehicleDocumentsDao();

    public abstract CarouselDao carouselDao();

    public abstract LocationDao locationDao();

    public abstract DriverRouteDao driverRouteDao();

    public abstract SubscriptionsRateDao subscriptionsRateDao();

    public abstract SubDriverCityDao subDriverCityDao();

    public abstract DriverSubscriptionsDao driverSubscriptionsDao();

    public abstract SubDeparturePaymentsDao subDeparturePaymentsDao();

    public abstract DriverSubDepartureLogLocationDao driverSubDepartureLogLocationDao();

    public abstract DriverCustomerDistanceDao driverCustomerDistanceDao();

    public abstract DepartureOptionsDao departureOptionsDao();

    public abstract DepartureBookOptionsDao departureBookOptionsDao();

    public abstract PassengerGuardianDao passengerGuardianDao();

    public abstract UserRoleDao userRoleDao();

    public abstract UserRolesDao userRolesDao();

    public abstract UserMessagesDao userMessagesDao();

    // Backed by AcceptedNearbyDeparturesDao_Impl, which receives this database and runs each write
    // in its own transaction on it.
    public abstract AcceptedNearbyDeparturesDao acceptedNearbyDeparturesDao();

    public abstract DepartureAssignedDao departureAssignedDao();

    public abstract DepartureLocationDao departureLocationDao();

    // Lazily builds the shared database instance; queries are allowed on the main thread
    public static AppDatabase getDbInstance(Context context){

        // The first call builds the instance, and later calls ignore the context passed in and
        // return that same object.
        if (INSTANCE == null){
            // Using the application context keeps the singleton from holding a short-lived
            // Activity; the database file is named app_room_db, and the builder registers no
            // migrations.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class, "app_room_db")
                    .allowMainThreadQueries()
                    .build();
        }

            // Never null once the first call has returned.
            return INSTANCE;

    }

}
