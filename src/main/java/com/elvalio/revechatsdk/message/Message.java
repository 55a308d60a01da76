package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of every chat frame: the integer type the server dispatches on, the sender and
 * addressee ids, the account and the user type (1 for a visitor). MessageFormatter documents the
 * frames built on it.
 */
public class Message {
    @SerializedName("userType")
    private int userType;

    @SerializedName("account")
    private String account;

    @SerializedName("from")
    private String from;

    @SerializedName("to")
    private String to;

    @SerializedName("type")
    private int type;

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
