package com.app.ulendowathu.models;

/**
 * A sender and receiver pair. Only MessageSenderReceiverDao and unused list fields name this class; nothing builds or stores one.
 */
public class MessageSenderReceiver {
}
