package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * IQ (type 21) with "agentStatus": whether an agent is available ("yes"/"no"), the visitor's
 * status ("idle", "initiate", "queue", "chatting") and the queue position, -1 when absent.
 */
public class AgentStatusMessage extends Message {
    @SerializedName("agentStatus")
    private String agentStatus;

    @SerializedName("status")
    private String status;

    @SerializedName("queue")
    private int queue = -1;

    public String getAgentStatus() {
        return agentStatus;
    }

    public String getStatus() {
        return status;
    }

    public int getQueueNo() {
        return queue;
    }
}
