package com.elvalio.revechatsdk.state;

/**
 * The visitor's state as the server reports it in the agent status.
 */
public enum VisitorState {
    IDLE,
    INITIATE,
    QUEUE,
    CHATTING,
    FEEDBACK
}
