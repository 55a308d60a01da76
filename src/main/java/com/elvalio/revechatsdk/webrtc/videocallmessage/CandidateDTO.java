/*
 * A Gson-mapped holder with a getter and setter for each field, nested as the candidate object of
 * a call stanza.
 */
package com.elvalio.revechatsdk.webrtc.videocallmessage;

import com.google.gson.annotations.SerializedName;

/**
 * One ICE candidate: the candidate line, its media id and its m-line index.
 */
public class CandidateDTO {
    @SerializedName("candidate")
    private String candidate;

    @SerializedName("sdpMid")
    private String sdpMid;

    /**
     * A primitive int, so a frame without sdpMLineIndex reads as 0, the first m-line, and the
     * field is always written.
     */
    @SerializedName("sdpMLineIndex")
    private int sdpMLineIndex;

    public String getCandidate() {
        return candidate;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public String getSdpMid() {
        return sdpMid;
    }

    public void setSdpMid(String sdpMid) {
        this.sdpMid = sdpMid;
    }

    public int getSdpMLineIndex() {
        return sdpMLineIndex;
    }

    public void setSdpMLineIndex(int sdpMLineIndex) {
        this.sdpMLineIndex = sdpMLineIndex;
    }
}
