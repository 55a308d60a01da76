/*
 * Runs a screen-sharing call screen: it wires the call controls, builds a WebRTC peer connection
 * factory with local audio, and then either shows the other side's screen or captures this
 * device's screen and sends it. When the call originator value is 1, peer setup starts at once and
 * remote video is drawn into the surface renderer. Otherwise, above Lollipop, the screen-capture
 * permission is requested first, and onActivityResult starts the setup. Below Android P the
 * capturer is built here from the stored permission result; from P on, MediaProjectionService is
 * started with a Messenger, and a "start" message makes MediaProjectionHandler add the video track
 * and connect. All call state lives in the shared WebRTCHandler instance, and cancelCall sends bye
 * or reject, releases that state and returns to the chat interface.
 */
package com.elvalio.revechatsdk.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Service.MediaProjectionService;
import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;
import com.elvalio.revechatsdk.webrtc.videocallmessage.ConversationMessage;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

public class ScreenSharingFragment extends Fragment {

    private Context context;
    private Activity activity;
    MessageFactory messageFactory = MessageFactory.INSTANCE;

    ImageView imgEndCall, screenOn, screenOff, imgSpeaker, imgMic, backgroundImg;
    TextView textCallerName, textCallStatus, textCallDuration;

    /**
     * Seconds elapsed since onCallStart; the timer formats it and then increments it once per tick
     * on the UI thread.
     */
    long time;
    Timer timer;
    /**
     * Set at the start of cancelCall so that onDestroy does not send a second bye or reject for
     * the same call.
     */
    private boolean callCancelled;
    /**
     * Shared call state read and written by every step here: factory, audio and video sources and
     * tracks, local and remote streams, peer connection and audio manager.
     */
    WebRTCHandler conversationInfo = WebRTCHandler.INSTANCE;

    //screen share data
    public static int mMediaProjectionPermissionResultCode;
    /**
     * Result code and intent from the capture-permission activity, stored by onActivityResult and
     * read by createScreenCapturer on the pre-P path.
     */
    public static Intent mMediaProjectionPermissionResultData;

    /**
     * Capture settings used when the screen is captured, in this fragment below Android P and in
     * MediaProjectionService from Android P on.
     */
    public static final int VIDEO_PREFERRED_FPS = 15;
    public static final int HD_VIDEO_WIDTH = 1280;
    public static final int HD_VIDEO_HEIGHT = 720;

    BroadcastReceiver broadcastReceiver;
    MediaProjectionManager mediaProjectionManager;
    /**
     * Wraps a MediaProjectionHandler and is passed to MediaProjectionService as the "messenger"
     * extra, so replies arrive on this fragment's handler.
     */
    private Messenger messenger;
    public static String visitorId;
    /**
     * Set to true once the renderer sinks have been swapped; no code in this class sets it back to
     * false, so initRenderer skips the swap afterwards.
     */
    public static boolean isVideoScreenSeen = false;
    SurfaceViewRenderer videoView;
    /**
     * localRendered holds the local preview sink on the sharing side; otherPeerRenderer is pointed
     * at videoView for remote video.
     */
    VideoSink localRendered, renderer, otherPeerRenderer;

    SetupPeerConnection setupPeerConnection;
    /**
     * Single EGL context shared by the renderer, the encoder and decoder factories and the capture
     * texture helper.
     */
    public static EglBase rootEglBase;
    /**
     * Assigned only on the pre-P capture path in SetupPeerConnection.
     */
    public static VideoCapturer screenCapturer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These window flags let the call screen show over the lock screen, dismiss the keyguard,
        // turn the display on and keep it on for the whole call.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        View view = inflater.inflate(R.layout.revechatsdk_fragment_screen_sharing, container, false);
        // Cached because background tasks and runOnUiThread calls later use these instead of
        // getActivity().
        context = getActivity();
        activity = getActivity();

        imgEndCall = view.findViewById(R.id.img_end_call);
        screenOn = view.findViewById(R.id.screen_on);
        screenOff = view.findViewById(R.id.screen_off);
        textCallerName = view.findViewById(R.id.text_caller_name);
        imgSpeaker = view.findViewById(R.id.img_speaker);
        imgMic = view.findViewById(R.id.img_mic);
        textCallStatus = view.findViewById(R.id.text_call_status);
        textCallDuration = view.findViewById(R.id.text_call_duration);
        backgroundImg = view.findViewById(R.id.screen_share_background);

        videoView = view.findViewById(R.id.glview_call);

        // Created here on the main thread, so the handler is bound to the main looper and exists
        // before SetupPeerConnection hands the messenger to the service.
        messenger = new Messenger(new MediaProjectionHandler());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the agent as caller and this fragment as the current one on the shared handler
        // before any peer setup begins.
        conversationInfo.setCaller(ChatAgent.INSTANCE.getAgentId());
        conversationInfo.setCurrentFragment(this);

        imgSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlSpeaker();
            }
        });

        imgMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlMic();
            }
        });

        imgEndCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end button also stops MediaProjectionService on Android P and later, because
                // only that path starts it.
                cancelCall();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    getActivity().stopService(new Intent(getActivity(), MediaProjectionService.class));
            }
        });

        // Must come before either branch, since videoView.init and SetupPeerConnection both read
        // its EGL context.
        rootEglBase = EglBase.create();

        // Originator 1 is the viewing side: it renders remote video and only sends audio, so no
        // capture permission is needed.
        if (conversationInfo.getCallOriginator() == 1) {
            videoView.setVisibility(View.VISIBLE);

            videoView.init(rootEglBase.getEglBaseContext(), null);
            videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            videoView.setEnableHardwareScaler(true /* enabled */);

            setupPeerConnection = new SetupPeerConnection();
            setupPeerConnection.execute();
        } else {
            backgroundImg.setVisibility(View.VISIBLE);
            // The sharing side asks for capture permission only above Lollipop; on Lollipop itself
            // nothing in this branch starts the peer setup.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                startScreenCapture();
            }
        }
        // Acts only if a peer connection already exists and the sinks have not yet been swapped.
        initRenderer();
    }

    /**
     * On a new single-thread executor, detaches the preview sink from the local video track,
     * attaches remote video track 0 to otherPeerRenderer and the local track to renderer. A
     * failure such as an empty remote track list throws IndexOutOfBoundsException, which is
     * logged, and the flag is still set to true afterwards.
     */
    private void initRenderer() {
        if (conversationInfo.peerConnection != null && !isVideoScreenSeen) {
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    conversationInfo.localVideoTrack.removeSink(localRendered);
                    localRendered = null;
                    try {
                        conversationInfo.remoteMediaStream.videoTracks.get(0).addSink(otherPeerRenderer);
                        conversationInfo.localVideoTrack.addSink(renderer);
                    } catch (Exception e) {
                        Log.e("TAG", "error: " + e);
                    }
                    isVideoScreenSeen = true;
                }
            });
        }
    }

    /**
     * Back press ends the call through cancelCall only; unlike the end button, it does not stop
     * the projection service.
     */
    public void onBackPressed() {
        cancelCall();
    }

    private void startScreenCapture() {
        mediaProjectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Request code 200 is the one onActivityResult checks before storing the permission
        // result.
        startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 200);
    }

    /**
     * Returns null when permission was not granted, and SetupPeerConnection then cancels the call
     * on the UI thread; the projection stop callback only logs.
     */
    private VideoCapturer createScreenCapturer() {
        // only a granted projection (RESULT_OK) yields a capturer
        if (mMediaProjectionPermissionResultCode != -1) {
            return null;
        }
        return new ScreenCapturerAndroid(
                mMediaProjectionPermissionResultData, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                Log.e("test", "Projection Stopped!!");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // Every result code is stored, and setup runs either way; a refusal is caught
                // later by createScreenCapturer on the pre-P path.
                mMediaProjectionPermissionResultCode = resultCode;
                mMediaProjectionPermissionResultData = data;
                setupPeerConnection = new SetupPeerConnection();
                setupPeerConnection.execute();
                break;
            default:
                break;
        }
    }

    /**
     * Flips the local audio track's enabled state off the UI thread and posts the matching icon,
     * mute_on when muted. The unbraced outer if covers the whole if/else, so a null track changes
     * nothing.
     */
    public void controlMic() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                if (conversationInfo.localAudioTrack != null)

                    if (conversationInfo.localAudioTrack.enabled()) {
                        conversationInfo.localAudioTrack.setEnabled(false);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgMic.setImageResource(R.mipmap.revechatsdk_mute_on);
                            }
                        });
                    } else {
                        conversationInfo.localAudioTrack.setEnabled(true);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgMic.setImageResource(R.mipmap.revechatsdk_mute_off);
                            }
                        });
                    }
                return null;
            }
        }.execute();
    }

    /**
     * Looks up the AudioManager on each press, flips speakerphone and posts the matching icon;
     * setup starts with speakerphone off.
     */
    public void controlSpeaker() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                conversationInfo.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (conversationInfo.audioManager.isSpeakerphoneOn()) {
                    conversationInfo.audioManager.setSpeakerphoneOn(false);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imgSpeaker.setImageResource(R.mipmap.revechatsdk_loudspeaker_off);
                        }
                    });
                } else {
                    conversationInfo.audioManager.setSpeakerphoneOn(true);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imgSpeaker.setImageResource(R.mipmap.revechatsdk_loudspeaker_on);
                        }
                    });
                }
                return null;
            }
        }.execute();
    }

    /**
     * The flag is set synchronously, before the task runs. A running call sends bye, releases
     * resources, returns to chat and records an ended-call note; otherwise the DTMF tone is
     * released and a reject is sent instead.
     */
    public void cancelCall() {
        Log.d("TAG", "calling cancelCall ");
        callCancelled = true;

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                if (conversationInfo.isWebRTCCallRunning()) {
                    ConversationMessage message = messageFactory.createByeMessage(ChatAgent.INSTANCE.getAgentId(), conversationInfo.getConversationId());
                    MessageSender.INSTANCE.send(message);

                    conversationInfo.releaseResource();
                    UIManager.INSTANCE.showChattingInterface();

                    // Only a call that was actually running gets an entry in the chat history.
                    insertCallNotification(context.getString(R.string.revechatsdk_video_call_ended));

                } else {
                    conversationInfo.releaseDtmfTone();
                    ConversationMessage message = messageFactory.createRejectMessage(ChatAgent.INSTANCE.getAgentId(), conversationInfo.getConversationId());
                    MessageSender.INSTANCE.send(message);

                    conversationInfo.releaseResource();
                    UIManager.INSTANCE.showChattingInterface();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Stores the status text in chat history on a background thread, with the current time and
     * type value 4.
     */
    public void insertCallNotification(String callStatusMsg) {

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                ChatModel chatModel = new ChatModel(callStatusMsg, System.currentTimeMillis(), 4);
                ChatUtils.insertMessage(context, chatModel);
                return null;
            }
        }.execute();
    }

    /**
     * Expects SetupPeerConnection or the handler to have set localMediaStream and localAudioTrack
     * already, and localVideoTrack on the sharing side. The sharer previews its own screen in
     * videoView; on both sides, otherPeerRenderer points at videoView. createPeerConnection runs
     * even if the renderer setup throws.
     */
    void startPeerConnection() {
        conversationInfo.localMediaStream.addTrack(conversationInfo.localAudioTrack);
        try {
            if (conversationInfo.getCallOriginator() == 0) {
                localRendered = videoView;
                conversationInfo.localVideoTrack.addSink(localRendered);
            }
            otherPeerRenderer = videoView;
            Log.e("TAG", "setting local renderer");
        } catch (Exception e) {
            Log.e("TAG", "local render error: " + e);
        }
        conversationInfo.createPeerConnection();
        Log.e("Test", "Success!!");
    }

    /**
     * Builds the audio device module with hardware echo cancelling and noise suppression; every
     * error callback only logs, and the samples callback does nothing.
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

    /**
     * Posts to the UI thread, so it can be called from any thread.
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
     * Handles replies from MediaProjectionService on the main looper. On a "start" message it
     * builds the video track from conversationInfo.localVideoSource, which this class assigns only
     * on the pre-P path, adds it to the local stream and connects.
     */
    class MediaProjectionHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            Bundle bundle = msg.getData();
            if (bundle.getBoolean("start")) {
                conversationInfo.localVideoTrack = conversationInfo.peerConnectionFactory.createVideoTrack("video", conversationInfo.localVideoSource);
                conversationInfo.localVideoTrack.setEnabled(true);
                conversationInfo.localMediaStream.addTrack(conversationInfo.localVideoTrack);
                startPeerConnection();
            }
        }
    }

    /**
     * AsyncTask to setup the peer connection
     */
    private class SetupPeerConnection extends AsyncTask {

        /**
         * Order matters: the global factory initialization, then the audio device, the codec
         * factories and the factory itself, then audio mode, audio track and local stream, and
         * only then the capture branch, which needs the factory. Any exception is logged and
         * swallowed, leaving the call without a connection.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                PeerConnectionFactory.initialize(
                        PeerConnectionFactory.InitializationOptions.builder(getActivity())
                                .setFieldTrials("WebRTC-IntelVP8/Enabled/")
                                .setEnableInternalTracer(true)
                                .createInitializationOptions()
                );

                PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
                AudioDeviceModule adm = createJavaAudioDevice();

                // The arguments enable the Intel VP8 encoder and leave H.264 high profile off,
                // matching the IntelVP8 field trial set above.
                final DefaultVideoEncoderFactory defaultVideoEncoderFactory =
                        new DefaultVideoEncoderFactory(
                                rootEglBase.getEglBaseContext(),
                                true,  /* enableIntelVp8Encoder */
                                false);

                final DefaultVideoDecoderFactory defaultVideoDecoderFactory =
                        new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());

                conversationInfo.peerConnectionFactory = PeerConnectionFactory.builder()
                        .setOptions(options)
                        .setAudioDeviceModule(adm)
                        .setVideoEncoderFactory(defaultVideoEncoderFactory)
                        .setVideoDecoderFactory(defaultVideoDecoderFactory).createPeerConnectionFactory();

                // Communication mode with speakerphone off is the starting audio state that
                // controlSpeaker later toggles.
                conversationInfo.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                conversationInfo.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                conversationInfo.audioManager.setSpeakerphoneOn(false);

                conversationInfo.localAudioSource = conversationInfo.peerConnectionFactory.createAudioSource(new MediaConstraints());
                conversationInfo.localAudioTrack = conversationInfo.peerConnectionFactory.createAudioTrack("audio", conversationInfo.localAudioSource);
                conversationInfo.localAudioTrack.setEnabled(true);


                Log.e("TAG", "capturing local video");
                conversationInfo.localMediaStream = conversationInfo.peerConnectionFactory.createLocalMediaStream("localstream");
                // Originator 0 is the sharing side, which must supply a screen video track before
                // connecting.
                if (conversationInfo.getCallOriginator() == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // From P on, setup pauses here; it resumes in MediaProjectionHandler when
                        // the service replies with "start".
                        getActivity().startService(new Intent(context, MediaProjectionService.class).putExtra("messenger", messenger).putExtra("service_flag", 1));
                    } else {
                        screenCapturer = createScreenCapturer();
                        if (screenCapturer == null) {
                            // cancelCall runs on the UI thread, and returning here skips creating
                            // any video track or peer connection.
                            activity.runOnUiThread(() -> cancelCall());
                            return null;
                        }
                        // The capture thread uses the shared EGL context, the source is flagged as
                        // screencast by the capturer, and capture runs at 1280x720 and 15 fps.
                        SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", rootEglBase.getEglBaseContext());
                        conversationInfo.localVideoSource = conversationInfo.peerConnectionFactory.createVideoSource(screenCapturer.isScreencast());
                        screenCapturer.initialize(surfaceTextureHelper, getActivity(), conversationInfo.localVideoSource.getCapturerObserver());
                        screenCapturer.startCapture(
                                HD_VIDEO_WIDTH,
                                HD_VIDEO_HEIGHT,
                                VIDEO_PREFERRED_FPS);
                        conversationInfo.localVideoTrack = conversationInfo.peerConnectionFactory.createVideoTrack("video", conversationInfo.localVideoSource);
                        conversationInfo.localVideoTrack.setEnabled(true);
                        conversationInfo.localMediaStream.addTrack(conversationInfo.localVideoTrack);
                        startPeerConnection();
                    }
                } else {
                    // The viewing side connects with the audio track only.
                    startPeerConnection();
                }
            } catch (Exception e) {
                Log.e("TAG", "End Call Error: " + e);
            }
            return null;
        }
    }


    /**
     * Starts the call timer; the viewer hides the caller name, and the sharer shows the
     * stop-sharing button and wires both toggles.
     */
    public void onCallStart(long startTime) {
        updateCallStatusAndTimer();

        if (conversationInfo.getCallOriginator() == 1) {
            textCallerName.setVisibility(View.GONE);
        } else {
            screenOff.setVisibility(View.VISIBLE);
            screenOn.setOnClickListener(view -> screenOn());
            screenOff.setOnClickListener(view -> screenOff());
        }
    }

    /**
     * Acts only on the viewing side: on a new thread it attaches the first remote video track, if
     * there is one, to otherPeerRenderer and sets the flag so initRenderer will not repeat this.
     */
    public void onRemoteMediaStreamArrived(MediaStream mediaStream) {
        if (conversationInfo.getCallOriginator() == 1) {
            try {
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            isVideoScreenSeen = true;
                            localRendered = null;

                            if (mediaStream.videoTracks.size() > 0) {
                                mediaStream.videoTracks.get(0).addSink(otherPeerRenderer);
                            }

                            conversationInfo.localVideoTrack.addSink(renderer);
                        } catch (Exception e) {
                            Log.e("big issue", e.toString());
                        }
                    }
                });

            } catch (Exception e) {
                Log.e("TAG", "Remote Media Arrival Error: " + e);
            }
        }
    }


    /**
     * Fires immediately, then every 1000 ms; each tick formats before incrementing, so time 75
     * shows "01:15". Minutes are not wrapped, so 3600 shows "60:00".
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
     * Adds the local video track back to the local stream off the UI thread, then swaps the button
     * visibility in onPostExecute on the UI thread.
     */
    public void screenOn() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                conversationInfo.localMediaStream.addTrack(conversationInfo.localVideoTrack);
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                screenOn.setVisibility(View.GONE);
                screenOff.setVisibility(View.VISIBLE);
            }
        }.execute();
    }

    /**
     * Removes the local video track from the local stream to pause sharing; the buttons swap back
     * once the task completes.
     */
    public void screenOff() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                conversationInfo.localMediaStream.removeTrack(conversationInfo.localVideoTrack);
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                screenOn.setVisibility(View.VISIBLE);
                screenOff.setVisibility(View.GONE);
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // the call timer uses getActivity(), which is null once the fragment is gone
        if (timer != null) {
            timer.cancel();
        }

        // Matches the service started on Android P and later. Destroying the fragment sends bye
        // or reject through cancelCall() unless the call was already cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            getActivity().stopService(new Intent(getActivity(), MediaProjectionService.class));
        if (!callCancelled)
            cancelCall();
    }
}
