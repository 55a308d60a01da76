/*
 * Runs the video call screen: it sets up the call window and controls, builds the WebRTC media
 * pipeline on a background task, stores it in the shared WebRTCHandler singleton, and tears it
 * down in onDestroy. onCreateView creates one EGL context before calling setupPeerConnection,
 * which needs it for the codec factories, the capture texture helper and the renderers. Local
 * video first draws into the main view; once onRemoteMediaStreamArrived runs, the remote track
 * takes the main view and the local track moves to the draggable picture-in-picture view.
 * onCallStart starts a per-second duration counter, and cancelCall sends a bye or a reject message
 * depending on whether the call is running.
 */
package com.elvalio.revechatsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import java.util.concurrent.Executors;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Most call state (audio manager, tracks, sources, peer connection factory) lives in
 * WebRTCHandler.INSTANCE rather than in this fragment, so work started here is visible to the
 * handler and the other way round.
 */
public class VideoCallFragment extends Fragment implements View.OnClickListener {

    /**
     * Requested capture size and frame rate, passed to startCapture: 1280x720 at 15 frames per
     * second.
     */
    private static final int HD_VIDEO_WIDTH = 1280;
    private static final int HD_VIDEO_HEIGHT = 720;
    private static final int VIDEO_PREFERRED_FPS = 15;

    ImageView hangupCallControl, speakerControl, microphoneControl;
    TextView textCallerName, textCallStatus, textCallDuration;
    SurfaceViewRenderer videoView, pipView;
    /**
     * localRendered and otherPeerRenderer both point at the main view and renderer points at the
     * PiP view once setupPeerConnection has wired local video; onRemoteMediaStreamArrived uses
     * them to swap which track draws where.
     */
    VideoSink localRendered, otherPeerRenderer, renderer;
    TouchListenerAudio touchListenerAudio;
    private EglBase rootEglBase;
    /**
     * Volatile because setupPeerConnection writes these on a background thread while onDestroy
     * reads and clears them on the main thread.
     */
    private volatile VideoCapturer videoCapturer;
    private volatile SurfaceTextureHelper surfaceTextureHelper;
    WebRTCHandler conversationInfo = WebRTCHandler.INSTANCE;

    private FragmentActivity activity;
    private Context context;

    /**
     * Static, so it outlives this fragment instance; onRemoteMediaStreamArrived sets it to true
     * and nothing in this class resets it.
     */
    public static boolean isVideoScreenSeen = false;

    /**
     * time counts elapsed seconds of the running call; the timer increments it once per tick on
     * the UI thread.
     */
    Timer timer;
    long time;

    public VideoCallFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.revechatsdk_fragment_video_call, container, false);
        // These flags let the call screen show over the lock screen, wake the display and keep it
        // on; onDestroy clears the same four flags.
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // The action bar comes from the activity stored on ReveChatActivity.INSTANCE, not from
        // getActivity(), and the cast assumes that context is an AppCompatActivity.
        AppCompatActivity mActivity = (AppCompatActivity) ReveChatActivity.INSTANCE.context;
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(R.string.revechatsdk_video_call_capital);
        }
        hangupCallControl = rootView.findViewById(R.id.img_end_call);
        textCallerName = rootView.findViewById(R.id.text_caller_name);
        speakerControl = rootView.findViewById(R.id.img_speaker);
        microphoneControl = rootView.findViewById(R.id.img_mic);
        textCallStatus = rootView.findViewById(R.id.text_call_status);
        textCallDuration = rootView.findViewById(R.id.text_call_duration);
        // Both fields are captured here because background tasks later use them for system
        // services and UI-thread posting.
        context = getActivity();
        activity = getActivity();

        textCallDuration.setVisibility(View.GONE);

        // Records the current agent id as the caller on the shared handler before any peer
        // connection is set up.
        conversationInfo.setCaller(ChatAgent.INSTANCE.getAgentId());

        speakerControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlSpeaker();
            }
        });
        microphoneControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlMic();
            }
        });
        hangupCallControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelCall();
            }
        });

        // Registers this fragment with the shared handler.
        conversationInfo.setCurrentFragment(this);

        videoView = rootView.findViewById(R.id.glview_call);
        pipView = rootView.findViewById(R.id.pipView_call);

        RelativeLayout mainLayout = rootView.findViewById(R.id.activity_main);
        touchListenerAudio = new TouchListenerAudio(this.getActivity(), getActivity(), pipView, mainLayout);

        pipView.setOnTouchListener(touchListenerAudio);

        // A single EGL context is shared by both renderers and later by the encoder, decoder and
        // SurfaceTextureHelper in setupPeerConnection, so it must exist before that call.
        rootEglBase = EglBase.create();
        videoView.init(rootEglBase.getEglBaseContext(), null);
        videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        videoView.setEnableHardwareScaler(true);

        pipView.init(rootEglBase.getEglBaseContext(), null);
        pipView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        // Puts the PiP surface above the main video surface so the small view is not hidden behind
        // it.
        pipView.setZOrderMediaOverlay(true);
        pipView.setEnableHardwareScaler(true);

        // Runs last so that the views, renderers and rootEglBase are ready before the background
        // task uses them.
        setupPeerConnection();
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Toggles the shared local audio track on a background task; with no audio track yet, nothing
     * changes. The icon is set through runOnUiThread because doInBackground is not on the UI
     * thread. Example: an enabled track is disabled and the mute-on icon is shown.
     */
    public void controlMic() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                if (conversationInfo.localAudioTrack != null) {
                    if (conversationInfo.localAudioTrack.enabled()) {
                        conversationInfo.localAudioTrack.setEnabled(false);
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                microphoneControl.setImageResource(R.mipmap.revechatsdk_mute_on);
                            }
                        });
                    } else {
                        conversationInfo.localAudioTrack.setEnabled(true);
                        activity.runOnUiThread(new Runnable() {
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
     * Fetches the AudioManager again on every press, stores it in the shared handler, and flips
     * speakerphone, showing the matching loudspeaker icon on the UI thread.
     */
    public void controlSpeaker() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                conversationInfo.audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
                if (conversationInfo.audioManager.isSpeakerphoneOn()) {
                    conversationInfo.audioManager.setSpeakerphoneOn(false);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            speakerControl.setImageResource(R.mipmap.revechatsdk_loudspeaker_off);
                        }
                    });
                } else {
                    conversationInfo.audioManager.setSpeakerphoneOn(true);
                    activity.runOnUiThread(new Runnable() {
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
     * Shared by the hang-up button and onBackPressed. On API 28 and above it stops the call
     * service that onCallStart started under the same version check.
     */
    public void cancelCall() {
        Log.d("TAG", "calling cancelCall ");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getActivity().stopService(new Intent(getActivity(), VoiceVideoCallService.class));
        }
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // A running call ends with a bye message and a "video call ended" entry in the
                // chat. Otherwise the tone is released and a reject message is sent, with no chat
                // entry. Both branches release the handler's resources and return to the chat
                // interface.
                if (conversationInfo.isWebRTCCallRunning()) {
                    ConversationMessage byeMessage = MessageFactory.INSTANCE.createByeMessage(ChatAgent.INSTANCE.getAgentId(), conversationInfo.getConversationId());
                    MessageSender.INSTANCE.send(byeMessage);
                    conversationInfo.releaseResource();
                    UIManager.INSTANCE.showChattingInterface();
                    insertCallNotification(getString(R.string.revechatsdk_video_call_ended));
                } else {
                    conversationInfo.releaseDtmfTone();
                    ConversationMessage rejectMessage = MessageFactory.INSTANCE.createRejectMessage(ChatAgent.INSTANCE.getAgentId(), conversationInfo.getConversationId());
                    MessageSender.INSTANCE.send(rejectMessage);
                    conversationInfo.releaseResource();
                    UIManager.INSTANCE.showChattingInterface();
                }

                return null;
            }
        }.execute();

    }

    /**
     * Builds a ChatModel from the text, the current time and the value 4, and stores it through
     * ChatUtils on a background task.
     */
    public void insertCallNotification(final String textForInsert) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                ChatModel chatModel = new ChatModel(textForInsert, System.currentTimeMillis(), 4);
                ChatUtils.insertMessage(context, chatModel);
                return null;
            }
        }.execute();
    }

    /**
     * Callable from any thread, since the text update is posted to the UI thread; it also makes
     * the status view visible.
     */
    public void updateCallStatus(final String status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textCallStatus.setVisibility(View.VISIBLE);
                textCallStatus.setText(status);
            }
        });
    }

    /**
     * Resets the counter and ticks every 1000 ms starting at once, showing minutes and seconds in
     * the status view. Example: time = 75 shows "01:15"; 6000 shows "100:00" because %02d only
     * pads and never truncates. The increment runs inside the UI-thread runnable, after the text
     * is shown.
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
                        time += 1;
                    }
                });
            }
        }, 0, 1000);
    }


    /**
     * Releases in dependency order: stop capture before disposing the capturer, dispose the
     * capturer before the SurfaceTextureHelper it was initialized with, and release both renderers
     * before the EGL context they were created on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same API 28+ guard as onCallStart and cancelCall, so the service is stopped on exactly
        // the versions where it is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getActivity().stopService(new Intent(getActivity(), VoiceVideoCallService.class));
        }
        if (timer != null) {
            timer.cancel();
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // The capturer is null if setupPeerConnection skipped setup because a call was already
        // running, or never reached capture.
        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Log.d("TAG", "stop capture error: " + e);
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (videoView != null) {
            videoView.release();
        }
        if (pipView != null) {
            pipView.release();
        }
        if (rootEglBase != null) {
            rootEglBase.release();
            rootEglBase = null;
        }
        // Clears the "video call" subtitle that onCreateView set on the same activity's action
        // bar.
        AppCompatActivity mActivity = (AppCompatActivity) ReveChatActivity.INSTANCE.context;
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle("");
        }
        Logger.logDebug("ImageViewFragment", "onDestroy video");
        ((AppCompatActivity) getActivity()).supportInvalidateOptionsMenu();
    }

    /**
     * Starts the duration timer and, on API 28 and above, starts the call service with
     * service_flag set to 1.
     */
    public void onCallStart(long conversationID) {
        updateCallStatusAndTimer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getActivity().startService(new Intent(getActivity(), VoiceVideoCallService.class).putExtra("service_flag", 1));
        }
    }


    public void onBackPressed() {
        cancelCall();
    }

    /**
     * Builds the media pipeline only when no WebRTC call is running, so a recreated fragment
     * during a live call does not rebuild it. The order matters: the factory is initialized, then
     * built, then used to make the audio source and track, then video, and createPeerConnection
     * runs last so the local tracks and stream already exist. Any exception is caught and logged,
     * so a failure leaves the handler partly filled.
     */
    public void setupPeerConnection() {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    Log.d("TAG", "SetupPeerConnection: capturing local video:" + conversationInfo.isWebRTCCallRunning());
                    if (!conversationInfo.isWebRTCCallRunning()) {

                        // Static WebRTC initialization must happen before
                        // PeerConnectionFactory.builder() is used.
                        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(getContext())
                                .setFieldTrials("WebRTC-IntelVP8/Enabled/")
                                .setEnableInternalTracer(true)
                                .createInitializationOptions());

                        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
                        AudioDeviceModule adm = createJavaAudioDevice();

                        Log.i("PeerConnectionManager", "Factory networkIgnoreMask option: " + options.networkIgnoreMask);
                        // The encoder and decoder use the same EGL context as the renderers. The
                        // two boolean arguments enable the Intel VP8 encoder, matching the field
                        // trial string above, and leave H.264 high profile off.
                        final VideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(
                                rootEglBase.getEglBaseContext(), true /* enableIntelVp8Encoder */, false);
                        final VideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());

                        WebRTCHandler.INSTANCE.peerConnectionFactory = PeerConnectionFactory.builder()
                                .setOptions(options)
                                .setAudioDeviceModule(adm)
                                .setVideoEncoderFactory(encoderFactory)
                                .setVideoDecoderFactory(decoderFactory)
                                .createPeerConnectionFactory();
                        Log.i("PeerConnectionManager", "Peer connection factory created.");
                        // The factory has been built with the module, and this releases the local
                        // reference to it.
                        adm.release();


                        // Communication mode with the speaker off means the call starts on the
                        // earpiece; controlSpeaker flips it later.
                        conversationInfo.audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
                        conversationInfo.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        conversationInfo.audioManager.setSpeakerphoneOn(false);

                        // Audio is created outside the inner try, so a failed video setup still
                        // leaves a working local audio track.
                        conversationInfo.localAudioSource = conversationInfo.peerConnectionFactory.createAudioSource(new MediaConstraints());
                        conversationInfo.localAudioTrack = conversationInfo.peerConnectionFactory.createAudioTrack("audio", conversationInfo.localAudioSource);
                        conversationInfo.localAudioTrack.setEnabled(true);

                        Log.d("TAG", "capturing local audio");
                        // Video failures are caught here on their own. If createVideoCapturer
                        // returns null, the first use throws, and the catch leaves the video
                        // source, video track, local stream and renderer fields unset for this
                        // run.
                        try {
                            Log.d("TAG", "capturing local video");
                            videoCapturer = createVideoCapturer();
                            // The helper gives the capturer a thread and a texture on the shared
                            // EGL context; initialize must run before startCapture.
                            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", rootEglBase.getEglBaseContext());
                            conversationInfo.localVideoSource = conversationInfo.peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
                            videoCapturer.initialize(surfaceTextureHelper, getContext(), conversationInfo.localVideoSource.getCapturerObserver());
                            videoCapturer.startCapture(HD_VIDEO_WIDTH, HD_VIDEO_HEIGHT, VIDEO_PREFERRED_FPS);
                            conversationInfo.localVideoTrack = conversationInfo.peerConnectionFactory.createVideoTrack("video", conversationInfo.localVideoSource);
                            conversationInfo.localVideoTrack.setEnabled(true);
                            Log.d("TAG", "capturing local video");
                            // The local stream bundles the one audio and one video track for the
                            // handler's peer connection.
                            conversationInfo.localMediaStream = conversationInfo.peerConnectionFactory.createLocalMediaStream("localstream");
                            conversationInfo.localMediaStream.addTrack(conversationInfo.localAudioTrack);
                            conversationInfo.localMediaStream.addTrack(conversationInfo.localVideoTrack);

                            // Local video fills the main view until the remote stream arrives
                            localRendered = videoView;
                            otherPeerRenderer = videoView;
                            renderer = pipView;
                            // Only the local track has a sink at this point: it draws full-size in
                            // the main view.
                            conversationInfo.localVideoTrack.addSink(localRendered);


                            Log.d("TAG", "setting local renderer");
                        } catch (Exception e) {
                            Log.d("TAG", "local render error: " + e);
                        }

                        // A ringtone plays on the voice-call stream at volume 80 (ToneGenerator's
                        // scale is 0–100) only when getCallOriginator() returns 0; cancelCall's
                        // non-running branch calls releaseDtmfTone.
                        if (conversationInfo.getCallOriginator() == 0) {
                            conversationInfo.dtmfGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
                            conversationInfo.dtmfGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
                        }

                        conversationInfo.createPeerConnection();
                    }
                } catch (Exception e) {
                    Log.d("TAG", "End Call Error: " + e);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Builds the Java audio device module with hardware echo cancellation and noise suppression
     * requested. Every error callback only logs, and the samples callback does nothing, so audio
     * errors never stop the call here.
     */
    AudioDeviceModule createJavaAudioDevice() {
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
     * With Camera2 support, the inner check calls captureToTexture, which returns the same
     * useCamera2 result, so it is true there and the Camera2 enumerator is used. Without support,
     * Camera1 is used and gets false for capture-to-texture.
     */
    private VideoCapturer createVideoCapturer() {
        final VideoCapturer videoCapturer;
        if (useCamera2()) {
            if (!captureToTexture()) {
                return null;
            }

            Logging.d("ImageViewFragment", "Creating capturer using camera2 API.");
            videoCapturer = createCameraCapturer(new Camera2Enumerator(getContext()));
        } else {
            Logging.d("ImageViewFragment", "Creating capturer using camera1 API.");
            videoCapturer = createCameraCapturer(new Camera1Enumerator(captureToTexture()));
        }
        return videoCapturer;
    }

    private boolean useCamera2() {
        return Camera2Enumerator.isSupported(getContext());
    }


    private boolean captureToTexture() {
        return useCamera2();
    }

    /**
     * Returns the first camera that yields a capturer, trying all front-facing names first and
     * then the rest. Example: for names [back, front], the front one is picked even though it is
     * listed second. Returns null if there are no devices or every createCapturer call returns
     * null. The null argument means no camera event handler is attached.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        Logging.d("ImageViewFragment", "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d("ImageViewFragment", "Creating front facing camera capturer.");
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Front facing camera not found, try the other cameras
        Logging.d("ImageViewFragment", "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d("ImageViewFragment", "Creating other camera capturer.");
                VideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }
        return null;
    }

    public VideoTrack createVideoTrack(VideoCapturer videoCapturer) {
        return null;
    }

    /**
     * Runs the sink swap on a new single-thread executor. The try/catch covers only handing the
     * task over, not the work inside run.
     */
    public void onRemoteMediaStreamArrived(final MediaStream remoteStream) {

        try {
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    Log.d("TAG", "remote media arrived");

                    // Set as soon as the remote stream is handled, before any sink changes.
                    isVideoScreenSeen = true;

                    // Detaches local video from the main view so that the remote video can take
                    // it.
                    if (conversationInfo.localVideoTrack != null) {
                        conversationInfo.localVideoTrack.removeSink(localRendered);
                    }
                    // localRendered is non-null only if setupPeerConnection got through the local
                    // video setup. In that case the first remote video track goes to the main view
                    // and local video goes to the PiP view. This expects the remote stream to
                    // carry at least one video track.
                    if (localRendered != null) {
                        remoteStream.videoTracks.get(0).addSink(otherPeerRenderer);
                        conversationInfo.localVideoTrack.addSink(renderer);
                    }

                }
            });
        } catch (Exception e) {
            Log.d("TAG", "Remote Media Arrival Error: " + e);
        }
    }
}
