/*
 * Links one chosen extra to one nearby-car booking, so a booking with three extras has three rows
 * here that share the same sub_departure_booking_id. The fields are package-private and are
 * reached through getters and setters for Room and the JSON parsing.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "subdeparturebookoptions": an option chosen for a nearby-car booking.
 */
@Entity(tableName = "subdeparturebookoptions")
public class SubDepartureBookOptions {

    /**
     * Room assigns this local key when it is 0. Numbers are not reused after deletion because
     * autoGenerate makes the column AUTOINCREMENT.
     */
    @PrimaryKey(autoGenerate = true)
    int room_sub_dept_booking_option_id;

    /**
     * These fields hold the server ids of the booking and of the option. There is no foreign key
     * or unique index, so Room accepts the same booking and option pair twice.
     */
    int sub_dept_booking_option_id, sub_departure_booking_id, option_id;
    String date_created, date_updated;

    public int getRoom_sub_dept_booking_option_id() {
        return room_sub_dept_booking_option_id;
    }

    public void setRoom_sub_dept_booking_option_id(int room_sub_dept_booking_option_id) {
        this.room_sub_dept_booking_option_id = room_sub_dept_booking_option_id;
    }

    public int getSub_dept_booking_option_id() {
        return sub_dept_booking_option_id;
    }

    public void setSub_dept_booking_option_id(int sub_dept_booking_option_id) {
        this.sub_dept_booking_option_id = sub_dept_booking_option_id;
    }

    public int getSub_departure_booking_id() {
        return sub_departure_booking_id;
    }

    public void setSub_departure_booking_id(int sub_departure_booking_id) {
        this.sub_departure_booking_id = sub_departure_booking_id;
    }

    public int getOption_id() {
        return option_id;
    }

    public void setOption_id(int option_id) {
        this.option_id = option_id;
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
