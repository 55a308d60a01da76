/*
 * Describes one bookable extra as a Room row and as a JSON item. Its package-private fields are
 * reached through getters and setters named after them.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "departureoptions": an extra a passenger can add to a booking.
 * option_price is text holding a whole number.
 */
@Entity(tableName = "departureoptions")
public class DepartureOptions {

    /**
     * This is a local key that Room fills when the value is 0; option_id is the server's id for
     * the same extra.
     */
    @PrimaryKey(autoGenerate = true)
    int room_option_id;

    int option_id;
    /**
     * Parse option_price before adding prices together: "500" + "250" as strings gives "500250",
     * while Integer.parseInt on each gives 750.
     */
    String option_name, option_price, date_created, date_updated;

    public int getRoom_option_id() {
        return room_option_id;
    }

    public void setRoom_option_id(int room_option_id) {
        this.room_option_id = room_option_id;
    }

    public int getOption_id() {
        return option_id;
    }

    public void setOption_id(int option_id) {
        this.option_id = option_id;
    }

    public String getOption_name() {
        return option_name;
    }

    public void setOption_name(String option_name) {
        this.option_name = option_name;
    }

    public String getOption_price() {
        return option_price;
    }

    public void setOption_price(String option_price) {
        this.option_price = option_price;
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
