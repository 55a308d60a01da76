package com.elvalio.revechatsdk.Utility;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;
import java.util.Vector;

/**
 * Subclass of {@link Handler} that processes messages only while it is not paused.
 * Messages arriving while paused are buffered and re-sent on {@link #resume()}.
 */
public abstract class PauseHandler extends Handler {

	/**
	 * Message Queue Buffer - buffers messages until the handler is resumed.
	 */
	final Vector<Message> messageQueueBuffer = new Vector<Message>();

	/**
	 * Flag indicating whether the handler is paused. Default value is false.
	 */
	private boolean paused;

	/**
	 * Passed to processMessage. It is null before onCreate and after destroy, so subclasses must
	 * handle null.
	 */
	FragmentActivity activity = null;

	public final void onCreate(FragmentActivity activity) {
		Objects.requireNonNull(activity);
		this.activity = activity;
	}

	/**
	 * Resume the handler
	 */
	public final void resume() {
		paused = false;

		// Drains in arrival order. Each message goes back through sendMessage, so it is handled
		// after messages already on the looper.
		while (messageQueueBuffer.size() > 0) {
			Message msg = messageQueueBuffer.elementAt(0);
			messageQueueBuffer.removeElementAt(0);
			sendMessage(msg);
		}
	}

	/**
	 * Pause the handler
	 */
	public final void pause() {
		paused = true;
	}

	public final void destroy() {
		activity = null;
	}

	/**
	 * Messages are always handled but their processing is delayed by adding
	 * them in messageQueueBuffer and processing when processing is resumed
	 * 
	 * @see android.os.Handler#handleMessage(Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (paused) {
			// A copy is buffered because the Looper recycles the Message passed in once
			// handleMessage returns.
			Message msgCopy = new Message();
			msgCopy.copyFrom(msg);
			messageQueueBuffer.add(msgCopy);
		} else {
			processMessage(activity, msg);
		}
	}

	/**
	 * Abstract method that will handle the messages when they are received and
	 * processed.
	 */
	protected abstract void processMessage(FragmentActivity activity, Message msg);
	
}
