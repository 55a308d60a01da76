package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.DriverRoute;

import java.util.List;

/**
 * Access to driver routes. Methods named for cars still take or return DriverRoute objects.
 */
public interface DriverRouteDao {

    public void insertDriverRoute(DriverRoute driverRoute);

    public List<DriverRoute> getAllDriverRoute();

    public List<DriverRoute> getAllDriverRouteByUserId(int user_id);

    public int countAllDriverRoute();

    public int getSingleCarCountByUserId(int user_id);

    public int getSingleCarCount(int id);


    void deleteCar(DriverRoute driverRoute);

    void updateCar(DriverRoute driverRoute);

    void deleteAllDriverRoute();

    DriverRoute findByUserId(int user_id);

}
