package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * Typing notice (type 118) both ways; status is "true" or "false".
 */
public class TypingMessage extends Message {
    @SerializedName("tabId")
    private String tabId;

    @SerializedName("status")
    private String status;

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
