/*
 * Holds one departure row that carries its location's name and address beside the departure's own
 * ids and times. Room and the JSON parsing reach the package-private fields through getters and
 * setters with matching names, and each column is named after its field.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "departure_location": a departure joined with the name and address
 * of its location. price is text and sorts as text.
 */
@Entity(tableName = "departure_location")
public class DepartureLocation {

    /**
     * This is Room's own key: an insert with 0 is given the next number, and because autoGenerate
     * makes the column AUTOINCREMENT, numbers freed by deletion are not reused, so the value bears
     * no relation to departure_id.
     */
    @PrimaryKey(autoGenerate = true)
    int room_departure_location_id;

    /**
     * The three ids are plain columns with no foreign key, so Room does not check that the
     * departure or locations they refer to exist.
     */
    int departure_id, from_location_id, to_location_id;
    /**
     * departure_active_status is text, so any check on it is a string comparison. departure_time
     * is text as well, so ordering by it goes by characters: "9:00" sorts after "10:00" because
     * '9' comes after '1'.
     */
    String departure_time, price, departure_active_status, location_name, full_address, date_created, date_updated;

    public int getRoom_departure_location_id() {
        return room_departure_location_id;
    }

    public void setRoom_departure_location_id(int room_departure_location_id) {
        this.room_departure_location_id = room_departure_location_id;
    }

    public int getDeparture_id() {
        return departure_id;
    }

    public void setDeparture_id(int departure_id) {
        this.departure_id = departure_id;
    }

    public int getFrom_location_id() {
        return from_location_id;
    }

    public void setFrom_location_id(int from_location_id) {
        this.from_location_id = from_location_id;
    }

    public int getTo_location_id() {
        return to_location_id;
    }

    public void setTo_location_id(int to_location_id) {
        this.to_location_id = to_location_id;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDeparture_active_status() {
        return departure_active_status;
    }

    public void setDeparture_active_status(String departure_active_status) {
        this.departure_active_status = departure_active_status;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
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
