package com.app.ulendowathu.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Local Room copy of one run of a departure on a date with a vehicle. departure_id and vehicle_id
 * are plain ints with no foreign keys, so nothing checks that they match stored rows.
 */
@Entity
public class DepartureSet {
    /**
     * Generated on insert while 0, which both constructors leave it at. departure_set_id is a
     * separate field; the same name also appears in DepartureAssigned and DriverRates.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    int room_departure_set_id;

    public DepartureSet(){}
    @Ignore
    public DepartureSet(int departure_set_id, int departure_id, int vehicle_id, String departure_date, int departure_status, String date_created, String date_updated) {
        this.departure_set_id = departure_set_id;
        this.departure_id = departure_id;
        this.vehicle_id = vehicle_id;
        this.departure_date = departure_date;
        this.departure_status = departure_status;
        this.date_created = date_created;
        this.date_updated = date_updated;
    }

    int departure_set_id;
    int departure_id;
    int vehicle_id;
    String departure_date;
    int departure_status;
    String date_created;
    String date_updated;

    public int getRoom_departure_set_id() {
        return room_departure_set_id;
    }

    public void setRoom_departure_set_id(int room_departure_set_id) {
        this.room_departure_set_id = room_departure_set_id;
    }

    public int getDeparture_set_id() {
        return departure_set_id;
    }

    public void setDeparture_set_id(int departure_set_id) {
        this.departure_set_id = departure_set_id;
    }

    public int getDeparture_id() {
        return departure_id;
    }

    public void setDeparture_id(int departure_id) {
        this.departure_id = departure_id;
    }

    public int getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(int vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getDeparture_date() {
        return departure_date;
    }

    public void setDeparture_date(String departure_date) {
        this.departure_date = departure_date;
    }

    public int getDeparture_status() {
        return departure_status;
    }

    public void setDeparture_status(int departure_status) {
        this.departure_status = departure_status;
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
