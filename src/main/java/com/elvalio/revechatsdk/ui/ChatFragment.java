/*
 * Shows the visitor's chat conversation and lets them type, send, attach files, take photos or
 * video, start calls or close the chat. Messages come from a local content provider through a
 * cursor loader, filtered to the current visitor session, and are handed to a cursor adapter,
 * which calls back into onImageClicked, onDocumentClicked and onLocationClicked. Text edits send
 * typing and preview notifications through ChatApi, and a one-shot timer decides when typing has
 * stopped. Attachment actions check storage or camera permissions first, store the pending action
 * in a field and resume it from the permission result. The chosen file returns through
 * onActivityResult and is uploaded with UploadFileTask.
 */
package com.elvalio.revechatsdk.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Fade;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.Constant;
import com.elvalio.revechatsdk.Utility.DialogYesNo;
import com.elvalio.revechatsdk.Utility.FileUtils;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.Utility.ReveChat;
import com.elvalio.revechatsdk.Utility.Utils;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.client.ClientInfo;
import com.elvalio.revechatsdk.httptask.UploadFileTask;
import com.elvalio.revechatsdk.state.ChatState;
import com.elvalio.revechatsdk.storage.TableChat;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements three interfaces: loader callbacks for the message cursor, a text watcher for the
 * input box, and one click listener shared by every button and attachment item registered in
 * onCreateView.
 */
public class ChatFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, TextWatcher, View.OnClickListener {
    /**
     * Values stored in permissionActionType to record which action to resume after a permission
     * request returns. They are compared only against that field, never against the request code.
     */
    public static final int PERMISSION_FOR_PICK_DOCUMENTS = 1;
    public static final int PERMISSION_FOR_OPEN_CAMERA = 2;
    public static final int PERMISSION_FOR_LOAD_IMAGE = 3;
    public static final int PERMISSION_FOR_AGENT_LOCATION = 4;
    private static final int PERMISSION_FOR_RECORD_VIDEO = 5;

    private static final String TAG = "ChatFragment";

    /**
     * Request codes passed to requestPermissions. onRequestPermissionsResult does not read the
     * code; it dispatches on permissionActionType instead.
     */
    public static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;
    public static final int PERMISSIONS_REQUEST_ACCESS_CAMERA = 2;

    /**
     * Codes for startActivityForResult. Video recording also uses REQUEST_PICK_FILE, so its result
     * is handled by the document branch, which is why that branch also accepts video/mp4.
     */
    public static final int REQUEST_PICK_FILE = 1;
    public static final int REQUEST_OPEN_CAMERA = 2;
    public static final int REQUEST_LOAD_IMAGE = 3;

    public static final String ACTION_REFRESH_LIST = "refresh_list";
    public static final String CHAT_ID = "chat_id";
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int REQUEST_VIDEO_CAPTURE = 1;

    private LinearLayoutManager mLinearLayoutManager;

    Animator mAnimator;
    /**
     * True while the attachment panel is closed. toggleRevealView flips it, and on the animated
     * path it only returns to true when the hide animation ends.
     */
    boolean hidden = true;
    LinearLayout mRevealView;
    private View coverView;
    private LinearLayout attachDocument;
    private LinearLayout attachFromCamera;
    private LinearLayout recordFromCamera;
    private LinearLayout attachFromGallery;
    private LinearLayout sendMessageLayout, startChatLayout;

    EditText editTextMessage;
    private Button sendMessage;
    private Button startChatButton;

    /**
     * Pending action, set just before each requestPermissions call. A later request overwrites it,
     * so only the most recent action can be resumed.
     */
    private int permissionActionType;

    private int LOADER_ID = 1;

    /**
     * Static, so it is shared by every instance. onCreateView sets it to true and onLoadFinished
     * sets it to false after scrolling, but no method in this class reads it.
     */
    public static boolean scrollListToBottom = true;

    private RecyclerView recyclerView;
    private ChatListCursorAdapter adapter;

    /**
     * Written on the UI thread by beforeTextChanged and read on the timer thread, hence volatile.
     * It stays null until the first edit.
     */
    private volatile Date lastTypeTime = null;
    /**
     * True from the first edit until the timer finds a full second without changes. This limits
     * the start notification to one per burst of typing.
     */
    private volatile boolean isTypingStart = false;
    /**
     * The most recent pending timer. It is cancelled on every change, so only the latest one can
     * send the stop notification.
     */
    private Timer typingTimer;

    public ChatFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater rootInflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = rootInflater.inflate(R.layout.revechatsdk_fragment_chat, container, false);

        // The action bar belongs to the shared activity, which must be an AppCompatActivity or
        // this cast fails. Its title is blanked while the chat is shown.
        AppCompatActivity activity = (AppCompatActivity) ReveChatActivity.INSTANCE.context;
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }

        mRevealView = (LinearLayout) rootView.findViewById(R.id.reveal_items);
        attachDocument = (LinearLayout) rootView.findViewById(R.id.attachDocument);
        attachFromCamera = (LinearLayout) rootView.findViewById(R.id.attachFromCamera);
        recordFromCamera = (LinearLayout) rootView.findViewById(R.id.recordFromCamera);
        attachFromGallery = (LinearLayout) rootView.findViewById(R.id.attachFromGallery);
        sendMessageLayout = (LinearLayout) rootView.findViewById(R.id.sendLayout);
        startChatLayout = (LinearLayout) rootView.findViewById(R.id.startChatLayout);
        // The start-chat bar begins hidden; hideSendMessageLayout swaps it in place of the input
        // bar.
        startChatLayout.setVisibility(View.GONE);
        coverView = rootView.findViewById(R.id.coverView);


        // INVISIBLE rather than GONE keeps the panel laid out with its measured size, which
        // toggleRevealView reads to compute the reveal radius.
        mRevealView.setVisibility(View.INVISIBLE);

        attachDocument.setOnClickListener(this);
        attachFromCamera.setOnClickListener(this);
        recordFromCamera.setOnClickListener(this);
        attachFromGallery.setOnClickListener(this);
        coverView.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(ReveChatActivity.INSTANCE.context);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        editTextMessage = rootView.findViewById(R.id.enterMessage);
        editTextMessage.addTextChangedListener(this);
        sendMessage = rootView.findViewById(R.id.sendMessage);
        sendMessage.setOnClickListener(this);
        startChatButton = rootView.findViewById(R.id.startChat);
        startChatButton.setOnClickListener(this);
        // The send button starts disabled and half transparent. onTextChanged enables it once the
        // trimmed text is non-empty.
        sendMessage.setAlpha(0.5f);
        sendMessage.setEnabled(false);

        // The adapter starts with no cursor; onLoadFinished swaps in the loaded one. Passing this
        // fragment lets the adapter reach the click handlers at the end of the class.
        adapter = new ChatListCursorAdapter(this, null);

        recyclerView.setAdapter(adapter);

        scrollListToBottom = true;

        // Uses the activity's loader manager. If that manager already holds a loader with this id,
        // initLoader reuses it and delivers its last cursor again instead of starting a new query.
        ReveChatActivity.INSTANCE.getSupportLoaderManager().initLoader(LOADER_ID, null, this);

        // Asks for storage when the view opens, with the action type set to
        // PERMISSION_FOR_AGENT_LOCATION. When granted, that type matches none of the branches in
        // onRequestPermissionsResult, so nothing further starts.
        if (ContextCompat.checkSelfPermission(ReveChatActivity.INSTANCE.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionActionType = PERMISSION_FOR_AGENT_LOCATION;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
        return rootView;
    }

    /**
     * Replaces the input bar with the start-chat bar and hides the keyboard. It is public and is
     * not called from within this class.
     */
    public void hideSendMessageLayout(){
        sendMessageLayout.setVisibility(View.GONE);
        startChatLayout.setVisibility(View.VISIBLE);
        Utils.hideSoftKeyPad(ReveChatActivity.INSTANCE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for the options menu, which makes onPrepareOptionsMenu run to build it.
        setHasOptionsMenu(true);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Fires before every edit, including programmatic ones such as clearing the box after sending.
     * It stamps the edit time that the timer compares against. The typing-start notification goes
     * out only on the first edit after typing was last marked finished.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.logInfo(TAG, "beforeTextChanged");

        lastTypeTime = new Date();
        if (!isTypingStart) {
            ChatApi.proceedToSendTypingNotification();
            isTypingStart = true;
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        Logger.logInfo(TAG, "onTextChanged");
        // The trimmed length decides the button state, so text made only of spaces keeps sending
        // disabled.
        if (s.toString().trim().length() == 0) {
            sendMessage.setEnabled(false);
            sendMessage.setAlpha(0.5f);
        } else {
            sendMessage.setEnabled(true);
            sendMessage.setAlpha(1f);
        }

        // Each change cancels the previous timer and schedules a one-shot timer, and its task runs
        // on the timer thread. The stop notification goes out only when no change has happened for
        // a full second. With keys at 0 ms and 600 ms, the first timer is cancelled at 600. The
        // second fires at 1600 and sends the stop.
        final int period = 1000;
        if (typingTimer != null) {
            typingTimer.cancel();
        }
        final Timer timer = new Timer();
        typingTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and compares against the latest edit stamp, not this
                // timer's own start. Resetting isTypingStart lets the next edit send a fresh start
                // notification.
                Date currentTime = new Date();
                if ((lastTypeTime.getTime() + period) <= currentTime.getTime()) {
                    Logger.logInfo(TAG, "typing finished!!!");
                    ChatApi.proceedToStopSendingTypingNotification();
                    isTypingStart = false;
                }
                // Cancelling ends this timer's background thread whether or not the stop
                // notification was sent.
                timer.cancel();
            }
        }, period);

        // Every change, including the empty text left after sending, pushes the whole trimmed text
        // as a preview. The 777 is passed to ChatApi unchanged.
        String prevMsg = editTextMessage.getText().toString().trim();
        ChatApi.proceedToSendSneakPeakMessage(prevMsg, 777);
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.logInfo(TAG, "afterTextChanged");
    }

    /**
     * Loads every stored message whose account_id equals the visitor's session id, oldest first by
     * _id, so the newest message sits at the last adapter position.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

        return new CursorLoader(ReveChatActivity.INSTANCE.context,
                TableChat.getContentUri(ReveChatActivity.INSTANCE.context),
                null,
                "account_id=?",
                new String[]{String.valueOf(ReveChat.getVisitorInfo().getVisitorSessionId())},
                "_id asc");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        Logger.logInfo(TAG, "onLoadFinished");

        // A null or empty cursor skips the scroll but is still swapped in, which empties the list.
        // Scrolling to count - 1 targets the newest row: with 25 messages that is position 24.
        // This runs on every load, so each new message pulls the list to the bottom.
        if (null != cursor) {
            if (0 != cursor.getCount()) {
                Logger.logInfo(TAG, "scroll to bottom,data count:" + cursor.getCount());
                mLinearLayoutManager.scrollToPosition(cursor.getCount() - 1);
                scrollListToBottom = false;

            }

        }
        this.adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Drops the adapter's reference to the cursor before the loader closes it.
        this.adapter.swapCursor(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sendMessage) {
            /*display proper message when no internet available or no successful http response has been found*/
            if (ReveChatActivity.INSTANCE.context instanceof ReveChatActivity) {
                ReveChatActivity reveActivity = (ReveChatActivity) ReveChatActivity.INSTANCE.context;
                //check if no internet
                if (!Utils.isInternetAvailable(ReveChatActivity.INSTANCE.context)) {
                    reveActivity.displaySnackBar(getString(R.string.revechatsdk_common_no_internet));
                }
                //check if there is no http response of any request
                if (reveActivity.socketFailureCounter > 0) {
                    reveActivity.displaySnackBar(getString(R.string.revechatsdk_common_connection_problem));
                    // A socket failure count above zero blocks sending. The typed text stays in
                    // the box so it can be sent later.
                    return;
                }
            }
            // Reached when the socket check passes or the context is not a ReveChatActivity. No
            // internet alone only shows a snackbar, and the message is still sent. Clearing the
            // box afterwards runs the text watcher again, which disables the button and sends an
            // empty preview.
            String msg = editTextMessage.getText().toString().trim();
            Logger.logDebug(TAG, "sending message:" + msg);
            ChatApi.proceedToSendMessage(msg, 18);
            editTextMessage.setText("");
        }

        // A tap on the cover view outside the panel closes the panel.
        if (id == R.id.coverView) {
            toggleRevealView();
        }

        if (id == R.id.attachDocument) {
            if (ContextCompat.checkSelfPermission(ReveChatActivity.INSTANCE.context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                showFileChooser();
            } else {
                permissionActionType = PERMISSION_FOR_PICK_DOCUMENTS;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
            // The panel is closed after every attachment choice, whether the action started at
            // once or is waiting on a permission prompt.
            toggleRevealView();
        }

        if (id == R.id.attachFromCamera) {
            if (ContextCompat.checkSelfPermission(ReveChatActivity.INSTANCE.context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ReveChatActivity.INSTANCE.context,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // The order is camera, then storage. grantResults follows this order, and the
                // result handler needs both entries granted.
                String[] permissions = new String[]{Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permissionActionType = PERMISSION_FOR_OPEN_CAMERA;
                requestPermissions(permissions, PERMISSIONS_REQUEST_ACCESS_CAMERA);
            }
            toggleRevealView();
        }
        if (id == R.id.recordFromCamera) {
            if (ContextCompat.checkSelfPermission(ReveChatActivity.INSTANCE.context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ReveChatActivity.INSTANCE.context,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCameraForVideo();
            } else {
                String[] permissions = new String[]{Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permissionActionType = PERMISSION_FOR_RECORD_VIDEO;
                requestPermissions(permissions, PERMISSIONS_REQUEST_ACCESS_CAMERA);
            }
            toggleRevealView();
        }

        if (id == R.id.attachFromGallery) {
            if (ContextCompat.checkSelfPermission(ReveChatActivity.INSTANCE.context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                permissionActionType = PERMISSION_FOR_LOAD_IMAGE;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
            toggleRevealView();
        }

        if (id == R.id.startChat){
            MainFragment fragment = new MainFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_message", 1);
            fragment.setArguments(bundle);
            // Replaces this fragment without adding it to the back stack, passing fragment_message
            // = 1 as an argument.
            getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();

        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Logger.logDebug(TAG, "onPrepareOptionsMenu");
        // The menu is rebuilt from scratch each time it is prepared. In the FEEDBACK state it
        // stays empty. With stored messages the chat menu is used; otherwise only the close menu
        // is shown.
        menu.clear();

        if (ChatSession.INSTANCE.getChatState() != ChatState.FEEDBACK) {
            if (ChatUtils.getChatCount(ReveChatActivity.INSTANCE.context) > 0) {
                ReveChatActivity.INSTANCE.getMenuInflater().inflate(R.menu.revechatsdk_menu_chat, menu);
                // The call, video and screen-share items appear only for the ADVANCED or
                // ENTERPRISE package, and each only when its feature flag is on. Every other
                // package hides all three.
                if (ClientInfo.INSTANCE.getPackageId() == com.elvalio.revechatsdk.Utility.Package.ADVANCED
                        || ClientInfo.INSTANCE.getPackageId() == com.elvalio.revechatsdk.Utility.Package.ENTERPRISE) {
                    if (ClientInfo.INSTANCE.isVoiceEnabled()){
                        menu.findItem(R.id.action_voice_call).setVisible(true);
                    } else {
                        menu.findItem(R.id.action_voice_call).setVisible(false);
                    }
                    if (ClientInfo.INSTANCE.isVideoEnabled()){
                        menu.findItem(R.id.action_video_call).setVisible(true);
                    } else {
                        menu.findItem(R.id.action_video_call).setVisible(false);
                    }
                    if (ClientInfo.INSTANCE.isScreenSharingEnabled()){
                        menu.findItem(R.id.action_screen_share).setVisible(true);
                    } else {
                        menu.findItem(R.id.action_screen_share).setVisible(false);
                    }
                } else {
                    menu.findItem(R.id.action_voice_call).setVisible(false);
                    menu.findItem(R.id.action_video_call).setVisible(false);
                    menu.findItem(R.id.action_screen_share).setVisible(false);
                }
            } else {
                ReveChatActivity.INSTANCE.getMenuInflater().inflate(R.menu.revechatsdk_menu_close, menu);
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.action_clear_all) {
            String yesText = getString(R.string.revechatsdk_txt_clear);
            String noText = getString(R.string.revechatsdk_common_cancel);

            final DialogYesNo dialogYesNo;

            // The dialog text depends on whether any message is stored. Both variants get the same
            // listeners below; with no messages, the second button reads OK instead of Cancel.
            if (ChatUtils.getChatCount(ReveChatActivity.INSTANCE.context) != 0) {
                String titleText = getString(R.string.revechatsdk_common_clear_chat) + "?";
                String msgText = getString(R.string.revechatsdk_chat_frag_msg_clear_all_chat);
                dialogYesNo = new DialogYesNo(ReveChatActivity.INSTANCE.context, titleText, msgText, yesText, noText, true);

            } else {
                String titleText = getString(R.string.revechatsdk_common_clear_chat) + "?";
                String msgText = getString(R.string.revechatsdk_chat_frag_no_text_clear_messages);
                dialogYesNo = new DialogYesNo(ReveChatActivity.INSTANCE.context, titleText, msgText, yesText, getString(R.string.revechatsdk_common_btn_ok), false);

            }
            dialogYesNo.setYesClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Invalidating the menu after deleting reruns onPrepareOptionsMenu, which then
                    // finds zero messages and shows the close menu.
                    ChatUtils.clearAllChat(ReveChatActivity.INSTANCE.context);
                    ((AppCompatActivity) ReveChatActivity.INSTANCE.context).supportInvalidateOptionsMenu();
                    dialogYesNo.dismiss();
                }
            });
            dialogYesNo.setNoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogYesNo.dismiss();
                }
            });
            dialogYesNo.show();
        } else if (id == R.id.action_close) {
            String titleText = getString(R.string.revechatsdk_common_close_chat) + "?";
            String noText = getString(R.string.revechatsdk_common_cancel);

            final DialogYesNo dialogYesNo = new DialogYesNo(ReveChatActivity.INSTANCE.context, titleText, getString(R.string.revechatsdk_msg_close_chat), getString(R.string.revechatsdk_common_btn_ok), noText, true);
            dialogYesNo.setYesClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.logDebug(TAG, "yes click,chat state:" + ChatSession.INSTANCE.getChatState());
                    try {
                        // The local left-chat notice is written first so it appears in the list.
                        // If inserting it fails, the error is logged and closing still goes ahead.
                        ChatModel chatModel = new ChatModel(getString(R.string.revechatsdk_you_left_chat), System.currentTimeMillis(), 4);
                        ChatUtils.insertMessage(ReveChatActivity.INSTANCE.context, chatModel);
                    } catch (Exception e) {
                        Logger.logStackTrace(TAG, e);
                    }
                    ((ReveChatActivity) ReveChatActivity.INSTANCE.context).isChatClosedManually = true;
                    ChatApi.proceedToCloseChat();
                    dialogYesNo.dismiss();
                    UIManager.INSTANCE.showFeedBackForm();
                }
            });

            dialogYesNo.setNoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogYesNo.dismiss();
                }
            });
            dialogYesNo.show();

        } else if (id == R.id.action_attach) {
            toggleRevealView();
        } else if (id == R.id.action_voice_call){
            try {
                // Runs on an AsyncTask worker thread. A voice window is requested only when
                // WebRTCHandler reports no running video call, and originator 0 is passed as is.
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] objects) {
                        if (!WebRTCHandler.INSTANCE.isVideoCallRunning()) {
                            WebRTCHandler.INSTANCE.setCallType("voice");
                            WebRTCHandler.INSTANCE.setCallOriginator(0);
                            UIManager.INSTANCE.showVoiceCallWindow();
                        }
                        return null;
                    }

                }.execute();
            } catch (ActivityNotFoundException activityException) {
                Log.d("Calling a Phone Number", "Call failed" + activityException);
            }
        } else if (id == R.id.action_video_call){
            try {
                // Same pattern as the voice call, with the video call type and window.
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] objects) {
                        if (!WebRTCHandler.INSTANCE.isVideoCallRunning()) {
                            WebRTCHandler.INSTANCE.setCallType("video");
                            WebRTCHandler.INSTANCE.setCallOriginator(0);
                            UIManager.INSTANCE.showVideoCallWindow();
                        }
                        return null;
                    }

                }.execute();
            } catch (ActivityNotFoundException activityException) {
                Log.d("Calling a Phone Number", "Call failed" + activityException);
            }
        } else if (id == R.id.action_screen_share){
            try {
                // Same pattern again, for screen sharing.
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] objects) {
                        if (!WebRTCHandler.INSTANCE.isVideoCallRunning()) {
                            WebRTCHandler.INSTANCE.setCallType("screen");
                            WebRTCHandler.INSTANCE.setCallOriginator(0);
                            UIManager.INSTANCE.showScreenSharingWindow();
                        }
                        return null;
                    }

                }.execute();
            } catch (ActivityNotFoundException activityException) {
                Log.d("Calling a Phone Number", "Call failed" + activityException);
            }
        }
        // The super result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.logDebug(TAG, "onDestroy");
        ((AppCompatActivity) ReveChatActivity.INSTANCE.context).supportInvalidateOptionsMenu();

    }

    /**
     * On API 21 and above, opening plays a circular reveal that grows from radius 0 to the panel's
     * larger side over 400 ms. Closing plays the reverse and keeps the panel visible until that
     * animation ends. Below API 21, the panel and cover view switch instantly. For a 600 by 200
     * panel the radius is 600.
     */
    private void toggleRevealView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int x = (mRevealView.getLeft() + mRevealView.getRight());
            int y = mRevealView.getTop();
            int radius = Math.max(mRevealView.getWidth(), mRevealView.getHeight());
            Animator animator = ViewAnimationUtils.createCircularReveal(mRevealView, x, y, 0, radius);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(400);
            radius = Math.max(mRevealView.getWidth(), mRevealView.getHeight());


            // Both animators are built on each call but only one is started. The closing one has
            // no duration set, so it uses the platform default.
            final Animator mAnimatorNot = ViewAnimationUtils.createCircularReveal(mRevealView, x, y, radius, 0);
            if (hidden) {
                mRevealView.setVisibility(View.VISIBLE);
                animator.start();
                hidden = false;
                coverView.setVisibility(View.VISIBLE);

            } else {
                mRevealView.setVisibility(View.VISIBLE);
                mAnimatorNot.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mRevealView.setVisibility(View.INVISIBLE);
                        hidden = true;
                    }

                });
                mAnimatorNot.start();
                // The cover view hides at once, before the closing animation finishes.
                coverView.setVisibility(View.GONE);

            }
        } else {
            if (hidden) {
                mRevealView.setVisibility(View.VISIBLE);
                hidden = false;
                coverView.setVisibility(View.VISIBLE);

            } else {
                mRevealView.setVisibility(View.INVISIBLE);
                hidden = true;
                coverView.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Accepts any type but narrows the picker to Word, plain text and PDF through
     * EXTRA_MIME_TYPES. onActivityResult checks the type again.
     */
    private void showFileChooser() {

        Intent intent = new Intent();
        //sets the select file to all types of files
        intent.setType("*/*");
        //limits the choice to these document types
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"application/msword"
                , "text/plain", "application/pdf"});
        intent.setAction(Intent.ACTION_GET_CONTENT);
        //starts new activity to select file and return data
        startActivityForResult(Intent.createChooser(intent, getString(R.string.revechatsdk_file_chooser_instruction_msg)), REQUEST_PICK_FILE);

    }

    /**
     * Creates the temporary file before launching the camera and passes its FileProvider URI as
     * EXTRA_OUTPUT, so the photo is written to that file and the result carries no image. Each app
     * that can handle the capture intent gets read and write access to the URI. Any failure is
     * logged and no camera opens.
     */
    private void openCamera() {

        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photoFile = ChatUtils.createTempFile(getContext());
            Uri photoURI = FileProvider.getUriForFile(ReveChatActivity.INSTANCE.context, FileUtils.getFileProviderAuthority(ReveChatActivity.INSTANCE.context), photoFile);
            List<ResolveInfo> resInfoList = ReveChatActivity.INSTANCE.context.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                ReveChatActivity.INSTANCE.context.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(cameraIntent, REQUEST_OPEN_CAMERA);
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }

    }

    private void openCameraForVideo(){
        try {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            File tempFile = ChatUtils.createTempVideoFile(getContext());
            Uri photoURI = FileProvider.getUriForFile(ReveChatActivity.INSTANCE.context, FileUtils.getFileProviderAuthority(ReveChatActivity.INSTANCE.context), tempFile);
            List<ResolveInfo> resInfoList = ReveChatActivity.INSTANCE.context.getPackageManager().queryIntentActivities(takeVideoIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                ReveChatActivity.INSTANCE.context.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            takeVideoIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // The result uses REQUEST_PICK_FILE, so the recorded clip comes back as a URI in data
            // and goes through the document branch's type and size checks.
            startActivityForResult(takeVideoIntent, REQUEST_PICK_FILE);
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }
    }

    /**
     * Picks from the shared image store; onActivityResult resolves the returned URI to a file
     * path.
     */
    private void openGallery() {

        Intent loadImageIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(loadImageIntent, REQUEST_LOAD_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_FILE) {
            if (data == null) {
                return;
            }
            Uri fileUri = data.getData();
            Logger.logDebug(TAG, "File Uri : " + fileUri);
            String mimeType = FileUtils.getMimeType(ReveChatActivity.INSTANCE.context, fileUri);
            Logger.logDebug(TAG, "mimeType:" + mimeType);
            // Only these four types are uploaded. A null or any other type shows the invalid-file
            // toast.
            if (mimeType != null && (mimeType.equalsIgnoreCase("application/msword")
                    || mimeType.equalsIgnoreCase("text/plain")
                    || mimeType.equalsIgnoreCase("video/mp4")
                    || mimeType.equalsIgnoreCase("application/pdf"))) {

                InputStream inputStream = null;
                try {
                    inputStream = ReveChatActivity.INSTANCE.context.getContentResolver().openInputStream(fileUri);
                    // The size is read from the stream's file channel, which requires a
                    // FileInputStream. Any exception here, including a failed cast, skips both the
                    // upload and the toast.
                    long fileSize = ((FileInputStream ) inputStream).getChannel().size();
                    // Integer division truncates to whole megabytes. 9.9 MB gives 9 and uploads;
                    // 10.2 MB gives 10 and shows the large-file toast.
                    fileSize = fileSize / (1024 * 1024);
                    Logger.logDebug(TAG, "File size is " + fileSize + " MB");
                    if (fileSize < 10) {
                        UploadFileTask.executeTask(
                                ReveChatActivity.INSTANCE.context,
                                fileUri,
                                Constant.getFileServerUrl() + "upload",
                                "datafile");
                    } else {
                        Toast.makeText(ReveChatActivity.INSTANCE.context, R.string.revechatsdk_large_file, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {

                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Logger.logStackTrace(TAG, e);
                        }
                    }
                }
            } else {
                Toast.makeText(ReveChatActivity.INSTANCE.context, getString(R.string.revechatsdk_invalid_file), Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == REQUEST_OPEN_CAMERA) {
            String filePath = null;
            // Finds the captured photo by calling createTempFile again, so that call must yield
            // the same path that openCamera handed to the camera. The compressed copy is uploaded
            // and the original deleted. If the file is missing, filePath stays null and is passed
            // to the upload as null.
            File tempFile = ChatUtils.createTempFile(ReveChatActivity.INSTANCE.context);
            if (tempFile.exists()) {
                filePath = ChatUtils.compressImage(ReveChatActivity.INSTANCE.context, tempFile.getPath());
                tempFile.delete();
            }

            Logger.logDebug(TAG, "filePath : " + filePath);
            UploadFileTask.executeTask(ReveChatActivity.INSTANCE.context, filePath, Constant.getFileServerUrl() + "upload", "datafile");
        }

        if (requestCode == REQUEST_LOAD_IMAGE) {
            //photo from gallery
            Uri selectedImage = data.getData();
            Logger.logDebug(TAG, "gallery image uri: " + selectedImage);
            // The gallery URI is resolved to an absolute path and compressed, and the compressed
            // path is uploaded.
            String imagePath = ChatUtils.getRealPathFromURI(ReveChatActivity.INSTANCE.context, selectedImage);
            Logger.logDebug(TAG, "Absolute Image Path: " + imagePath);
            String filePath = ChatUtils.compressImage(ReveChatActivity.INSTANCE.context, imagePath);
            Logger.logDebug(TAG, "Compressed Image Path: " + filePath);
            UploadFileTask.executeTask(ReveChatActivity.INSTANCE.context, filePath, Constant.getFileServerUrl() + "upload", "datafile");

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, which the platform returns when the request is interrupted, is ignored.
        if (grantResults == null || grantResults.length < 1) {
            return;
        }
        // Camera and video share one request code, so the stored action type decides which to
        // launch. Both permissions must be granted, or nothing opens.
        if (permissionActionType == PERMISSION_FOR_OPEN_CAMERA || permissionActionType == PERMISSION_FOR_RECORD_VIDEO) {
            if (grantResults.length >= 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (permissionActionType == PERMISSION_FOR_RECORD_VIDEO) {
                    openCameraForVideo();
                } else {
                    openCamera();
                }
            }
        } else {
            // For single-permission requests only the first result is checked. A storage grant
            // resumes the gallery or the document picker, depending on the stored action; the
            // agent-location action opens nothing.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String permission = permissions[0];
                switch (permission) {
                    case Manifest.permission.CAMERA:
                        showFileChooser();
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        if (permissionActionType == PERMISSION_FOR_LOAD_IMAGE) {
                            openGallery();
                        } else if (permissionActionType == PERMISSION_FOR_PICK_DOCUMENTS) {
                            showFileChooser();
                        }
                        break;
                }
            }
        }
    }
    /**
     * Shows the full-screen image in place of the chat and adds it to the back stack so Back
     * returns here. The shared element name myImage_<chatId> must match the transition name of the
     * target view for the image to animate across. Below API 21 no transitions are set.
     */
    public void onImageClicked(long chatId, String filePath, ImageView view) {
        ImageViewFragment fragment = new ImageViewFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(CHAT_ID, chatId);
        bundle.putString("file_path", filePath);
        fragment.setArguments(bundle);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            fragment.setSharedElementEnterTransition(new DetailsTransition());
            Fade enterFade = new Fade();
            Fade exitFade = new Fade();
            fragment.setEnterTransition(enterFade);
            this.setExitTransition(exitFade);
            fragment.setSharedElementReturnTransition(new DetailsTransition());
        }

        ReveChatActivity.INSTANCE.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addSharedElement(view, "myImage_" + chatId)
                .addToBackStack(null)
                .commit();
    }

    public void onDocumentClicked(long chatId, String filePath) {
        Logger.logDebug(TAG, "onDocumentClicked");
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            Logger.logDebug(TAG, "filePath:" + filePath);
            String mimeType = "*/*";

            if (filePath.contains(".doc") || filePath.contains(".docx")) {
                // Word document
                mimeType = "application/msword";
            } else if (filePath.contains(".pdf")) {
                // PDF file
                mimeType = "application/pdf";
            } else if (filePath.contains(".txt")) {
                // Text file
                mimeType = "text/plain";
            }
            File docFile = new File(filePath);
            Uri path = FileProvider.getUriForFile(ReveChatActivity.INSTANCE.context, FileUtils.getFileProviderAuthority(ReveChatActivity.INSTANCE.context), docFile);
            List<ResolveInfo> resInfoList = ReveChatActivity.INSTANCE.context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                ReveChatActivity.INSTANCE.context.grantUriPermission(packageName, path, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, mimeType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ReveChatActivity.INSTANCE.context.startActivity(intent);
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }
    }

    /**
     * Formats latitude, longitude and address into a map query, with the address as a label in
     * parentheses. For 23.8, 90.4 and Office, the query reads loc:23.8+90.4 (Office). Setting the
     * package restricts the intent to that one maps app.
     */
    public void onLocationClicked(double latitude, double longitude, String address) {

        final String defaultMapAppUri = "http://maps.google.com/maps?z=12&t=m&q=loc:%1$s+%2$s (%3$s)";
        Uri uri = Uri.parse(String.format(defaultMapAppUri, latitude, longitude, address));
        Intent defaultMapImplicitIntent = new Intent(Intent.ACTION_VIEW, uri);
        defaultMapImplicitIntent.setPackage("com.google.android.apps.maps");
        startActivity(defaultMapImplicitIntent);

    }
}
