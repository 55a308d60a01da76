package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * Chat rating (type 102): method "letter" and the rating as text, e.g. "4.0".
 */
public class FeedbackSubmitRequestMessage extends Message {
    @SerializedName("method")
    private String method;

    @SerializedName("value")
    private String value;

    public void setMethod(String method) {
        this.method = method;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
