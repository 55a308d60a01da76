package com.app.ulendowathu.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class DriverVerification {

    public DriverVerification(){}

    @Ignore
    public DriverVerification(int driver_verification_id, int user_id, String driver_licence_image, String national_id_passport, String verified, String date_created, String date_updated) {
        this.driver_verification_id = driver_verification_id;
        this.user_id = user_id;
        this.driver_licence_image = driver_licence_image;
        this.national_id_passport = national_id_passport;
        this.verified = verified;
        this.date_created = date_created;
        this.date_updated = date_updated;
    }

    @PrimaryKey(autoGenerate = true)
    @NonNull
    int room_verification_id;

    public String getNational_id_passport() {
        return national_id_passport;
    }

    public void setNational_id_passport(String national_id_passport) {
        this.national_id_passport = national_id_passport;
    }

    public int getRoom_verification_id() {
        return room_verification_id;
    }

    public void setRoom_verification_id(int room_verification_id) {
        this.room_verification_id = room_verification_id;
    }

    int driver_verification_id;
    int user_id;
    String driver_licence_image;
    String national_id_passport;
    /**
     * Held as a String rather than a boolean, so code that tests it must compare text values. A
     * null here means no value was stored.
     */
    String verified;

    public int getDriver_verification_id() {
        return driver_verification_id;
    }

    public void setDriver_verification_id(int driver_verification_id) {
        this.driver_verification_id = driver_verification_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getDriver_licence_image() {
        return driver_licence_image;
    }

    public void setDriver_licence_image(String driver_licence_image) {
        this.driver_licence_image = driver_licence_image;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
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

    String date_created;
    String date_updated;
}
