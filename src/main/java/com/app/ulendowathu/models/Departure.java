package com.app.ulendowathu.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class Departure {
    public Departure(){}

    @Ignore
    public Departure(int departure_id, int from_location_id, int to_location_id, String departure_time, String price, String departure_active_status, String date_created, String date_updated) {
        this.departure_id = departure_id;
        this.from_location_id = from_location_id;
        this.to_location_id = to_location_id;
        this.departure_time = departure_time;
        this.price = price;
        this.departure_active_status = departure_active_status;
        this.date_created = date_created;
        this.date_updated = date_updated;
    }

    /**
     * Local key only; departure_id is a separate column, and nothing here keeps it unique across
     * rows.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    int room_departure_id;
    int departure_id;
    int from_location_id;
    int to_location_id;
    String departure_time;
    /**
     * Stored as a String, so sorting by this column in SQL orders it as text: for example, "100"
     * comes before "20".
     */
    String price;
    String departure_active_status;
    String date_created;
    String date_updated;

    public int getRoom_departure_id() {
        return room_departure_id;
    }

    public void setRoom_departure_id(int room_departure_id) {
        this.room_departure_id = room_departure_id;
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
