package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.UserRole;

/**
 * Operations on the userrole table, which names each role id.
 */
public interface UserRoleDao {

    void insertUserRole(UserRole userRole);

    /**
     * Matches on role_id; returns null when nothing matches.
     */
    UserRole findByUserRoleId(int role_id);
}
