/*
 * Runs the SDK's chat screen: other code posts numbered events to the static uiHandler, and
 * handleMessage turns each one into a screen swap, a chat-list insert, a snackbar or a reconnect
 * attempt. Every screen swap is packed into a Bundle keyed by FRAGMENT_TYPE and sent to
 * FragmentTransactionHandler, whose pause and resume are tied to onPause and onResume, and which
 * replaces the fragment in the container. Connection loss reaches the activity two ways, as
 * SOCKET_CLOSED events and as connectivity broadcasts, and both lead to connect(), which reopens
 * the socket only when it is DISCONNECTED. onCreate must run first: it creates uiHandler,
 * registers the receiver and queues the start screen, and onDestroy undoes these.
 */
package com.elvalio.revechatsdk.ui;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.CommonVariable;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.Utility.PauseHandler;
import com.elvalio.revechatsdk.Utility.ReveChat;
import com.elvalio.revechatsdk.Utility.Utils;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.connection.ConnectionState;
import com.elvalio.revechatsdk.message.ChatMessage;
import com.elvalio.revechatsdk.storage.AppSharedPreferences;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own Handler.Callback, so every message sent to uiHandler runs handleMessage on the
 * main thread.
 */
public class ReveChatActivity extends AppCompatActivity implements Handler.Callback{

    /**
     * Set to the newest instance in onCreate, before the first screen is queued.
     */
    public static ReveChatActivity INSTANCE;
    public static final String DEPT_FRAGMENT_TAG = "dept_fragment";
    /**
     * True only between onResume and onPause.
     */
    public static boolean IS_VISIBLE = false;

    /**
     * Created in onCreate and set to null in onDestroy, so code that posts to it after the
     * activity is destroyed finds null.
     */
    public static Handler uiHandler;
    public Context context;
    private NetworkChangeReceiver networkChangeReceiver;
    private RelativeLayout parentLayout;
    private FrameLayout containerLayout;
    private Snackbar snackbar;
    private static final String TAG = "ReveChatActivity";
    /**
     * Starts true, so the connectivity broadcast that arrives right after registering finds no
     * offline-to-online change and does not call connect().
     */
    public boolean isOnline = true;
    private boolean isChatClosedByVisitor = false;
    /**
     * Set when the offline or declined form is shown; the next back press then closes the chat
     * connection.
     */
    private boolean closeSocketOnBackPress = false;
    /**
     * Set just before the back press closes the connection, so the SOCKET_CLOSED that follows does
     * not try to reconnect.
     */
    boolean isChatClosedManually = false;
    /**
     * Set in onDestroy so that a reconnect still pending on a Timer does nothing once it fires.
     */
    boolean isDestroyed = false;
    /**
     * Counts reconnect tries since the last SOCKET_OPEN. The first try is immediate and later ones
     * wait 10 seconds; SOCKET_OPEN resets it to 0.
     */
    public int socketFailureCounter = 0;

    /**
     * True on resume. On pause it takes the device's interactive state, and SOCKET_CLOSED
     * reconnects only while it is true.
     */
    boolean isScreenOn;
    /**
     * Final and built in the constructor, so it exists before onCreate queues the first screen
     * through it.
     */
    private final FragmentTransactionHandler fragmentTransactionHandler;

    /**
     * Values of msg.what that handleMessage switches on; any value without a case makes
     * handleMessage return false.
     */
    public class MSG_TYPE {
        public static final int PRECHAT_FORM = 1;
        public static final int CHAT_INITIATE_INTERFACE = 2;
        public static final int CHATTING_INTERFACE = 3;
        public static final int FEEDBACK_FORM = 4;
        public static final int QUEUE_INTERFACE = 5;
        public static final int CHAT_REQUEST_DECLINED = 6;
        public static final int VISITOR_MESSAGE = 7;
        public static final int AGENT_MESSAGE = 8;
        public static final int OFFLINE_INTERFACE = 9;
        public static final int SHOW_AGENT_TYPING = 10;
        public static final int HIDE_AGENT_TYPING = 11;
        public static final int CHAT_TRANSFERRED = 12;
        public static final int SOCKET_CLOSED = 13;
        public static final int CHAT_REQUEST_ACCEPTED = 14;
        public static final int SOCKET_OPEN = 15;
        public static final int INCOMING_CALL_RECEIVER_INTERFACE = 16;
        public static final int OUTGOING_CALL_INTERFACE = 17;
        public static final int VOICE_CALL_INTERFACE = 18;
        public static final int VIDEO_CALL_INTERFACE = 19;
        public static final int REFRESH_DEPT_INTERFACE = 20;
        public static final int SCREEN_SHARE_INTERFACE = 25;
    }

    /**
     * Both helpers are made here, before onCreate, because onCreate registers the receiver and
     * queues the first screen.
     */
    public ReveChatActivity() {
        networkChangeReceiver = new NetworkChangeReceiver();
        fragmentTransactionHandler = new FragmentTransactionHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(TAG, "onCreate");
        setContentView(R.layout.revechatsdk_activity_chat);
        parentLayout = findViewById(R.id.parentLayout);
        containerLayout = findViewById(R.id.container);
        // The container holds whichever fragment FragmentTransactionHandler last committed.
        containerLayout.setVisibility(View.VISIBLE);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.revechatsdk_title_chat_window));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setElevation(0);
        }
        // The toolbar arrow goes through onBackPressed, so it follows the same call-screen and
        // connection-closing rules as the system back key.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onBackPressed();
            }
        });

        // Built on the main thread, so messages sent to it run on the main looper, where fragment
        // and view work is allowed.
        uiHandler = new Handler(this);

        INSTANCE = this;

        // Queues the start screen before the receiver is registered, so getVisibleFragment will
        // find the MainFragment once the transaction commits.
        startFragment();

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onDestroy; each onCreate registers exactly one
        // receiver.
        registerReceiver(networkChangeReceiver, intentFilter);

        // Hands this activity to the transaction handler before any later messages are sent to it.
        fragmentTransactionHandler.onCreate(this);
        isOnline = true;
        context = this;

        // Asked again on each onCreate; permissions that were already granted only set their
        // CommonVariable flags.
        requestRequiredPermissions();
    }

    /**
     * Opens MainFragment and tells it the network state through "fragment_message": 1 when online
     * and 2 when offline. The same key carries 1 from connect(), 2 from the receiver, 3 with a
     * queue position and 4 on a dropped socket.
     */
    private void startFragment(){
        Logger.logDebug(TAG,"startFragment");
        Bundle bundle = new Bundle();
        bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_START_FRAGMENT);
        if (Utils.isInternetAvailable(this)) {
            bundle.putInt("fragment_message", 1);
        }
        else {
            bundle.putInt("fragment_message", 2);
        }
        // The handler reads only the Bundle, so msg.what is left at 0.
        Message message = new Message();
        message.setData(bundle);
        fragmentTransactionHandler.sendMessage(message);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.e("ui hanler","handleMessage ");
        switch (msg.what) {
            case MSG_TYPE.PRECHAT_FORM: {
                Logger.logDebug(TAG, "PRECHAT_FORM");
                // The visitor id is stored only the first time; once one is saved, later events
                // leave it unchanged.
                if(AppSharedPreferences.getVisitorId(this) == null)
                    AppSharedPreferences.saveVisitorId(this, ReveChat.getVisitorInfo().getVisitorId());
                // While the offline form is showing, a prechat event does not replace it with the
                // department list.
                if (!(getVisibleFragment() instanceof OfflineMessageFragment)) {
                    Bundle bundle = new Bundle();
                    Message message = new Message();
                    bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_DEPT);

                    message.setData(bundle);
                    fragmentTransactionHandler.sendMessage(message);
                }
                break;
            }

            // CHAT_INITIATE_INTERFACE and CHATTING_INTERFACE both open a new ChatFragment; only
            // the first one also stores the visitor id.
            case MSG_TYPE.CHAT_INITIATE_INTERFACE: {
                if(AppSharedPreferences.getVisitorId(this) == null)
                    AppSharedPreferences.saveVisitorId(this, ReveChat.getVisitorInfo().getVisitorId());

                Logger.logDebug(TAG, "CHAT_INITIATE_INTERFACE");
                Bundle bundle = new Bundle();
                Message message = new Message();
                bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_CHAT);
                message.setData(bundle);
                fragmentTransactionHandler.sendMessage(message);
                break;
            }

            case MSG_TYPE.CHATTING_INTERFACE: {

                Logger.logDebug(TAG, "CHATTING_INTERFACE");
                Bundle bundle = new Bundle();
                Message message = new Message();
                bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_CHAT);
                message.setData(bundle);
                fragmentTransactionHandler.sendMessage(message);
                break;
            }

            case MSG_TYPE.FEEDBACK_FORM: {
                Logger.logDebug(TAG, "FEEDBACK_FORM");
                Logger.logDebug(TAG, "CHAT CLOSED BY VISITOR ");
                Bundle bundle = new Bundle();
                Message message = new Message();
                bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_FEEDBACK_FORM);
                message.setData(bundle);
                fragmentTransactionHandler.sendMessage(message);

                // Set after queueing the feedback screen, in the same way as the cases that add
                // lines to the chat list.
                ChatFragment.scrollListToBottom = true;
                break;
            }

            case MSG_TYPE.QUEUE_INTERFACE: {
                Logger.logDebug(TAG, "QUEUE_INTERFACE");

                // A positive queue number goes to the start screen with code 3. For example, a
                // value of 2 sends fragment_message 3 and queue_no 2. A value of 0 or below shows
                // the offline form with the decline header.
                int queueNo = ChatSession.INSTANCE.getQueueNo();
                if (queueNo > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_START_FRAGMENT);
                    bundle.putInt("fragment_message", 3);
                    bundle.putInt("queue_no", queueNo);
                    Message message = new Message();
                    message.setData(bundle);
                    fragmentTransactionHandler.sendMessage(message);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_OFFLINE_MESSAGE);
                    bundle.putString("title_message", getString(R.string.revechatsdk_header_offline_window_decline));
                    Message message = new Message();
                    message.setData(bundle);
                    fragmentTransactionHandler.sendMessage(message);
                }
                break;
            }

            case MSG_TYPE.CHAT_REQUEST_DECLINED: {
                Logger.logDebug(TAG, "CHAT_REQUEST_DECLINED");
                Bundle bundle = new Bundle();
                bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_OFFLINE_MESSAGE);
                bundle.putString("title_message", getString(R.string.revechatsdk_header_offline_window_decline));
                Message message = new Message();
                message.setData(bundle);
                fragmentTransactionHandler.sendMessage(message);
                // From now on, a back press also closes the chat connection.
                closeSocketOnBackPress = true;
                break;
            }

            case MSG_TYPE.VISITOR_MESSAGE: {
                Logger.logDebug(TAG, "VISITOR_MESSAGE");
                // msg.obj must be a ChatMessage; any other object makes this cast throw.
                ChatMessage chatMessage =(ChatMessage) msg.obj;
                ChatModel chatModel =ChatUtils.createSendingMessage(chatMessage);
                ChatUtils.insertMessage(this, chatModel);
                ChatFragment.scrollListToBottom = true;
                // Rebuilds the options menu after each chat message, from the visitor or the
                // agent.
                supportInvalidateOptionsMenu();
                break;
            }

            case MSG_TYPE.AGENT_MESSAGE: {
                // Agent messages are not inserted here; this case only refreshes the menu and
                // plays a sound.
                Log.e("agent msg","recieved!");
                supportInvalidateOptionsMenu();
                ChatUtils.playSound(this);
                break;
            }

            case MSG_TYPE.OFFLINE_INTERFACE: {
                Logger.logDebug(TAG, "OFFLINE_INTERFACE");
                Bundle bundle = new Bundle();
                bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_OFFLINE_MESSAGE);
                bundle.putString("title_message", getString(R.string.revechatsdk_header_offline_window));
                Message message = new Message();
                message.setData(bundle);
                fragmentTransactionHandler.sendMessage(message);
                closeSocketOnBackPress = true;
                break;
            }

            case MSG_TYPE.SHOW_AGENT_TYPING: {
                Logger.logDebug(TAG, "SHOW_AGENT_TYPING");
                // Show and hide both insert the same typing text and differ only in the last
                // ChatModel argument, 9 here and 10 below.
                ChatModel chat = new ChatModel(getString(R.string.revechatsdk_agent_typing), System.currentTimeMillis(),
                        9);
                ChatUtils.insertMessage(this, chat);
                ChatFragment.scrollListToBottom = true;
                break;
            }

            case MSG_TYPE.HIDE_AGENT_TYPING: {
                Logger.logDebug(TAG, "HIDE_AGENT_TYPING");
                ChatModel chat = new ChatModel(getString(R.string.revechatsdk_agent_typing), System.currentTimeMillis(),
                        10);
                ChatUtils.insertMessage(this, chat);
                ChatFragment.scrollListToBottom = true;
                break;
            }

            case MSG_TYPE.CHAT_TRANSFERRED: {
                Logger.logDebug(TAG, "CHAT_TRANSFERRED");
                break;
            }

            case MSG_TYPE.SOCKET_CLOSED: {
                Logger.logDebug(TAG, "SOCKET_CLOSED");
                Logger.logDebug(TAG, "isChatClosedManually:" + isChatClosedManually);

                // Reconnects only when the visitor did not close the chat and the screen was on at
                // the last pause. For example, locking the phone sets isScreenOn to false in
                // onPause, so a drop while the phone is locked only hides the chat's send box.
                if (!isChatClosedManually && isScreenOn) {

                    Fragment fragment = getVisibleFragment();

                    // On the start screen the drop is shown with code 4; on other screens a
                    // snackbar is shown instead, and it stays until SOCKET_OPEN.
                    if (fragment instanceof MainFragment) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("fragment_message", 4);
                        ((MainFragment) fragment).onNewData(bundle);
                    } else {
                        displaySnackBar(getString(R.string.revechatsdk_common_connection_problem));
                    }
                    reconnect();
                } else {
                    Logger.logDebug(TAG, "chat closed manually or screen is off");

                    Fragment fragment = getVisibleFragment();
                    if (fragment != null) {
                        if (fragment instanceof ChatFragment) {
                            ChatFragment chatFragment = (ChatFragment) fragment;
                            chatFragment.hideSendMessageLayout();
                        }
                    }
                }
                break;
            }

            case MSG_TYPE.CHAT_REQUEST_ACCEPTED: {
                Logger.logDebug(TAG, "CHAT_REQUEST_ACCEPTED");
                // The join notice is added to the chat list before the ChatFragment is queued.
                ChatModel chatModel = new ChatModel(getString(R.string.revechatsdk_agent_join_chat),
                        System.currentTimeMillis(), 4);
                ChatFragment.scrollListToBottom = true;
                ChatUtils.insertMessage(this, chatModel);
                ChatFragment.scrollListToBottom = true;
                Bundle bundle = new Bundle();
                Message message = new Message();
                bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_CHAT);
                message.setData(bundle);
                fragmentTransactionHandler.sendMessage(message);
                break;
            }

            case MSG_TYPE.SOCKET_OPEN: {
                Logger.logDebug(TAG, "SOCKET_OPEN");
                // Resetting the counter makes the next drop reconnect at once, without the 10
                // second wait.
                socketFailureCounter = 0;
                // The snackbar is hidden but the field keeps it, so displaySnackBar reuses it. The
                // message box is made focusable again only if a snackbar was ever made.
                if (snackbar != null) {
                    snackbar.dismiss();
                    if (getVisibleFragment() instanceof ChatFragment) {
                        // Finds the same fragment as getVisibleFragment, which was just checked to
                        // be a ChatFragment.
                        ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                        chatFragment.editTextMessage.setFocusable(true);
                    }
                }
                break;
            }

            case MSG_TYPE.INCOMING_CALL_RECEIVER_INTERFACE: {
                Logger.logDebug(TAG, "INCOMING_CALL_RECEIVER_INTERFACE");
                Bundle bundle = new Bundle();
                Message message = new Message();
                bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_INCOMING_CALL_RECEIVER);
                message.setData(bundle);
                fragmentTransactionHandler.sendMessage(message);
                break;
            }

            case MSG_TYPE.VOICE_CALL_INTERFACE: {
                Logger.logDebug(TAG, "VOICE_CALL_INTERFACE");
                Bundle bundle = new Bundle();
                Message message = new Message();
                bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_VOICE_CALL);
                message.setData(bundle);
                fragmentTransactionHandler.sendMessage(message);
                break;
            }

            case MSG_TYPE.VIDEO_CALL_INTERFACE: {
                Logger.logDebug(TAG, "VIDEO_CALL_INTERFACE");
                Bundle bundle = new Bundle();
                Message message = new Message();
                bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_VIDEO_CALL);
                message.setData(bundle);
                fragmentTransactionHandler.sendMessage(message);
                break;
            }

            case MSG_TYPE.SCREEN_SHARE_INTERFACE: {
                Logger.logDebug(TAG, "VIDEO_CALL_INTERFACE");
                Bundle bundle = new Bundle();
                Message message = new Message();
                bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_SCREEN_SHARE);
                message.setData(bundle);
                fragmentTransactionHandler.sendMessage(message);
                break;
            }
            // Asks the handler to detach and re-attach the department fragment, which it finds by
            // DEPT_FRAGMENT_TAG.
            case MSG_TYPE.REFRESH_DEPT_INTERFACE: {
                Logger.logDebug(TAG, "REFRESH_DEPT_INTERFACE");

                Bundle bundle = new Bundle();
                Message message = new Message();
                bundle.putInt(FragmentTransactionHandler.FRAGMENT_TYPE, FragmentTransactionHandler.FRAGMENT_DEPT_REFRESH);
                message.setData(bundle);
                fragmentTransactionHandler.sendMessage(message);
                break;
            }


            default: {
                // When the callback returns false, Handler falls back to its own handleMessage,
                // which does nothing for a plain Handler.
                return false;
            }
        }//end switch

        return true;
    }//end handleMessage()


    /**
     * Offline: returns without counting, and the receiver calls connect() when the network comes
     * back. Online: the first failure connects at once (counter 0 to 1). Every later failure (1 to
     * 2, 2 to 3 and so on) waits 10000 ms.
     */
    private void reconnect() {
        if (!Utils.isInternetAvailable(this)) {
            Logger.logDebug(TAG, "Internet not available");
            return;
        }

        socketFailureCounter++;

        if (socketFailureCounter == 1) {
            connect();
        } else {

            Logger.logDebug(TAG, "Will Reconnect after 10 second");

            // Each delayed retry gets its own Timer, whose task moves connect() back to the main
            // thread because connect() touches fragments and the snackbar.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            connect();
                        }
                    });
                }
            }, 10000);
        }
    }

    /**
     * Runs on the main thread, both from the Timer path and from the receiver.
     */
    private void connect() {

        // Stops a retry that was queued on a Timer before the activity was destroyed.
        if (isDestroyed) return;

        if (Utils.isInternetAvailable(this)) {

            // Only a DISCONNECTED socket is reopened. A connected one is left as it is.
            if (ConnectionManager.INSTANCE.getCurrentWebSocketConnectionState() == ConnectionState.DISCONNECTED) {
                Logger.logDebug(TAG, "Reconnecting");

                // On the start screen, MainFragment only gets code 1. ChatApi.init is called, with
                // the "reconnecting" snackbar, only when any other screen is showing.
                Fragment fragment = getVisibleFragment();
                if(fragment instanceof MainFragment){
                    Bundle bundle = new Bundle();
                    bundle.putInt("fragment_message", 1);
                    ((MainFragment)fragment).onNewData(bundle);
                }else {
                    displaySnackBar(getString(R.string.revechatsdk_common_reconnecting));
                    ChatApi.init(this);
                }
            } else {
                // The socket outlived the outage, so no SOCKET_OPEN comes to take the banner down
                // and make the message box focusable again.
                Message.obtain(uiHandler, MSG_TYPE.SOCKET_OPEN).sendToTarget();
            }
        }
    }

    /**
     * Returns null until the first fragment transaction has committed.
     */
    public Fragment getVisibleFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Builds the requested fragment from the Bundle's FRAGMENT_TYPE and puts it in the container
     * in place of the current one. Its pause and resume are called from onPause and onResume.
     */
    private class FragmentTransactionHandler extends PauseHandler {

        public static final String FRAGMENT_TYPE = "fragment_type";
        public static final int FRAGMENT_CHAT = 1;
        public static final int FRAGMENT_OFFLINE_MESSAGE = 2;
        public static final int FRAGMENT_START_FRAGMENT = 3;
        public static final int FRAGMENT_INCOMING_CALL_RECEIVER = 4;
        public static final int FRAGMENT_VOICE_CALL = 5;
        public static final int FRAGMENT_VIDEO_CALL = 6;
        public static final int FRAGMENT_FEEDBACK_FORM = 7;
        public static final int FRAGMENT_DEPT = 8;
        public static final int FRAGMENT_DEPT_REFRESH = 9;
        public static final int FRAGMENT_SCREEN_SHARE = 10;
        /**
         * Holds a tag only for the department fragment and is cleared after each commit, so other
         * fragments are added without a tag.
         */
        private String fragment_tag = null;

        @Override
        protected final void processMessage(FragmentActivity currentActivity, Message msg) {
            Bundle bundle = msg.getData();
            Fragment newFragment = null;
            // A Bundle without FRAGMENT_TYPE reads as 0, which matches no case, so nothing is
            // committed.
            switch (bundle.getInt(FRAGMENT_TYPE)) {
                case FRAGMENT_CHAT:
                    newFragment = new ChatFragment();
                    // Back in the chat, the window drops the flags that the call screens set.
                    currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                    break;
                case FRAGMENT_OFFLINE_MESSAGE:
                    newFragment = new OfflineMessageFragment();
                    // The type key is removed before the Bundle becomes the fragment's arguments,
                    // so the fragment gets only keys such as title_message.
                    bundle.remove(FRAGMENT_TYPE);
                    String title = bundle.getString("title_message");
                    newFragment.setArguments(bundle);
                    break;
                case FRAGMENT_START_FRAGMENT:
                    Logger.logDebug(TAG, "FRAGMENT_START_FRAGMENT");
                    newFragment = new MainFragment();
                    // MainFragment gets the whole Bundle, including fragment_message and, from the
                    // queue case, queue_no.
                    newFragment.setArguments(bundle);
                    break;
                case FRAGMENT_INCOMING_CALL_RECEIVER:
                    newFragment = new CallReceiverFragment();
                    bundle.remove(FRAGMENT_TYPE);
                    title = bundle.getString("title_message");
                    newFragment.setArguments(bundle);
                    break;
                case FRAGMENT_VOICE_CALL:
                    newFragment = new VoiceCallFragment();
                    bundle.remove(FRAGMENT_TYPE);
                    title = bundle.getString("title_message");
                    newFragment.setArguments(bundle);
                    break;
                case FRAGMENT_VIDEO_CALL:
                    newFragment = new VideoCallFragment();
                    bundle.remove(FRAGMENT_TYPE);
                    title = bundle.getString("title_message");
                    newFragment.setArguments(bundle);
                    break;
                case FRAGMENT_FEEDBACK_FORM:
                    newFragment = new FeedbackFormFragment();
                    bundle.remove(FRAGMENT_TYPE);
                    title = bundle.getString("title_message");
                    newFragment.setArguments(bundle);
                    break;
                case FRAGMENT_DEPT:
                    newFragment = new DeptFragment();
                    // The tag is what lets FRAGMENT_DEPT_REFRESH find this fragment later.
                    fragment_tag = DEPT_FRAGMENT_TAG;
                    break;
                case FRAGMENT_DEPT_REFRESH:
                    // re-attaching forces the department fragment to rebuild its view
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(DEPT_FRAGMENT_TAG);
                    FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
                    // newFragment stays null in this case, so the replace block below is skipped.
                    fts.detach(fragment);
                    fts.attach(fragment);
                    fts.commit();
                    break;
                case FRAGMENT_SCREEN_SHARE:
                    newFragment = new ScreenSharingFragment();
                    bundle.remove(FRAGMENT_TYPE);
                    title = bundle.getString("title_message");
                    newFragment.setArguments(bundle);
                    break;
            }

            if (newFragment != null) {
                // commit() only schedules the transaction, so getVisibleFragment called right
                // after this still returns the old fragment until the transaction runs.
                FragmentTransaction transaction = currentActivity.getSupportFragmentManager().beginTransaction();
                if (fragment_tag != null)
                    transaction.replace(R.id.container, newFragment, fragment_tag);
                else
                    transaction.replace(R.id.container, newFragment);
                transaction.show(newFragment);
                transaction.commit();
                fragment_tag = null;
            }
        }
    }

    /**
     * Registered in onCreate for connectivity changes. It calls connect() only when the network
     * comes back after being lost, and reports each loss to the user.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Logger.logDebug(TAG, "onReceive");
            try {
                if (Utils.isInternetAvailable(ReveChatActivity.this)) {
                    Logger.logDebug(TAG, "online true");
                    // Only an offline-to-online change reconnects, so repeated "online" broadcasts
                    // do nothing.
                    if (!isOnline) {
                        isOnline = true;
                        connect();
                    }
                } else {
                    Logger.logDebug(TAG, "online false");
                    isOnline = false;
                    Fragment fragment = getVisibleFragment();

                    Logger.logDebug(TAG, "fragment:" + fragment);
                    // Being offline shows as code 2 on the start screen and as a lasting snackbar
                    // elsewhere; before any fragment has been committed, nothing is shown.
                    if(fragment instanceof MainFragment){
                        Logger.logDebug(TAG, "main fragment visible");
                        Bundle bundle = new Bundle();
                        bundle.putInt("fragment_message", 2);
                        ((MainFragment)fragment).onNewData(bundle);
                    }else if(fragment != null){
                        Logger.logDebug(TAG, "main fragment not visible");
                        displaySnackBar(getString(R.string.revechatsdk_common_no_internet));
                    }
                }
            } catch (Exception e) {
                Logger.logError(TAG, e.getMessage());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets fragment swaps that were held while the activity was paused go ahead.
        fragmentTransactionHandler.resume();
        IS_VISIBLE = true;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted once the chat is on screen.
        notificationManager.cancelAll();
        isScreenOn = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Holds further fragment swaps until the next resume.
        fragmentTransactionHandler.pause();
        IS_VISIBLE = false;

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // isInteractive exists from API 20; older devices use isScreenOn. Leaving for another app
        // with the screen on keeps this true, so drops still reconnect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = powerManager.isInteractive();
        } else {
            isScreenOn = powerManager.isScreenOn();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Logger.logDebug(TAG, "onDestroy>>");
        // Any ongoing call is hung up when the activity goes away.
        WebRTCHandler.INSTANCE.hangupCall();

        // Set before the receiver and handler are torn down, so a pending Timer retry finds it
        // already set.
        isDestroyed = true;
        unregisterReceiver(networkChangeReceiver);
        uiHandler = null;
        fragmentTransactionHandler.destroy();
    }

    /**
     * Walks every fragment the manager holds, not only the visible one, and forwards the back
     * press to each call-related fragment.
     */
    private void tellFragments(){
        // forwards the back press to any call-related fragment
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();

        for (Fragment fragment : fragments) {
            if(fragment != null && fragment instanceof VoiceCallFragment) {
                VoiceCallFragment audio = (VoiceCallFragment) fragment;
                audio.onBackPressed();
            }
            else if (fragment != null && fragment instanceof VideoCallFragment){
                VideoCallFragment video = (VideoCallFragment) fragment;
                video.onBackPressed();
            }
            else if (fragment != null && fragment instanceof ScreenSharingFragment){
                ScreenSharingFragment video = (ScreenSharingFragment) fragment;
                video.onBackPressed();
            }
            else if (fragment != null && fragment instanceof CallReceiverFragment){
                CallReceiverFragment video = (CallReceiverFragment) fragment;
                video.onBackPressed();
            }
        }

    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getVisibleFragment();
        tellFragments();
        if (!(fragment instanceof VoiceCallFragment || fragment instanceof ScreenSharingFragment ||
                fragment instanceof VideoCallFragment || fragment instanceof CallReceiverFragment)) {
            super.onBackPressed();
            Logger.logDebug(TAG, "onBackPressed");
            if (closeSocketOnBackPress) {
                // Set before close() so that the SOCKET_CLOSED it triggers takes the no-reconnect
                // branch.
                isChatClosedManually = true;
                ChatApi.close();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logDebug(TAG, "OnActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps one indefinite snackbar that is reused for each message, and makes the message box
     * unfocusable while the snackbar is shown. Only SOCKET_OPEN hides it again.
     */
    public void displaySnackBar(String message) {
        Logger.logDebug(TAG, "displaySnackBar");
        if (snackbar == null) {

            snackbar = Snackbar.make(parentLayout, message, Snackbar.LENGTH_INDEFINITE);

        } else {
            snackbar.setText(message);
        }

        if (getVisibleFragment() instanceof ChatFragment) {
            ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            chatFragment.editTextMessage.setFocusable(false);
        }
        snackbar.show();
    }

    /**
     * Checks camera, storage and audio in that order, with request codes 2, 3 and 1, which
     * onRequestPermissionsResult matches on. On older Android versions no request is made, and the
     * flags are set only where the check already passes.
     */
    public void requestRequiredPermissions(){
            /*
      Check Camera permission
     */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 2);
            }

        } else {
            CommonVariable.isCameraRecordPermissionGranted = true;
        }

       /*
      Check Storage permission
    */

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            }

        } else {
            CommonVariable.isStoragePermissionGranted = true;
        }

        /*
          Check RECORD_AUDIO permission
        */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, 1);
            }

        } else {
            CommonVariable.isAudioRecordPermissionGranted = true;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {

                // Code 1 is audio. A grant also tells WebRTCHandler that media is allowed, then
                // asks for storage if it is still missing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    WebRTCHandler.INSTANCE.setMediaPermissionGranted(true);
                    CommonVariable.isAudioRecordPermissionGranted = true;

                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                     if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                        }

                    } else {
                        CommonVariable.isStoragePermissionGranted = true;
                    }

                }
                else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                    Log.d(TAG,"Camera Permission Denied");

                }
                break;
            }

            case 2: {

                // Code 2 is camera. A grant is passed to WebRTCHandler, then audio is asked for if
                // it is still missing; answering that comes back here as code 1.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    WebRTCHandler.INSTANCE.setCameraPermissionGranted(true);
                    CommonVariable.isCameraRecordPermissionGranted = true;

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO}, 1);
                        }

                    } else {
                        CommonVariable.isAudioRecordPermissionGranted = true;
                    }

                }
                break;
            }

            case 3: {
                // Code 3 is storage, and a grant only sets its flag.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonVariable.isStoragePermissionGranted = true;
                }
            }
        }
    }
}
