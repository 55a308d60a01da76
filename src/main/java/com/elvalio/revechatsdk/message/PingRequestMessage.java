package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * Keep-alive (type 100); the server answers each with a type 263 acknowledgement.
 */
public class PingRequestMessage extends Message {
    @SerializedName("tab_id")
    private String tab_id;

    @SerializedName("ack")
    private boolean ack;

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }

    public void setAck(boolean ack) {
        this.ack = ack;
    }
}
