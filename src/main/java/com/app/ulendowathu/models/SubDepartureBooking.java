/*
 * Holds one nearby-car booking row: who booked it, which vehicle, the two end points with their
 * names, when it leaves, how many seats, the price and a comment. Room and the JSON parsing reach
 * the package-private fields through getters and setters with matching names, and each column
 * takes its field's name. Payment rows in SubDeparturePayments and option rows in
 * SubDepartureBookOptions carry this booking's sub_departure_booking_id.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "sub_departure_booking": a passenger's booking of a nearby car.
 * Coordinates, distance and price are text; trip_status is the stage the trip has reached.
 */
@Entity(tableName = "sub_departure_booking")
public class SubDepartureBooking {

    /**
     * Room assigns this local key when it is 0; the other booking tables store
     * sub_departure_booking_id, not this value.
     */
    @PrimaryKey(autoGenerate = true)
    int room_sub_departure_booking_id;

    int sub_departure_booking_id, user_id, vehicle_id;
    /**
     * Coordinates and kilometres are text, so convert them before doing any arithmetic.
     * Double.parseDouble("-1.5") gives -1.5, while a null value or a blank one throws instead.
     * from_longtude and to_longtude keep that spelling because each field name is also its column
     * name.
     */
    String from_latitude, from_longtude, to_latitude, to_longtude, kilometres, from_location_name, to_location_name, departure_date, departure_time, total_price, share_ride;
    /**
     * number_of_seats and trip_status are ints that start at 0, so an unset trip_status reads the
     * same as a real stage numbered 0. The strings, book_comment among them, start as null
     * instead.
     */
    int number_of_seats, trip_status;
    String book_comment, date_created, date_updated;

    public int getRoom_sub_departure_booking_id() {
        return room_sub_departure_booking_id;
    }

    public void setRoom_sub_departure_booking_id(int room_sub_departure_booking_id) {
        this.room_sub_departure_booking_id = room_sub_departure_booking_id;
    }

    public int getSub_departure_booking_id() {
        return sub_departure_booking_id;
    }

    public void setSub_departure_booking_id(int sub_departure_booking_id) {
        this.sub_departure_booking_id = sub_departure_booking_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(int vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getFrom_latitude() {
        return from_latitude;
    }

    public void setFrom_latitude(String from_latitude) {
        this.from_latitude = from_latitude;
    }

    public String getFrom_longtude() {
        return from_longtude;
    }

    public void setFrom_longtude(String from_longtude) {
        this.from_longtude = from_longtude;
    }

    public String getTo_latitude() {
        return to_latitude;
    }

    public void setTo_latitude(String to_latitude) {
        this.to_latitude = to_latitude;
    }

    public String getTo_longtude() {
        return to_longtude;
    }

    public void setTo_longtude(String to_longtude) {
        this.to_longtude = to_longtude;
    }

    public String getKilometres() {
        return kilometres;
    }

    public void setKilometres(String kilometres) {
        this.kilometres = kilometres;
    }

    public String getFrom_location_name() {
        return from_location_name;
    }

    public void setFrom_location_name(String from_location_name) {
        this.from_location_name = from_location_name;
    }

    public String getTo_location_name() {
        return to_location_name;
    }

    public void setTo_location_name(String to_location_name) {
        this.to_location_name = to_location_name;
    }

    public String getDeparture_date() {
        return departure_date;
    }

    public void setDeparture_date(String departure_date) {
        this.departure_date = departure_date;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    /**
     * total_price is text, so ordering bookings by it goes by characters: "1500" sorts before
     * "800" because '1' comes before '8'.
     */
    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    /**
     * share_ride is text rather than a boolean, so any test of whether a ride is shared is a
     * string comparison.
     */
    public String getShare_ride() {
        return share_ride;
    }

    public void setShare_ride(String share_ride) {
        this.share_ride = share_ride;
    }

    public int getNumber_of_seats() {
        return number_of_seats;
    }

    public void setNumber_of_seats(int number_of_seats) {
        this.number_of_seats = number_of_seats;
    }

    public int getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(int trip_status) {
        this.trip_status = trip_status;
    }

    public String getBook_comment() {
        return book_comment;
    }

    public void setBook_comment(String book_comment) {
        this.book_comment = book_comment;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getDate_updated() {
        return date_updated;
    }

    public void setDate_updated(String date_updated) {
        this.date_updated = date_updated;
    }
}
