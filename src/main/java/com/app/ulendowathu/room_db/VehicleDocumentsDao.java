/*
 * Declares storage operations for VehicleDocuments records: insert, update, delete one or all,
 * list all, look up and count by id. Some lookups and counts take a vehicle_id together with a
 * document_type string.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.VehicleDocuments;

import java.util.List;

public interface VehicleDocumentsDao {

    void insertDriverDocuments(VehicleDocuments vehicledocuments);

    void deleteDriverDocuments(VehicleDocuments vehicledocuments);

    void updateDriverDocuments(VehicleDocuments vehicledocuments);

    void deleteAllDriverDocuments();

    List<VehicleDocuments> getAllDriverDocuments();

    List<VehicleDocuments> findDriverDocumentsByVehicleId(int id);

    VehicleDocuments getSingleDriverDocumentsByPK(int id);

    int getSingleDriverDocumentsCount(int id);

    int countAllDriverDocuments();

    int countDriverDocumentsByPKType(int vehicle_id, String document_type);

    VehicleDocuments findDriverDocumentsByPKType(int vehicle_id, String document_type);

}
