package com.app.ulendowathu.models;

import java.util.List;

/**
 * Reply to login and sign-up: the same keys as GetAllDataResponse plus the signed-in "user".
 */
public class LoginResponse extends GetAllDataResponse {

    User user;

    public User getUser() {
        return user;
    }

    public List<UserRoles> getUser_roles() {
        return user_roles;
    }

    public List<UserRole> getUser_role() {
        return user_role;
    }
}
