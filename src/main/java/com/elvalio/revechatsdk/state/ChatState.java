package com.elvalio.revechatsdk.state;

/**
 * Local state of the chat session.
 */
public enum ChatState {
    IDLE,
    INITIATE,
    CHATTING,
    FEEDBACK,
    BUSY,
    END
}
