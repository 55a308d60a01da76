package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.PassengerGuardian;

import java.util.List;

public interface PassengerGuardianDao {

    void insertGuardian(PassengerGuardian guardian);

    void updateCar(PassengerGuardian passengerGuardian);

    void deleteCar(PassengerGuardian passengerGuardian);

    List<PassengerGuardian> getAllPassengerGuardians();

    List<PassengerGuardian> getAllPassengerGuardiansByUserId(int userId);

    PassengerGuardian findByUserId(int userId);


    /**
     * Counts by passengerGuardianId. getSingleCarCountByUserId counts by user, so the two can
     * differ for one user.
     */
    int getSingleCarCount(int passengerGuardianId);

    int getSingleCarCountByUserId(int userId);


    int countAllPassengerGuardians();

    void deleteAllPassengerGuardians();

}
