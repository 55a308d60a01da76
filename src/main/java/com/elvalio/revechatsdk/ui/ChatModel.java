/*
 * Holds one chat message in memory and defines the message_type codes stored with each row, which
 * ChatListCursorAdapter translates into its own view types. fromCursor builds a model from a
 * cursor's first row, reading the same columns the adapter reads plus pear_id and is_sent.
 */
package com.elvalio.revechatsdk.ui;

import android.database.Cursor;

public class ChatModel {

    /**
     * Values stored in the message_type column; they differ from the adapter's view type numbers.
     * The two typing notification codes mark rows that show or hide the typing indicator rather
     * than carry a message.
     */
    public static final int TYPE_SENDING = 1, TYPE_RECEIVING = 2, TYPE_IMAGE_SENDING = 3, TYPE_AGENT_STATUS = 4,
            TYPE_DOC_SENDING = 5, TYPE_AGENT_LOCATION = 6, TYPE_IMAGE_RECEIVE = 7, TYPE_DOC_RECEIVE = 8, TYPE_SHOW_TYPING_NOTIFICATION = 9, TYPE_HIDE_TYPING_NOTIFICATION = 10;

    private final String message;
    private final long messageTime;
    private final int messageType;
    /**
     * Set only by the four-argument constructor or setSent, while seen, pearId and pearName stay
     * false or null until their setters run.
     */
    private boolean sent;
    private boolean seen;
    private String pearId;
    private String pearName;

    // this is sending and recieving chatModel
    public ChatModel(String message, long messageTime, int messageType) {
        this.message = message;
        this.messageTime = messageTime;
        this.messageType = messageType;
    }

    // this is final model. If message typeis TYPE_SENDING then sent tells weather message has been sent or not
    public ChatModel(String message, long messageTime, int messageType, boolean sent) {
        this.message = message;
        this.messageTime = messageTime;
        this.messageType = messageType;
        this.sent = sent;
    }

    public String getPearId() {
        return pearId;
    }

    public String getMessage() {
        return message;
    }

    public long getMessageTime() {
        return messageTime;
    }

    /**
     * Returns the int code widened to long, so comparisons with the int TYPE_ constants still work
     * by value.
     */
    public long getMessageType() {
        return messageType;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public String getPearName() {
        return pearName;
    }

    public void setPearId(String pearId) {
        this.pearId = pearId;
    }

    public void setPearName(String pearName) {
        this.pearName = pearName;
    }

    /**
     * Returns ChatModel object form given cursor
     */
    public static ChatModel fromCursor(Cursor cursor) {
        // Returns null for a null or empty cursor; otherwise it always reads the first row, moving
        // the cursor there whatever its position. is_sent counts as sent only when it holds
        // exactly 1, so 0, 2 or any other value reads as not sent. A null pear_id or pear_name
        // leaves that field null, the same as skipping its setter.
        if (cursor == null || cursor.getCount() == 0) return null;
        cursor.moveToFirst();


        String pearId = cursor.getString(cursor.getColumnIndex("pear_id"));
        String pearName = cursor.getString(cursor.getColumnIndex("pear_name"));
        String message = cursor.getString(cursor.getColumnIndex("message"));
        long messageTime = cursor.getLong(cursor.getColumnIndex("time"));
        int messageType = cursor.getInt(cursor.getColumnIndex("message_type"));
        boolean sent = cursor.getInt(cursor.getColumnIndex("is_sent")) == 1;

        ChatModel chatModel = new ChatModel(message, messageTime, messageType, sent);
        if (pearId != null) {
            chatModel.setPearId(pearId);
        }
        if (pearName != null) {
            chatModel.setPearName(pearName);
        }

        return chatModel;
    }
}
