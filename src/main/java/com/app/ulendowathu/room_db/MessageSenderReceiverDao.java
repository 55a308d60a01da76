/*
 * Declares how MessageSenderReceiver records are stored, changed, removed, listed and counted.
 * getSingleMessagSenderReceivereCount counts the records matching one id, while
 * countAllMessagesSenderReceiver counts all of them.
 */
package com.app.ulendowathu.room_db;

import com.app.ulendowathu.models.MessageSenderReceiver;

import java.util.List;

public interface MessageSenderReceiverDao {

    void insertMessageSenderReceiver(MessageSenderReceiver messageSenderReceiver);

    void updateMessageSenderReceiver(MessageSenderReceiver messageSenderReceiver);

    void deleteMessageSenderReceiver(MessageSenderReceiver messageSenderReceiver);

    List<MessageSenderReceiver> getAllSenderReceiver();


    int getSingleMessagSenderReceivereCount(int messageSenderReceiverId);


    int countAllMessagesSenderReceiver();

    void deleteAllMessageSenderReceiver();

}
