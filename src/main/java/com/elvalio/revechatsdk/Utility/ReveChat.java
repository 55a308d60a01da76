package com.elvalio.revechatsdk.Utility;

import com.elvalio.revechatsdk.client.ClientInfo;
import com.elvalio.revechatsdk.visitor.VisitorInfo;

/**
 * Entry point for the host app: it sets the account and the visitor before the chat screen is
 * started. The SDK reads both back from here.
 */
public class ReveChat {
    private static VisitorInfo visitorInfo;

    public static void init(String accountId) {
        ClientInfo.INSTANCE.setAccountId(accountId);
    }

    public static void setVisitorInfo(VisitorInfo info) {
        visitorInfo = info;
    }

    public static VisitorInfo getVisitorInfo() {
        return visitorInfo;
    }

    /**
     * The push token sent with the login; empty until the host app stores one in CommonVariable.
     */
    public static String getDeviceTokenId() {
        return CommonVariable.deviceTokenId;
    }
}
