/*
 * Adds the visitor's session, client and device fields to the common Message header. Each field is
 * set by its own setter and never read back here, since the frame is only serialised by Gson. The
 * SerializedName values are the exact JSON keys, so renaming a Java field leaves the wire format
 * unchanged, but editing an annotation changes it.
 */
package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * Login (type 16), sent on every newly opened socket.
 */
public class LoginRequestMessage extends Message {
    /**
     * The key is "tab_id" here and in PingRequestMessage, whereas TypingMessage sends "tabId".
     */
    @SerializedName("tab_id")
    private String tab_id;

    @SerializedName("vsid")
    private String vsid;

    @SerializedName("name")
    private String name;

    @SerializedName("hostname")
    private String hostname;

    @SerializedName("os")
    private String os;

    @SerializedName("userAgent")
    private String userAgent;

    @SerializedName("url")
    private String url;

    @SerializedName("referral")
    private String referral;

    @SerializedName("deviceId")
    private String deviceId;

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }

    public void setVsid(String vsid) {
        this.vsid = vsid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReferral(String referral) {
        this.referral = referral;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
