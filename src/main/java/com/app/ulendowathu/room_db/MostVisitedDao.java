/*
 * Declares how MostVisited records are stored, changed, removed, listed and counted. A single
 * record is found by location id, while the per-record count takes a MostVisited id instead.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.MostVisited;

import java.util.List;

public interface MostVisitedDao {

    void insertMostVisited(MostVisited mostVisited);

    void updateMostVisited(MostVisited mostVisited);

    void deleteMostVisited(MostVisited mostVisited);

    List<MostVisited> getAllMost();

    MostVisited findByLocationId(int locationId);


    int getSingleMostVisitedCount(int mostVisitedId);


    int countAllMostVisited();

    void deleteAllMostVisited();

}
