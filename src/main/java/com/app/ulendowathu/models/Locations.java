/*
 * Stores one named place per row for Room and for the JSON reply. Its package-private fields are
 * reached through getters and setters named after them, and each column takes its field's name.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "locations": a named place with its address and image file name.
 */
@Entity(tableName = "locations")
public class Locations {

    /**
     * Room fills this on insert when it is 0. It is separate from location_id, which the server
     * assigns, and no unique constraint stops two rows from sharing the same location_id.
     */
    @PrimaryKey(autoGenerate = true)
    int room_location_id;

    int location_id;
    /**
     * full_address is free text as it was sent; it is not split into parts, and no coordinates in
     * this row tie it to a position.
     */
    String location_name, full_address, location_image, date_created, date_updated;

    public int getRoom_location_id() {
        return room_location_id;
    }

    public void setRoom_location_id(int room_location_id) {
        this.room_location_id = room_location_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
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

    public String getLocation_image() {
        return location_image;
    }

    public void setLocation_image(String location_image) {
        this.location_image = location_image;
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
