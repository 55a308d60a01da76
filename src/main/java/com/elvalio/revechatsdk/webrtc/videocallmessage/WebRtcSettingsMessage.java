/*
 * Carries two voice and video flags that Gson reads from or writes to hyphenated JSON keys through
 * the SerializedName names.
 */
package com.elvalio.revechatsdk.webrtc.videocallmessage;

import com.google.gson.annotations.SerializedName;

public class WebRtcSettingsMessage {
    /**
     * A key absent from the JSON leaves its field false, the boolean default.
     */
    @SerializedName("is-voice-enabled")
    private boolean isVoiceEnabled;
    @SerializedName("is-video-enabled")
    private boolean isVideoEnabled;

    public boolean isVoiceEnabled() {
        return isVoiceEnabled;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        isVoiceEnabled = voiceEnabled;
    }

    public boolean isVideoEnabled() {
        return isVideoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        isVideoEnabled = videoEnabled;
    }
}
