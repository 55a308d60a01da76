/*
 * Declares the Room queries for the departure table, implemented by DepartureDao_Impl against a
 * RoomDatabase. Inserts replace any conflicting row. Both list queries return only rows whose
 * status is 'active', with the newest departure_id first. Both counts include inactive rows.
 */
package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.Departure;

import java.util.List;

@Dao
public interface DepartureDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertDeparture(Departure department);

    @Update
    void updateDeparture(Departure location);

    @Delete
    public void deleteDeparture(Departure department);

    @Query("DELETE FROM departure")
    public void deleteAllDeparture();

    @Query("SELECT *FROM departure WHERE departure_active_status ='active' ORDER BY departure_id DESC")
    List<Departure> getAllDepartures();

    @Query("SELECT *FROM departure WHERE departure_active_status ='active' ORDER BY departure_id DESC")
    List<Departure> getAllActiveDepartures();

    /**
     * Combines the status filter with the id, so a row comes back only while its status is exactly
     * 'active'; otherwise the result is null.
     */
    @Query("SELECT * FROM departure WHERE departure_active_status ='active' and departure_id = :departureId")
    Departure findByDepartureId(int departureId);

    @Query("SELECT COUNT(*) FROM departure WHERE departure_id = :departureId")
    int getSingleDepartureCount(int departureId);

    @Query("SELECT COUNT(*) FROM departure ")
    int countAllDepartures();

}
