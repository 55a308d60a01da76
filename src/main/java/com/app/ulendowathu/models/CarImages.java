/*
 * Room entity for one image attached to a vehicle, linked by vehicle_id, holding the image text
 * and its type. It has no no-argument constructor, so Room builds each row through the
 * four-argument constructor. The local key and room_date_created are then filled after
 * construction.
 */
package com.app.ulendowathu.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Date;

@Entity
public class CarImages {
    @PrimaryKey(autoGenerate = true)
    @NonNull
    int room_image_id;
    int vehicle_image_id;
    int vehicle_id;
    String image;
    String image_type;
    String room_date_created;


    public CarImages(int vehicle_image_id, int vehicle_id, String image, String image_type) {
        this.vehicle_image_id = vehicle_image_id;
        this.vehicle_id = vehicle_id;
        this.image = image;
        this.image_type = image_type;
    }
    // The argument is ignored; the current time is stored instead.
    @Ignore
    public void setRoom_date_created(String room_date_created) {
        // The pattern gives a 24-hour timestamp of year, month, day, hours, minutes and seconds in
        // the device's default time zone. A new formatter is made on each call, so no formatter
        // instance is shared between calls.
        Date currentTime = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        this.room_date_created = dateFormat.format(currentTime);
    }

    public String getRoom_date_created() {
        return room_date_created;
    }

    public int getRoom_image_id() {
        return room_image_id;
    }

    public void setRoom_image_id(int room_image_id) {
        this.room_image_id = room_image_id;
    }

    public int getVehicle_image_id() {
        return vehicle_image_id;
    }

    public int getVehicle_id() {
        return vehicle_id;
    }
    public String getImage() {
        return image;
    }
    public String getImage_type() {
        return image_type;
    }
}
