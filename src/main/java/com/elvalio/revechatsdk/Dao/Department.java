package com.elvalio.revechatsdk.Dao;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the department list (type 3048). status is true while the department takes chats.
 */
public class Department {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("status")
    private boolean status;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Department{id=" + id + ", name=" + name + ", status=" + status + "}";
    }
}
