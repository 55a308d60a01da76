/*
 * Declares the operations on stored HistDeparture records: list all, look up by departure id or by
 * departure and user, count per user or in total, insert, delete all, and update or delete methods
 * that take a Departure.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.HistDeparture;

import java.util.List;

public interface HistDepartureDao {

    List<HistDeparture> getAllDepartures();

    HistDeparture findByDepartureId(int departureId);

    void insertDeparture(HistDeparture driver);

    void deleteAllDeparture();

    void updateDeparture(Departure driver);

    HistDeparture getSingleDeparture(int departure_id, int user_id);

    int getSingleDepartureCount(int user_id);

    void deleteDeparture(Departure driver);

    int countAllDepartures();

}
