/*
 * Declares the Room queries for the departure_books table: inserts that skip conflicting rows,
 * updates and deletes of a given object, clearing the table, lists with the highest
 * departure_books_id first, single-row lookups and row counts. Every method returns plain values
 * or objects directly rather than observable results.
 */
package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.DepartureBooks;

import java.util.List;

@Dao
public interface DepartureBooksDao {

    /**
     * IGNORE drops an insert that would break a key or unique constraint without raising an error,
     * so the existing row keeps its values.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertDepartureBooks(DepartureBooks departureBooks);

    @Update
    void updateDepartureBooks(DepartureBooks departureBooks);

    @Delete
    public void deleteDepartureBooks(DepartureBooks departuresBooks);

    @Query("DELETE FROM departure_books")
    public void deleteAllDepartureBookss();

    @Query("select * from departure_books order by departure_books_id DESC")
    List<DepartureBooks> getAllDepartureBookss();

    @Query("select * from departure_books where user_id =:userId order by departure_books_id DESC")
    List<DepartureBooks> findByDepartureUserId(int userId);

    @Query("select * from departure_books where departure_id =:departureId order by departure_books_id DESC")
    List<DepartureBooks> findByDepartureId(int departureId);

    /**
     * When several rows share one departure_id, this returns the one with the highest
     * departure_books_id, or null when none match.
     */
    @Query("select * from departure_books where departure_id =:departureId order by departure_books_id DESC limit 1")
    DepartureBooks findBySingleDepartureId(int departureId);

    @Query("select * from departure_books where room_departure_books_id =:departureBooksId order by room_departure_books_id DESC limit 1")
    DepartureBooks findByDepartureBooksId(int departureBooksId);

    @Query("select Count(*) from departure_books")
    int countAllDepartureBookss();

    /**
     * Filters on departure_books_id, whereas findByDepartureBooksId filters on
     * room_departure_books_id; COUNT(*) gives 0 when nothing matches.
     */
    @Query("SELECT COUNT(*)  FROM departure_books  where departure_books_id =:id")
    int getSingleDepartureBooksCount(int id);

    @Query("SELECT COUNT(*)  FROM departure_books  where departure_id =:departureId")
    int getSingleDepartureBooksCountByDepartureID(int departureId);


}
