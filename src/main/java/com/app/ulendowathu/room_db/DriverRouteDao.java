/*
 * Declares persistence operations for DriverRoute records: writing or removing a single route, a
 * bulk delete, listing and counting across all routes or for one user id, and a lookup returning
 * one route for a user id.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.DriverRoute;

import java.util.List;

/**
 * Access to driver routes.
 */
public interface DriverRouteDao {

    public void insertDriverRoute(DriverRoute driverRoute);

    public List<DriverRoute> getAllDriverRoute();

    public List<DriverRoute> getAllDriverRouteByUserId(int user_id);

    public int countAllDriverRoute();

    public int getSingleRouteCountByUserId(int user_id);

    public int getSingleRouteCount(int id);


    void deleteRoute(DriverRoute driverRoute);

    void updateRoute(DriverRoute driverRoute);

    void deleteAllDriverRoute();

    DriverRoute findByUserId(int user_id);

}
