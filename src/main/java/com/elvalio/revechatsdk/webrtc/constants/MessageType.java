/*
 * Collects integer codes as shared constants: two small groups made of 0 and 1 for transport and
 * online status, and a larger set of hexadecimal message codes. Callers match a received or
 * outgoing code against these values with plain int equality.
 */
package com.elvalio.revechatsdk.webrtc.constants;

public class MessageType {
    /**
     * Transport selector; these two values repeat the ones used by the status pair below.
     */
    public static final int HTTP = 0;
    public static final int WEBSOCKET = 1;
    /**
     * ONLINE_STATUS equals HTTP and OFFLINE_STATUS equals WEBSOCKET, so a bare 0 or 1 does not
     * tell which group it came from; keep each field to its own use.
     */
    public static final int ONLINE_STATUS = 0;
    public static final int OFFLINE_STATUS = 1;
    /**
     * From here on every code differs from all the others, so they can share one switch; a new
     * code must avoid the values already taken.
     */
    public static final int ACCEPTED = 0x32;
    public static final int AUTHENTICATE = 0x78;
    public static final int AUTHORIZATION = 0x79;
    /**
     * AVAILABLE, UNAVAILABLE, ACCEPTED, DECLINE, TRYING, TERMINATE, SET and GET fill the run 0x30
     * to 0x37 without gaps.
     */
    public static final int AVAILABLE = 0x30;
    public static final int CONVERSATION = 0x100;
    public static final int CHAT_FINISH = 0x302;
    public static final int CHAT_START = 0x301;
    public static final int DECLINE = 0x33;
    public static final int DEPT_LIST = 0xbe8;
    public static final int DEPT_STATUS = 0xbe9;
    public static final int DETAILS = 0x7b;
    public static final int EMAIL_TRANSCRIPT = 0x116;
    public static final int ERROR = 0x1e;
    public static final int FEEDBACK = 0x66;
    public static final int FILE = 0x75;
    public static final int GET = 0x37;
    public static final int HISTORY = 0x7a;
    public static final int LOCATION = 0x200;
    public static final int LOGIN = 0x10;
    public static final int LOGOUT = 0x11;
    public static final int MONITORING = 0x20;
    public static final int NPS_LIST = 0x800;
    public static final int OFFLINE = 0x65;
    public static final int PING_ACK = 0x107;
    public static final int PING = 0x64;
    public static final int PUSH_URL = 0x69;
    public static final int RUNNING_CHAT_HISTORY = 0x7c;
    public static final int SET = 0x36;
    public static final int SNEAK_PEEK = 0x309;
    public static final int TERMINATE = 0x35;
    public static final int TRIGGERS = 0x400;
    public static final int TRYING = 0x34;
    public static final int TYPING = 0x76;
    public static final int UNAUTHORIZED = 0x191;
    public static final int UNAVAILABLE = 0x31;
    public static final int UPDATE_EMAIL = 0x202;
    public static final int UPDATE_NAME = 0x201;
    public static final int UPDATE_PHONE = 0x203;
    public static final int UPDATE = 0x600;
    public static final int VOICE_VIDEO = 0x77;
    public static final int WHISPER = 0x101;
    public static final int NOT_FOUND = 0x194;
    public static final int IQ = 0x15;
    public static final int ARCHIVE = 0x18;
    public static final int PRESENCE = 0x14;
    public static final int AGENT_PROFILE = 0x6a;
    public static final int PAGE = 0x17;
    public static final int ROSTER = 0x19;
    public static final int ROSTER_ITEM = 0x701;
    public static final int CHAT = 0x12;
    public static final int WELLCOME_MESSAGE = 0x267;
    public static final int SUPPORT = 0x16;
    public static final int VCARD = 0x13;
    public static final int VLIST = 0x40;
    public static final int WIDGET = 0x300;
    public static final int ACK_RESPONSE = 0x900;
    public static final int URL = 0x21;
}
