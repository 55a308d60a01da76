package com.app.ulendowathu.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class DriverCustomerDistance {


    public DriverCustomerDistance(){}

    @Ignore
    public DriverCustomerDistance(int driver_id, double distance_between) {
        this.driver_id = driver_id;
        this.distance_between = distance_between;
    }

    @PrimaryKey(autoGenerate = true)
    @NonNull
    int room_driver_customer_distance_id;
    int driver_id;

    public int getRoom_driver_customer_distance_id() {
        return room_driver_customer_distance_id;
    }

    public void setRoom_driver_customer_distance_id(int room_driver_customer_distance_id) {
        this.room_driver_customer_distance_id = room_driver_customer_distance_id;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public double getDistance_between() {
        return distance_between;
    }

    public void setDistance_between(double distance_between) {
        this.distance_between = distance_between;
    }

    /**
     * Declared after the accessors but mapped like the other fields. As a primitive double it
     * reads 0.0 until set and is never null.
     */
    double distance_between;
}
