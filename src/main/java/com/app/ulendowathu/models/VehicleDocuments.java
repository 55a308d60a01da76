/*
 * Room entity for the vehicle_documents table: one certificate attached to a vehicle, holding its
 * name, a file location, an expiry date and its own created and updated stamps. AppDatabase.refill
 * inserts these through vehicleDocumentsDao from the reply's vehicle_documents list. The fields
 * are package-private, so Room stores and loads each column through the matching getter and
 * setter.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "vehicle_documents")
public class VehicleDocuments {

    /**
     * Local row key, distinct from vehicle_document_id; left at 0 it is treated as unset and
     * SQLite assigns a value when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)

    int room_vehicle_document_id;

    /**
     * vehicle_id is a plain int and this entity declares no foreign key, so the row is stored
     * whether or not a matching vehicle row exists.
     */
    int vehicle_document_id, vehicle_id;

    /**
     * Every date here, certificate_expirely_date included, is a string, so any expiry check has to
     * parse it in the caller; the file URL is only stored and never fetched by this class.
     */
    String certificate_name, certificate_file_url, certificate_expirely_date,
        certificate_date_created, certificate_date_updated;

    public VehicleDocuments() {
    }

    /**
     * Sets every column except the local key, which stays 0 until insert assigns one.
     */
    public VehicleDocuments(int vehicle_document_id, int vehicle_id, String certificate_name, String certificate_file_url,
                            String certificate_expirely_date, String certificate_date_created, String certificate_date_updated) {
        this.vehicle_document_id = vehicle_document_id;
        this.vehicle_id = vehicle_id;
        this.certificate_name = certificate_name;
        this.certificate_file_url = certificate_file_url;
        this.certificate_expirely_date = certificate_expirely_date;
        this.certificate_date_created = certificate_date_created;
        this.certificate_date_updated = certificate_date_updated;
    }

    public int getRoom_vehicle_document_id() {
        return room_vehicle_document_id;
    }

    public void setRoom_vehicle_document_id(int room_vehicle_document_id) {
        this.room_vehicle_document_id = room_vehicle_document_id;
    }

    public int getVehicle_document_id() {
        return vehicle_document_id;
    }

    public void setVehicle_document_id(int vehicle_document_id) {
        this.vehicle_document_id = vehicle_document_id;
    }

    public int getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(int vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getCertificate_name() {
        return certificate_name;
    }

    public void setCertificate_name(String certificate_name) {
        this.certificate_name = certificate_name;
    }

    public String getCertificate_file_url() {
        return certificate_file_url;
    }

    public void setCertificate_file_url(String certificate_file_url) {
        this.certificate_file_url = certificate_file_url;
    }

    public String getCertificate_expirely_date() {
        return certificate_expirely_date;
    }

    public void setCertificate_expirely_date(String certificate_expirely_date) {
        this.certificate_expirely_date = certificate_expirely_date;
    }

    public String getCertificate_date_created() {
        return certificate_date_created;
    }

    public void setCertificate_date_created(String certificate_date_created) {
        this.certificate_date_created = certificate_date_created;
    }

    public String getCertificate_date_updated() {
        return certificate_date_updated;
    }

    public void setCertificate_date_updated(String certificate_date_updated) {
        this.certificate_date_updated = certificate_date_updated;
    }
}
