/*
 * Declares the Room access methods for the subdepartureoverallpayments table, mapped to
 * SubDeparturePayments. It covers single-object writes, a full wipe, and lookups and counts by
 * overall_paymentID or by sub_departure_booking_id.
 */
package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.SubDeparturePayments;

import java.util.List;

@Dao
public interface SubDeparturePaymentsDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertSubDeparturePayments(SubDeparturePayments subdeparturepayments);

    @Update(onConflict = OnConflictStrategy.ABORT)
    void updateSubDeparturePayments(SubDeparturePayments subdeparturepayments);

    @Delete
    void deleteSubDeparturePayments(SubDeparturePayments subdeparturepayments);

    @Query("DELETE FROM subdepartureoverallpayments")
    void deleteAllSubDeparturePaymentss();

    @Query("SELECT *FROM subdepartureoverallpayments")
    List<SubDeparturePayments> getAllSubDeparturePaymentss();

    /**
     * Returns a list because more than one row may share an overall_paymentID.
     */
    @Query("SELECT *FROM subdepartureoverallpayments WHERE overall_paymentID=:overall_paymentID")
    List<SubDeparturePayments> getAllSubDeparturePaymentssByPaymentId(int overall_paymentID);

    /**
     * Returns a single object: the first matching row, or null when none match.
     */
    @Query("SELECT * FROM subdepartureoverallpayments WHERE sub_departure_booking_id = :id")
    SubDeparturePayments findBySubDeparturePaymentsBookingId(int id);

    @Query("SELECT COUNT(*) FROM subdepartureoverallpayments WHERE overall_paymentID = :id")
    int getSingleSubDeparturePaymentsCountByPaymentId(int id);

    /**
     * Returns the number of rows with this booking id, not an id; 0 means none.
     */
    @Query("SELECT COUNT(*) FROM subdepartureoverallpayments WHERE sub_departure_booking_id = :id")
    int getSingleSubDeparturePaymentsBookingID(int id);


    @Query("SELECT COUNT(*) FROM subdepartureoverallpayments ")
    int countAllSubDeparturePaymentss();


}
