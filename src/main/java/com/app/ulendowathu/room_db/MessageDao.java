/*
 * Declares how Message records are stored, changed, removed, listed, looked up and counted.
 * Lookups are keyed by message id, by user id, with a separate grouped variant, or by a sender and
 * receiver pair.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.Message;

import java.util.List;

public interface MessageDao {

    void insertMessage(Message message);

    void updateMessage(Message message);

    void deleteMessage(Message message);

    List<Message> getAllMessages();

    List<Message> getAllMessagesByUserId(int userId);

    List<Message> getAllMessagesByUserIdGrouped(int userId);


    Message findByMessageId(int messageId);

    Message findByMessageSenderReceiverId(int senderId, int receiverId);


    int getSingleMessageCount(int messageId);


    int countAllMessages();

    void deleteAllMessages();

}
