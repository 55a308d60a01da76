package com.elvalio.revechatsdk.message.util;

import com.google.gson.Gson;

/**
 * Converts frames to and from JSON with Gson; null fields are left out.
 *
 * Wire format: each WebSocket text frame is one JSON object (the server may also send an array of
 * them) with an integer "type". Client frames carry userType 1, account and from (the visitor id).
 * Out: 16 login {tab_id, vsid, name, hostname, os, userAgent, url, referral, deviceId}; 19 vCard
 * {subType 54, name, email, phone, referral, vsId}; 22 {stanza:{type 21, chatType 1, chatSession
 * "initiate"|"terminate", tab_id, name, to, dept_id, deptName, userType, account, from}}; 18 text
 * and 777 sneak peek {to, refer, body:"text", ftype 1, ttype 0}; 117 file with body {name, size,
 * image, thumb}; 118 typing {to, tabId, status "true"|"false"}; 100 ping {to, tab_id, ack true};
 * 101 offline {vsid, name, email, phone, sub, body}; 102 feedback {to, method "letter", value};
 * 4049 push {deviceId, message, to}; 256 call {from, to, stanza:{header, conversationId, type,
 * callType, from, to, account, content:{type, sdp}, candidate:{candidate, sdpMid, sdpMLineIndex}}}.
 * In: 263 ping ack; 16 {response 50 = accepted, from, pkgid}; 768 {attr_chat_window: JSON text of
 * is_voice_enabled, is_video_enabled, is_screen_sharing_enabled, each "on" or not}; 3048
 * {departments:[{id, name, status}]}; 3049 {dept_list:[id]}; 21 IQ with agentStatus {agentStatus,
 * status, queue}, chatSession {chatSession, from, name, profilePictureUrl, queue} or session
 * {session, from, name}; 18/117/1919 {from, aname, body: text, timestamp: ms}; 118 {status}; 256
 * as above; 512 location.
 */
public enum MessageFormatter {
    INSTANCE;

    private final Gson gson = new Gson();

    public String toJson(Object message) {
        return gson.toJson(message);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
