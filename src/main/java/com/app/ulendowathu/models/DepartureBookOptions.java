package com.app.ulendowathu.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class DepartureBookOptions {
    public DepartureBookOptions(){}

    @Ignore
    public DepartureBookOptions(int departure_booking_id, int option_id) {
        this.departure_booking_id = departure_booking_id;
        this.option_id = option_id;
    }
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int room_departure_book_option_id;
    public int departure_booking_id;
    public int option_id;

    public int getRoom_departure_book_option_id() {
        return room_departure_book_option_id;
    }

    public void setRoom_departure_book_option_id(int room_departure_book_option_id) {
        this.room_departure_book_option_id = room_departure_book_option_id;
    }

    /**
     * These accessors are named departure_book_id, but they read and write the
     * departure_booking_id field. That field name is also the column name Room uses, so queries
     * must name departure_booking_id.
     */
    public int getDeparture_book_id() {
        return departure_booking_id;
    }

    public void setDeparture_book_id(int departure_book_id) {
        this.departure_booking_id = departure_book_id;
    }

    public int getOption_id() {
        return option_id;
    }

    public void setOption_id(int option_id) {
        this.option_id = option_id;
    }
}
