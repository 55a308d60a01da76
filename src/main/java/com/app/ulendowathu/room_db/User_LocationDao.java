/*
 * Declares the operations on User_Location records: insert, update, delete one or all, list all
 * rows or those of one user_id, fetch a single row by user_id, and count rows overall or per
 * user_id.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.User_Location;

import java.util.List;

public interface User_LocationDao {

    void insertUser_Location(User_Location user_locations);

    void deleteUser_Location(User_Location user_location);

    void updateUser_Location(User_Location user_location);

    void deleteAllUser_Locations();

    List<User_Location> getAllUser_Locations();

    List<User_Location> getAllUser_LocationsByUserId(int user_id);

    User_Location getUser_LocationsByUserId(int user_id);

    int getSingleUser_LocationCountByUserId(int user_id);

    int countAllUser_Locations();

}
