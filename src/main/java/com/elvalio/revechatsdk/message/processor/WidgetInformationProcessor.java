/*
 * Copies the widget's voice, video and screen-sharing switches from a widget attribute message
 * into ClientInfo; a null message changes nothing.
 */
package com.elvalio.revechatsdk.message.processor;

import com.elvalio.revechatsdk.client.ClientInfo;
import com.elvalio.revechatsdk.message.WidgetAttributeMessage;

import org.json.JSONException;

public enum WidgetInformationProcessor {
    INSTANCE;

    public void processResponse(WidgetAttributeMessage widgetAttributeMessage) throws JSONException {
        if(widgetAttributeMessage!=null){
            // A feature is enabled only for the exact, case-sensitive string "on"; for example,
            // "ON" or "off" disables it, and a null value throws NullPointerException.
            boolean voiceEnabled = widgetAttributeMessage.getIs_voice_enabled().equals("on");
            boolean videoEnabled = widgetAttributeMessage.getIs_video_enabled().equals("on");
            boolean screenShare = widgetAttributeMessage.getIs_screen_share_enabled().equals("on") ? true : false;
            ClientInfo.INSTANCE.setVoiceEnabled(voiceEnabled);
            ClientInfo.INSTANCE.setVideoEnabled(videoEnabled);
            ClientInfo.INSTANCE.setScreenSharingEnabled(screenShare);
        }
    }
}
