/*
 * Applies a chat-session status message from the server to the local chat state.
 * processChatSessionResponse switches on the message's session string and routes it to one private
 * handler per value. Each handler sets ChatSession's state before telling UIManager which screen
 * to show; for an accepted request it also stores the agent's id, name and picture in ChatAgent
 * first.
 */
package com.elvalio.revechatsdk.message.processor;

import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.message.ChatSessionStatusMessage;
import com.elvalio.revechatsdk.state.ChatState;
import com.elvalio.revechatsdk.ui.UIManager;

public enum ChatSessionResponseProcessor {
    INSTANCE;

    public void processChatSessionResponse(ChatSessionStatusMessage chatSessionStatusMessage) {
        System.out.println("received chat session response message");
        // Values are matched exactly; an unrecognised value is ignored and leaves all state as it
        // was.
        switch (chatSessionStatusMessage.getChatSession()) {
            case "accepted":
                onAcceptedChatRequest(chatSessionStatusMessage);
                break;
            case "decline":
                onChatRequestDeclined(chatSessionStatusMessage);
                break;
            case "busy":
                onAgentsBusy(chatSessionStatusMessage);
                break;
            case "end":
                onChatFinished(chatSessionStatusMessage);
                break;
            case "feedback":
                onChatInFeedbackState(chatSessionStatusMessage);
                break;
            default:
                break;
        }
    }

    private void onAcceptedChatRequest(ChatSessionStatusMessage chatSessionStatusMessage) {
        ChatSession.INSTANCE.setChatState(ChatState.CHATTING);
        ChatAgent.INSTANCE.setAgentId(chatSessionStatusMessage.getFrom());
        ChatAgent.INSTANCE.setAgentName(chatSessionStatusMessage.getName());
        ChatAgent.INSTANCE.setAgentProfilePictureUrl(chatSessionStatusMessage.getProfilePictureUrl());
        UIManager.INSTANCE.chatRequestAccepted();
    }

    /**
     * A feedback message is handled exactly like an end message: state FEEDBACK and the feedback
     * form.
     */
    private void onChatInFeedbackState(ChatSessionStatusMessage chatSessionStatusMessage) {
        onChatFinished(chatSessionStatusMessage);
    }

    private void onAgentsBusy(ChatSessionStatusMessage chatSessionStatusMessage) {
        int queueNo = chatSessionStatusMessage.getQueueNo();
        // Same queue rule as the agent-status path: -1 gives IDLE, any other number (e.g. 2) gives
        // BUSY; the number is stored and shown either way.
        if (queueNo == -1) {
            ChatSession.INSTANCE.setChatState(ChatState.IDLE);
        } else {
            ChatSession.INSTANCE.setChatState(ChatState.BUSY);
        }
        ChatSession.INSTANCE.setQueueNo(queueNo);
        UIManager.INSTANCE.showQueueInterface(queueNo);
    }

    private void onChatRequestDeclined(ChatSessionStatusMessage chatSessionStatusMessage) {
        ChatSession.INSTANCE.setChatState(ChatState.IDLE);
        UIManager.INSTANCE.showChatRequestDeclinedInterface();
    }

    private void onChatFinished(ChatSessionStatusMessage chatSessionStatusMessage) {
        ChatSession.INSTANCE.setChatState(ChatState.FEEDBACK);
        UIManager.INSTANCE.showFeedBackForm();
    }

}
