/*
 * Room entity for the sub_Pricing table, holding a per-kilometre price for one vehicle category
 * plus its own creation and update stamps. AppDatabase.refill inserts these from the reply's
 * sub_pricing list, and because the fields are package-private Room stores and loads each column
 * through the matching getter and setter pair.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "sub_Pricing")
public class SubPricing {

    /**
     * Local row key, kept apart from sub_pricing_id; under autoGenerate an int left at 0 counts as
     * unset, so SQLite assigns the value on insert.
     */
    @PrimaryKey(autoGenerate = true)

    int room_sub_pricing_id;

    int sub_pricing_id, v_category_id;

    /**
     * The price is kept as text, so a caller must parse it before doing arithmetic; a malformed
     * value is stored as it is.
     */
    String price_per_km, date_created, date_updated;

    public SubPricing() {
    }

    /**
     * Sets every column except the local key, which stays 0 until the row is inserted and given a
     * key.
     */
    public SubPricing(int sub_pricing_id, int v_category_id, String price_per_km,
                      String date_created, String date_updated) {
        this.sub_pricing_id = sub_pricing_id;
        this.v_category_id = v_category_id;
        this.price_per_km = price_per_km;
        this.date_created = date_created;
        this.date_updated = date_updated;
    }

    public int getV_category_id() {
        return v_category_id;
    }

    public void setV_category_id(int v_category_id) {
        this.v_category_id = v_category_id;
    }

    public int getRoom_sub_pricing_id() {
        return room_sub_pricing_id;
    }

    public void setRoom_sub_pricing_id(int room_sub_pricing_id) {
        this.room_sub_pricing_id = room_sub_pricing_id;
    }

    public int getSub_pricing_id() {
        return sub_pricing_id;
    }

    public void setSub_pricing_id(int sub_pricing_id) {
        this.sub_pricing_id = sub_pricing_id;
    }

    public String getPrice_per_km() {
        return price_per_km;
    }

    public void setPrice_per_km(String price_per_km) {
        this.price_per_km = price_per_km;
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
