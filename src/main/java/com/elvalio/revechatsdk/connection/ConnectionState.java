package com.elvalio.revechatsdk.connection;

/**
 * State of the chat WebSocket as ConnectionManager sees it.
 */
public enum ConnectionState {
    CONNECTED,
    DISCONNECTED
}
