package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "DriverRoute": a route a driver prefers, between two location ids.
 * The fields are public because the DAO and the callers read them directly.
 */
@Entity(tableName = "DriverRoute")
public class DriverRoute {

    @PrimaryKey(autoGenerate = true)
    public int room_route_id;

    public int route_id, user_id, from_location_id, to_location_id;
    public String route_type, date_created, date_updated;
}
