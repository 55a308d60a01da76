/*
 * Declares the Room access methods for the subdeparturebooking table, mapped to
 * SubDepartureBooking. It covers single-object insert, update and delete, a full wipe, and lists
 * filtered by user, vehicle and two status columns. Counts by user or booking id are also
 * available.
 */
package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.SubDepartureBooking;

import java.util.List;

@Dao
public interface SubDepartureBookingDao {

    /**
     * ABORT makes an insert with a key that already exists throw rather than replace the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertSubDepartureBooking(SubDepartureBooking subdeparturebooking);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateSubDepartureBooking(SubDepartureBooking subdeparturebooking);

    /**
     * Room matches the row by the entity's primary key only.
     */
    @Delete
    void deleteSubDepartureBooking(SubDepartureBooking subdeparturebooking);


    @Query("DELETE FROM subdeparturebooking")
    void deleteAllSubDepartureBookings();

    @Query("SELECT *FROM subdeparturebooking")
    List<SubDepartureBooking> getAllSubDepartureBookings();


    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM subdeparturebooking WHERE sub_departure_booking_id = :id")
    SubDepartureBooking findBySubDepartureBookingId(int id);

    @Query("SELECT * FROM subdeparturebooking where user_id=:id")
    List<SubDepartureBooking> getAllSubDepartureBookingsByUserId(int id);

    @Query("SELECT * FROM subdeparturebooking where booking_status=:status")
    List<SubDepartureBooking> getAllSubDepartureBookingsByStatus(int status);

    @Query("SELECT * FROM subdeparturebooking where user_id=:id  AND booking_status=:status")
    List<SubDepartureBooking> getAllSubDepartureBookingsByUserIdStatus(int id, int status);

    /**
     * Filters on actual_status, a column separate from the booking_status used by the two methods
     * above.
     */
    @Query("SELECT * FROM subdeparturebooking where user_id=:id  AND actual_status=:status")
    List<SubDepartureBooking> getAllSubDepartureBookingsByUserIdActualStatus(int id, int status);

    @Query("SELECT * FROM subdeparturebooking where user_vehicle_id=:id  AND actual_status=:status")
    List<SubDepartureBooking> getAllSubDepartureBookingsByUserVehicleIdActualStatus(int id, int status);


    @Query("SELECT COUNT(*) FROM subdeparturebooking WHERE user_id = :id")
    int getSingleSubDepartureBookingCountByUserId(int id);

    @Query("SELECT COUNT(*) FROM subdeparturebooking WHERE sub_departure_booking_id = :id")
    int getSingleSubDepartureBookingCount(int id);

    @Query("SELECT COUNT(*) FROM subdeparturebooking ")
    int countAllSubDepartureBookings();


}
