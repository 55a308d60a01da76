/*
 * Declares the Room queries for the departure_options table: an insert that ignores conflicts,
 * update and delete of a given object, clearing the table, and a list with the highest
 * departure_options_id first. It also offers a lookup by room_departure_options_id and row counts.
 */
package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.DepartureOptions;

import java.util.List;

@Dao
public interface DepartureOptionsDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertDepartureOptions(DepartureOptions departureOptions);

    @Update
    void updateDepartureOptions(DepartureOptions departureOptions);

    @Delete
    public void deleteDepartureOptions(DepartureOptions departureOptions);

    @Query("DELETE FROM departure_options")
    public void deleteAllDepartureOptionss();

    @Query("select * from departure_options order by departure_options_id DESC")
    List<DepartureOptions> getAllDepartureOptionss();

    /**
     * Returns null when no row has this room id; ORDER BY with LIMIT 1 keeps the result to a
     * single row.
     */
    @Query("select * from departure_options where room_departure_options_id =:departureOptionsId order by room_departure_options_id DESC limit 1")
    DepartureOptions findByDepartureOptionsId(int departureOptionsId);

    @Query("select Count(*) from departure_options")
    int countAllDepartureOptionss();

    @Query("SELECT COUNT(*)  FROM departure_options  where departure_options_id =:id")
    int getSingleDepartureOptionsCount(int id);

}
