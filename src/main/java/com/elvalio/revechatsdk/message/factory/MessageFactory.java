/*
 * Builds each outgoing request object for chat and for call signaling; it fills the object and
 * returns it, and sends nothing itself. Each chat-layer builder calls createHeader first to stamp
 * user type, account and sender, then sets a fixed numeric type code and the fields specific to
 * that message. The ConversationMessage builders skip createHeader and set the sender, recipient
 * and account themselves, on both the inner ConversationStanza and the outer wrapper. All builders
 * read shared state at call time from ReveChat's visitor info, ClientInfo, ChatAgent and
 * ChatSession. That state must therefore be in place before a builder runs, or the message carries
 * whatever those singletons hold at that moment.
 */
package com.elvalio.revechatsdk.message.factory;

import com.elvalio.revechatsdk.Dao.Department;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.Utility.ReveChat;
import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.client.ClientInfo;
import com.elvalio.revechatsdk.form.OfflineMessageForm;
import com.elvalio.revechatsdk.form.PreChatForm;
import com.elvalio.revechatsdk.message.ChatMessage;
import com.elvalio.revechatsdk.message.ChatSessionRequestMessage;
import com.elvalio.revechatsdk.message.FeedbackSubmitRequestMessage;
import com.elvalio.revechatsdk.message.LoginRequestMessage;
import com.elvalio.revechatsdk.message.Message;
import com.elvalio.revechatsdk.message.OfflineMessageRequest;
import com.elvalio.revechatsdk.message.PingRequestMessage;
import com.elvalio.revechatsdk.message.Stanza;
import com.elvalio.revechatsdk.message.TypingMessage;
import com.elvalio.revechatsdk.message.VCARDMessage;
import com.elvalio.revechatsdk.webrtc.videocallmessage.CandidateDTO;
import com.elvalio.revechatsdk.webrtc.videocallmessage.Content;
import com.elvalio.revechatsdk.webrtc.videocallmessage.ConversationMessage;
import com.elvalio.revechatsdk.webrtc.videocallmessage.ConversationStanza;

public enum MessageFactory {
    INSTANCE;

    /**
     * Fixed values copied into login and vCard requests. OS fills both the os field and the
     * userAgent field of the login message.
     */
    public static final String URL = "chatwidget.example";
    public static final String OS = "Android";
    public static final String HOST = "Mobile App";
    public static final String REFERRAL = "direct";

    /**
     * Common header: user type 1, the account id, and the visitor id as sender. getVisitorInfo()
     * must return an object here, because a null value throws NullPointerException on the
     * getVisitorId call.
     */
    public void createHeader(Message message) {
        message.setUserType(1);
        message.setAccount(ClientInfo.INSTANCE.getAccountId());
        message.setFrom(ReveChat.getVisitorInfo().getVisitorId());
    }

    public LoginRequestMessage createLoginMessage() {
        LoginRequestMessage loginRequestMessage = new LoginRequestMessage();
        createHeader(loginRequestMessage);

        // Login uses type code 16. The hostname is an empty string, the user agent repeats OS
        // ("Android"), and the device id comes from the stored device token.
        loginRequestMessage.setType(16);
        loginRequestMessage.setTab_id(ReveChat.getVisitorInfo().getTabId());
        loginRequestMessage.setVsid(ReveChat.getVisitorInfo().getVisitorSessionId());
        loginRequestMessage.setName(ReveChat.getVisitorInfo().getName());
        loginRequestMessage.setHostname("");
        loginRequestMessage.setOs(OS);
        loginRequestMessage.setUserAgent(OS);
        loginRequestMessage.setUrl(URL);
        loginRequestMessage.setReferral(REFERRAL);
        loginRequestMessage.setDeviceId(ReveChat.getDeviceTokenId());

        return loginRequestMessage;
    }

    /**
     * Builds a two-level packet: an inner Stanza with type 21, which carries the header, tab, name
     * and target agent, and an outer ChatSessionRequestMessage with type 22, which holds only that
     * stanza. The header goes on the stanza, not on the wrapper.
     */
    public ChatSessionRequestMessage createChatSessionRequestPacket(String chatSession) {
        Stanza stanza = new Stanza();
        ChatSessionRequestMessage chatSessionRequestMessage = new ChatSessionRequestMessage();
        createHeader(stanza);

        stanza.setType(21);
        stanza.setChatType(1);
        stanza.setChatSession(chatSession);
        stanza.setTab_id(ReveChat.getVisitorInfo().getTabId());
        stanza.setName(ReveChat.getVisitorInfo().getName());
        stanza.setTo(ChatAgent.INSTANCE.getAgentId());

        int selectedDepartmentIndex = ChatSession.INSTANCE.getSelectedDept();
        Department[] departments = ChatSession.INSTANCE.getDepartments();

        // Department fields are copied only when a department list exists and the selected index
        // is not -1. For example, with three departments and index 1, the id and name of
        // departments[1] are sent. Otherwise dept_id stays 0 and deptName stays null. The index
        // must also lie inside the array.
        if (departments != null && selectedDepartmentIndex != -1) {
            stanza.setDept_id(departments[selectedDepartmentIndex].getId());
            stanza.setDeptName(departments[selectedDepartmentIndex].getName());
        }

        chatSessionRequestMessage.setType(22);
        chatSessionRequestMessage.setStanza(stanza);

        return chatSessionRequestMessage;
    }

    public ChatMessage createMessagePacket(Object body, int type) {
        ChatMessage chatMessage = new ChatMessage();
        createHeader(chatMessage);

        // Both to and refer are the current agent id, with fixed ftype 1 and ttype 0. The body
        // goes through untouched as an Object, and the caller picks the type code.
        chatMessage.setTo(ChatAgent.INSTANCE.getAgentId());
        chatMessage.setRefer(ChatAgent.INSTANCE.getAgentId());
        chatMessage.setBody(body);
        chatMessage.setFtype(1);
        chatMessage.setTtype(0);
        chatMessage.setType(type);

        return chatMessage;
    }

    public OfflineMessageRequest createOfflineMessageRequest(OfflineMessageForm offlineMessageForm) {
        OfflineMessageRequest offlineMessageRequest = new OfflineMessageRequest();
        createHeader(offlineMessageRequest);

        // Offline message type 101. The form's contact fills phone, its subject fills sub, and its
        // message fills body.
        offlineMessageRequest.setType(101);
        offlineMessageRequest.setVsid(ReveChat.getVisitorInfo().getVisitorSessionId());
        offlineMessageRequest.setName(offlineMessageForm.getVisitorName());
        offlineMessageRequest.setEmail(offlineMessageForm.getVisitorEmail());
        offlineMessageRequest.setPhone(offlineMessageForm.getContact());
        offlineMessageRequest.setSub(offlineMessageForm.getSubject());
        offlineMessageRequest.setBody(offlineMessageForm.getMessage());

        return offlineMessageRequest;
    }

    public PingRequestMessage createPingMessage() {
        PingRequestMessage pingRequestMessage = new PingRequestMessage();
        createHeader(pingRequestMessage);

        // A ping is addressed to the visitor's own id, so to and from match. Type is 100, with ack
        // set to true.
        pingRequestMessage.setTo(ReveChat.getVisitorInfo().getVisitorId());
        Logger.logDebug("ContentValues", "To:" + pingRequestMessage.getTo());
        pingRequestMessage.setType(100);
        pingRequestMessage.setTab_id(ReveChat.getVisitorInfo().getTabId());
        pingRequestMessage.setAck(true);
        return pingRequestMessage;
    }

    public VCARDMessage createVCARDMessage(PreChatForm preChatForm) {
        VCARDMessage vcardMessage = new VCARDMessage();
        createHeader(vcardMessage);

        vcardMessage.setEmail(preChatForm.getEmail());
        vcardMessage.setName(preChatForm.getName());
        vcardMessage.setPhone(preChatForm.getPhone());
        vcardMessage.setReferral(REFERRAL);
        // A vCard uses type 19 with sub-type 54. Name, email and phone are copied from the
        // pre-chat form, and the referral is fixed to "direct".
        vcardMessage.setType(19);
        vcardMessage.setSubType(54);
        vcardMessage.setVsId(ReveChat.getVisitorInfo().getVisitorSessionId());

        return vcardMessage;
    }

    public TypingMessage createTypingMessage(String status) {
        TypingMessage typingMessage = new TypingMessage();
        createHeader(typingMessage);

        // Typing status goes to the current agent with type 118. The status string is passed
        // through without checking.
        typingMessage.setTo(ChatAgent.INSTANCE.getAgentId());
        typingMessage.setType(118);
        typingMessage.setTabId(ReveChat.getVisitorInfo().getTabId());
        typingMessage.setStatus(status);

        return typingMessage;
    }

    public FeedbackSubmitRequestMessage createFeedbackSubmitRequestMessage(String method, String value) {
        FeedbackSubmitRequestMessage feedbackSubmitRequestMessage = new FeedbackSubmitRequestMessage();
        createHeader(feedbackSubmitRequestMessage);

        feedbackSubmitRequestMessage.setTo(ChatAgent.INSTANCE.getAgentId());
        // Feedback type 102. The method and value strings are passed through as given.
        feedbackSubmitRequestMessage.setType(102);
        feedbackSubmitRequestMessage.setMethod(method);
        feedbackSubmitRequestMessage.setValue(value);

        return feedbackSubmitRequestMessage;
    }

    /**
     * Starts a call with an SDP offer: content type "offer", stanza type "sdp" and header
     * "invite". The conversation id is the literal "none", since this method takes no conversation
     * id, unlike the signaling builders below.
     */
    public ConversationMessage createInviteRequest(String to, String sdp, String callType) {
        ConversationMessage conversationMessage = new ConversationMessage();

        ConversationStanza stanza = new ConversationStanza();

        Content content = new Content();
        content.setType("offer");
        content.setSdp(sdp);

        stanza.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        stanza.setTo(to);
        stanza.setCallType(callType);
        stanza.setHeader("invite");
        stanza.setConversationId("none");
        stanza.setType("sdp");
        stanza.setContent(content);
        stanza.setAccount(ClientInfo.INSTANCE.getAccountId());

        conversationMessage.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        conversationMessage.setTo(to);
        conversationMessage.setStanza(stanza);

        return conversationMessage;
    }

    /**
     * Sends an ICE candidate in the conversation the caller names. No stanza type or call type is
     * set.
     */
    public ConversationMessage createCandidateRequest(String to, String conversationId, CandidateDTO candidate) {
        ConversationMessage conversationMessage = new ConversationMessage();
        ConversationStanza stanza = new ConversationStanza();

        stanza.setHeader("candidate");
        stanza.setConversationId(conversationId);
        stanza.setCandidate(candidate);
        stanza.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        stanza.setTo(to);
        stanza.setAccount(ClientInfo.INSTANCE.getAccountId());

        conversationMessage.setTo(to);
        conversationMessage.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        conversationMessage.setStanza(stanza);

        return conversationMessage;
    }

    /**
     * Ends a conversation with header "bye". It carries only the ids and the account.
     */
    public ConversationMessage createByeMessage(String to, String conversationId) {
        ConversationMessage conversationMessage = new ConversationMessage();
        ConversationStanza stanza = new ConversationStanza();

        stanza.setHeader("bye");
        stanza.setConversationId(conversationId);
        stanza.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        stanza.setTo(to);
        stanza.setAccount(ClientInfo.INSTANCE.getAccountId());

        conversationMessage.setTo(to);
        conversationMessage.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        conversationMessage.setStanza(stanza);

        return conversationMessage;
    }

    /**
     * Has the same shape as the bye message, but with header "cancel" and stanza type "reject";
     * the type is what sets it apart.
     */
    public ConversationMessage createRejectMessage(String to, String conversationId) {
        ConversationMessage conversationMessage = new ConversationMessage();
        ConversationStanza stanza = new ConversationStanza();

        stanza.setHeader("cancel");
        stanza.setConversationId(conversationId);
        stanza.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        stanza.setTo(to);
        stanza.setAccount(ClientInfo.INSTANCE.getAccountId());
        stanza.setType("reject");

        conversationMessage.setTo(to);
        conversationMessage.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        conversationMessage.setStanza(stanza);

        return conversationMessage;
    }

    /**
     * Header "486 busy" with the conversation id. No type or call type is set.
     */
    public ConversationMessage createBusyMessage(String to, String conversationId) {
        ConversationMessage conversationMessage = new ConversationMessage();
        ConversationStanza stanza = new ConversationStanza();

        stanza.setHeader("486 busy");
        stanza.setConversationId(conversationId);
        stanza.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        stanza.setTo(to);
        stanza.setAccount(ClientInfo.INSTANCE.getAccountId());

        conversationMessage.setTo(to);
        conversationMessage.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        conversationMessage.setStanza(stanza);

        return conversationMessage;
    }

    /**
     * Header "180 ringing". Unlike busy and bye, it carries the call type.
     */
    public ConversationMessage createRingingMessage(String to, String conversationId, String callType) {
        ConversationMessage conversationMessage = new ConversationMessage();
        ConversationStanza stanza = new ConversationStanza();

        stanza.setHeader("180 ringing");
        stanza.setConversationId(conversationId);
        stanza.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        stanza.setTo(to);
        stanza.setAccount(ClientInfo.INSTANCE.getAccountId());
        stanza.setCallType(callType);

        conversationMessage.setTo(to);
        conversationMessage.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        conversationMessage.setStanza(stanza);

        return conversationMessage;
    }

    /**
     * Replies to an offer: content type "answer" with the local SDP, header "200 ok", and the
     * caller's conversation id in place of the literal "none".
     */
    public ConversationMessage createAnswerRequest(String to, String conversationId, String sdp, String callType) {
        ConversationMessage conversationMessage = new ConversationMessage();

        ConversationStanza stanza = new ConversationStanza();

        Content content = new Content();
        content.setType("answer");
        content.setSdp(sdp);

        stanza.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        stanza.setTo(to);
        stanza.setCallType(callType);
        stanza.setHeader("200 ok");
        stanza.setConversationId(conversationId);
        stanza.setType("sdp");
        stanza.setContent(content);
        stanza.setAccount(ClientInfo.INSTANCE.getAccountId());

        conversationMessage.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        conversationMessage.setTo(to);
        conversationMessage.setStanza(stanza);

        return conversationMessage;
    }

    /**
     * The inner stanza is addressed to "server", while the outer wrapper is addressed to the
     * visitor's own id. The sender is the visitor id on both levels.
     */
    public ConversationMessage createFlowStartedMessage(String conversationId) {
        ConversationMessage conversationMessage = new ConversationMessage();
        ConversationStanza stanza = new ConversationStanza();

        stanza.setHeader("flow_started");
        stanza.setConversationId(conversationId);
        stanza.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        stanza.setTo("server");
        stanza.setAccount(ClientInfo.INSTANCE.getAccountId());

        conversationMessage.setFrom(ReveChat.getVisitorInfo().getVisitorId());
        conversationMessage.setTo(ReveChat.getVisitorInfo().getVisitorId());
        conversationMessage.setStanza(stanza);

        return conversationMessage;
    }

}
