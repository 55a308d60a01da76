package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.Car;

import java.util.List;

/**
 * Data Access object for the car table.
 */
@Dao
public interface CarDao {

    // below method is used to insert data into database.
    @Insert
    void insertCar(Car cars);

    // to delete specific car in DB
    @Delete
    void deleteCar(Car car);

    // to update specific car in DB
    @Update
    void updateCar(Car car);


    // below method is used to delete all cars from database.
    @Query("DELETE FROM car")
    void deleteAllCars();

    // below line is to read all the cars from our database.
    @Query("SELECT *FROM car")
    List<Car> getAllCars();


    /**
     * Returns every car whose v_category_id matches, so several cars can share one category. The
     * list is empty when none match.
     */
    @Query("SELECT *FROM car WHERE v_category_id =:v_category_id")
    List<Car> getAllCarsByUserId(int v_category_id);

    // to get the first car with the given v_category_id.
    @Query("SELECT * FROM car WHERE v_category_id = :id")
    Car findByUserId(final int id);


    // to get the first car with the given v_category_id.
    @Query("SELECT * FROM car WHERE v_category_id = :id")
    Car findByCarId(final int id);

    // below line is to get the count of the records with the given v_category_id.
    @Query("SELECT COUNT(*) FROM car WHERE v_category_id = :id")
    int getSingleCarCount(final int id);
    /**
     * Runs the same count query as getSingleCarCount and returns zero when no car has this
     * v_category_id.
     */
    @Query("SELECT COUNT(*) FROM car WHERE v_category_id =:v_category_id")
    int getSingleCarCountByUserId(int v_category_id);


    /**
     * Counts all cars whatever their category, and returns zero on an empty table.
     */
    @Query("SELECT COUNT(*) FROM car ")
    int countAllCars();


}
