package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * IQ (type 21) with "session": "resume" brings a running chat back with its agent (from, name);
 * "end" and "idle" end it.
 */
public class SessionStatusMessage extends Message {
    @SerializedName("session")
    private String session;

    @SerializedName("name")
    private String name;

    public String getSession() {
        return session;
    }

    public String getName() {
        return name;
    }
}
