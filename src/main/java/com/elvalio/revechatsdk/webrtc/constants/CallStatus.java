/*
 * Groups the call-state labels as shared string constants, so code that shows or compares a call's
 * state uses one spelling.
 */
package com.elvalio.revechatsdk.webrtc.constants;

public class CallStatus {
    public final static String INCOMING ="Incoming Call";
    public final static String DISCONNECTED = "Disconnected";
    public final static String CONNECTED = "Connected";
    public final static String CONNECTING = "";
    public final static String RINGING = "Ringing";
    public final static String TRYING = "Connecting";
}
