/*
 * Maps the stanza object of a call frame field by field under its JSON names, both for building
 * outgoing steps and for reading incoming ones. Content and candidate are separate optional
 * objects. Whichever is left null is omitted by Gson when writing and reads back as null, so
 * readers must check before using them.
 */
package com.elvalio.revechatsdk.webrtc.videocallmessage;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a call signalling frame. The header names the step ("invite", "100 trying", "180
 * ringing", "200 ok", "candidate", "cancel", "bye", "486 busy"); type is "sdp", "reject" or "bye";
 * content carries an offer or answer and candidate one ICE candidate.
 */
public class ConversationStanza {
    @SerializedName("header")
    private String header;

    @SerializedName("conversationId")
    private String conversationId;

    @SerializedName("type")
    private String type;

    @SerializedName("callType")
    private String callType;

    @SerializedName("from")
    private String from;

    @SerializedName("to")
    private String to;

    @SerializedName("account")
    private String account;

    @SerializedName("content")
    private Content content;

    @SerializedName("candidate")
    private CandidateDTO candidate;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * to and account have setters only, so they go into outgoing frames but cannot be read back
     * through this class.
     */
    public void setTo(String to) {
        this.to = to;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public CandidateDTO getCandidate() {
        return candidate;
    }

    public void setCandidate(CandidateDTO candidate) {
        this.candidate = candidate;
    }

    @Override
    public String toString() {
        // account, content and candidate are left out, so logs show the step and the parties
        // without SDP text or candidate lines.
        return "ConversationStanza{header=" + header + ", conversationId=" + conversationId + ", type=" + type
                + ", callType=" + callType + ", from=" + from + ", to=" + to + "}";
    }
}
