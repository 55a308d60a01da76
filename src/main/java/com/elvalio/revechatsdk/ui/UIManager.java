/*
 * Forwards chat, call and connection events from the SDK to the chat screen by posting message
 * codes to the static ReveChatActivity.uiHandler. Most methods share one pattern: log, drop the
 * event if no handler is set, then post one message type. Incoming agent messages are routed by
 * type. Location messages first save a static map image, images first download a thumbnail, and
 * other messages are stored right away. Each path then stores the message with
 * ChatUtils.insertMessage and either posts it or raises a notification, depending on
 * ReveChatActivity.IS_VISIBLE.
 */
package com.elvalio.revechatsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.Constant;
import com.elvalio.revechatsdk.Utility.FileUtils;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.Utility.ReveChat;
import com.elvalio.revechatsdk.Utility.Utils;
import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.httptask.DownloadFileTask;
import com.elvalio.revechatsdk.message.ChatMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single enum constant makes this a process-wide singleton with no mutable state of its own.
 */
public enum UIManager {
	INSTANCE;

	private static final String TAG = "UIManager";

	public void showPreChatForm() {
		Logger.logInfo(TAG, " displaying pre-chat form");
		// uiHandler is static and may be null when the chat activity is not alive. The event is
		// then simply dropped, not queued for later.
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}

		// Message.obtain(...).sendToTarget() queues the message on the handler's looper, so these
		// methods can be called from non-UI threads.
		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.PRECHAT_FORM).sendToTarget();
	}

	public void showChatInitiateInterface() {

		Logger.logInfo(TAG, "displaying chat initiate interface");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}

		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.CHAT_INITIATE_INTERFACE).sendToTarget();
	}

	public void refreshDepartmentInterface(){
		Logger.logInfo(TAG, "refreshing department interface");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}
		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.REFRESH_DEPT_INTERFACE).sendToTarget();
	}
	public void showChattingInterface() {
		Logger.logInfo(TAG, "displaying chatting interface");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}

		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.CHATTING_INTERFACE).sendToTarget();
	}

	public void chatRequestAccepted() {
		Logger.logInfo(TAG, "displaying chatting interface");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}

		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.CHAT_REQUEST_ACCEPTED).sendToTarget();
	}

	public void showFeedBackForm() {
		Logger.logInfo(TAG, "displaying feedback form");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			// This is the only method here that reacts to a missing handler with an action: it
			// closes the chat session instead of only returning.
			ChatApi.close();
			return;
		}

		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.FEEDBACK_FORM).sendToTarget();
	}

	/**
	 * queueNumber is only logged. The posted message carries no argument, so the screen cannot
	 * read the number from it.
	 */
	public void showQueueInterface(int queueNumber) {
		Logger.logInfo(TAG, "displaying queue interface with queue no : " + queueNumber);
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}
		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.QUEUE_INTERFACE).sendToTarget();
	}

	public void showChatRequestDeclinedInterface() {
		System.out.println("<UI> displaying chat request declined interface <UI>");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}
		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.CHAT_REQUEST_DECLINED).sendToTarget();
	}

	public void appendMessageFromVisitorToChatArea(ChatMessage msg) {
		Logger.logInfo(TAG, ReveChat.getVisitorInfo().getName() + " : " + msg.getBody() + " <UI>");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}

		// The ChatMessage rides along as Message.obj for the handler to read.
		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.VISITOR_MESSAGE, msg).sendToTarget();
	}

	public void appendMessageFromAgentToChatArea(Context context, ChatMessage msg, String pearMessage)
			throws JSONException {

		Logger.logInfo(TAG, ChatAgent.INSTANCE.getAgentName() + " : " + msg.getBody() + " <UI>");

		// scrollListToBottom is set before branching, so every agent message type scrolls the list
		// once it is shown.
		ChatModel chatMsg = ChatUtils.createReceivingMessage(msg, pearMessage);
		ChatFragment.scrollListToBottom = true;
		Logger.logError(TAG, "chat message is " + chatMsg.getMessageType());
		// 6: location, 7: image, 8: document
		if (chatMsg.getMessageType() == 6L) {
			// Location messages are inserted only after the map download task finishes, in its
			// onPostExecute.
			saveLocationImage(context, chatMsg);
		} else if (chatMsg.getMessageType() == 7L) {
			// Image messages are inserted only if the thumbnail download succeeds.
			downloadThumbNail(context, chatMsg);
		} else if (chatMsg.getMessageType() == 8L) {
			// Document messages are stored and may trigger a notification, but no handler message
			// is posted in this branch.
			ChatUtils.insertMessage(context, chatMsg);
			if (!ReveChatActivity.IS_VISIBLE) {
				ChatUtils.sendNotification(context,
						chatMsg.getPearName(),
						context.getString(R.string.revechatsdk_doc_received),
						ChatUtils.RECEIVING_MESSAGE_NOTIFICATION_ID);
			}
		} else {
			// The default path stores the message first. Then it either notifies and returns when
			// the screen is hidden, or posts AGENT_MESSAGE when it is visible.
			ChatUtils.insertMessage(context, chatMsg);
			if (!ReveChatActivity.IS_VISIBLE) {
				ChatUtils.sendNotification(context,
						chatMsg.getPearName(), chatMsg.getMessage(),
						ChatUtils.RECEIVING_MESSAGE_NOTIFICATION_ID);
				return;
			} else {
				if (ReveChatActivity.uiHandler == null) {
					Log.e("ui handler", "null");
					return;
				}
				Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.AGENT_MESSAGE, chatMsg).sendToTarget();
			}
		}
	}

	public void showOfflineInterface() {
		Logger.logInfo(TAG, "displaying offline interface <UI>");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}
		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.OFFLINE_INTERFACE).sendToTarget();
	}

	public void showAgentTypingNotification() {
		Logger.logInfo(TAG, "showing agent's typing notification <UI>");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}

		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.SHOW_AGENT_TYPING).sendToTarget();
	}

	public void hideAgentTypingNotification(){
		Logger.logInfo(TAG, "hiding agent's typing notification <UI>");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}
		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.HIDE_AGENT_TYPING).sendToTarget();
	}

	/**
	 * The new agent's name is only logged, not sent with the message.
	 */
	public void showChatTransferredMessage(String newAgentName) {
		Logger.logInfo(TAG , "Chat has been transferred to new Agent " + newAgentName);
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}
		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.CHAT_TRANSFERRED).sendToTarget();
	}

	public void showVoiceCallWindow() {
		Logger.logInfo(TAG, " displaying pre-chat form");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}

		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.VOICE_CALL_INTERFACE).sendToTarget();
	}
    public void showVideoCallWindow() {
        Logger.logInfo(TAG, " displaying pre-chat form");
        if (ReveChatActivity.uiHandler == null) {
            Logger.logDebug(TAG, "uiHandler null");
            return;
        }

        Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.VIDEO_CALL_INTERFACE).sendToTarget();
    }
    public void showScreenSharingWindow() {
        if (ReveChatActivity.uiHandler == null) {
            Logger.logDebug(TAG, "uiHandler null");
            return;
        }

        Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.SCREEN_SHARE_INTERFACE).sendToTarget();
    }
	public void showIncomingCallWindow() {
		Logger.logInfo(TAG, " displaying pre-chat form");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}

		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.INCOMING_CALL_RECEIVER_INTERFACE).sendToTarget();
	}

	private void saveLocationImage(final Context context, final ChatModel chatMsg) {
		// 0 is PackageManager.PERMISSION_GRANTED. Without write permission the method returns, so
		// the location message is neither stored nor shown.
		if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
			return;
		}
		String latitude = null;
		String longitude = null;
		try {
			JSONObject jsonObject = new JSONObject(chatMsg.getMessage());

			// getString throws if "lat" or "lon" is missing. The catch then returns, so a
			// malformed payload is dropped.
			latitude = jsonObject.getString("lat");
			longitude = jsonObject.getString("lon");
		} catch (Exception e) {
			Logger.logError(TAG, Log.getStackTraceString(e));
			return;
		}

				final double locLat = Double.parseDouble(latitude);
				final double locLong = Double.parseDouble(longitude);

				Logger.logDebug(TAG, "Location: latitude  " + latitude
						+ ",  longitude " + longitude);
        try {
            // The map is fetched in doInBackground off the main thread. onPostExecute then runs on
            // the main thread, where touching uiHandler and the UI is allowed.
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Void... params) {
                    HttpClient client = new DefaultHttpClient();
                    HttpGet request = new HttpGet(
                            "https://maps.googleapis.com/maps/api/staticmap?center="
                                    + locLat + "," + locLong
                                    + "&zoom=9&size=600x300"
                                    + "&markers=color:red%7Csize:mid%7Clabel:H%7C"
                                    + locLat + "," + locLong + "&sensor=false");

                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = client.execute(request).getEntity()
                                .getContent();

                        String destPath = Utils.createAppDir(context);

                        File movFile = new File(destPath
                                + "/"
                                + context.getString(R.string.revechatsdk_location_folder));
                        movFile.mkdir();
                        // The file name is built only from the coordinates, so two messages for
                        // the same spot write to the same file.
                        String fileName = "Loc_" + locLat + "_" + locLong + ".jpg";
                        File file = new File(destPath
                                + "/"
                                + context
                                .getString(R.string.revechatsdk_location_folder)
                                + "/" + fileName);
                        Logger.logDebug(TAG, "Image file being saved at : " + file);
                        out = new FileOutputStream(file);

                        byte[] buf = new byte[1024];
                        int len;

                        // The response is copied in 1 KB chunks until read() returns 0 or -1.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }

                        in.close();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block closes the streams again in case the copy failed
                        // midway. It also shuts down the client's connections.
                        try {
                            if (in != null) in.close();
                        } catch (IOException ignored) {
                        }
                        try {
                            if (out != null) out.close();
                        } catch (IOException ignored) {
                        }
                        client.getConnectionManager().shutdown();
                    }
                    // doInBackground always returns null, so onPostExecute runs the same way
                    // whether the download worked or not, and the message is still inserted.
                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap bmp) {
                    ChatUtils.insertMessage(context, chatMsg);
                    if (!ReveChatActivity.IS_VISIBLE) {
                        ChatUtils.sendNotification(context,
                                chatMsg.getPearName(),
                                context.getString(R.string.revechatsdk_location_received),
                                ChatUtils.RECEIVING_MESSAGE_NOTIFICATION_ID);
                        return;
                    }
                    if (ReveChatActivity.uiHandler == null) {
                        Logger.logDebug(TAG, "uiHandler null");
                        return;
                    }
                    Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.AGENT_MESSAGE,
                            chatMsg).sendToTarget();
                }
            }.execute();
        }catch (Exception e){
            Logger.logError(TAG, Log.getStackTraceString(e));
        }
	}
	private void downloadThumbNail(final Context context, final ChatModel chatMsg) {
		Logger.logDebug(TAG, "download");
		String file = null;

		String sourceUrl, destPath;

		try {
			JSONObject jsonObject = new JSONObject(chatMsg.getMessage());

			// If parsing fails, file stays null and the path below ends in "/null", which the
			// directory check still accepts.
			file = jsonObject.getString("thumb");

		} catch (Exception e) {
			Logger.logStackTrace(TAG, e);
		}
		String thumbDir = FileUtils.getReceivedThumbPath(context);
		destPath = thumbDir
				+ "/" + file;
		// The thumb name comes from the peer. Example: with thumbDir "/data/x/thumbs", a name
		// "../a" resolves to "/data/x/a" and is rejected before any download.
		if (!isInsideDirectory(thumbDir, destPath)) {
			Logger.logError(TAG, "Invalid thumbnail name: " + file);
			return;
		}
		sourceUrl = Constant.getFileServerUrl() + "files/" + file;
		Logger.logDebug(TAG, "sourceUrl:" + sourceUrl);
		Logger.logDebug(TAG, "destPath:" + destPath);
	   ((Activity)context).runOnUiThread(new Runnable() {                                                   //for running on UI thread
		   @Override
		   public void run() {
			   DownloadFileTask.executeTask(context, sourceUrl, destPath,
					   new DownloadFileTask.DownloadFileCallback() {

						   @Override
						   public void onPostExecute(boolean isError,
													 String obj) {
							   // On error the message is only logged and never inserted, so it
							   // does not appear in the chat.
							   if (!isError) {
								   Logger.logDebug(TAG, "Download Success");
								   ChatUtils.insertMessage(context, chatMsg);
								   if (!ReveChatActivity.IS_VISIBLE) {
									   ChatUtils.sendNotification(context,
											   chatMsg.getPearName(), context
													   .getString(R.string.revechatsdk_images_receive),
											   ChatUtils.RECEIVING_MESSAGE_NOTIFICATION_ID);

								   }
							   } else {
								   Logger.logDebug(TAG, "Server Error");

							   }
						   }
					   });
		   }
	   });
	}

	private static boolean isInsideDirectory(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Appending the separator makes a sibling such as "/data/x/thumbs2/a" fail the prefix
			// test against "/data/x/thumbs". The base directory itself also fails.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public void socketClosed() {
		Logger.logInfo(TAG, "Socket Closed");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}

		// Connection loss is reported to the screen the same way as the other UI events. It is
		// dropped if no handler is set.
		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.SOCKET_CLOSED).sendToTarget();
	}

	public void socketOpen() {
		Logger.logInfo(TAG, "Socket Open");
		if (ReveChatActivity.uiHandler == null) {
			Logger.logDebug(TAG, "uiHandler null");
			return;
		}

		Message.obtain(ReveChatActivity.uiHandler, ReveChatActivity.MSG_TYPE.SOCKET_OPEN).sendToTarget();
	}
}
