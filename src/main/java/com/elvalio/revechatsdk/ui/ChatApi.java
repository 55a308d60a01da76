/*
 * Static entry points for the visitor side of the chat. init sets up the visitor's ids, keeping
 * the tab id and session id in shared preferences. It then either opens the WebSocket or, when a
 * connection already exists, sends a login and for some chat states shows the matching screen
 * through ReveChatActivity's handler. The other methods check ChatSession's chat state before
 * building a packet with MessageFactory and passing it to MessageSender. The static context set by
 * init is reused by proceedToCloseChat.
 */
package com.elvalio.revechatsdk.ui;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.JsonObject;
import com.elvalio.revechatsdk.Utility.Constant;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.Utility.ReveChat;
import com.elvalio.revechatsdk.Utility.Utils;
import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.connection.ConnectionState;
import com.elvalio.revechatsdk.form.OfflineMessageForm;
import com.elvalio.revechatsdk.form.PreChatForm;
import com.elvalio.revechatsdk.message.ChatMessage;
import com.elvalio.revechatsdk.message.ChatSessionRequestMessage;
import com.elvalio.revechatsdk.message.FeedbackSubmitRequestMessage;
import com.elvalio.revechatsdk.message.LoginRequestMessage;
import com.elvalio.revechatsdk.message.OfflineMessageRequest;
import com.elvalio.revechatsdk.message.TypingMessage;
import com.elvalio.revechatsdk.message.VCARDMessage;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.state.AgentState;
import com.elvalio.revechatsdk.state.ChatState;
import com.elvalio.revechatsdk.state.LoginState;
import com.elvalio.revechatsdk.storage.AppSharedPreferences;
import com.elvalio.revechatsdk.visitor.VisitorInfo;

import java.util.UUID;

public class ChatApi {
    public static final long TIME_RETRY = 10;
    public static final long TIME_PING = 10;
    private static final String TAG = "ChatApi";
    /**
     * Context saved by init; proceedToCloseChat writes preferences through it, so it relies on
     * init having set it.
     */
    static Context con;

    public static void init(final Context context) {

        con = context;

        VisitorInfo visitorInfo = ReveChat.getVisitorInfo();

        // Without visitor info on ReveChat there is nothing to identify the visitor, so no ids are
        // set and no connection is attempted.
        if (visitorInfo == null) {
            Logger.logDebug(TAG, "visitor null");

            return;
        }

        String visitorId = AppSharedPreferences.getVisitorId(context);

        // A stored visitor id overrides whatever the visitor info holds; with none stored, the
        // current value is kept.
        if (visitorId != null) {
            visitorInfo.setVisitorId(visitorId);
        }

        String tabId = null;

        // The tab id is created once as a random UUID, saved, and reused on later calls, so it
        // only changes if the stored value is cleared.
        if (visitorInfo.getTabId() == null) {

            tabId = AppSharedPreferences.getTabId(context);

            if (tabId == null) {

                tabId = UUID.randomUUID().toString();
                AppSharedPreferences.saveTabId(context, tabId);
            }

            Logger.logInfo (TAG, "tabId:" + tabId);
            visitorInfo.setTabId(tabId);

        }

        // The session id is the current time in milliseconds as text, saved so later calls reuse
        // it; proceedToCloseChat clears it so the next init creates a new one.
        if (visitorInfo.getVisitorSessionId() == null){

            String visitorSessionId = AppSharedPreferences.getVisitorSessionId(context);

            if(visitorSessionId == null){

                visitorSessionId = String.valueOf(System.currentTimeMillis());
                AppSharedPreferences.saveVisitorSessionId(context, visitorSessionId);

            }

            Logger.logInfo (TAG, "visitorSessionId:" + visitorSessionId);
            visitorInfo.setVisitorSessionId(visitorSessionId);
        }

        // A socket is opened here only when it is disconnected and the device is online; in any
        // other connection state the existing connection is used and a login is sent instead.
        if (ConnectionManager.INSTANCE.getCurrentWebSocketConnectionState() == ConnectionState.DISCONNECTED) {
            Logger.logDebug(TAG, "startWebSocketConnection");

            //checking online/offline
            if (Utils.isInternetAvailable(context)) {
                ConnectionManager.INSTANCE.startWebSocketConnection(Constant.getServerUrl(), context);

            } else {
                Logger.logDebug(TAG, "No internet");
            }

        } else {
            if (ChatSession.INSTANCE.getChatState() != null && ReveChatActivity.uiHandler != null) {

                // INITIATE, CHATTING and BUSY just show the matching screen and return without a
                // login; IDLE shows the pre-chat form and then falls through to the login below,
                // as do FEEDBACK and END.
                switch (ChatSession.INSTANCE.getChatState()) {
                    case IDLE:
                        Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.PRECHAT_FORM).sendToTarget();
                        break;
                    case INITIATE:
                        Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.CHAT_INITIATE_INTERFACE).sendToTarget();
                        return;
                    case CHATTING:
                        Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.CHATTING_INTERFACE).sendToTarget();
                        return;
                    case FEEDBACK:
                        break;
                    case BUSY:
                        Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.QUEUE_INTERFACE).sendToTarget();
                        return;
                    case END:
                        break;

                }

                LoginRequestMessage loginMessage = MessageFactory.INSTANCE.createLoginMessage();
                MessageSender.INSTANCE.send(loginMessage);

            } else {

                // With no chat state or no activity handler, no screen is chosen and only the
                // login is sent.
                LoginRequestMessage loginMessage = MessageFactory.INSTANCE.createLoginMessage();
                MessageSender.INSTANCE.send(loginMessage);
            }


        }

    }

    public static void proceedToRequestChat() {
        Logger.logDebug(TAG, "proceedToRequest");
        // A request goes out only when no chat is running (IDLE, FEEDBACK or END), the socket is
        // connected, the visitor is logged in and an agent is available; otherwise the call does
        // nothing.
        if ((ChatSession.INSTANCE.getChatState() == ChatState.IDLE || ChatSession.INSTANCE.getChatState() == ChatState.FEEDBACK ||
                ChatSession.INSTANCE.getChatState() == ChatState.END) &&
                ConnectionManager.INSTANCE.getCurrentWebSocketConnectionState() == ConnectionState.CONNECTED &&
                ReveChat.getVisitorInfo().getLoginState() == LoginState.LOGGED_IN &&
                ChatAgent.INSTANCE.getAgentState() == AgentState.YES) {
            Log.e ("sent req", "yes");
            sendChatRequest();
        }
    }

    public static void sendChatRequest() {
        System.out.println("sendChatRequest");
        PreChatForm preChatForm = new PreChatForm();

        preChatForm.setEmail(ReveChat.getVisitorInfo().getEmail());

        preChatForm.setName(ReveChat.getVisitorInfo().getName());

        preChatForm.setPhone(ReveChat.getVisitorInfo().getContact());


        // The vCard with the visitor's email, name and contact number is sent before the initiate
        // request.
        VCARDMessage vcardMessage = MessageFactory.INSTANCE.createVCARDMessage(preChatForm);
        MessageSender.INSTANCE.send(vcardMessage);

        ChatSessionRequestMessage chatSessionRequestMessage = MessageFactory.INSTANCE
                .createChatSessionRequestPacket(
                        "initiate");
        MessageSender.INSTANCE.send(chatSessionRequestMessage);

        // The state is set to INITIATE locally without waiting for a reply, so a repeated
        // proceedToRequestChat fails its state check and sends no second request.
        ChatSession.INSTANCE.setChatState(ChatState.INITIATE);
    }

    /**
     * This method sends the visitors message which was typed in the chat box
     */
    public static void proceedToSendMessage(String message, int contentType) {
        Logger.logDebug(TAG, "proceedToSendMessage");
        Logger.logDebug(TAG, "chat state:" + ChatSession.INSTANCE.getChatState());

        // Messages are accepted while waiting for an agent as well as during a chat; in any other
        // state the text is dropped without notice.
        if (ChatSession.INSTANCE.getChatState() == ChatState.CHATTING ||
                ChatSession.INSTANCE.getChatState() == ChatState.INITIATE) {
            Logger.logDebug(TAG, "sending chat message");
            ChatMessage chatMessage = MessageFactory.INSTANCE.createMessagePacket(message, contentType);
            MessageSender.INSTANCE.send(chatMessage);
            // The visitor's own message is shown in the chat area as soon as it is handed to the
            // sender, not on any reply from the server.
            UIManager.INSTANCE.appendMessageFromVisitorToChatArea(chatMessage);
        }
    }


    public static void proceedToSendSneakPeakMessage(String message, int contentType) {
        Logger.logDebug(TAG, "proceedToSendMessage");
        Logger.logDebug(TAG, "chat state:" + ChatSession.INSTANCE.getChatState());

        // Same state check as proceedToSendMessage, but the preview text is only sent and never
        // added to the chat area.
        if (ChatSession.INSTANCE.getChatState() == ChatState.CHATTING ||
                ChatSession.INSTANCE.getChatState() == ChatState.INITIATE) {
            Logger.logDebug(TAG, "sending sneak peak message");
            ChatMessage chatMessage = MessageFactory.INSTANCE.createMessagePacket(message, contentType);
            MessageSender.INSTANCE.send(chatMessage);
        }
    }

    public static void proceedToSendFileMessage(String fileName, long size, String image, String thumb) {
        Logger.logDebug(TAG, "proceedToSendFileMessage");
        Logger.logDebug(TAG, "chat state:" + ChatSession.INSTANCE.getChatState());

        if (ChatSession.INSTANCE.getChatState() == ChatState.CHATTING ||
                ChatSession.INSTANCE.getChatState() == ChatState.INITIATE) {
            Logger.logDebug(TAG, "sending file chat message");

            JsonObject contentJson = new JsonObject();

            try {
                contentJson.addProperty("name", fileName);
                contentJson.addProperty("size", size);
                contentJson.addProperty("image", image);
                // The thumb property is left out when thumb is null, empty or the literal text
                // null in any letter case, so a thumb of "NULL" yields only name, size and image.
                if (thumb != null && thumb.length() > 0 && !thumb.equalsIgnoreCase("null"))
                    contentJson.addProperty("thumb", thumb);
            } catch (Exception ime) {
                Logger.logStackTrace(TAG, ime);
            }


            Log.e("testdev", contentJson.toString());

            ChatMessage chatMessage = MessageFactory.INSTANCE.createMessagePacket(contentJson, 117);
            MessageSender.INSTANCE.send(chatMessage);
        }
    }

    public static void proceedToSendFeedback(String feedback) {
        // Feedback is sent only in the FEEDBACK state; in any other state the text is discarded.
        if (ChatSession.INSTANCE.getChatState() == ChatState.FEEDBACK) {
            FeedbackSubmitRequestMessage feedbackSubmitRequestMessage = MessageFactory.INSTANCE.createFeedbackSubmitRequestMessage(
                    "letter", feedback);
            MessageSender.INSTANCE.send(feedbackSubmitRequestMessage);
            System.out.println("feedback message sent");
        }
    }

    public static void proceedToCloseChat() {
        Logger.logDebug(TAG, "proceedToCloseChat");
        // During a chat a terminate request is sent and the socket stays open; in any other state
        // the socket itself is closed.
        if (ChatSession.INSTANCE.getChatState() == ChatState.CHATTING) {
            Logger.logDebug(TAG, "ChatState:Chatting");
            ChatSessionRequestMessage endChatMessage = MessageFactory.INSTANCE.createChatSessionRequestPacket("terminate");
            MessageSender.INSTANCE.send(endChatMessage);

        }

        else{
            close();
        }

        // On both paths the session id is cleared in preferences and on the visitor info, so the
        // next init creates a fresh one.
        AppSharedPreferences.saveVisitorSessionId(con, null);
        VisitorInfo visitorInfo = ReveChat.getVisitorInfo();
        if (visitorInfo != null) {
            visitorInfo.setVisitorSessionId(null);
        }
    }

    public static void proceedToSendTypingNotification() {
        // Typing notices are sent only during an active chat, not while the request is still
        // initiating.
        if (ChatSession.INSTANCE.getChatState() == ChatState.CHATTING) {
            TypingMessage typingMessage = MessageFactory.INSTANCE.createTypingMessage("true");
            MessageSender.INSTANCE.send(typingMessage);
        }
    }

    public static void proceedToStopSendingTypingNotification() {
        if (ChatSession.INSTANCE.getChatState() == ChatState.CHATTING) {
            TypingMessage typingMessage = null;
            typingMessage = MessageFactory.INSTANCE.createTypingMessage("false");
            MessageSender.INSTANCE.send(typingMessage);
        }
    }

    public static boolean proceedToSendOfflineMessage(OfflineMessageForm messageForm) {
        // No chat or connection state is checked here, and the result is true whenever send
        // returns without throwing.
        OfflineMessageRequest offlineMessageRequest = MessageFactory.INSTANCE.createOfflineMessageRequest(messageForm);
        MessageSender.INSTANCE.send(offlineMessageRequest);
        System.out.println("offline message sent !");
        return true;
    }

    public static void close() {
        // Closing is skipped unless the socket is connected, so a call in any other state only
        // logs.
        if (ConnectionManager.INSTANCE.getCurrentWebSocketConnectionState() == ConnectionState.CONNECTED) {
            Logger.logDebug(TAG, "closing chat");
            ConnectionManager.INSTANCE.closeWebSocketConnection();
        }else{
            Logger.logDebug(TAG, "socket is not connected");
        }

   }
}
