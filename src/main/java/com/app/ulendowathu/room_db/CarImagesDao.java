/*
 * Declares the Room data-access contract for the car_images table: writes for single CarImages
 * objects, a bulk delete, list queries, single-row lookups by image_id and image_type, and row
 * counts.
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
public interface CarImagesDao {

    /**
     * REPLACE makes an insert whose key collides with an existing row replace that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCarImage(CarImages cars);

    @Delete
    void deleteCarImage (CarImages car_images);

    /**
     * IGNORE makes an update that breaks a constraint be skipped without throwing.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    void updateCarImage(CarImages car_images);

    @Query("DELETE FROM car_images")
    void deleteAllCarImages();

    @Query("SELECT *FROM car_images")
    List<CarImages> getAllCars();

    @Query("SELECT *FROM car_images WHERE vehicle_id =:vehicleId")
    List<CarImages> getAllImagesByVehicleId(int vehicleId);


    @Query("SELECT * FROM car_images WHERE image_id = :id")
    CarImages findByCarImageId(int id);

    @Query("SELECT * FROM car_images WHERE image_id = :id AND image_type = :type")
    CarImages findByCarImageIdType(int id,String type);

    /**
     * Many rows can share an image_type, but the return type holds one object, so only one
     * matching row comes back.
     */
    @Query("SELECT * FROM car_images WHERE image_type = :type")
    CarImages findByCarImageType(String type);

    @Query("SELECT COUNT(*) FROM car_images WHERE image_id = :id")
    int getSingleCarImageCount(int id);

    @Query("SELECT COUNT(*) FROM car_images ")
    int countAllCarImage();
}
