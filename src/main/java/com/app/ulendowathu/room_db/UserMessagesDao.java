package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.UserMessages;

import java.util.List;

/**
 * Operations on the user_messages table, the chat messages between users.
 */
public interface UserMessagesDao {

    void insertUserMessages(UserMessages userMessages);

    /**
     * Ids (as text) of everyone user_id has exchanged messages with, latest conversation first.
     */
    List<String> getAllUserSenderReceiverMessages(int user_id);

    /**
     * The latest message between the two users, in either direction; null when there is none.
     */
    UserMessages findByMessageSenderReceiverId(int sender_id, int receiver_id);

    /**
     * Every message sent or received by user_id, oldest first.
     */
    List<UserMessages> getAllMessagesByUserId(int user_id);
}
