package com.app.ulendowathu.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class Car {
    /**
     * This is a local key only and is separate from vehicle_id. No unique constraint is declared,
     * so two rows may carry the same vehicle_id, and lookups by vehicle must query that column
     * rather than this key.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    int room_car_id;
    int vehicle_id;
    int v_category_id;
    int user_id;
    int vehicle_capacity;
    String vehicle_name;
    String vehicle_description;
    int status;
    String vehicle_date_added;

    public Car(){}

    @Ignore
    public Car(int vehicle_id,  int v_category_id, int user_id, int vehicle_capacity, String vehicle_name, String vehicle_description, int status, String vehicle_date_added) {
        this.vehicle_id = vehicle_id;
        this.v_category_id = v_category_id;
        this.user_id = user_id;
        this.vehicle_capacity = vehicle_capacity;
        this.vehicle_name = vehicle_name;
        this.vehicle_description = vehicle_description;
        this.status = status;
        this.vehicle_date_added = vehicle_date_added;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }



    public void setVehicle_id(int vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public int getV_category_id() {
        return v_category_id;
    }

    public void setV_category_id(int v_category_id) {
        this.v_category_id = v_category_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setVehicle_capacity(int vehicle_capacity) {
        this.vehicle_capacity = vehicle_capacity;
    }

    public void setVehicle_name(String vehicle_name) {
        this.vehicle_name = vehicle_name;
    }

    public void setVehicle_description(String vehicle_description) {
        this.vehicle_description = vehicle_description;
    }

    public void setVehicle_date_added(String vehicle_date_added) {
        this.vehicle_date_added = vehicle_date_added;
    }



    public int getRoom_car_id() {
        return room_car_id;
    }

    public void setRoom_car_id(int room_car_id) {
        this.room_car_id = room_car_id;
    }

    public int getVehicle_id() {
        return vehicle_id;
    }
    public int getUser_id() {
        return user_id;
    }
    public int getVehicle_capacity() {
        return vehicle_capacity;
    }
    public String getVehicle_name() {
        return vehicle_name;
    }
    public String getVehicle_description() {
        return vehicle_description;
    }
    public String getVehicle_date_added() {
        return vehicle_date_added;
    }
}
