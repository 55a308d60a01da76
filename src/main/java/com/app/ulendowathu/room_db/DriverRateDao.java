/*
 * Declares Room access to the driverrates table. It covers inserts that replace on conflict, plain
 * update and delete, counts by rating or by user and driver, and a lookup of a driver's rate.
 */
package com.app.ulendowathu.room_db;

import static androidx.room.OnConflictStrategy.REPLACE;

import android.annotation.SuppressLint;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.DriverRates;

import java.util.List;

@Dao
public interface DriverRateDao {

    /**
     * REPLACE deletes any existing row that clashes on a key and then inserts the new one.
     */
    @SuppressLint("RoomWarnings")
    @Insert(onConflict = REPLACE)
    void insertDriverRates(DriverRates rates);

    @Delete
    void deleteDriverRates(DriverRates rates);

    @Update
    void updateDriverRates(DriverRates rates);

    @Query("DELETE FROM driverrates")
    void deleteAllDriverRates();

    @Query("SELECT *FROM driverrates")
    List<DriverRates> getAllRates();

    //Count the rates with the given rating
    @Query("SELECT COUNT(*) FROM driverrates WHERE rating =:rating")
    int getSingleDriverRatesCount(int rating);

    @Query("SELECT COUNT(*) FROM driverrates ")
    int countAllDriverRates();

    /**
     * Counts rows matching all three values; a result above 0 means such a rating is already
     * stored.
     */
    @Query("SELECT COUNT(*) FROM driverrates WHERE user_id =:user_id AND driver_id = :driver AND rate_status = :rate_status")
    int countUserRated(int user_id, int driver, int rate_status);

    /**
     * Only rows with rate_status above 1 are considered. If several match, the value comes from
     * the first row read.
     */
    @Query("SELECT rate FROM driverrates WHERE driver_id =:driver_id AND rate_status >1")
    double getDriverRate(int driver_id);
}
