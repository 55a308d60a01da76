/*
 * Declares the Room operations for the carimages table: insert and update replace on conflict,
 * delete matches by primary key, and lookups read by room_car_image_id or by car_id.
 */
package com.app.ulendowathu.room_db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.app.ulendowathu.models.CarImages;

import java.util.List;

@Dao
public interface VehicleImagesDao {

    /**
     * The varargs form lets several images be inserted in one call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCarImage(CarImages... car_images);

    @Delete
    void deleteCarImage(CarImages car_images);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateCarImage(CarImages car_images);


    @Query("DELETE FROM carimages")
    public void deleteAllCarImages();

    @Query("SELECT *FROM carimages")
    List<CarImages> getAllCarImages();

    @Query("SELECT*FROM carimages WHERE room_car_image_id= :car_image_id")
    public CarImages findByCarImageId(int car_image_id);

    @Query("SELECT*FROM carimages WHERE  car_id= :car_id")
    public List<CarImages> findByCarsImageId(int car_id);


    @Query("SELECT COUNT(*) FROM carimages ")
    public int countAllCarImages();


}
