/*
 * Process-wide configuration and mutable state shared through public static fields: preference key
 * names, a timeout, login, notification and permission flags, the current WebSocket and Activity
 * references, visitor and transfer details, HTTP and WebSocket endpoints, and the START/STOP codes
 * read from service intents. Any class can read or change these fields, with no synchronization.
 */
package com.elvalio.revechatsdk.Utility;

import android.app.Activity;
import android.app.AlertDialog;

import okhttp3.WebSocket;

public class CommonVariable {
    public static final String PREF_CHAT_NOTIFICATION = "chatNotification";
    public static final String PREF_MSG_NOTIFICATION = "msgNotification";
    public static final String PREF_VIBRATION = "vibration";
    public static final String PREF_EMAIL = "EMAIL";
    public static final String PREF_PASSWORD = "PASSWORD";
    public static final String PREF_LOGIN = "isloggedin";
    public static final String PREF_FIREBASE_TOKEN = "firebaseToken";
    public static final String TAG = "TAG";
    /**
     * 1000 * 20 milliseconds, that is 20 seconds.
     */
    public static final int TIMEOUT = 1000 * 20;

    /**
     * Package-private, so only classes in the Utility package can read the preference file name.
     */
    static final String PREF_FILE_NAME = "reveChatPref";

    /**
     * Notification defaults: chat and message notifications on, vibration off.
     */
    public static boolean isChatNotificationEnabled = true;
    public static boolean isMsgNotificationEnabled = true;
    public static boolean isNotificationVibrationEnabled = false;

    public static String transferredUid = "";

    public static boolean loginButtonClicked = false;
    public static boolean visitorMessageArrived = false;
    public static boolean chatRequestArrived = false;
    public static boolean chatTransferRequestArrived = false;
    public static boolean visitorRequestArrived = false;
    public static String isloggedin = "";
    public static boolean isAudioRecordPermissionGranted = false;
    public static boolean isCameraRecordPermissionGranted = false;
    public static boolean isStoragePermissionGranted = false;
    public static String fileName = "";

    public static boolean isLoggedout = false;
    public static boolean fromChatterFragment = false;
    public static boolean fromChatActivity = false;
    public static boolean isBackButtonPressed = false;
    public static String deviceTokenId = "";
    public static String cannedResponse = "";
    public static int reconnectionCounter = 0;


    public static String receiveRequest = "";
    public static String visitorUid = "";
    public static String visitorName = "";
    public static long fileSize = 0;
    public static boolean webSocketServiceAlive = false;
    public static WebSocket webSocket;
    public static AlertDialog alert;
    public static Activity mBackgroundActivity;
    public static Activity mCurrentActivity;
    public static String transferredName = "";
    public static String chatTransferRosterId = "";

    // API link
    public static String chatHistoryUrl = "https://api.chatvendor.example/api/chats?page_no=";
    /**
     * The chat and offline-message list URLs end in "page_no=", so callers append a page number;
     * this one and offlineMessageDetailsUrl are the same paths without the query.
     */
    public static String chatHistoryConversatioUrl = "https://api.chatvendor.example/api/chats";
    public static String offlineMessageUrl = "https://api.chatvendor.example/api/offlinemessages?page_no=";
    public static String offlineMessageDetailsUrl = "https://api.chatvendor.example/api/offlinemessages";
    public static String cannedResponseUrl = "https://api.chatvendor.example/api/cannedresponses";
    /**
     * Ends with a slash so a file name can be appended directly.
     */
    public static String fileDownloadUrl = "https://dashboard.chatvendor.example:8090/files/";
    public static String agentProfilePicUrl = "https://dashboard.chatvendor.example/static/images/pro-pic/";
    public static String baseUrl = "wss://routing.customer.example//s/W/ws/YOUR_APP_ID/R/1493268693848";
    /**
     * Values of the service_flag extra read by MediaProjectionService and VoiceVideoCallService; a
     * missing extra defaults to START_SERVICE there.
     */
    public static final int START_SERVICE = 1;
    public static final int STOP_SERVICE = 0;
}
