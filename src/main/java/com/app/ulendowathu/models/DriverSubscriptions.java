/*
 * Records one subscription period per row, with its user, the rate it was paid at, and its start
 * and end. Room and the JSON parsing use the getters and setters because the fields are
 * package-private, and each column takes its field's name.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "DriverSubscriptions": a paid period of a driver's subscription,
 * with its bounds as "yyyy-MM-dd H:m:s" text.
 */
@Entity(tableName = "DriverSubscriptions")
public class DriverSubscriptions {

    /**
     * Room assigns this local key on insert when it is 0; it is separate from subscription_id.
     */
    @PrimaryKey(autoGenerate = true)
    int room_subscription_id;

    /**
     * user_id and subscription_rate_id are plain ints with no foreign key. Java's default of 0
     * stays if nothing sets them, so an unset id cannot be told apart from a real id of 0.
     */
    int subscription_id, user_id, subscription_rate_id;
    /**
     * The bounds are text, so comparing them as strings follows character order, not time: on the
     * same day, a bound ending " 9:0:0" sorts after one ending " 10:0:0".
     */
    String subscription_from, subscription_to, date_created, date_updated;

    public int getRoom_subscription_id() {
        return room_subscription_id;
    }

    public void setRoom_subscription_id(int room_subscription_id) {
        this.room_subscription_id = room_subscription_id;
    }

    public int getSubscription_id() {
        return subscription_id;
    }

    public void setSubscription_id(int subscription_id) {
        this.subscription_id = subscription_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getSubscription_rate_id() {
        return subscription_rate_id;
    }

    public void setSubscription_rate_id(int subscription_rate_id) {
        this.subscription_rate_id = subscription_rate_id;
    }

    public String getSubscription_from() {
        return subscription_from;
    }

    public void setSubscription_from(String subscription_from) {
        this.subscription_from = subscription_from;
    }

    public String getSubscription_to() {
        return subscription_to;
    }

    public void setSubscription_to(String subscription_to) {
        this.subscription_to = subscription_to;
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
