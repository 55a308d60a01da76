package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * IQ (type 21) with "chatSession": the answer to a chat request ("accepted", "busy", "decline") or
 * its end ("end", "feedback"). An accepted chat names the agent in from and name; busy carries the
 * queue position, -1 when absent.
 */
public class ChatSessionStatusMessage extends Message {
    @SerializedName("chatSession")
    private String chatSession;

    @SerializedName("name")
    private String name;

    @SerializedName("profilePictureUrl")
    private String profilePictureUrl;

    @SerializedName("queue")
    private int queue = -1;

    public String getChatSession() {
        return chatSession;
    }

    public String getName() {
        return name;
    }

    public String getProfilePictureUrl() {
        return profilePictureUrl;
    }

    public int getQueueNo() {
        return queue;
    }
}
