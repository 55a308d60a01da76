/*
 * A process-wide singleton that holds the client's account id, package id and three feature flags:
 * screen sharing, voice and video. Until a setter runs, these read as null, 0 and false.
 */
package com.elvalio.revechatsdk.client;

public enum ClientInfo {
    INSTANCE;

    /**
     * These fields are package-private, so classes in this package can also write them without
     * going through the setters.
     */
    String accountId;
    int packageId;
    boolean isScreenSharingEnabled;
    boolean isVoiceEnabled;
    boolean isVideoEnabled;

    public boolean isVoiceEnabled() {
        return isVoiceEnabled;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        isVoiceEnabled = voiceEnabled;
    }

    public boolean isScreenSharingEnabled() {
        return isScreenSharingEnabled;
    }

    public void setScreenSharingEnabled(boolean screenSharingEnabled) {
        isScreenSharingEnabled = screenSharingEnabled;
    }

    public boolean isVideoEnabled() {
        return isVideoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        isVideoEnabled = videoEnabled;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }
}
