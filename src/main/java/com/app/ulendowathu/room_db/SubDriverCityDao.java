/*
 * Declares the data-access operations for SubDriverCity records: counts and lookups by user id, an
 * availability count taking a user id and a date string, full listing and counting, and
 * single-object insert, delete, update, plus delete-all.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.SubDriverCity;

import java.util.List;

public interface SubDriverCityDao {
    int getSingleSubDriverCityCountByUserId(int user_id);

    int getSingleSubDriverAvailabilityByUserId(int user_id, String date);

    SubDriverCity getSubDriverCitysByUserId(int id);

    List<SubDriverCity> getAllSubDriverCitysByUserId(int user_id);

    List<SubDriverCity> getAllSubDriverCitys();

    int countAllSubDriverCitys();

    void insertSubDriverCity(SubDriverCity subDriverCity);

    void deleteSubDriverCity(SubDriverCity subDriverCity);

    void updateSubDriverCity(SubDriverCity subDriverCity);

    void deleteAllSubDriverCitys();
}
