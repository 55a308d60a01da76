/*
 * Room entity for the subscriptions_rates table: one subscription type with its amount and its
 * creation and update stamps. AppDatabase.refill fills it from the reply's subscription_rate list,
 * and Room reads and writes the package-private fields through the getter and setter pairs.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "subscriptions_rates")
public class SubscriptionsRate {

    /**
     * Local row key, separate from subscription_rate_id; while it is 0 it counts as unset, so
     * SQLite picks the value when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)

    int room_subscription_rate_id;

    int subscription_rate_id;

    /**
     * subscription_amount is text like the dates, so callers must parse it before comparing or
     * adding amounts, and an unparsable value is stored as it is.
     */
    String subscription_type, subscription_amount, date_created, date_updated;

    public SubscriptionsRate() {
    }

    /**
     * Takes every column except the local key, which stays 0 until insert assigns it; Room itself
     * fills objects through the setters instead.
     */
    public SubscriptionsRate(int subscription_rate_id, String subscription_type, String subscription_amount,
                             String date_created, String date_updated) {
        this.subscription_rate_id = subscription_rate_id;
        this.subscription_type = subscription_type;
        this.subscription_amount = subscription_amount;
        this.date_created = date_created;
        this.date_updated = date_updated;
    }


    public int getRoom_subscription_rate_id() {
        return room_subscription_rate_id;
    }

    public void setRoom_subscription_rate_id(int room_subscription_rate_id) {
        this.room_subscription_rate_id = room_subscription_rate_id;
    }

    public int getSubscription_rate_id() {
        return subscription_rate_id;
    }

    public void setSubscription_rate_id(int subscription_rate_id) {
        this.subscription_rate_id = subscription_rate_id;
    }

    public String getSubscription_type() {
        return subscription_type;
    }

    public void setSubscription_type(String subscription_type) {
        this.subscription_type = subscription_type;
    }

    public String getSubscription_amount() {
        return subscription_amount;
    }

    public void setSubscription_amount(String subscription_amount) {
        this.subscription_amount = subscription_amount;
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
