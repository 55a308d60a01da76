/*
 * Holds the fields of a login response as plain properties, filled from JSON keys of the same
 * names through Gson's SerializedName mapping and read back through getters. The toString output
 * labels the object "LoginResponse" and prints all four fields.
 */
package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

public class LoginResponseMessage {
    @SerializedName("response")
    private int response;
    @SerializedName("from")
    private String from;
    @SerializedName("type")
    private int type;
    @SerializedName("pkgid")
    private int pkgid;

    /**
     * Public no-argument constructor, so an instance can be built empty and filled field by field,
     * either by the setters or from JSON. Fields absent from the JSON keep the Java defaults of
     * zero or null.
     */
    public LoginResponseMessage() {
    }

    public int getResponse() {
        return response;
    }

    public void setResponse(int response) {
        this.response = response;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPkgid() {
        return pkgid;
    }

    public void setPkgid(int pkgid) {
        this.pkgid = pkgid;
    }

    @Override
    public String toString() {
        return "LoginResponse [response = " + response + ", from = " + from + ", type = " + type + ", pkgid = " + pkgid + "]";
    }
}
