package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "userroles": links a user to one of the roles in "userrole". A user
 * with more than one row may choose the account type.
 */
@Entity(tableName = "userroles")
public class UserRoles {

    @PrimaryKey(autoGenerate = true)
    int room_userd_id;

    int user_id, role_id;

    public int getRoom_userd_id() {
        return room_userd_id;
    }

    public void setRoom_userd_id(int room_userd_id) {
        this.room_userd_id = room_userd_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }
}
