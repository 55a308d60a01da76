/*
 * An OkHttp listener for the chat socket that turns socket events into SDK state. When the socket
 * opens, it marks the connection CONNECTED, notifies the UI and sends the login message. Text
 * frames go to ResponseProcessor. On closing or failure it marks the connection DISCONNECTED, logs
 * the visitor out, stops the ping timer and notifies the UI.
 */
package com.elvalio.revechatsdk.connection;

import android.content.Context;
import android.util.Log;

import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.Utility.ReveChat;
import com.elvalio.revechatsdk.message.LoginRequestMessage;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.processor.ResponseProcessor;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.state.LoginState;
import com.elvalio.revechatsdk.ui.UIManager;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;

public class WebSocketEventHandler extends WebSocketListener {

    private static final String TAG = "WebSocketEventHandler";
    /**
     * Kept so that each incoming text frame can be processed with the context the socket was
     * opened with.
     */
    Context context;
    private WebSocket webSocket;

    public WebSocketEventHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        this.webSocket = webSocket;
        Logger.logInfo(TAG, "wss conn opened");

        // The state is set before login is sent, which also clears the connecting flag in
        // ConnectionManager.
        ConnectionManager.INSTANCE.setCurrentConnectionState(ConnectionState.CONNECTED);
        UIManager.INSTANCE.socketOpen();

        LoginRequestMessage message = MessageFactory.INSTANCE.createLoginMessage();
        MessageSender.INSTANCE.send(message);

    }
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            Logger.logInfo(TAG, "onMessage:" + text);
            // A frame that fails JSON parsing is logged and dropped.
            ResponseProcessor.INSTANCE.processResponse(context, text);
        }
        catch (JSONException e) {
            Logger.logStackTrace(TAG, e);
        }

    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Binary frames are only logged as hex; nothing processes them.
        Log.e(TAG, "MESSAGE: " + bytes.hex());
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Logger.logInfo(TAG, "onClose");
        ConnectionManager.INSTANCE.setCurrentConnectionState(ConnectionState.DISCONNECTED);
        ReveChat.getVisitorInfo().setLoginState(LoginState.LOGGED_OUT);
        ConnectionManager.INSTANCE.shutDownPingTimer();
        UIManager.INSTANCE.socketClosed();
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {


    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Logger.logInfo(TAG, "onFailure");
        ConnectionManager.INSTANCE.setCurrentConnectionState(ConnectionState.DISCONNECTED);
        ReveChat.getVisitorInfo().setLoginState(LoginState.LOGGED_OUT);
        ConnectionManager.INSTANCE.shutDownPingTimer();
        UIManager.INSTANCE.socketClosed();
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }

    public void setWebSocket(WebSocket webSocket) {
        this.webSocket = webSocket;
    }
}
