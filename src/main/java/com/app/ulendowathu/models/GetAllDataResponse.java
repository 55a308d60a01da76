/*
 * Models a server reply as one object whose list fields each match a type such as Carousel,
 * Locations or User, so a caller can take each list from its getter and insert it into that type's
 * table. The class only holds data. Every getter returns its field as it is, with no copy and no
 * null check.
 */
package com.app.ulendowathu.models;

import java.util.List;

/**
 * Body of most server replies: an error flag, a message and, on success, every table of the local
 * cache, which callers copy into Room after clearing it. Field names are the JSON keys.
 */
public class GetAllDataResponse {

    /**
     * This flag is false unless it is set, since a boolean field starts false; if the parser
     * leaves it unset, the reply reads as a success.
     */
    boolean error;
    String message;
    /**
     * Each list field is null until it is set, so check for null before iterating. A list that was
     * never set is a different case from an empty list.
     */
    List<User> users;
    /**
     * user_roles and user_role are separate keys holding different types, UserRoles and UserRole.
     * The getters getUserRolesList and getUserRoleList keep them apart.
     */
    List<UserRoles> user_roles;
    List<UserRole> user_role;
    List<Departure> departures;
    List<DepartureAssigned> departures_assigned;
    List<DepartureBooks> departure_books;
    List<DepartureOptions> departure_options;
    List<DepartureBookOptions> departure_book_options;
    List<DepartureSet> departure_set;
    List<DriverRates> driver_rating;
    List<DriverVerification> driver_verification;
    List<Locations> locations;
    /**
     * vehicles and vehicle_categories fill Car and CarCategories. Their keys differ from the class
     * names, so match each list by its key, not by the class name.
     */
    List<Car> vehicles;
    List<CarCategories> vehicle_categories;
    List<CarImages> vehicle_images;
    List<UserMessages> user_messages;
    /**
     * locations_departure holds DepartureLocation rows; plain Locations rows come under the key
     * locations.
     */
    List<DepartureLocation> locations_departure;
    /**
     * The key passenger_guadian is used as it stands. The field name is the key, so renaming the
     * field stops this list from being filled.
     */
    List<PassengerGuardian> passenger_guadian;
    List<Carousel> slider;
    List<DriverRoute> driver_route;
    List<DriverSubscriptions> subscriptions;
    List<SubscriptionsRate> subscription_rate;
    List<User_Location> user_location;
    List<SubPricing> sub_pricing;
    List<SubDriverCity> sub_driver_city;
    List<SubDeparturePayments> sub_departure_payments;
    List<SubDepartureBooking> sub_departure_booking;
    List<SubDepartureBookOptions> sub_departure_booking_options;
    List<DriverSubDepartureLogLocation> driver_logs;
    List<VehicleDocuments> vehicle_documents;

    /**
     * The fields are package-private, so LoginResponse, which is in the same package, reads
     * user_roles and user_role directly, while other code goes through these getters.
     */
    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<User> getUsers() {
        return users;
    }

    public List<UserRoles> getUserRolesList() {
        return user_roles;
    }

    public List<UserRole> getUserRoleList() {
        return user_role;
    }

    public List<Departure> getDepartures() {
        return departures;
    }

    public List<DepartureAssigned> getDepartures_assigned() {
        return departures_assigned;
    }

    public List<DepartureBooks> getDeparture_books() {
        return departure_books;
    }

    public List<DepartureOptions> getDeparture_options() {
        return departure_options;
    }

    public List<DepartureBookOptions> getDeparture_book_options() {
        return departure_book_options;
    }

    public List<DepartureSet> getDeparture_set() {
        return departure_set;
    }

    public List<DriverRates> getDriver_rating() {
        return driver_rating;
    }

    public List<DriverVerification> getDriver_verification() {
        return driver_verification;
    }

    public List<Locations> getLocations() {
        return locations;
    }

    public List<Car> getVehicles() {
        return vehicles;
    }

    public List<CarCategories> getVehicle_categories() {
        return vehicle_categories;
    }

    public List<CarImages> getVehicle_images() {
        return vehicle_images;
    }

    public List<UserMessages> getUser_messages() {
        return user_messages;
    }

    public List<DepartureLocation> getLocations_departure() {
        return locations_departure;
    }

    public List<PassengerGuardian> getPassenger_guadian() {
        return passenger_guadian;
    }

    public List<Carousel> getSlider() {
        return slider;
    }

    public List<DriverRoute> getDriver_route() {
        return driver_route;
    }

    public List<DriverSubscriptions> getSubscriptions() {
        return subscriptions;
    }

    public List<SubscriptionsRate> getSubscription_rate() {
        return subscription_rate;
    }

    public List<User_Location> getUser_location() {
        return user_location;
    }

    public List<SubPricing> getSub_pricing() {
        return sub_pricing;
    }

    public List<SubDriverCity> getSub_driver_city() {
        return sub_driver_city;
    }

    public List<SubDeparturePayments> getSub_departure_payments() {
        return sub_departure_payments;
    }

    public List<SubDepartureBooking> getSub_departure_booking() {
        return sub_departure_booking;
    }

    public List<SubDepartureBookOptions> getSub_departure_booking_options() {
        return sub_departure_booking_options;
    }

    public List<DriverSubDepartureLogLocation> getDriver_logs() {
        return driver_logs;
    }

    public List<VehicleDocuments> getVehicle_documents() {
        return vehicle_documents;
    }
}
