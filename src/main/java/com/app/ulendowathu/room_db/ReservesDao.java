/*
 * Declares Room operations on the Reserve table, mapped to Reserves objects. It covers
 * single-object writes, lookups and listings by dep_book_id or user_id, and counts, including
 * counts split by the rev_status text.
 */
package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.Reserves;

import java.util.List;

@Dao
public interface ReservesDao {
    @Insert
    long insert(String data);

    @Insert
    void insertReserve(Reserves reserve);

    @Delete
    void deleteReserve(Reserves reserve);

    @Update
    void updateReserve(Reserves reserve);

    /**
     * findByDepartureId and getByDepartureBookingId run the same query. Each yields a single
     * Reserves even when several rows share that dep_book_id, and null when none matches.
     */
    @Query("SELECT * FROM Reserve WHERE dep_book_id = :dep_book_id")
    Reserves findByDepartureId(int dep_book_id);

    @Query("SELECT COUNT(*) FROM Reserve WHERE dep_book_id = :dep_book_id")
    int getSingleDepartureReserveCount(int dep_book_id);

    @Query("DELETE FROM Reserve")
    void deleteAllReserves();

    /**
     * Sorted by rev_id, highest first; getAllReservesByDepartureId uses the same order.
     */
    @Query("SELECT *FROM Reserve ORDER BY rev_id DESC")
    List<Reserves> getAllReserves();
    @Query("SELECT COUNT(*) FROM Reserve ")
    int countAllReserves();

    @Query("SELECT *FROM Reserve WHERE user_id =:user_id")
    List<Reserves> getAllReservesByUserId(int user_id);

    @Query("SELECT *FROM Reserve WHERE dep_book_id =:dep_book_id ORDER BY rev_id DESC")
    List<Reserves> getAllReservesByDepartureId(int dep_book_id);

    @Query("SELECT COUNT(*) FROM Reserve WHERE dep_book_id =:dep_book_id")
    int countAllReservesByDepartureId(int dep_book_id);

    /**
     * Matches rev_status against the literal 'Pending'; the Accepted and Rejected counts below
     * follow the same pattern with their own literals.
     */
    @Query("SELECT COUNT(*) FROM Reserve WHERE dep_book_id =:dep_book_id AND rev_status ='Pending'")
    int countAllPendingReserves(int dep_book_id);

    @Query("SELECT COUNT(*) FROM Reserve WHERE dep_book_id =:dep_book_id AND rev_status ='Accepted'")
    int countAllAcceptedReserves(int dep_book_id);

    @Query("SELECT COUNT(*) FROM Reserve WHERE dep_book_id =:dep_book_id AND rev_status ='Rejected'")
    int countAllRejectedReserves(int dep_book_id);

    @Query("SELECT * FROM Reserve WHERE dep_book_id = :dep_book_id")
    Reserves getByDepartureBookingId(int dep_book_id);
}
