/*
 * Gson fills departments from the "departments" array of the frame, and the field stays null when
 * that key is missing. toString prints the entries through Arrays.toString, which calls each
 * Department's own toString and gives "null" for a missing array.
 */
package com.elvalio.revechatsdk.message;

import com.elvalio.revechatsdk.Dao.Department;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Department list (type 3048) offered on the pre-chat screen.
 */
public class DepartmentListMessage {
    @SerializedName("departments")
    private Department[] departments;

    public Department[] getDepartments() {
        return departments;
    }

    @Override
    public String toString() {
        return "DepartmentListMessage{departments=" + Arrays.toString(departments) + "}";
    }
}
