/*
 * Immutable holder: all five fields are set once in the constructor and only read afterwards, with
 * no checks, so empty or null entries pass through as given.
 */
package com.elvalio.revechatsdk.form;

/**
 * What the visitor fills in on the offline form when no agent can take the chat.
 */
public class OfflineMessageForm {
    private final String visitorName;
    private final String visitorEmail;
    private final String contact;
    private final String subject;
    private final String message;

    /**
     * The order is name, email, contact, subject, message. All five are Strings, so swapped
     * arguments still compile.
     */
    public OfflineMessageForm(String visitorName, String visitorEmail, String contact, String subject, String message) {
        this.visitorName = visitorName;
        this.visitorEmail = visitorEmail;
        this.contact = contact;
        this.subject = subject;
        this.message = message;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public String getVisitorEmail() {
        return visitorEmail;
    }

    public String getContact() {
        return contact;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }
}
