/*
 * Serializes outgoing messages to JSON with MessageFormatter and writes them to the websocket held
 * by ConnectionManager. Any exception, whether from formatting or sending, is logged and
 * swallowed, so callers get no failure signal.
 */
package com.elvalio.revechatsdk.message.sender;

import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.message.Message;
import com.elvalio.revechatsdk.message.type.MessageType;
import com.elvalio.revechatsdk.message.util.MessageFormatter;

public enum MessageSender {
	INSTANCE;

	private static final String TAG = MessageSender.class.getSimpleName();

	public void send(Message message) {
		try {
			String requestBody = MessageFormatter.INSTANCE.toJson(message);
			ConnectionManager.INSTANCE.getWebSocketConnection().send(requestBody);
			// Ping messages are still sent, but their bodies are kept out of the log.
			if (message.getType() != MessageType.PING) {
				Logger.logError("request body", requestBody);
			}
		} catch (Exception e) {
			Logger.logStackTrace(TAG, e);
		}
	}

	public void send(Object message) {
		try {
			String json = MessageFormatter.INSTANCE.toJson(message);
			ConnectionManager.INSTANCE.getWebSocketConnection().send(json);
			Logger.logError(TAG, json);
		} catch (Exception e) {
			Logger.logStackTrace(TAG, e);
		}
	}
}
