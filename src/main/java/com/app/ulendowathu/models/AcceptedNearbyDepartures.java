package com.app.ulendowathu.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Room table holding one row per accepted sub-departure booking id. Nothing here makes that id
 * unique, so saving the same id twice gives two rows.
 */
@Entity
public class AcceptedNearbyDepartures {
    @PrimaryKey(autoGenerate = true)
    @NonNull
    int room_sub_departure_booking_id;

    public AcceptedNearbyDepartures(){}

    @Ignore
    public AcceptedNearbyDepartures(int sub_departure_booking_id) {
        this.sub_departure_booking_id = sub_departure_booking_id;
    }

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

    int sub_departure_booking_id;

}
