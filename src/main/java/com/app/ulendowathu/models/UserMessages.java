/*
 * Room entity for the user_messages table: one message from a sender to a receiver, with its
 * timestamp, an update stamp and a seen flag for the receiver. Rows arrive through
 * AppDatabase.refill from the reply's user_messages list, and Room moves the values through the
 * getter and setter pairs because the fields are package-private.
 */
package com.app.ulendowathu.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_messages")
public class UserMessages {

    /**
     * Local row key, kept apart from um_id; an int at 0 is treated as unset, so inserting the row
     * assigns a fresh key.
     */
    @PrimaryKey(autoGenerate = true)

    int room_um_id;

    int um_id;

    /**
     * Plain int user ids; this entity declares no foreign key, so a message is stored whether or
     * not matching user rows exist.
     */
    int sender_id, receiver_id;

    /**
     * The timestamps and receiver_seen_status are free text, and no format or allowed values are
     * enforced here.
     */
    String message, m_datetime, date_updated, receiver_seen_status;

    public UserMessages() {
    }

    /**
     * Sets every column except the local key, which remains 0 until the row is inserted.
     */
    public UserMessages(int um_id, int sender_id, int receiver_id, String message, String m_datetime,
                String date_updated, String receiver_seen_status) {
        this.um_id = um_id;
        this.sender_id = sender_id;
        this.receiver_id = receiver_id;
        this.message = message;
        this.m_datetime = m_datetime;
        this.date_updated = date_updated;
        this.receiver_seen_status = receiver_seen_status;
    }

    public int getRoom_um_id() {
        return room_um_id;
    }

    public void setRoom_um_id(int room_um_id) {
        this.room_um_id = room_um_id;
    }

    public int getUm_id() {
        return um_id;
    }

    public void setUm_id(int um_id) {
        this.um_id = um_id;
    }

    public int getSender_id() {
        return sender_id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public int getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(int receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getM_datetime() {
        return m_datetime;
    }

    public void setM_datetime(String m_datetime) {
        this.m_datetime = m_datetime;
    }

    public String getDate_updated() {
        return date_updated;
    }

    public void setDate_updated(String date_updated) {
        this.date_updated = date_updated;
    }

    public String getReceiver_seen_status() {
        return receiver_seen_status;
    }

    public void setReceiver_seen_status(String receiver_seen_status) {
        this.receiver_seen_status = receiver_seen_status;
    }
}
