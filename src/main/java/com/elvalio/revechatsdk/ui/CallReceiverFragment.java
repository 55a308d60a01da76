/*
 * Shows an incoming voice or video call over the lock screen, plays the default ringtone and lets
 * the visitor accept or reject. Call type, caller and conversation id come from the shared
 * WebRTCHandler, and the caller name from ChatAgent. The ringtone handle is kept on WebRTCHandler
 * so the accept and reject paths can stop it on a background task. Rejecting sends a reject
 * message, resets the handler and returns to the chat interface. Accepting opens the window for
 * the call type and adds a call-started line to the chat.
 */
package com.elvalio.revechatsdk.ui;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;
import com.elvalio.revechatsdk.webrtc.videocallmessage.ConversationMessage;

public class CallReceiverFragment extends Fragment implements View.OnClickListener{

    ImageView imgCallAccept;
    ImageView imgCallEnd;

    TextView textCallType;
    TextView textCallerName;

    private Context context;
    private FragmentActivity activity;
    /**
     * Shared call state: call type, caller, conversation id and the ringtone handle all live on
     * this singleton, so a ringtone started here can be stopped by whichever path ends the call.
     */
    WebRTCHandler conversationInfo = WebRTCHandler.INSTANCE;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.revechatsdk_fragment_call_receiver, container, false);
        // These four window flags let the incoming call appear over the lock screen, dismiss the
        // keyguard, turn the screen on and keep it on while the fragment is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        ChatAgent chatAgent = ChatAgent.INSTANCE;
        String agentName = chatAgent.getAgentName();

        imgCallAccept = (ImageView) view.findViewById(R.id.img_call_accept);
        imgCallEnd = (ImageView) view.findViewById(R.id.img_call_end);

        textCallerName = (TextView) view.findViewById(R.id.text_caller_name);
        textCallType = (TextView) view.findViewById(R.id.text_call_type);

        activity = getActivity();
        context = getActivity();
        // Saving activity and context here must happen before insertCallNotification runs, because
        // that method posts through activity and inserts with context.
        conversationInfo.setCurrentFragment(this);

        textCallerName.setText(agentName);

        // Call type is matched case-insensitively; for a screen call neither branch runs, so the
        // type label and accept icon keep their layout values and, below, no ringtone plays.
        if (conversationInfo.getCallType().equalsIgnoreCase("voice")){

            textCallType.setText(R.string.revechatsdk_call_receiver_frag_incoming_voice_call);
            imgCallAccept.setImageResource(R.mipmap.revechatsdk_btn_accept_voice_call_normal);

        } else if (conversationInfo.getCallType().equalsIgnoreCase("video")){

            textCallType.setText(R.string.revechatsdk_call_receiver_frag_incoming_video_call);
            imgCallAccept.setImageResource(R.mipmap.revechatsdk_btn_accept_video_call_normal);

        }

        if (conversationInfo.getCallType().equalsIgnoreCase("voice") || conversationInfo.getCallType().equalsIgnoreCase("video")){
            playRingTone();
        }

        imgCallEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCall();
            }
        });

        imgCallAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptCall();
            }
        });

        Logger.logInfo("ImageViewFragment", "call receiver fragment<>");
        return view;
    }

    public void playRingTone() {
        // Looks up and plays the default ringtone on a background task; if no ringtone is
        // available the handle stays null and the stop checks in cancelCall and acceptCall skip
        // it.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                Uri ringURI = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                conversationInfo.ringtone = RingtoneManager.getRingtone(getActivity(), ringURI);
                if (conversationInfo.ringtone != null) {
                    conversationInfo.ringtone.play();
                }
                return null;
            }

        }.execute();
    }

    public void cancelCall() {
        // The ringtone stop, the reject message to the current caller and conversation, and the
        // handler reset run in the background, while the chat interface is shown at once on the
        // calling thread without waiting for them.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {

                if (conversationInfo.ringtone != null
                        && conversationInfo.ringtone.isPlaying()) {
                    conversationInfo.ringtone.stop();
                }

                ConversationMessage rejectMessage = MessageFactory.INSTANCE.createRejectMessage(conversationInfo.getCaller(), conversationInfo.getConversationId());
                MessageSender.INSTANCE.send(rejectMessage);
                // Reset comes after the reject message is built, since building it reads the
                // caller and conversation id from the handler.
                conversationInfo.reset();
                return null;
            }
        }.execute();
        UIManager.INSTANCE.showChattingInterface();
    }

    public void acceptCall() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                if (conversationInfo.ringtone != null
                        && conversationInfo.ringtone.isPlaying()) {
                    conversationInfo.ringtone.stop();
                }
                return null;
            }
        }.execute();

        // open the window matching the accepted call type
        if(conversationInfo.getCallType().equalsIgnoreCase("video")){
            UIManager.INSTANCE.showVideoCallWindow();
            insertCallNotification(getString(R.string.revechatsdk_video_call_started));
        } else if(conversationInfo.getCallType().equalsIgnoreCase("screen")) {
            UIManager.INSTANCE.showScreenSharingWindow();
            insertCallNotification(getString(R.string.revechatsdk_common_call_started));
        } else if(conversationInfo.getCallType().equalsIgnoreCase("voice")) {
            UIManager.INSTANCE.showVoiceCallWindow();
            insertCallNotification(getString(R.string.revechatsdk_voice_call_started));
        }
    }

    public void insertCallNotification(final String callStatusMsg){
        // The insert is posted to the UI thread, so this can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatModel chatModel = new ChatModel(
                        callStatusMsg,
                        System.currentTimeMillis(),
                        4
                );

                ChatUtils.insertMessage(context, chatModel);
            }
        });



    }

    /**
     * Back navigation rejects the call the same way as the end button.
     */
    public void onBackPressed(){
        cancelCall();
    }

    @Override
    public void onClick(View view) {
    }
}
