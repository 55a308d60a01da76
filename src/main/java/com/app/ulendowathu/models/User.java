/*
 * Carries a user's server id, name, email, phone and photo. The class declares no constructor, so
 * Java supplies a public no-argument one, which lets Room and the JSON parsing build an instance
 * and fill it through the setters.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in table "user", also the signed-in user kept by SharedPrefManager. photo is
 * a file name under the server's profile pictures.
 */
@Entity(tableName = "user")
public class User {

    /**
     * This is an AUTOINCREMENT key: after a table of 3 rows is emptied, the next insert gets 4,
     * not 1. Compare users by user_id, which the server sets.
     */
    @PrimaryKey(autoGenerate = true)
    int room_user_id;

    int user_id;
    /**
     * Each of these strings starts null and stays null unless it is set, and each getter returns
     * its value unchanged.
     */
    String firstname, lastname, email, phone, photo;

    public int getRoom_user_id() {
        return room_user_id;
    }

    public void setRoom_user_id(int room_user_id) {
        this.room_user_id = room_user_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
