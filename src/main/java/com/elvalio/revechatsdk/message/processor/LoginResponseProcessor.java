package com.elvalio.revechatsdk.message.processor;

import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.Utility.ReveChat;
import com.elvalio.revechatsdk.client.ClientInfo;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.message.LoginResponseMessage;
import com.elvalio.revechatsdk.message.type.MessageType;
import com.elvalio.revechatsdk.state.LoginState;
import com.elvalio.revechatsdk.ui.ChatApi;
import com.elvalio.revechatsdk.ui.UIManager;
import com.elvalio.revechatsdk.visitor.VisitorInfo;

import java.util.concurrent.TimeUnit;

public enum LoginResponseProcessor {
    INSTANCE;
    private static final String TAG = "LoginResponseProcessor";

    /**
     * An ACCEPTED reply logs the visitor in, stores the package id, adopts the visitor id the
     * server assigned when none is known yet, and starts the keep-alive. Any other reply logs the
     * visitor out and shows the offline screen.
     */
    public void processLoginResponse(LoginResponseMessage loginResponseMessage) {
        VisitorInfo visitorInfo = ReveChat.getVisitorInfo();
        if (loginResponseMessage.getResponse() == MessageType.ACCEPTED) {
            if (visitorInfo.getVisitorId() == null) {
                visitorInfo.setVisitorId(loginResponseMessage.getFrom());
            }
            ClientInfo.INSTANCE.setPackageId(loginResponseMessage.getPkgid());
            visitorInfo.setLoginState(LoginState.LOGGED_IN);
            ConnectionManager.INSTANCE.createPingTimer(ChatApi.TIME_PING, TimeUnit.SECONDS);
        } else {
            Logger.logError(TAG, "login refused: " + loginResponseMessage.getResponse());
            visitorInfo.setLoginState(LoginState.LOGGED_OUT);
            UIManager.INSTANCE.showOfflineInterface();
        }
    }
}
