package com.elvalio.revechatsdk.visitor;

import com.elvalio.revechatsdk.state.LoginState;
import com.elvalio.revechatsdk.state.VisitorState;

/**
 * The visitor as the host app describes it, plus the ids and states the SDK keeps for it. The
 * visitor id comes from the stored preferences or the login reply; tab and session ids are set by
 * ChatApi.init.
 */
public class VisitorInfo {
    private final String name;
    /**
     * The builder takes no e-mail, so the vCard carries none.
     */
    private String email;
    private final String contact;
    private String visitorId;
    private String tabId;
    private String visitorSessionId;
    private LoginState loginState = LoginState.LOGGED_OUT;
    private VisitorState visitorState = VisitorState.IDLE;

    private VisitorInfo(Builder builder) {
        name = builder.name;
        contact = builder.phoneNumber;
    }

    public static class Builder {
        private String name;
        private String phoneNumber;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public VisitorInfo build() {
            return new VisitorInfo(this);
        }
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The phone number given to the builder.
     */
    public String getContact() {
        return contact;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getVisitorSessionId() {
        return visitorSessionId;
    }

    public void setVisitorSessionId(String visitorSessionId) {
        this.visitorSessionId = visitorSessionId;
    }

    public LoginState getLoginState() {
        return loginState;
    }

    public void setLoginState(LoginState loginState) {
        this.loginState = loginState;
    }

    public VisitorState getVisitorState() {
        return visitorState;
    }

    public void setVisitorState(VisitorState visitorState) {
        this.visitorState = visitorState;
    }
}
