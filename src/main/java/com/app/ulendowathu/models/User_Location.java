/*
 * Holds one user's reported position as a row: a local row key, the position's own id, the user
 * id, then latitude, longitude and two timestamps as strings. Room fills and saves the row through
 * the getter and setter pairs, whose field names are also the column names.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "user_location": the last position a user reported, as text.
 */
@Entity(tableName = "user_location")
public class User_Location {

    @PrimaryKey(autoGenerate = true)
    int room_user_location_id;

    /**
     * user_location_id is separate from the local key; the user_location table stores both ints as
     * NOT NULL integers.
     */
    int user_location_id, user_id;
    /**
     * Coordinates are text, so any arithmetic needs parsing first; Room names columns after
     * fields, so renaming longtude renames the column it expects.
     */
    String latitude, longtude, date_created, date_updated;

    public int getRoom_user_location_id() {
        return room_user_location_id;
    }

    public void setRoom_user_location_id(int room_user_location_id) {
        this.room_user_location_id = room_user_location_id;
    }

    public int getUser_location_id() {
        return user_location_id;
    }

    public void setUser_location_id(int user_location_id) {
        this.user_location_id = user_location_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtude() {
        return longtude;
    }

    public void setLongtude(String longtude) {
        this.longtude = longtude;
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
