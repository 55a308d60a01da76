/*
 * Declares the data access operations for DriverSubDepartureLogLocation records: single-record
 * insert, update and delete, a bulk delete, full and per-booking listing, a single lookup and two
 * counts.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.DriverSubDepartureLogLocation;

import java.util.List;

public interface DriverSubDepartureLogLocationDao {

    void insertDriverSubDepartureLogLocation(DriverSubDepartureLogLocation driverSubDepartureLogInfo);

    void updateDriverSubDepartureLogLocation(DriverSubDepartureLogLocation driverSubDepartureLogInfo);

    void deleteDriverSubDepartureLogLocation(DriverSubDepartureLogLocation driverSubDepartureLogInfo);

    void deleteAllDriverSubDepartureLogLocations();

    List<DriverSubDepartureLogLocation> getAllDriverSubDepartureLogLocations();

    /**
     * Returns every record for one sub-departure booking, while findBySubDepartureBookingID
     * returns a single record.
     */
    List<DriverSubDepartureLogLocation> getAllDriverSubDepartureLogLocationsBySubDepartureBookingID(int sub_departure_booking_id);

    DriverSubDepartureLogLocation findBySubDepartureBookingID(int id);

    int getSingleDriverSubDepartureLogLocationCountBySubDepartureBookingID(int sub_departure_booking_id);

    int countAllDriverSubDepartureLogLocations();
}
