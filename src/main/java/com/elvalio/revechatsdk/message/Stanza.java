/*
 * Extends Message with the fields of a chat-session stanza: chat type, tab id, visitor name,
 * session id, profile picture URL, queue and department. Gson maps each field to the JSON key in
 * its SerializedName, including the underscored keys tab_id and dept_id. When MessageFactory
 * builds a session request, it fills this object and then wraps it in a ChatSessionRequestMessage.
 */
package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

public class Stanza extends Message {

    @SerializedName("chatType")
    private int chatType;

    @SerializedName("tab_id")
    private String tab_id;

    @SerializedName("name")
    private String name;

    @SerializedName("chatSession")
    private String chatSession;

    @SerializedName("profilePictureUrl")
    private String profilePictureUrl;

    @SerializedName("queue")
    private int queue;

    /**
     * Department id as a long. It stays 0, as deptName stays null, when no department is set on
     * the stanza.
     */
    @SerializedName("dept_id")
    private long dept_id;

    @SerializedName("deptName")
    private String deptName;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getTab_id() {
        return tab_id;
    }

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChatSession() {
        return chatSession;
    }

    public void setChatSession(String chatSession) {
        this.chatSession = chatSession;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public void setProfilePictureUrl(String profilePictureUrl) {
        this.profilePictureUrl = profilePictureUrl;
    }

    public int getQueue() {
        return queue;
    }

    public void setQueue(int queue) {
        this.queue = queue;
    }

    public long getDept_id() {
        return dept_id;
    }

    public void setDept_id(long dept_id) {
        this.dept_id = dept_id;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

}
