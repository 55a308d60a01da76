package com.elvalio.revechatsdk.webrtc.videocallmessage;

import com.google.gson.annotations.SerializedName;

/**
 * Call signalling frame. Its type is always 256, the code ResponseProcessor dispatches incoming
 * call frames on; the call data is in the stanza.
 */
public class ConversationMessage {
    @SerializedName("type")
    private int type = 256;

    @SerializedName("from")
    private String from;

    @SerializedName("to")
    private String to;

    @SerializedName("stanza")
    private ConversationStanza stanza;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ConversationStanza getStanza() {
        return stanza;
    }

    public void setStanza(ConversationStanza stanza) {
        this.stanza = stanza;
    }

    @Override
    public String toString() {
        return "ConversationMessage{type=" + type + ", from=" + from + ", to=" + to + ", stanza=" + stanza + "}";
    }
}
