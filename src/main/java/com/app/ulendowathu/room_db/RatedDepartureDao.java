/*
 * Declares the Room operations for RatedDeparture rows: insert, delete and update of single
 * objects, a lookup by rated_departure_id, a full listing, and counts. Room supplies the
 * implementation from these annotations and SQL strings.
 */
package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.RatedDeparture;

import java.util.List;

@Dao
public interface RatedDepartureDao {
    @Insert
    void insertRatedDeparture(RatedDeparture ratedDeparture);

    @Delete
    void deleteRatedDeparture(RatedDeparture ratedDeparture);

    @Update
    void updateRatedDeparture(RatedDeparture ratedDeparture);

    @Query("SELECT * FROM RatedDeparture WHERE rated_departure_id = :rated_departure_id")
    RatedDeparture findByRatedDepartureId(int rated_departure_id);

    /**
     * Counts the ratings tied to one departure_id; 0 when there are none.
     */
    @Query("SELECT COUNT(*) FROM RatedDeparture WHERE departure_id = :departure_id")
    int getSingleCountRatedDeparturesCount(int departure_id);

    @Query("DELETE FROM RatedDeparture")
    void deleteAllRatedDepartures();

    @Query("SELECT *FROM RatedDeparture ")
    List<RatedDeparture> getAllRatedDepartures();
    @Query("SELECT COUNT(*) FROM RatedDeparture ")
    int countAllRatedDepartures();


}
