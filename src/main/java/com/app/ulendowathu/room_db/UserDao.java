/*
 * Declares the operations a user data-access implementation must provide: single-record writes,
 * clearing every record, lookups by id or email, and record counts.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.User;

import java.util.List;

public interface UserDao {
        void insertUser(User user);

        void deleteUser(User user);

        void updateUser(User user);

        void deleteAllUsers();

        List<User> getAllUsers();

        User findByUserId(int id);

        User findUserByEmail(String email);

        int getSingleUserCount(int id);

        int countAllUsers();
}
