/*
 * Applies a session status message. "resume" marks the chat CHATTING, records the agent and
 * reopens the chat screen. "end" and "idle" set END or IDLE respectively, record the sender as
 * agent and show the offline interface. Other values are ignored.
 */
package com.elvalio.revechatsdk.message.processor;

import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.message.SessionStatusMessage;
import com.elvalio.revechatsdk.state.ChatState;
import com.elvalio.revechatsdk.ui.CallReceiverFragment;
import com.elvalio.revechatsdk.ui.ReveChatActivity;
import com.elvalio.revechatsdk.ui.ScreenSharingFragment;
import com.elvalio.revechatsdk.ui.UIManager;
import com.elvalio.revechatsdk.ui.VideoCallFragment;
import com.elvalio.revechatsdk.ui.VoiceCallFragment;

public enum SessionMessageProcessor {
    INSTANCE;
    private  static  final  String RESUME  ="resume";
    private  static  final  String END  ="end";
    private static  final  String IDLE ="idle";

    public void processSessionMessage(SessionStatusMessage sessionMessage) {
        switch (sessionMessage.getSession()) {
            case RESUME:
                ChatSession.INSTANCE.setChatState(ChatState.CHATTING);
                ChatAgent.INSTANCE.setAgentId(sessionMessage.getFrom());
                ChatAgent.INSTANCE.setAgentName(sessionMessage.getName());

                // The chat screen is shown only when the visible fragment is none of the
                // voice-call, video-call, screen-sharing or call-receiver fragments, so a call
                // screen stays in front.
                if (!(ReveChatActivity.INSTANCE.getVisibleFragment() instanceof VoiceCallFragment )
                        && !(ReveChatActivity.INSTANCE.getVisibleFragment() instanceof VideoCallFragment)
                        && !(ReveChatActivity.INSTANCE.getVisibleFragment() instanceof ScreenSharingFragment)
                        && !(ReveChatActivity.INSTANCE.getVisibleFragment() instanceof CallReceiverFragment))
                {
                    UIManager.INSTANCE.showChattingInterface();
                }

                break;
            // END falls through to the IDLE case, whose inner checks pick the state from the
            // session string.
            case END :

            case IDLE:
                if(IDLE.equals(sessionMessage.getSession())) {
                    ChatSession.INSTANCE.setChatState(ChatState.IDLE);
                }else if(END.equals(sessionMessage.getSession()))
                {
                    ChatSession.INSTANCE.setChatState(ChatState.END);
                }

                // Agent id and name are overwritten from this message in both cases.
                ChatAgent.INSTANCE.setAgentId(sessionMessage.getFrom());
                ChatAgent.INSTANCE.setAgentName(sessionMessage.getName());
                UIManager.INSTANCE.showOfflineInterface();
                break;
        }

    }
}
