package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "PassengerGuardian": a passenger's emergency contact. The fields are
 * public because the DAO reads and writes them directly.
 */
@Entity(tableName = "PassengerGuardian")
public class PassengerGuardian {

    @PrimaryKey(autoGenerate = true)
    public int room_guardian_id;

    public int guardian_id, user_id;
    public String phone, fullname, address, date_created, date_updated;

    public String getPhone() {
        return phone;
    }

    public String getFullname() {
        return fullname;
    }

    public String getAddress() {
        return address;
    }
}
