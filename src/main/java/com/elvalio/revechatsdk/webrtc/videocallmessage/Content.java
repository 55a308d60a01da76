package com.elvalio.revechatsdk.webrtc.videocallmessage;

import com.google.gson.annotations.SerializedName;

/**
 * Session description of a call: type "offer" or "answer" and the SDP text.
 */
public class Content {
    @SerializedName("type")
    private String type;

    @SerializedName("sdp")
    private String sdp;

    public void setType(String type) {
        this.type = type;
    }

    public String getSdp() {
        return sdp;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }
}
