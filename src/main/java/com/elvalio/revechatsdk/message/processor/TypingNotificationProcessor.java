/*
 * Shows or hides the agent-typing indicator in UIManager from a typing message's status string.
 */
package com.elvalio.revechatsdk.message.processor;

import com.elvalio.revechatsdk.message.TypingMessage;
import com.elvalio.revechatsdk.ui.UIManager;

public enum TypingNotificationProcessor {
    INSTANCE;
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    public void processTypingNotification(TypingMessage typingMessage) {
        // Only the exact strings "true" and "false" act; any other value is ignored, and a null
        // status throws NullPointerException.
        switch (typingMessage.getStatus()) {
            case TRUE:
                UIManager.INSTANCE.showAgentTypingNotification();
                break;
            case FALSE:
                UIManager.INSTANCE.hideAgentTypingNotification();
                break;
        }
    }
}
