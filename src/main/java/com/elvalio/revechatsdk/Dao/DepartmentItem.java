/*
 * Holds a department name and a boolean status; both are set only by the constructor and exposed
 * through getters.
 */
package com.elvalio.revechatsdk.Dao;

public class DepartmentItem {
    private String deptName;
    private boolean status;

    public DepartmentItem(String deptName, boolean status) {
        this.deptName = deptName;
        this.status = status;
    }

    public String getDepartmentName() {
        return deptName;
    }

    public boolean isStatus() {
        return status;
    }
}
