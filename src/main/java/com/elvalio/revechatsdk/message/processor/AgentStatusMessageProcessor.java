/*
 * Turns an agent-status message into shared state and a screen. processAgentStatusMessage first
 * maps the message's agent flag onto ChatAgent and its visitor status onto the visitor info. It
 * then reads the agent state back and passes the same message to one of two private handlers,
 * which pick a ChatState for ChatSession and ask UIManager for the matching interface. Both
 * handlers read the visitor state written in the first step, so that mapping must run before
 * dispatch.
 */
package com.elvalio.revechatsdk.message.processor;

import com.elvalio.revechatsdk.Utility.ReveChat;
import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.message.AgentStatusMessage;
import com.elvalio.revechatsdk.state.AgentState;
import com.elvalio.revechatsdk.state.ChatState;
import com.elvalio.revechatsdk.state.VisitorState;
import com.elvalio.revechatsdk.ui.ChatApi;
import com.elvalio.revechatsdk.ui.UIManager;

public enum AgentStatusMessageProcessor {
    INSTANCE;
    /**
     * The four visitor strings and two agent strings are the exact, case-sensitive values the
     * switches compare against; any other value falls to a default.
     */
    public static final String VISITOR_STATUS_IDLE = "idle";
    public static final String VISITOR_STATUS_INITIATE = "initiate";
    public static final String VISITOR_STATUS_QUEUE = "queue";
    public static final String VISITOR_STATUS_CHATTING = "chatting";
    public static final String AGENT_STATUS_YES = "yes";
    public static final String AGENT_STATUS_NO = "no";

    public void processAgentStatusMessage(AgentStatusMessage agentStatusMessage) {
        System.out.println("received agent status response");
        // A value other than "yes" or "no" counts as NO, so an unknown flag leads to the offline
        // path; a null flag throws NullPointerException from the string switch.
        switch (agentStatusMessage.getAgentStatus()) {
            case AGENT_STATUS_YES:
                ChatAgent.INSTANCE.setAgentState(AgentState.YES);
                break;
            case AGENT_STATUS_NO:
                ChatAgent.INSTANCE.setAgentState(AgentState.NO);
                break;
            default:
                ChatAgent.INSTANCE.setAgentState(AgentState.NO);
        }
        // Unrecognised visitor statuses become IDLE; no string here maps to FEEDBACK.
        switch (agentStatusMessage.getStatus()) {
            case VISITOR_STATUS_IDLE:
                ReveChat.getVisitorInfo().setVisitorState(VisitorState.IDLE);
                break;
            case VISITOR_STATUS_INITIATE:
                ReveChat.getVisitorInfo().setVisitorState(VisitorState.INITIATE);
                break;
            case VISITOR_STATUS_CHATTING:
                ReveChat.getVisitorInfo().setVisitorState(VisitorState.CHATTING);
                break;
            case VISITOR_STATUS_QUEUE:
                ReveChat.getVisitorInfo().setVisitorState(VisitorState.QUEUE);
                break;
            default:
                ReveChat.getVisitorInfo().setVisitorState(VisitorState.IDLE);
        }
        // Reads back the stored state rather than the raw string, so the defaults above decide the
        // branch.
        if (ChatAgent.INSTANCE.getAgentState() == AgentState.YES) {
            processAgentAvailableStatus(agentStatusMessage);
        } else if (ChatAgent.INSTANCE.getAgentState() == AgentState.NO) {
            processAgentUnavailableStatus(agentStatusMessage);
        }
    }

    /**
     * Chooses the screen from the stored visitor state when an agent can take chats.
     */
    private void processAgentAvailableStatus(AgentStatusMessage agentStatusMessage) {
        System.out.println("processing agent available status");
        System.out.println(ReveChat.getVisitorInfo().getVisitorState());
        switch (ReveChat.getVisitorInfo().getVisitorState()) {
            case IDLE:
                ChatSession.INSTANCE.setChatState(ChatState.IDLE);

                // With a department list loaded, the visitor picks a department on the pre-chat
                // form; without one, -1 is stored as the selected department and the chat request
                // goes out at once.
                if (ChatSession.INSTANCE.getDepartments() != null) {
                    UIManager.INSTANCE.showPreChatForm();
                } else {
                    ChatSession.INSTANCE.setSelectedDept(-1);
                    ChatApi.proceedToRequestChat();
                }
                break;

            case INITIATE:
                ChatSession.INSTANCE.setChatState(ChatState.INITIATE);
                UIManager.INSTANCE.showChatInitiateInterface();
                break;

            case QUEUE:
                int queueNo = agentStatusMessage.getQueueNo();
                // A queueNo of -1 means no queue position. For example, queueNo 3 gives BUSY and a
                // queue screen showing 3, while -1 gives IDLE; the number is stored and shown
                // either way.
                if (queueNo == -1) {
                    ChatSession.INSTANCE.setChatState(ChatState.IDLE);

                } else {
                    ChatSession.INSTANCE.setChatState(ChatState.BUSY);
                }
                ChatSession.INSTANCE.setQueueNo(queueNo);
                UIManager.INSTANCE.showQueueInterface(queueNo);
                break;

            case CHATTING:
                ChatSession.INSTANCE.setChatState(ChatState.CHATTING);
                UIManager.INSTANCE.showChattingInterface();
                break;


            case FEEDBACK:
                ChatSession.INSTANCE.setChatState(ChatState.FEEDBACK);
                UIManager.INSTANCE.showFeedBackForm();
                break;
        }
    }

    /**
     * With no agent available, a visitor in feedback keeps the feedback form; every other visitor
     * state, chatting included, resets the chat to IDLE and shows the offline interface.
     */
    private void processAgentUnavailableStatus(AgentStatusMessage agentStatusMessage) {
        System.out.println("processing agent not available status");
        switch (ReveChat.getVisitorInfo().getVisitorState()) {
            case CHATTING:
                ChatSession.INSTANCE.setChatState(ChatState.IDLE);
                UIManager.INSTANCE.showOfflineInterface();
                break;
            case FEEDBACK:
                ChatSession.INSTANCE.setChatState(ChatState.FEEDBACK);
                UIManager.INSTANCE.showFeedBackForm();
                break;
            default:
                ChatSession.INSTANCE.setChatState(ChatState.IDLE);
                UIManager.INSTANCE.showOfflineInterface();
                break;
        }
    }
}
