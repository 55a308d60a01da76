/*
 * Owns the one OkHttp WebSocket, its connection state and a keep-alive timer.
 * startWebSocketConnection opens the socket with a WebSocketEventHandler, and that handler's
 * callbacks report back through setCurrentConnectionState. The ping timer sends pings through
 * MessageSender and closes the socket when acks, recorded through setLastPingAckTime, stop coming.
 * closeWebSocketConnection only asks the socket to close; the state changes when the listener's
 * closing callback runs.
 */
package com.elvalio.revechatsdk.connection;

import android.content.Context;

import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.message.PingRequestMessage;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public enum ConnectionManager {

    INSTANCE;
    private static final String TAG = "ConnectionManager";
    private ScheduledExecutorService pingService;

    private long lastPingAckTime = 0;
    private WebSocket webSocket;
    private ConnectionState connectionState;
    /**
     * True from the moment a socket is requested until the listener reports a state. This keeps a
     * second call from opening a parallel socket while the first one is still connecting.
     */
    private boolean connecting = false;


    ConnectionManager(){
        connectionState = ConnectionState.DISCONNECTED;
    }

    /**
     * Opens a socket only while DISCONNECTED and no socket is opening. Resetting lastPingAckTime to 0 keeps the ack timeout
     * off until the first ack of this connection arrives.
     */
    public synchronized void startWebSocketConnection(String url,Context context) {
        if (connectionState == ConnectionState.DISCONNECTED && !connecting) {
            connecting = true;
            lastPingAckTime = 0;
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            WebSocketEventHandler customWebSocketListener = new WebSocketEventHandler(context);
            OkHttpClient client = new OkHttpClient();
            webSocket = client.newWebSocket(request, customWebSocketListener);
        }

    }



    public WebSocket getWebSocketConnection() {
        return webSocket;
    }




    /**
     * Clearing connecting here lets a later startWebSocketConnection go ahead once the reported
     * state is DISCONNECTED.
     */
    public synchronized void setCurrentConnectionState(ConnectionState connectionState) {
        connecting = false;
        this.connectionState = connectionState;
    }

    public ConnectionState getCurrentWebSocketConnectionState(){
        return connectionState;
    }


    /**
     * Stops any earlier timer first, so only one keep-alive runs at a time. The first ping fires
     * one delay after scheduling, and later pings follow every delay.
     */
    public void createPingTimer(final long delayInS, TimeUnit unit) {
        shutDownPingTimer();

        pingService = Executors.newScheduledThreadPool(1);

        final Runnable sendKeepAlive = new Runnable() {
            public void run() {
                Logger.logInfo(TAG, "sending keep alive");
                long currentTime = System.currentTimeMillis();

                // The ping is sent before the ack check, so even the run that closes the socket
                // still sends one ping.
                PingRequestMessage message = MessageFactory.INSTANCE.createPingMessage();
                MessageSender.INSTANCE.send(message);
                Logger.logDebug(TAG, "Ack not received:current time:" + currentTime);
                Logger.logDebug(TAG, "Ack not received:lastPingAckTime:" + lastPingAckTime);
                // Close the socket when no ping ack arrived within three intervals
                if (lastPingAckTime > 0) {
                    // The comparison is in milliseconds and treats delayInS as seconds. For
                    // example, with delayInS 20 the socket closes once more than 60000 ms have
                    // passed since the last ack.
                    if (currentTime - lastPingAckTime > (3 * delayInS * 1000)) {
                        Logger.logDebug(TAG, "Ack not received");
                        closeWebSocketConnection();
                    }
                }
            }
        };

        pingService.scheduleAtFixedRate(sendKeepAlive, delayInS, delayInS, unit);
    }

    public void shutDownPingTimer() {
        Logger.logDebug(TAG, "shutDownPingTimer");
        // shutdown lets no new runs start; it does not wait for a run that is already in progress.
        if(pingService!=null)
            pingService.shutdown();
    }

    public void closeWebSocketConnection() {
        if (webSocket != null) {
            Logger.logDebug(TAG, "closing socket");
            try {
                // Code 1000 is a normal WebSocket closure. Any exception is only logged, so
                // callers never see it.
                webSocket.close(1000, null);
            } catch (Exception e) {
                Logger.logStackTrace(TAG, e);
            }
        }
    }

    public void setLastPingAckTime(long lastPingAckTime) {
        this.lastPingAckTime = lastPingAckTime;
    }
}
