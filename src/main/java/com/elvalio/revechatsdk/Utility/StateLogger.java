/*
 * Gathers the states of ChatSession, ConnectionManager, the visitor and ChatAgent into one debug
 * line through Logger, so the line appears only when SDK logging is on.
 */
package com.elvalio.revechatsdk.Utility;

import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.visitor.VisitorInfo;

/**
 * Logs the chat, connection, login, visitor and agent states in one line.
 */
public enum StateLogger {
    /**
     * Enum singleton; it holds no state of its own.
     */
    INSTANCE;
    private static final String TAG = "StateLogger";

    public void logCurrentStates() {
        // Null until the host app sets a visitor, and the login and visitor states then print as
        // null.
        VisitorInfo visitor = ReveChat.getVisitorInfo();
        Logger.logDebug(TAG, "chat:" + ChatSession.INSTANCE.getChatState()
                + " connection:" + ConnectionManager.INSTANCE.getCurrentWebSocketConnectionState()
                + " login:" + (visitor == null ? null : visitor.getLoginState())
                + " visitor:" + (visitor == null ? null : visitor.getVisitorState())
                + " agent:" + ChatAgent.INSTANCE.getAgentState());
    }
}
