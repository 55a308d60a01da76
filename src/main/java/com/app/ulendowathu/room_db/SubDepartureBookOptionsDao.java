/*
 * Declares Room operations on the DepartureBookOptions table for SubDepartureBookOptions objects.
 * Rows are reached either by sub_dep_book_options_id or by the pair of dep_book_id and options_id,
 * with matching counts and listings.
 */
package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.SubDepartureBookOptions;

import java.util.List;

@Dao
public interface SubDepartureBookOptionsDao {
    @Insert
    void insertDepartureBookOptions(SubDepartureBookOptions departureBookOptions);

    @Delete
    void deleteDepartureBookOptions(SubDepartureBookOptions departureBookOptions);

    @Update
    void updateDepartureBookOptions(SubDepartureBookOptions departureBookOptions);

    @Query("SELECT * FROM DepartureBookOptions WHERE sub_dep_book_options_id = :sub_dep_book_options_id")
    SubDepartureBookOptions findByDepartureBookOptionsId(int sub_dep_book_options_id);

    /**
     * Parameters bind by name, so the method's argument order need not match their order in the
     * SQL; a count of 0 shows the pair is not stored yet.
     */
    @Query("SELECT COUNT(*) FROM DepartureBookOptions WHERE options_id = :options_id AND dep_book_id =:dep_book_id")
    int getSingleDepartureIdOptionIDCount(int dep_book_id, int options_id);

    /**
     * Returns one row for the pair, or null when none matches.
     */
    @Query("SELECT * FROM DepartureBookOptions WHERE dep_book_id = :dep_book_id AND options_id =:options_id")
    SubDepartureBookOptions findByDepartureBookIDOptionsId(int dep_book_id, int options_id);

    @Query("SELECT COUNT(*) FROM DepartureBookOptions WHERE sub_dep_book_options_id = :sub_dep_book_options_id")
    int getSingleDepartureBookOptionsCount(int sub_dep_book_options_id);

    @Query("DELETE FROM DepartureBookOptions")
    void deleteAllDepartureBookOptionss();

    @Query("SELECT *FROM DepartureBookOptions ")
    List<SubDepartureBookOptions> getAllDepartureBookOptionss();

    /**
     * Lists every option stored for one dep_book_id; an empty list when there are none.
     */
    @Query("SELECT *FROM DepartureBookOptions WHERE dep_book_id= :dep_book_id")
    List<SubDepartureBookOptions> getAllDepartureBookOptionByDepartureBookId(int dep_book_id);

    @Query("SELECT COUNT(*) FROM DepartureBookOptions ")
    int countAllDepartureBookOptionss();

}
