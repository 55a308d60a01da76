package com.elvalio.revechatsdk.message.processor;

import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.message.AgentStatusMessage;
import com.elvalio.revechatsdk.message.ChatSessionStatusMessage;
import com.elvalio.revechatsdk.message.SessionStatusMessage;
import com.elvalio.revechatsdk.message.util.MessageFormatter;

import org.json.JSONObject;

public enum IQProcessor {
    INSTANCE;
    private static final String TAG = "IQProcessor";

    /**
     * An IQ (type 21) is told apart by its key: "chatSession" answers a chat request or ends the
     * chat, "session" reports the session after a reconnect, "agentStatus" reports the agents and
     * the visitor's status. Others are ignored.
     */
    public void processIQ(JSONObject iq) {
        String json = iq.toString();
        if (iq.has("chatSession")) {
            ChatSessionResponseProcessor.INSTANCE.processChatSessionResponse(
                    MessageFormatter.INSTANCE.fromJson(json, ChatSessionStatusMessage.class));
        } else if (iq.has("session")) {
            SessionMessageProcessor.INSTANCE.processSessionMessage(
                    MessageFormatter.INSTANCE.fromJson(json, SessionStatusMessage.class));
        } else if (iq.has("agentStatus")) {
            AgentStatusMessageProcessor.INSTANCE.processAgentStatusMessage(
                    MessageFormatter.INSTANCE.fromJson(json, AgentStatusMessage.class));
        } else {
            Logger.logDebug(TAG, "unhandled IQ: " + json);
        }
    }
}
