/*
 * Keeps a driver's availability records as Room rows and JSON items, holding only ids and a
 * status. Its getters and setters serve Room because the fields are package-private.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "sub_driver_city": a driver's availability for nearby trips,
 * status "Available" or "Unavailable"; the newest row counts.
 */
@Entity(tableName = "sub_driver_city")
public class SubDriverCity {

    /**
     * Room assigns this when it is 0, with numbers rising in insertion order.
     */
    @PrimaryKey(autoGenerate = true)
    int room_sub_driver_city_id;

    int sub_driver_city_id, user_id;
    /**
     * status is compared as text, so String.equals("Available") does not match "available" or a
     * value with trailing spaces.
     */
    String status;

    public int getRoom_sub_driver_city_id() {
        return room_sub_driver_city_id;
    }

    public void setRoom_sub_driver_city_id(int room_sub_driver_city_id) {
        this.room_sub_driver_city_id = room_sub_driver_city_id;
    }

    public int getSub_driver_city_id() {
        return sub_driver_city_id;
    }

    public void setSub_driver_city_id(int sub_driver_city_id) {
        this.sub_driver_city_id = sub_driver_city_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
