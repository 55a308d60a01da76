/*
 * Room access interface for the near_by_accepted_departures table, whose rows hold a local key and
 * a sub_departure_booking_id. Besides single-row insert, update and delete, it offers a full wipe,
 * a full list, lookups and counts filtered by sub_departure_booking_id, and a total count.
 */
package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.AcceptedNearbyDepartures;

import java.util.List;

@Dao
public interface AcceptedNearbyDeparturesDao {

    // Insert Data
    @Insert
    void insertAcceptedNearbyDepartures(AcceptedNearbyDepartures cars);

    // Remove Data
    @Delete
    void deleteAcceptedNearbyDepartures(AcceptedNearbyDepartures cars);

    // Update data
    @Update
    void updateAcceptedNearbyDepartures(AcceptedNearbyDepartures cars);

    // Delete all Data from the table
    @Query("DELETE FROM near_by_accepted_departures")
    void deleteAllAcceptedNearbyDeparturess();

    // Get All
    @Query("SELECT *FROM near_by_accepted_departures")
    List<AcceptedNearbyDepartures> getAllAcceptedNearbyDeparturess();

    // Get By Sub Departure id
    @Query("SELECT *FROM near_by_accepted_departures WHERE sub_departure_booking_id =:sub_departure_booking_id")
    List<AcceptedNearbyDepartures> getAllAcceptedNearbyDeparturessByUserId(int sub_departure_booking_id);

    /**
     * Matches on sub_departure_booking_id despite its name, exactly as the next query does; with
     * several matches only the first row read is returned, and null when nothing matches.
     */
    @Query("SELECT * FROM near_by_accepted_departures WHERE sub_departure_booking_id = :id")
    AcceptedNearbyDepartures findByUserId(int id);

    @Query("SELECT * FROM near_by_accepted_departures WHERE sub_departure_booking_id = :id")
    AcceptedNearbyDepartures findByAcceptedNearbyDeparturesId(int id);

    /**
     * Yields 0 when no row matches; the next method runs the very same count.
     */
    @Query("SELECT COUNT(*) FROM near_by_accepted_departures WHERE sub_departure_booking_id = :id")
    int getSingleAcceptedNearbyDeparturesCount(int id);

    @Query("SELECT COUNT(*) FROM near_by_accepted_departures WHERE sub_departure_booking_id =:sub_departure_booking_id")
    int getSingleAcceptedNearbyDeparturesCountByUserId(int sub_departure_booking_id);

    /**
     * Counts every row regardless of booking id.
     */
    @Query("SELECT COUNT(*) FROM near_by_accepted_departures ")
    int countAllAcceptedNearbyDeparturess();
}
