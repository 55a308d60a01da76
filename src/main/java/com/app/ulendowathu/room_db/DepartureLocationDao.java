/*
 * Declares Room queries over the departure table but maps each row into DepartureLocation, so
 * inserts, deletes and clears here change the same rows that DepartureDao reads. Most lookups
 * return departures with status 'active', optionally filtered by from_location_id. They are
 * ordered either with the newest departure_id first or by price read as a number.
 */
package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.DepartureLocation;

import java.util.List;

@Dao
public interface DepartureLocationDao {

    /**
     * IGNORE leaves an existing conflicting row untouched, unlike DepartureDao.insertDeparture,
     * which replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertDeparture(DepartureLocation departureLocation);

    @Update
    void updateDeparture(DepartureLocation departureLocation);

    @Delete
    public void deleteDeparture(DepartureLocation departureLocation);

    /**
     * Empties the whole departure table, not only rows that were written through this interface.
     */
    @Query("DELETE FROM departure")
    public void deleteAllDeparture();

    /**
     * Unlike the other lists here, this has no status filter, so inactive departures are included.
     */
    @Query("select *from departure ORDER BY departure_id DESC")
    List<DepartureLocation> getAllDeparturesLocation();

    @Query("select * from departure where departure_active_status ='active' and departure_id = :departureId")
    DepartureLocation findByDepartureId(int departureId);

    @Query("SELECT COUNT(*)  FROM departure  where departure_id = :departureId")
    int getSingleDepartureCount(int departureId);

    @Query("select Count(*) from departure ")
    int countAllDepartures();

    /**
     * price is cast to a number before sorting, so text prices order by value. In this descending
     * order '1500' comes before '900', whereas plain text order would put '900' first.
     */
    @Query("SELECT * FROM departure WHERE departure_active_status = 'active' ORDER BY CAST(price AS DECIMAL) DESC")
    List<DepartureLocation> getAllActiveDepartureLocationAsc();
    @Query("SELECT * FROM departure WHERE departure_active_status = 'active' ORDER BY CAST(price AS DECIMAL) ASC")
    List<DepartureLocation> getAllActiveDepartureLocationDesc();


    @Query("select * from departure WHERE departure_active_status ='active' and from_location_id = :fromDepartureId ORDER BY departure_id DESC")
    List<DepartureLocation> getAllActiveDepartureLocation(String fromDepartureId);

    @Query("select Count(*) from departure WHERE departure_active_status ='active' and from_location_id = :fromLocationId")
    int countAllActiveDepartureLocation(String fromLocationId);

    @Query("SELECT * FROM departure WHERE departure_active_status = 'active' and from_location_id = :fromLocationId ORDER BY CAST(price AS DECIMAL) DESC")
    List<DepartureLocation> getAllActiveDeparturePriceAsc2(String fromLocationId);
    @Query("SELECT * FROM departure WHERE departure_active_status = 'active' and from_location_id = :fromLocationId ORDER BY CAST(price AS DECIMAL) ASC")
    List<DepartureLocation> getAllActiveDeparturePriceDesc2(String fromLocationId);
    @Query("SELECT * FROM departure WHERE departure_active_status = 'active'  ORDER BY CAST(price AS DECIMAL) DESC")
    List<DepartureLocation> getAllActiveDeparturePriceAsc();
    @Query("SELECT * FROM departure WHERE departure_active_status = 'active' ORDER BY CAST(price AS DECIMAL) ASC")
    List<DepartureLocation> getAllActiveDeparturePriceDesc();


    /**
     * A single String fills the IN list with one value, so this matches one from_location_id. A
     * comma-joined string such as '3,4' is bound as one value and is not split.
     */
    @Query("select * from departure WHERE departure_active_status ='active' and from_location_id IN (:fromLocationId) ORDER BY departure_id DESC")
    List<DepartureLocation> getAllActiveDepartureLocationAsc2(String fromLocationId);

    /**
     * Same SQL as getAllActiveDepartureLocationAsc2, so both return the same rows in the same
     * order.
     */
    @Query("select * from departure WHERE departure_active_status ='active' and from_location_id IN (:fromLocationId) ORDER BY departure_id DESC")
    List<DepartureLocation> getAllActiveDepartureLocationDesc2(String fromLocationId);
}
