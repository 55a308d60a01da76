/*
 * Carries the offline form to the server: the Message header plus vsid and the visitor's name,
 * email, phone, subject and body. Each of these is set by a setter and never read back.
 */
package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * Offline message (type 101) left when no agent takes the chat. The server sends no reply.
 */
public class OfflineMessageRequest extends Message {
    @SerializedName("vsid")
    private String vsid;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    /**
     * The subject goes out under the short key "sub".
     */
    @SerializedName("sub")
    private String sub;

    @SerializedName("body")
    private String body;

    public void setVsid(String vsid) {
        this.vsid = vsid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
