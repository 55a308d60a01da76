/*
 * Declares the Room queries over the departureset table, and Room supplies the implementation from
 * these annotations. Most lookups filter on driver_car_id, sometimes together with status, and
 * come in single-object, list and count forms. departure_id is used only by
 * getSingleDepartureSetCount and findByDepartureId.
 */
package com.app.ulendowathu.room_db;

import static androidx.room.OnConflictStrategy.IGNORE;

import android.annotation.SuppressLint;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.DepartureSet;

import java.util.List;

@Dao
public interface DepartureSetDao {

    /**
     * With IGNORE, inserting a row whose key already exists keeps the stored row and throws
     * nothing.
     */
    @Insert(onConflict = IGNORE)
    void insertDepartureSet(DepartureSet departureSet);

    @Delete
    void deleteDepartureSet(DepartureSet departureSet);

    @Update
    void updateDepartureSet(DepartureSet departureSet);

    @Query("DELETE FROM departureset")
    void deleteAllDepartureSets();

    @Query("SELECT *FROM departureset")
    List<DepartureSet> getAllDepartureSets();

    /**
     * Filters on driver_car_id. If several rows match, only the first row read is returned, and no
     * match gives null.
     */
    @Query("SELECT * FROM departureset WHERE driver_car_id = :departure_set_id")
    DepartureSet findByDepartureSetId(int departure_set_id);

    @Query("SELECT * FROM departureset WHERE driver_car_id = :id")
    List<DepartureSet> findAllDepartureSetByCarId(int id);

    /**
     * Single-object form of the same filter as the list query below, which returns every match.
     */
    @Query("SELECT * FROM departureset WHERE driver_car_id = :driver_car_id AND status = :status")
    DepartureSet findDepartureSetByCarIdStatus(int driver_car_id, int status);

    @Query("SELECT * FROM departureset WHERE driver_car_id = :driver_car_id AND status = :status")
    List<DepartureSet> findAllDepartureSetByCarIdStatus(int driver_car_id, int status);

    //Check if a single DepartureSet is available
    @Query("SELECT COUNT(*) FROM departureset WHERE departure_id = :id")
    int getSingleDepartureSetCount(int id);

    /**
     * LIMIT 1 stops at the first match. With no ORDER BY, which matching row is returned is not
     * fixed by the query.
     */
    @Query("SELECT * FROM departureset WHERE departure_id = :id LIMIT 1")
    DepartureSet findByDepartureId(int id);

    @SuppressLint("RoomWarnings")
    @Query("SELECT * FROM departureset WHERE driver_car_id = :id")
    DepartureSet findDepartureSetByCarId(int id);

    @Query("SELECT COUNT(*) FROM departureset ")
    int countAllDepartureSets();

    /**
     * Gives the same count as getCountDepartureSetByCarId, since both filter only on
     * driver_car_id.
     */
    @Query("SELECT COUNT(*) FROM departureset WHERE driver_car_id =:departure_set_id")
    int getSingleDepartureSetCountByCarID(int departure_set_id);//Total records available for driver car id

    @Query("SELECT COUNT(*) FROM departureset WHERE driver_car_id =:departure_id")
    int getCountDepartureSetByCarId(int departure_id);

    @Query("SELECT COUNT(*) FROM departureset WHERE driver_car_id = :driver_car_id AND status = :status")
    int getCountDepartureSetByCarIdStatus(int driver_car_id,int status);

}
