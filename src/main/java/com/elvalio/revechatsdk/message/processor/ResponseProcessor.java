/*
 * Entry point for raw text received from the server socket. processResponse parses the text on a
 * background AsyncTask, accepting either one JSON object or an array of them, and passes each
 * object to process. process reads the object's numeric "type" field, deserializes it through
 * MessageFormatter into the matching message class and hands it to that type's processor enum.
 * Each processed object ends with StateLogger logging the current states. The processors are
 * called from the background thread.
 */
package com.elvalio.revechatsdk.message.processor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.Utility.StateLogger;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.message.ChatMessage;
import com.elvalio.revechatsdk.message.DepartmentListMessage;
import com.elvalio.revechatsdk.message.DepartmentStatusMessage;
import com.elvalio.revechatsdk.message.LocationInformationMessage;
import com.elvalio.revechatsdk.message.LoginResponseMessage;
import com.elvalio.revechatsdk.message.TypingMessage;
import com.elvalio.revechatsdk.message.WidgetAttributeMessage;
import com.elvalio.revechatsdk.message.type.MessageType;
import com.elvalio.revechatsdk.message.util.MessageFormatter;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;
import com.elvalio.revechatsdk.webrtc.videocallmessage.ConversationMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public enum ResponseProcessor {
    INSTANCE;
    private static final String TAG = "ResponseProcessor";
    WebRTCHandler conversationInfo = WebRTCHandler.INSTANCE;

    /**
     * Returns at once; parsing happens later on the AsyncTask's worker thread. nextValue only
     * peeks at the first value to choose object or array; text that is neither, such as a bare
     * number, is dropped silently.
     */
    public void processResponse(final Context context, final String response) throws JSONException {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    Object json = new JSONTokener(response).nextValue();
                    if (json instanceof JSONObject) {
                        JSONObject obj = new JSONObject(response);
                        ResponseProcessor.this.process(context, obj);
                    } else if (json instanceof JSONArray) {
                        JSONArray objArray = new JSONArray(response);
                        // Array elements are processed in order; an exception from one element
                        // ends the loop, so later elements are skipped and only a log line records
                        // it.
                        for (int i = 0; i < objArray.length(); i++) {
                            ResponseProcessor.this.process(context, objArray.getJSONObject(i));
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Error to process message socket connection: " + e.toString());
                }

                return null;
            }
        }.execute();
    }

    /**
     * Reads "type" on each use; a missing or non-integer type throws JSONException, which reaches
     * the caller's catch.
     */
    private void process(Context context, JSONObject jsonObject) throws JsonSyntaxException, JSONException {

        String response = jsonObject.toString();
        // 263 is the ping acknowledgement, which is not logged as an error
        if (jsonObject.getInt("type") != MessageType.PING_ACK) {
            Log.e("response", jsonObject.getInt("type") + "  " + jsonObject.toString());
        }
        // Type values without a case pass through the switch untouched but still trigger the state
        // log at the end.
        switch (jsonObject.getInt("type")) {
            case MessageType.PING_ACK:  // Ping acknowledgement
                Logger.logDebug(TAG, "Ping Ack:" + response);
                // Stores the receipt time in wall-clock milliseconds in ConnectionManager.
                ConnectionManager.INSTANCE.setLastPingAckTime(System.currentTimeMillis());
                break;
            case MessageType.LOGIN:  // Login response
                LoginResponseMessage loginResponseMessage = MessageFormatter.INSTANCE.fromJson(response, LoginResponseMessage.class);
                LoginResponseProcessor.INSTANCE.processLoginResponse(loginResponseMessage);
                Logger.logDebug(TAG, "LoginResponseMessage:" + loginResponseMessage.toString());
                break;
            // File and agent-location messages share the ChatMessage form but skip the body
            // decoding that plain chat messages get.
            case MessageType.FILE:
            case MessageType.AGENT_LOCATION:
                ChatMessage chatMessage = MessageFormatter.INSTANCE.fromJson(response, ChatMessage.class);
                ChatMessageProcessor.INSTANCE.processChatMessage(context, chatMessage, response);
                break;
            case MessageType.CHAT:
                chatMessage = MessageFormatter.INSTANCE.fromJson(response, ChatMessage.class);
                // decodeChatMessage returns its input, so the body is replaced by its own toString
                // form; a null body throws NullPointerException.
                chatMessage.setBody(decodeChatMessage(chatMessage.getBody().toString()));
                ChatMessageProcessor.INSTANCE.processChatMessage(context, chatMessage, response);
                break;
            case MessageType.TYPING:  // Typing notification
                TypingMessage typingMessage = MessageFormatter.INSTANCE.fromJson(response, TypingMessage.class);
                TypingNotificationProcessor.INSTANCE.processTypingNotification(typingMessage);
                break;
            case MessageType.DEPT_LIST:  //For Department List
                // The department and widget cases re-parse the text into a JSONObject and hand its
                // string form to MessageFormatter. Their own try blocks log failures, so one bad
                // message does not skip the final state log.
                JSONObject o = null;
                try {
                    Log.d(TAG, "dept. list message: " + response);
                    o = new JSONObject(response);
                    DepartmentListMessage departmentListMessage = MessageFormatter.INSTANCE.fromJson(o.toString(), DepartmentListMessage.class);
                    DepartmentInfoProcessor.INSTANCE.processResponse(departmentListMessage);
                } catch (Exception e) {
                    Log.d(TAG, "DEPT_LIST: " + e);
                }
                break;
            case MessageType.DEPT_STATUS:  // For Department Status
                o = null;
                try {
                    Log.d(TAG, "dept. status message: " + response);
                    o = new JSONObject(response);
                    DepartmentStatusMessage departmentStatusMessage = MessageFormatter.INSTANCE.fromJson(o.toString(), DepartmentStatusMessage.class);
                    DepartmentInfoProcessor.INSTANCE.processResponse(departmentStatusMessage);
                } catch (Exception e) {
                    Log.d(TAG, "DEPT_LIST: " + e);
                }
                break;
            case MessageType.WIDGET:  // Widget information
                o = null;
                try {
                    Log.d(TAG, "WIDGET: " + response);
                    o = new JSONObject(response);
                    // The chat-window attributes arrive as a JSON string inside the object, so
                    // that string is parsed a second time before deserializing into
                    // WidgetAttributeMessage.
                    String attr_chat_window = o.getString("attr_chat_window");
                    JSONObject jobj = new JSONObject(attr_chat_window);
                    WidgetAttributeMessage widgetAttributeMessage = MessageFormatter.INSTANCE.fromJson(jobj.toString(), WidgetAttributeMessage.class);
                    WidgetInformationProcessor.INSTANCE.processResponse(widgetAttributeMessage);

                    Log.d(TAG, "WidgetAttributeMessage: " + widgetAttributeMessage.toString());

                } catch (Exception e) {
                    Log.d(TAG, "WIDGET: " + e);
                }
                break;
            case MessageType.IQ:  // IQ
                // IQ messages go to IQProcessor as the raw JSONObject with no deserialization
                // step.
                IQProcessor.INSTANCE.processIQ(jsonObject);
                break;
            case MessageType.CONVERSATION:  // Conversation
                // Parse or handling failures of conversation messages are logged with the full
                // text and swallowed.
                try {
                    Log.d(TAG, "CONVERSATION: " + response);
                    ConversationMessage conversationMessage = MessageFormatter.INSTANCE.fromJson(response, ConversationMessage.class);
                    WebRTCHandler.INSTANCE.processConversationMessage(conversationMessage);

                } catch (Exception e) {

                    Log.d(TAG, "Error to parse conversation message: " + response);
                    Log.d(TAG, "Error to parse conversation message: " + e.toString());
                }
                break;
            case MessageType.LOCATION:  // Location information
                // Location messages have no local try, so a failure here propagates out of process
                // and skips the state log.
                LocationInformationMessage locationInformationMessage = MessageFormatter.INSTANCE.fromJson(response, LocationInformationMessage.class);
                LocationResponseProcessor.INSTANCE.processLocationResponse(locationInformationMessage);
                break;
        }
        // Runs after every handled or unmatched type, including pings, unless a case threw.
        StateLogger.INSTANCE.logCurrentStates();
    }

    /**
     * Returns its argument unchanged; it is the single hook the CHAT case applies to message
     * bodies.
     */
    public String decodeChatMessage(String chatMessage) {

        return chatMessage;
    }
}
