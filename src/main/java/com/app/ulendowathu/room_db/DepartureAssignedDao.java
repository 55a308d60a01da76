/*
 * Declares the storage contract for DepartureAssigned records: single-record writes, a bulk clear,
 * and reads that return all records, one record by integer id, or counts. It holds no logic of its
 * own.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.DepartureAssigned;

import java.util.List;

public interface DepartureAssignedDao {
    void insertDepartureAssigned(DepartureAssigned departureAssignedItem);

    void deleteDepartureAssigned(DepartureAssigned departureAssignedItem);

    void updateDepartureAssigned(DepartureAssigned departureAssignedItem);

    void deleteAllDepartureAssigneds();

    List<DepartureAssigned> getAllDepartureAssigneds();

    DepartureAssigned findByDepartureAssignedId(int id);

    int getSingleDepartureAssignedCount(int id);

    int countAllDepartureAssigneds();
}
