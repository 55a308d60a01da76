package com.app.ulendowathu.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class DriverRates {

    public DriverRates(){}

    @Ignore
    public DriverRates(int dr_id, int user_id, int ruser_id, double rate, String rate_comment, String rate_date, int departure_set_id) {
        this.dr_id = dr_id;
        this.user_id = user_id;
        this.ruser_id = ruser_id;
        this.rate = rate;
        this.rate_comment = rate_comment;
        this.rate_date = rate_date;
        this.departure_set_id = departure_set_id;
    }

    /**
     * Only this key is generated. dr_id is a separate column, and nothing here stops one user from
     * having several rows for the same departure set.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int room_ratedriver_id;
    public int dr_id;
    public int user_id;
    public int ruser_id;
    /**
     * No range check is applied; any double, including a negative value or NaN, is stored as
     * given.
     */
    public double rate;
    public String rate_comment;
    public String rate_date;
    public int departure_set_id;

    public int getRoom_ratedriver_id() {
        return room_ratedriver_id;
    }

    public void setRoom_ratedriver_id(int room_ratedriver_id) {
        this.room_ratedriver_id = room_ratedriver_id;
    }

    public int getDr_id() {
        return dr_id;
    }

    public void setDr_id(int dr_id) {
        this.dr_id = dr_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getRuser_id() {
        return ruser_id;
    }

    public void setRuser_id(int ruser_id) {
        this.ruser_id = ruser_id;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getRate_comment() {
        return rate_comment;
    }

    public void setRate_comment(String rate_comment) {
        this.rate_comment = rate_comment;
    }

    public String getRate_date() {
        return rate_date;
    }

    public void setRate_date(String rate_date) {
        this.rate_date = rate_date;
    }

    public int getDeparture_set_id() {
        return departure_set_id;
    }

    public void setDeparture_set_id(int departure_set_id) {
        this.departure_set_id = departure_set_id;
    }
}
