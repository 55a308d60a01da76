/*
 * Hands an agent's message to UIManager for display in the chat area, passing both the parsed
 * message and its raw JSON text.
 */
package com.elvalio.revechatsdk.message.processor;

import android.content.Context;
import android.util.Log;

import com.elvalio.revechatsdk.message.ChatMessage;
import com.elvalio.revechatsdk.ui.UIManager;

public enum ChatMessageProcessor {
    INSTANCE;
    public void processChatMessage(Context context, ChatMessage chatMessage, String message) {
        System.out.println("processing chat message from agent..");

        // Any exception from the UI call is logged and swallowed, so the caller continues.
        try {
            UIManager.INSTANCE.appendMessageFromAgentToChatArea(context, chatMessage, message);
        } catch (Exception e) {
            Log.d("ContentValues", "processing chat message from agent: " + e);
        }
    }
}
