/*
 * Declares the storage operations for UserRoles records: insert, update, delete one or all, list
 * all, look up by an id and count. UserRolesDao_Impl below implements each one.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.UserRoles;

import java.util.List;

public interface UserRolesDao {

    void insertUserRoles(UserRoles userroles);

    void deleteUserRoles(UserRoles userroles);

    void updateUserRoles(UserRoles userroles);

    void deleteAllUserRoles();

    List<UserRoles> getAllUserRoles();

    UserRoles findByUserRolesId(int id);

    int getSingleUserRolesCount(int id);

    int countAllUserRoles();

}
