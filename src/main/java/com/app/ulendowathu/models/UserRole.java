/*
 * Holds one row of the role lookup table: a local row key, the role id and the role's name. Room
 * fills and saves the row through the getter and setter pairs.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "userrole": a role id and its name ("driver" or "passenger").
 */
@Entity(tableName = "userrole")
public class UserRole {

    /**
     * Room gives a new row a key on insert when this is 0, so a new UserRole can be saved without
     * one; role_id is a separate id.
     */
    @PrimaryKey(autoGenerate = true)
    int room_user_role_id;

    int role_id;
    String user_role;

    public int getRoom_user_role_id() {
        return room_user_role_id;
    }

    public void setRoom_user_role_id(int room_user_role_id) {
        this.room_user_role_id = room_user_role_id;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }
}
