/*
 * Reads widget feature flags for voice, video and screen sharing from JSON, keeping each flag as a
 * String rather than a boolean. The screen-sharing flag comes from the key
 * is_screen_sharing_enabled, even though the field is named is_screen_share_enabled, and it has a
 * getter but no setter.
 */
package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

public class WidgetAttributeMessage {
    @SerializedName("is_voice_enabled")
    private String is_voice_enabled;

    @SerializedName("is_video_enabled")
    private String is_video_enabled;

    @SerializedName("is_screen_sharing_enabled")
    private String is_screen_share_enabled;

    public String getIs_voice_enabled() {
        return is_voice_enabled;
    }

    public void setIs_voice_enabled(String is_voice_enabled) {
        this.is_voice_enabled = is_voice_enabled;
    }

    public String getIs_video_enabled() {
        return is_video_enabled;
    }

    public String getIs_screen_share_enabled() {
        return is_screen_share_enabled;
    }

    public void setIs_video_enabled(String is_video_enabled) {
        this.is_video_enabled = is_video_enabled;
    }

    /**
     * Prints the video and voice flags only; the screen-sharing flag is not part of this string.
     */
    @Override
    public String toString() {
        return "WidgetAttributeMessage{" +
                "is_video_enabled='" + is_video_enabled + '\'' +
                ", is_voice_enabled='" + is_voice_enabled + '\'' +
                '}';
    }
}
