/*
 * Integer codes used to tag transport, message kinds, request verbs, statuses and sub-types across
 * the SDK. The values are not unique: HTTP and ONLINE_STATUS are both 0, and WEBSOCKET and
 * OFFLINE_STATUS are both 1. A code's meaning therefore depends on the field it is read from, and
 * a single switch cannot use both names of a pair as case labels.
 */
package com.elvalio.revechatsdk.message.type;

public class MessageType {

    public static final int HTTP = 0;
    public static final int WEBSOCKET = 1;

    public static final int OFFLINE = 101;

    public static final int LOGIN = 16;
    public static final int LOGOUT = 17;
    public static final int CHAT = 18;
    public static final int VCARD = 19;
    public static final int PRESENCE = 20;
    public static final int IQ = 21;
    public static final int SUPPORT = 22;
    public static final int PAGE = 23;
    public static final int ARCHIVE = 24;
    public static final int URL = 33;
    public static final int FILE = 117;
    public static final int FEEDBACK = 102;
    public static final int PING_ACK = 263;

    /**
     * SET is 54 and GET is 55, so they sit among the status codes 48 to 53 rather than next to the
     * message kinds.
     */
    public static final int GET = 55;
    public static final int SET = 54;

    public static final int SUMMARY = 122;
    public static final int AUTHENTICATE = 120;
    public static final int AUTHORIZATION = 121;
    public static final int DETAILS = 123;
    public static final int HISTORY = 124;

    public static final int NPS_LIST = 2048;

    public static final int CONVERSATION = 256;
    public static final int LOCATION = 512;

    public static final int UPDATE_NAME = 513;
    public static final int UPDATE_EMAIL = 514;
    public static final int UPDATE_PHONE = 515;
    public static final int WELLCOME_MESSAGE = 615;
    public static final int DECLINE = 51;
    public static final int ACCEPTED = 50;
    public static final int NOT_FOUND = 404;
    public static final int UNAUTHORIZED = 401;
    public static final int TERMINATE = 53;
    public static final int TRYING = 52;
    public static final int WIDGET = 768;
    public static final int TRIGGERS = 1024;
    public static final int UPDATE = 1536;
    public static final int AVAILABLE = 48;
    public static final int UNAVAILABLE = 49;
    public static final int ACK_RESPONSE = 2304;
    public static final int DEPT_LIST = 3048;
    public static final int DEPT_STATUS = 3049;
    public static final int AGENT_LOCATION = 1919;
    public static final int VOICE_VIDEO = 119;
    public static final int TYPING = 118;
    public static final int ERROR = 30;
    /**
     * MessageSender compares against this value to decide whether to log an outgoing body.
     */
    public static final int PING = 100;
    public static final int ONLINE_STATUS = 0;
    public static final int OFFLINE_STATUS = 1;
    public static final int SNEAK_PEEK = 777;
    /**
     * The hex literal equals 278 in decimal, which no other constant here uses.
     */
    public static final int EMAIL_TRANSCRIPT = 0x00000116;
    /**
     * The hex literal equals 105 in decimal, just above PING, OFFLINE and FEEDBACK (100 to 102).
     */
    public static final int PUSH_URL = 0x69;
}
