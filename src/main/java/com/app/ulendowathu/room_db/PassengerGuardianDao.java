/*
 * Declares how PassengerGuardian records are stored, changed, removed, listed and counted. They
 * can be listed in full or per user, and a single guardian can be fetched per user.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.PassengerGuardian;

import java.util.List;

public interface PassengerGuardianDao {

    void insertGuardian(PassengerGuardian guardian);

    void updateGuardian(PassengerGuardian passengerGuardian);

    void deleteGuardian(PassengerGuardian passengerGuardian);

    List<PassengerGuardian> getAllPassengerGuardians();

    List<PassengerGuardian> getAllPassengerGuardiansByUserId(int userId);

    /**
     * Returns a single PassengerGuardian for a user, while getAllPassengerGuardiansByUserId
     * returns a list for the same key.
     */
    PassengerGuardian findByUserId(int userId);


    /**
     * Counts by passengerGuardianId. getSingleGuardianCountByUserId counts by user, so the two can
     * differ for one user.
     */
    int getSingleGuardianCount(int passengerGuardianId);

    /**
     * Counts guardians that belong to one user.
     */
    int getSingleGuardianCountByUserId(int userId);


    int countAllPassengerGuardians();

    void deleteAllPassengerGuardians();

}
