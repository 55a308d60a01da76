/*
 * Declares the Room operations on the driververifications table for DriverVerification rows. Room
 * builds the implementation from these annotations.
 */
package com.app.ulendowathu.room_db;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.DriverVerification;

import java.util.List;

@Dao
public interface DriverVerificationDao {

    /**
     * REPLACE deletes any row whose key conflicts and inserts the new one in its place.
     */
    @Insert(onConflict = REPLACE)
    public void insertDriverVerification(DriverVerification driververification);

    @Delete
    public void deleteDriverVerification(DriverVerification driververification);

    @Update(onConflict = REPLACE)
    public void updateDriverVerification(DriverVerification driververification);

    @Query(" SELECT * FROM driververifications")
    public List<DriverVerification> getAllDriverVerifications();

    @Query("DELETE FROM driververifications")
    public void deleteAllDriverVerifications();


    /**
     * Returns only the user's row with the highest user_verified_id, or null when the user has
     * none.
     */
    @Query( "SELECT * " +
            "FROM driververifications " +
            "WHERE user_id = :userId " +
            "ORDER BY user_verified_id DESC LIMIT 1")
    DriverVerification findByDriverUserId(int userId);


    @Query("SELECT COUNT(user_id) FROM driververifications WHERE user_id = :userId")
    int getSingleDriverVerificationCount(int userId);


    @Query("SELECT COUNT(*) FROM driververifications ")
    int countAllDriverVerifications();

}
