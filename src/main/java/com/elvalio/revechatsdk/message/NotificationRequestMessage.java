/*
 * Adds two write-only fields to the Message header, serialised under "deviceId" and "message".
 */
package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * Push registration (type 4049) with the device token.
 */
public class NotificationRequestMessage extends Message {
    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("message")
    private String message;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
