/*
 * Records one payment entry for a nearby-car booking, tied to it by sub_departure_booking_id. Room
 * and the JSON parsing use the getters and setters because the fields are package-private, and
 * each column takes its field's name.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "sub_departure_payments": how a nearby-car booking is paid.
 */
@Entity(tableName = "sub_departure_payments")
public class SubDeparturePayments {

    /**
     * Room fills this local key when it is 0; sub_departure_payments_id is the server's id.
     */
    @PrimaryKey(autoGenerate = true)
    int room_sub_departure_payments_id;

    /**
     * Nothing here makes sub_departure_booking_id unique, so one booking can have several payment
     * rows.
     */
    int sub_departure_payments_id, sub_departure_booking_id;
    /**
     * paid is text rather than a number or a boolean, so any check on it is a string comparison,
     * and it is null until it is set.
     */
    String paid, payment_method, date_created, date_updated;

    public int getRoom_sub_departure_payments_id() {
        return room_sub_departure_payments_id;
    }

    public void setRoom_sub_departure_payments_id(int room_sub_departure_payments_id) {
        this.room_sub_departure_payments_id = room_sub_departure_payments_id;
    }

    public int getSub_departure_payments_id() {
        return sub_departure_payments_id;
    }

    public void setSub_departure_payments_id(int sub_departure_payments_id) {
        this.sub_departure_payments_id = sub_departure_payments_id;
    }

    public int getSub_departure_booking_id() {
        return sub_departure_booking_id;
    }

    public void setSub_departure_booking_id(int sub_departure_booking_id) {
        this.sub_departure_booking_id = sub_departure_booking_id;
    }

    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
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
