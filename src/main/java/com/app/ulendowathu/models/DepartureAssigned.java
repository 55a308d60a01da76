package com.app.ulendowathu.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class DepartureAssigned {
    /**
     * Separate from departure_assigned_id. A row made by the no-argument constructor holds 0 in
     * every int column until its setters run.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    int room_departure_assigned_id;

    public DepartureAssigned(){}

    @Ignore
    public DepartureAssigned(int departure_assigned_id, int departure_set_id, int departure_book_id, String date_created, String date_updated) {
        this.departure_assigned_id = departure_assigned_id;
        this.departure_set_id = departure_set_id;
        this.departure_book_id = departure_book_id;
        this.date_created = date_created;
        this.date_updated = date_updated;
    }

    int departure_assigned_id;
    int departure_set_id;
    int departure_book_id;
    String date_created;
    String date_updated;

    public int getRoom_departure_assigned_id() {
        return room_departure_assigned_id;
    }

    public void setRoom_departure_assigned_id(int room_departure_assigned_id) {
        this.room_departure_assigned_id = room_departure_assigned_id;
    }

    public int getDeparture_assigned_id() {
        return departure_assigned_id;
    }

    public void setDeparture_assigned_id(int departure_assigned_id) {
        this.departure_assigned_id = departure_assigned_id;
    }

    public int getDeparture_set_id() {
        return departure_set_id;
    }

    public void setDeparture_set_id(int departure_set_id) {
        this.departure_set_id = departure_set_id;
    }

    public int getDeparture_book_id() {
        return departure_book_id;
    }

    public void setDeparture_book_id(int departure_book_id) {
        this.departure_book_id = departure_book_id;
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
