package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Department status (type 3049): the ids of departments that went offline.
 */
public class DepartmentStatusMessage {
    @SerializedName("dept_list")
    private long[] dept_list;

    public long[] getDept_list() {
        return dept_list;
    }

    @Override
    public String toString() {
        return "DepartmentStatusMessage{dept_list=" + Arrays.toString(dept_list) + "}";
    }
}
