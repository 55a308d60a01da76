/*
 * Declares the operations on stored Locations: list all or a limited list, look up and count by
 * location id, count all, and insert, update, delete or delete all.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.Locations;

import java.util.List;

public interface LocationDao {

    List<Locations> getAllLocations();

    List<Locations> getLocationsLimit();

    Locations findByLocationId(int locationId);

    void insertLocation(Locations locations);

    void deleteAllLocations();

    void updateLocation(Locations locations);

    void deleteLocation(Locations locations);

    int getSingleLocationCount(int locationId);

    int countAllLocations();
}
