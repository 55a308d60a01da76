package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * Chat content both ways: text (18), sneak peek (777), file (117) and agent location (1919). The
 * body is a string, or for an outgoing file a JSON object. Incoming frames add the agent's name
 * and a timestamp in milliseconds.
 */
public class ChatMessage extends Message {
    @SerializedName("refer")
    private String refer;

    @SerializedName("body")
    private Object body;

    @SerializedName("ftype")
    private int ftype;

    @SerializedName("ttype")
    private int ttype;

    @SerializedName("aname")
    private String aname;

    @SerializedName("timestamp")
    private String timestamp;

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public void setTtype(int ttype) {
        this.ttype = ttype;
    }

    public String getAname() {
        return aname;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
