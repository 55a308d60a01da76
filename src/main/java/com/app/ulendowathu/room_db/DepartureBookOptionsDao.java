/*
 * Declares the Room operations on the departurebookoptions table, whose rows pair a departure
 * booking id with an option id. Inserts and updates abort on a constraint clash, and deletes and
 * updates find the row by its local id. The query methods read or count rows by booking id alone,
 * or by booking and option id together.
 */
package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.DepartureBookOptions;

import java.util.List;

@Dao
public interface DepartureBookOptionsDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertDepartureBookOptions(DepartureBookOptions departureBookOptions);

    @Delete
    void deleteDepartureBookOptions(DepartureBookOptions departureBookOptions);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateDepartureBookOptions(DepartureBookOptions departureBookOptions);

    @Query("DELETE FROM departurebookoptions")
    void deleteAllDepartureBookOptionss();

    @Query("SELECT *FROM departurebookoptions")
    List<DepartureBookOptions> getAllDepartureBookOptionss();

    @Query("SELECT *FROM departurebookoptions WHERE departure_booking_id =:departure_booking_id")
    List<DepartureBookOptions> getAllDepartureBookOptionByDepartureBookId(int departure_booking_id);

    /**
     * Filters by departure_booking_id despite the name; when several options share that booking
     * only one is returned, and null when none match.
     */
    @Query("SELECT * FROM departurebookoptions WHERE departure_booking_id = :id")
    DepartureBookOptions findByDepartureBookOptionsId(int id);

    @Query("SELECT * FROM departurebookoptions WHERE departure_booking_id = :id AND option_id =:option_id")
    DepartureBookOptions findByDepartureBookIDOptionsId(int id, int option_id);

    @Query("SELECT COUNT(*) FROM departurebookoptions WHERE departure_booking_id = :id")
    int getSingleDepartureBookOptionsCount(int id);

    @Query("SELECT COUNT(*) FROM departurebookoptions WHERE departure_booking_id = :id AND option_id =:option_id")
    int getSingleDepartureIdOptionIDCount(int id, int option_id);

    @Query("SELECT COUNT(*) FROM departurebookoptions ")
    int countAllDepartureBookOptionss();

}
