package com.elvalio.revechatsdk.Utility;

import java.util.Date;

public class Constant {
    public static final boolean IS_SECURED = true;
    public static final String FILE_UPLOAD_URL = "https://file.chatvendor.example:8443/upload";
    public static final String FILE_DOWNLOAD_URL = "https://file.chatvendor.example/files/";
    /**
     * Host names only, without scheme or port, unlike the full URLs above.
     */
    public static final String FILE_BASE_DOWNLOADER_URL = "file.chatvendor.example";
    public static final String FILE_BASE_UPLOADER_URL = "file.chatvendor.example";

    private static final String SERVER_URL = "wss://chat02.chatvendor.example/w/s/x/y/z";
    private static final String STUN_SERVER_1 = "wss://chat02.chatvendor.example/w/s/x/y/z";
    private static final String STUN_SERVER_2 = "wss://chat02.chatvendor.example/w/s/x/y/z";
    private static final String STUN_SERVER_3 = "wss://chat02.chatvendor.example/w/s/x/y/z";
    private static final String TURN_SERVER = "wss://chat02.chatvendor.example/w/s/x/y/z";
    private static final String PASSWORD = "wss://chat02.chatvendor.example/w/s/x/y/z";
    private static final String USERNAME = "wss://chat02.chatvendor.example/w/s/x/y/z";

    public static boolean SHOW_LOG = true;

    /**
     * Appends the current epoch milliseconds with no separator, so each call gives a different
     * URL. For example, a time of 1234 gives SERVER_URL + "1234". The system property
     * revechat.ws.url, when set, replaces SERVER_URL.
     */
    public static String getServerUrl() {
        String generatedUrl = System.getProperty("revechat.ws.url", SERVER_URL) + new Date().getTime();
        Logger.logDebug("Constant", "generatedUrl- " + generatedUrl);
        return generatedUrl;
    }

    /**
     * Base URL of the file server, ending in "/": uploads go to "upload", downloads to "files/".
     */
    public static String getFileServerUrl() {
        return System.getProperty("revechat.http.url", "http://localhost:8026/");
    }

    public static final boolean SEND_CRASH_REPORT = false;
}
