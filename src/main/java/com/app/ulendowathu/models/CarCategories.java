package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "car_categories"; each field name is also its column name and
 * the JSON key the server sends.
 */
@Entity(tableName = "car_categories")
public class CarCategories {

    @PrimaryKey(autoGenerate = true)
    public int room_v_category_id;

    public int v_category_id;
    public String category_name, description;
    String date_created, date_updated;

    public int getV_category_id() {
        return v_category_id;
    }

    public String getCategory_name() {
        return category_name;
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
