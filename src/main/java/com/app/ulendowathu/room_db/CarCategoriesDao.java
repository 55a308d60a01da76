package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.CarCategories;

import java.util.List;

/**
 * Data Access object for the car_categories table.
 */
@Dao
public interface CarCategoriesDao {

    // below method is used to insert data into database.
    @Insert
    void insertCarCategories(CarCategories cars);

    // to delete specific category in DB
    @Delete
    void deleteCarCategories(CarCategories car_categories);

    // to update specific category in DB
    @Update
    void updateCarCategories(CarCategories car_categories);


    // below method is used to delete all categories from database.
    @Query("DELETE FROM car_categories")
    void deleteAllCarCategoriess();

    // below line is to read all the categories from our database.
    @Query("SELECT *FROM car_categories")
    List<CarCategories> getAllCarCategoriess();


    /**
     * Returns every row whose v_category_id matches, not just the first one. The list is empty,
     * never null, when no row matches.
     */
    @Query("SELECT *FROM car_categories WHERE v_category_id =:v_category_id")
    List<CarCategories> getAllCarCategoriessByUserId(int v_category_id);

    // to get the first category with the given v_category_id.
    @Query("SELECT * FROM car_categories WHERE v_category_id = :id")
    CarCategories findByUserId(final int id);


    // to get the first category with the given v_category_id.
    @Query("SELECT * FROM car_categories WHERE v_category_id = :id")
    CarCategories findByCarCategoriesId(final int id);

    // below line is to get the count of the records with the given v_category_id.
    @Query("SELECT COUNT(*) FROM car_categories WHERE v_category_id = :id")
    int getSingleCarCategoriesCount(final int id);
    /**
     * Runs the same count query as getSingleCarCategoriesCount and returns zero when no row has
     * this v_category_id.
     */
    @Query("SELECT COUNT(*) FROM car_categories WHERE v_category_id =:v_category_id")
    int getSingleCarCategoriesCountByUserId(int v_category_id);


    /**
     * Counts every row whatever its v_category_id, and returns zero on an empty table.
     */
    @Query("SELECT COUNT(*) FROM car_categories ")
    int countAllCarCategoriess();


}
