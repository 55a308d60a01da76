package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * Chat-session request (type 22). Only the type and the stanza go on the wire; the header fields
 * are on the stanza.
 */
public class ChatSessionRequestMessage {
    @SerializedName("type")
    private int type;

    @SerializedName("stanza")
    private Stanza stanza;

    public void setType(int type) {
        this.type = type;
    }

    public void setStanza(Stanza stanza) {
        this.stanza = stanza;
    }
}
