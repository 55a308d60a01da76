/*
 * Runs the voice-call screen of the chat. On view creation it registers with the shared
 * WebRTCHandler singleton and, in the background, builds the WebRTC factory, local audio source,
 * track and stream before asking the handler to create the peer connection. The speaker, mic and
 * hang-up buttons each work in an AsyncTask: they toggle AudioManager speakerphone, enable or
 * disable the local audio track, or send a bye or reject message through MessageSender and release
 * handler resources, posting icon changes back to the UI thread. Callers outside drive the rest:
 * updateCallStatus shows status text, and onCallStart starts a one-second counter and, on API 28+,
 * VoiceVideoCallService, which cancelCall and onDestroy stop. State is shared through
 * WebRTCHandler fields, so the mic toggle only acts once setupPeerConnection has created the audio
 * track.
 */
package com.elvalio.revechatsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Service.VoiceVideoCallService;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;
import com.elvalio.revechatsdk.webrtc.videocallmessage.ConversationMessage;

import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Background tasks and status updates post to the UI through the activity and context captured in
 * onCreateView, so those must be set before any button, status or call-end path runs.
 */
public class VoiceCallFragment extends Fragment implements View.OnClickListener {
    ImageView microphoneControl, speakerControl, hangupCallControl;
    TextView textCallDuration, textCallStatus, textCallerName;
    FragmentActivity activity;
    /**
     * Seconds shown by the call counter; reset to zero each time updateCallStatusAndTimer runs and
     * only advanced inside the UI-thread runnable.
     */
    long time;
    Timer timer;
    /**
     * Shared singleton; its audioManager and local audio fields are written here and read again by
     * the toggles and by the handler itself.
     */
    WebRTCHandler conversationInfo = WebRTCHandler.INSTANCE;
    MessageFactory messageFactory = MessageFactory.INSTANCE;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.revechatsdk_fragment_voice_call, container, false);

        // Records the current agent id as the caller before any call setup starts below.
        conversationInfo.setCaller(ChatAgent.INSTANCE.getAgentId());
        hangupCallControl = view.findViewById(R.id.img_end_call);
        speakerControl = view.findViewById(R.id.img_speaker);
        microphoneControl = view.findViewById(R.id.img_mic);
        textCallerName = view.findViewById(R.id.text_caller_name);
        textCallStatus = view.findViewById(R.id.text_call_status);
        textCallDuration = view.findViewById(R.id.text_call_duration);
        // The action bar comes from the context held by ReveChatActivity.INSTANCE, not this
        // fragment's host, and the cast requires that context to be an AppCompatActivity.
        ActionBar actionBar = ((AppCompatActivity) ReveChatActivity.INSTANCE.context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(R.string.revechatsdk_voice_call_capital);
        }
        // Captured once here so background threads can later post UI updates via
        // activity.runOnUiThread.
        context = getActivity();
        activity = getActivity();

        // The duration view stays hidden; the running counter is written into textCallStatus
        // instead.
        textCallDuration.setVisibility(View.GONE);
        speakerControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlSpeaker();
            }
        });

        microphoneControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlMic();
            }
        });

        hangupCallControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cancelCall();

            }
        });
        // Hands this fragment to the handler before setupPeerConnection, so the handler already
        // holds it when the peer connection is created.
        conversationInfo.setCurrentFragment(this);
        setupPeerConnection();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is only started on API 28+ in onCallStart, so stopping it is gated on the
        // same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getActivity().stopService(new Intent(getActivity(), VoiceVideoCallService.class));
        }
        // timer stays null if onCallStart never ran; cancelling it stops the per-second task from
        // posting to this screen after destruction.
        if (timer != null)
            timer.cancel();
        ActionBar actionBar = ((AppCompatActivity) ReveChatActivity.INSTANCE.context).getSupportActionBar();
        // Clears the voice-call subtitle set in onCreateView.
        if (actionBar != null)
            actionBar.setSubtitle("");
        Logger.logDebug("ImageViewFragment", "onDestroy voice");
        ((AppCompatActivity) getActivity()).supportInvalidateOptionsMenu();
    }


    /**
     * Reads the current speakerphone state and flips it, then sets the icon to match the new
     * state, e.g. on becomes off and shows loudspeaker_off. Each toggle stores a freshly fetched
     * AudioManager on the handler.
     */
    public void controlSpeaker() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                conversationInfo.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (conversationInfo.audioManager.isSpeakerphoneOn()) {
                    conversationInfo.audioManager.setSpeakerphoneOn(false);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            speakerControl.setImageResource(R.mipmap.revechatsdk_loudspeaker_off);

                        }
                    });
                } else {
                    conversationInfo.audioManager.setSpeakerphoneOn(true);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            speakerControl.setImageResource(R.mipmap.revechatsdk_loudspeaker_on);

                        }
                    });
                }
                return null;
            }
        }.execute();
    }

    /**
     * Does nothing while localAudioTrack is null, that is until setupPeerConnection's task has
     * created it. Disabling the track shows the mute_on icon and enabling it shows mute_off; no
     * state is kept here, the track's enabled flag is the source of truth.
     */
    public void controlMic() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                if (conversationInfo.localAudioTrack != null) {
                    if (conversationInfo.localAudioTrack.enabled()) {
                        conversationInfo.localAudioTrack.setEnabled(false);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                microphoneControl.setImageResource(R.mipmap.revechatsdk_mute_on);

                            }
                        });
                    } else {
                        conversationInfo.localAudioTrack.setEnabled(true);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                microphoneControl.setImageResource(R.mipmap.revechatsdk_mute_off);

                            }
                        });
                    }
                }
                return null;
            }
        }.execute();

    }


    /**
     * Stops the service at once on API 28+, then in the background picks a path by
     * isWebRTCCallRunning: a running call gets a bye message, a return to the chat view and an
     * ended-call entry; otherwise the DTMF tone is released and a reject message sent. Any
     * exception is only logged, and releaseResource runs in finally on every path, with its own
     * catch so a failure there is also only logged.
     */
    public void cancelCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getActivity().stopService(new Intent(getActivity(), VoiceVideoCallService.class));
        }
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    Log.d("TAG","cancelCall ");
                    Log.d("ImageViewFragment", "isWebRTCCallRunning: " + conversationInfo.isWebRTCCallRunning());
                    if (conversationInfo.isWebRTCCallRunning()) {
                        ConversationMessage conversationMessage = messageFactory.createByeMessage(ChatAgent.INSTANCE.getAgentId(), conversationInfo.getConversationId());
                        MessageSender.INSTANCE.send(conversationMessage);
                        UIManager.INSTANCE.showChattingInterface();
                        insertCallNotification(getString(R.string.revechatsdk_voice_call_ended));

                    } else {
                        conversationInfo.releaseDtmfTone();
                        ConversationMessage conversationMessage = messageFactory.createRejectMessage(ChatAgent.INSTANCE.getAgentId(), conversationInfo.getConversationId());
                        MessageSender.INSTANCE.send(conversationMessage);
                        UIManager.INSTANCE.showChattingInterface();
                    }
                } catch (Exception e) {
                    Log.d("ImageViewFragment", "End Call Error: " + e);

                } finally {
                    try {
                        conversationInfo.releaseResource();
                    } catch (Exception e) {
                        Log.d("ImageViewFragment", "End Call Error: " + e);
                    }
                }
                return null;
            }
        }.execute();

    }

    /**
     * Callable from any thread since it posts to the UI; needs onCreateView to have set activity
     * first, and makes the status line visible in case it was hidden.
     */
    public void updateCallStatus(final String callStatusMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textCallStatus.setVisibility(View.VISIBLE);
                textCallStatus.setText(callStatusMsg);
            }
        });
    }


    /**
     * First tick runs with no delay, so the status shows 00:00 right away; at time 125 it shows
     * 02:05. Minutes do not wrap at an hour, so 3600 shows 60:00.
     */
    private void updateCallStatusAndTimer() {
        time = 0;
        timer = new Timer();

        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textCallStatus.setText(String.format("%02d:%02d", time / 60, time % 60));
                        time++;
                    }
                });
            }

        }, 0, 1000);
    }

    /**
     * Back press is treated as hanging up and takes the same path as the end-call button.
     */
    public void onBackPressed() {
        cancelCall();
    }

    /**
     * Starts the counter from zero regardless of the argument and, on API 28+, starts
     * VoiceVideoCallService with the extra service_flag set to 1.
     */
    public void onCallStart(long time) {
        updateCallStatusAndTimer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getActivity().startService(new Intent(getActivity(), VoiceVideoCallService.class).putExtra("service_flag", 1));
        }
    }

    /**
     * Stores the text as a chat entry stamped with the current time and the fixed type value 4,
     * using the context captured in onCreateView.
     */
    public void insertCallNotification(String msg) {
        ChatModel model = new ChatModel(msg, System.currentTimeMillis(), 4);
        ChatUtils.insertMessage(context, model);
    }

    /**
     * Skips all setup while a call is already running, so the existing factory and tracks are
     * kept. The order matters: initialize, build the factory with the audio device module, put
     * AudioManager in communication mode with the speaker off, create source then track then
     * stream, and only then createPeerConnection, which can use these handler fields.
     */
    public void setupPeerConnection() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                if (!conversationInfo.isWebRTCCallRunning()) {
                    PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(getContext())
                            .setFieldTrials("")
                            .setEnableInternalTracer(true)
                            .createInitializationOptions());

                    PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

                    AudioDeviceModule adm = createJavaAudioDevice();

                    Log.i("PeerConnectionManager", "Factory networkIgnoreMask option: "
                            + options.networkIgnoreMask);

                    WebRTCHandler.INSTANCE.peerConnectionFactory = PeerConnectionFactory.builder()
                            .setOptions(options)
                            .setAudioDeviceModule(adm)
                            .createPeerConnectionFactory();

                    Log.i("PeerConnectionManager", "Peer connection factory created.");
                    adm.release();

                    conversationInfo.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // Starting in communication mode with speakerphone off routes call audio to
                    // the earpiece, matching the first controlSpeaker tap turning the speaker on.
                    conversationInfo.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    conversationInfo.audioManager.setSpeakerphoneOn(false);
                    conversationInfo.localAudioSource = conversationInfo.peerConnectionFactory.createAudioSource(new MediaConstraints());

                    conversationInfo.localAudioTrack = conversationInfo.peerConnectionFactory.createAudioTrack("audio", conversationInfo.localAudioSource);
                    conversationInfo.localAudioTrack.setEnabled(true);
                    conversationInfo.localMediaStream = conversationInfo.peerConnectionFactory.createLocalMediaStream("localstream");
                    conversationInfo.localMediaStream.addTrack(conversationInfo.localAudioTrack);

                    conversationInfo.createPeerConnection();
                }
                return null;
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Builds a JavaAudioDeviceModule that requests the hardware echo canceler and noise
     * suppressor; every record and playback error is only logged, and the samples-ready callback
     * ignores the samples it receives.
     */
    AudioDeviceModule createJavaAudioDevice() {
        // Set audio record error callbacks.
        JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback = new JavaAudioDeviceModule.AudioRecordErrorCallback() {
            @Override
            public void onWebRtcAudioRecordInitError(String errorMessage) {
                Log.e("PeerConnectionManager", "onWebRtcAudioRecordInitError: " + errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordStartError(
                    JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
                Log.e("PeerConnectionManager", "onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordError(String errorMessage) {
                Log.e("PeerConnectionManager", "onWebRtcAudioRecordError: " + errorMessage);
            }
        };

        // Set audio track error callbacks.
        JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback = new JavaAudioDeviceModule.AudioTrackErrorCallback() {
            @Override
            public void onWebRtcAudioTrackInitError(String errorMessage) {
                Log.e("PeerConnectionManager", "onWebRtcAudioTrackInitError: " + errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackStartError(
                    JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                Log.e("PeerConnectionManager", "onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackError(String errorMessage) {
                Log.e("PeerConnectionManager", "onWebRtcAudioTrackError: " + errorMessage);
            }
        };

        return JavaAudioDeviceModule.builder(getContext())
                .setSamplesReadyCallback(new JavaAudioDeviceModule.SamplesReadyCallback() {
                    @Override
                    public void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples audioSamples) {
                    }
                })
                .setUseHardwareAcousticEchoCanceler(true)
                .setUseHardwareNoiseSuppressor(true)
                .setAudioRecordErrorCallback(audioRecordErrorCallback)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .createAudioDeviceModule();
    }

}
