/*
 * Declares Room operations on driver_customer_distance rows, each of which pairs a driver_id with
 * a numeric distance_between. Besides insert, update and delete, it offers listings and counts per
 * driver or filtered by a distance limit.
 */
package com.app.ulendowathu.room_db;

import android.annotation.SuppressLint;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.DriverCustomerDistance;

import java.util.List;

@Dao
public interface DriverCustomerDistanceDao {

    /**
     * No conflict strategy is given, so the insert runs under ABORT and throws on a key clash.
     */
    @SuppressLint("RoomWarnings")
    @Insert
    void insertDriverCustomerDistance(DriverCustomerDistance driver_customer_distances);

    @Delete
    void deleteDriverCustomerDistance(DriverCustomerDistance driver_customer_distance);

    @Update
    void updateDriverCustomerDistance(DriverCustomerDistance driver_customer_distance);

    @Query("DELETE FROM driver_customer_distance")
    void deleteAllDriverCustomerDistances();

    @Query("SELECT *FROM driver_customer_distance")
    List<DriverCustomerDistance> getAllDriverCustomerDistances();

    /**
     * Keeps distances of 30 or less and returns at most 10 rows. With no ORDER BY, the ten
     * returned are not ordered by distance.
     */
    @Query("SELECT *FROM driver_customer_distance WHERE distance_between <=30 LIMIT 10")
    List<DriverCustomerDistance> getAllDriverCustomerDistances50KmRadius();

    @Query("SELECT *FROM driver_customer_distance WHERE driver_id =:driver_id")
    List<DriverCustomerDistance> getAllDriverCustomerDistancesByDriverId(int driver_id);

    @Query("SELECT COUNT(*) FROM driver_customer_distance WHERE driver_id =:driver_id")
    int getSingleDriverCustomerDistanceCountByDriverId(int driver_id);

    @Query("SELECT COUNT(*) FROM driver_customer_distance ")
    int countAllDriverCustomerDistances();

    /**
     * Counts rows whose distance_between is 50 or less, inclusive.
     */
    @Query("SELECT COUNT(*) FROM driver_customer_distance WHERE distance_between <= 50")
    int countAllDriverCustomerDistances50KmRadius();

}
