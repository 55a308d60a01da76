/*
 * Runs the client side of a WebRTC voice, video or screen-sharing call and its signaling exchange
 * with an agent, keeping all call state in one enum singleton. Incoming signaling messages enter
 * processConversationMessage, which dispatches on the stanza header to record the call, update the
 * visible call fragment, pass the remote SDP or ICE candidates to the peer connection, or tear the
 * call down. createPeerConnection builds the connection once per call and, depending on
 * callOriginator, starts an offer or answers the stored remote offer. sdpObserver then edits the
 * generated SDP, sets it as the local description and sends an invite or an answer.
 * peerConnectionObserver sends or queues local candidates, reports the first ICE connection and
 * hands remote streams to the fragment. releaseResource and reset end a call, and they must run
 * before the next createPeerConnection can build a new connection.
 */
package com.elvalio.revechatsdk.webrtc;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.ToneGenerator;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.ui.ChatUtils;
import com.elvalio.revechatsdk.ui.ReveChatActivity;
import com.elvalio.revechatsdk.ui.ScreenSharingFragment;
import com.elvalio.revechatsdk.ui.UIManager;
import com.elvalio.revechatsdk.ui.VideoCallFragment;
import com.elvalio.revechatsdk.ui.VoiceCallFragment;
import com.elvalio.revechatsdk.webrtc.videocallmessage.CandidateDTO;
import com.elvalio.revechatsdk.webrtc.videocallmessage.ConversationMessage;

import java.util.ArrayList;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * A single-constant enum, so every caller shares one handler and one set of call fields. The
 * handler tracks one call at a time: an incoming non-screen invite that arrives while a call is
 * running is rejected.
 */
public enum WebRTCHandler {
    INSTANCE;
    private static String TAG = "WebRTCHandler";
    /**
     * Assigned from outside this code. It must be set before createPeerConnection, which calls it
     * without a null check; a null factory ends in the catch there and only a log line is written.
     */
    public PeerConnectionFactory peerConnectionFactory;
    public VideoSource localVideoSource;
    public AudioSource localAudioSource;
    /**
     * Reassigned from the activity context on every releaseResource, which uses it to put audio
     * back to normal mode with the speakerphone off.
     */
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    /**
     * Only stored and read through its getter and setter here. reset does not clear it.
     */
    private boolean isPushReceived = false;
    /**
     * One flag serves both voice and video calls. It is exposed through isVideoCallRunning() and
     * isWebRTCCallRunning() and set through two setters. It becomes true when a "200 ok" with an
     * sdp answer arrives or when the local answer is created, and reset clears it. It decides bye
     * versus reject in hangupCall, whether an invite is refused, and whether remote candidates are
     * applied.
     */
    private boolean isVideoCallRunning = false;
    private String caller = "";
    /**
     * An empty value means no id is known yet. onIceCandidate tests for exactly "", queuing
     * candidates until "100 trying" supplies the id.
     */
    private String conversationId = "";
    private String callType = "";
    /**
     * Holds the remote SDP: the offer taken from an invite, later read by createPeerConnection on
     * the answering side, or the answer from a "200 ok" on the offering side.
     */
    private String sdp = "";
    /**
     * The local SDP after sdpObserver has edited it. The answer message sends this value, not the
     * unedited description.
     */
    private String localSdp = "";
    /**
     * The values used in this code are "Disconnected", "Ringing", "Incoming Call", "Connected",
     * and "" once a remote stream arrives.
     */
    private String callStatus = "Disconnected";
    /**
     * -1 after reset. 0 makes createPeerConnection create an offer, and sdpObserver then send an
     * invite. Any other value makes it answer the stored offer. An incoming invite sets 1, and the
     * answer is sent only for 1 or 2.
     */
    private int callOriginator = -1;
    private String callDuration = "00:00:00";
    private String callerName = "";
    /**
     * Starts false, so remote candidates are accepted from the first call on. An ICE FAILED sets
     * it until reset().
     */
    private boolean isError = false;
    private boolean isMediaPermissionGranted = false;
    private boolean isCameraPermissionGranted = false;
    /**
     * Makes the ICE CONNECTED handler start the call timer only once per call, even if ICE reaches
     * CONNECTED again after a drop. reset clears it.
     */
    private boolean isConnectedOnce = false;
    /**
     * Holds the busy tone started on "486 busy". releaseDtmfTone stops and releases it, and the
     * first ICE CONNECTED event also releases it.
     */
    public ToneGenerator dtmfGenerator;
    private Fragment currentFragment;
    public PeerConnection peerConnection;
    public Ringtone ringtone;
    public AudioTrack localAudioTrack = null;
    public VideoTrack localVideoTrack = null;
    /**
     * The same singleton as MessageFactory.INSTANCE, which other methods here call directly.
     */
    MessageFactory messageFactory = MessageFactory.INSTANCE;
    /**
     * Candidate messages built while conversationId is still empty, each carrying "none" as its
     * id. "100 trying" restamps, sends and clears them.
     */
    private ArrayList<ConversationMessage> candidateList = new ArrayList<>();
    public MediaStream localMediaStream = null;
    public MediaStream remoteMediaStream = null;

    public boolean isVideoCallRunning() {
        return isVideoCallRunning;
    }

    public void setIsVideoCallRunning(boolean isVideoCallRunning) {
        this.isVideoCallRunning = isVideoCallRunning;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public boolean isMediaPermissionGranted() {
        return isMediaPermissionGranted;
    }

    public void setMediaPermissionGranted(boolean mediaPermissionGranted) {
        isMediaPermissionGranted = mediaPermissionGranted;
    }

    public boolean isCameraPermissionGranted() {
        return isCameraPermissionGranted;
    }

    public void setCameraPermissionGranted(boolean cameraPermissionGranted) {
        isCameraPermissionGranted = cameraPermissionGranted;
    }

    /**
     * Reads the same flag as isVideoCallRunning(), so it also returns true for a running voice
     * call.
     */
    public boolean isWebRTCCallRunning() {
        return isVideoCallRunning;
    }

    public void setVideoCallRunning(boolean videoCallRunning) {
        isVideoCallRunning = videoCallRunning;
    }

    public String getSdp() {
        return sdp;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }

    public ArrayList<ConversationMessage> getCandidateList() {
        return candidateList;
    }

    public void setCandidateList(ArrayList<ConversationMessage> candidateList) {
        this.candidateList = candidateList;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getCallType() {
        return callType;
    }

    public int getCallOriginator() {
        return callOriginator;
    }

    public void setCallOriginator(int callOriginator) {
        this.callOriginator = callOriginator;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }

    public boolean isPushReceived() {
        return isPushReceived;
    }

    public void setPushReceived(boolean pushReceived) {
        isPushReceived = pushReceived;
    }

    /**
     * Stops the tone first, then frees the native generator, then drops the reference, so a second
     * call finds null and does nothing. Any exception is logged, not thrown.
     */
    public void releaseDtmfTone() {
        try {
            if (dtmfGenerator != null) {

                dtmfGenerator.stopTone();
                dtmfGenerator.release();
                dtmfGenerator = null;
            }
        } catch (Exception exception) {
            Log.d(TAG, "error to release dtmftone resource," + exception);
        }
    }

    /**
     * Does nothing while a connection already exists, so it builds one connection per call until
     * reset nulls peerConnection. It needs peerConnectionFactory, localMediaStream, callOriginator
     * and, on the answering side, sdp to be set beforehand.
     */
    public void createPeerConnection() {
        try {
            if (peerConnection == null) {
                // The list holds three STUN servers and one TURN relay with a username and
                // password. The connection tries them for candidate gathering.
                ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();


                iceServers.add(new PeerConnection.IceServer("stun:stun.l.google.com:19302"));
                iceServers.add(new PeerConnection.IceServer("stun:stun1.l.google.com:19302"));
                iceServers.add(new PeerConnection.IceServer("stun:stun2.l.google.com:19302"));
                iceServers.add(new PeerConnection.IceServer("turn:media-relay.example", "TURN_USERNAME", "TURN_PASSWORD"));

                // This enum's own observer receives every state change and local candidate for the
                // new connection.
                peerConnection = peerConnectionFactory.createPeerConnection(iceServers, new MediaConstraints(), WebRTCHandler.INSTANCE.peerConnectionObserver);
                peerConnection.addStream(localMediaStream);

                // The outgoing side only creates the offer here. sdpObserver.onCreateSuccess sets
                // it locally and sends the invite.
                if (getCallOriginator() == 0) {
                    peerConnection.createOffer(sdpObserver,
                            new MediaConstraints());
                } else {
                    Log.d(TAG, "remote sdp:>> " + getSdp());
                    // Rebuilds the remote offer from the SDP stored when the invite arrived. It
                    // must be applied as the remote description before createAnswer, because the
                    // answer is generated against it.
                    SessionDescription remoteDescription = new SessionDescription(SessionDescription.Type.OFFER,
                            getSdp());

                    peerConnection.setRemoteDescription(sdpObserver, remoteDescription);
                    Log.d(TAG, "remote sdp: " + remoteDescription.description);
                    peerConnection.createAnswer(sdpObserver, new MediaConstraints());
                }
            }
        } catch (Exception er) {
            Log.d(TAG, "PeerConnection Setup Error2: " + er);
        }
    }

    /**
     * Stops the media player and the ringtone only if each exists and is playing. Neither is
     * released or nulled, so both can be restarted later.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    public PeerConnection getPeerConnection() {
        return peerConnection;
    }

    /**
     * Tears down a call in this order: audio mode and speaker back to normal, sounds stopped, tone
     * released, camera source disposed, local stream detached from the connection, tracks removed,
     * connection disposed, then reset. Because reset runs last, any failure earlier skips it, and
     * the exception is logged with peerConnection still set.
     */
    public void releaseResource() {
        try {
            Log.d(TAG, "calling releaseResource");
            audioManager = (AudioManager) ReveChatActivity.INSTANCE.context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            if (ringtone != null && ringtone.isPlaying()) {
                ringtone.stop();
            }
            // Runs before reset, because reset only nulls dtmfGenerator and would leave a playing
            // tone unreleased.
            releaseDtmfTone();
            Log.d(TAG, "calling releaseResource2");

            // Nulled after disposal so a repeat call cannot dispose the same source twice.
            if (localVideoSource != null) {
                localVideoSource.dispose();
                localVideoSource = null;
            }

            if (peerConnection != null && localMediaStream != null) {
                Log.d(TAG, "calling releaseResource3");
                peerConnection.removeStream(localMediaStream);
            }

            // The local stream and its tracks stay referenced; only the tracks' membership in the
            // stream is removed. Code that reuses localMediaStream must add the tracks again.
            if (localMediaStream != null) {
                if (localAudioTrack != null) {
                    localMediaStream.removeTrack(localAudioTrack);
                }

                if (localVideoTrack != null) {
                    localMediaStream.removeTrack(localVideoTrack);
                }

            }


            // Disposed but not nulled here; reset sets peerConnection to null right after.
            if (peerConnection != null) {
                peerConnection.dispose();
            }


            reset();

        } catch (Exception ex) {
            Log.d(TAG, "releaseResource: hangup call when app removed from recent list: " + ex);
        }
    }

    /**
     * Clears per-call state so the next createPeerConnection() builds a new connection.
     * callerName, localSdp, the candidate queue, the permission flags, the current fragment and
     * the local stream and tracks are left as they are. dtmfGenerator is only nulled here, not
     * released, so releaseDtmfTone() has to run first.
     */
    public void reset() {
        caller = "";
        callType = "";
        conversationId = "";
        sdp = "";
        callDuration = "00:00:00";
        callOriginator = -1;
        dtmfGenerator = null;
        remoteMediaStream = null;
        peerConnection = null;

        callStatus = "Disconnected";
        isVideoCallRunning = false;
        isConnectedOnce = false;
        isError = false;
        releaseMediaPlayer();

        Log.d(TAG, "calling reset>");
    }

    /**
     * Decides between ending and refusing the call from the running flag. A call already connected
     * gets a bye; one still ringing gets a reject, and any tone is released first. The message is
     * built before releaseResource, because reset clears the conversation id it uses. Example: a
     * user hangs up during an incoming ring, the flag is false, and a reject goes out with the
     * current conversation id.
     */
    public void hangupCall() {
        try {
            Log.d(TAG, "isWebRTCCallRunning: " + isWebRTCCallRunning());
            if (isWebRTCCallRunning()) {
                ConversationMessage byeMessage = messageFactory.createByeMessage(ChatAgent.INSTANCE.getAgentId(), getConversationId());
                MessageSender.INSTANCE.send(byeMessage);
            } else {
                releaseDtmfTone();
                ConversationMessage rejectMessage = messageFactory.createRejectMessage(ChatAgent.INSTANCE.getAgentId(), getConversationId());
                MessageSender.INSTANCE.send(rejectMessage);
            }
            releaseResource();
        } catch (Exception ex) {
            Log.d(TAG, "hangup call when app removed from recent list: " + ex);
        }
    }

    /**
     * Dispatches on the stanza header, compared without case. The handled headers are "100
     * trying", "180 ringing", "486 busy", "invite", "cancel", "200 ok", "bye" and "candidate"; any
     * other header is ignored. Most branches have their own try, and the outer catch logs failures
     * such as a null stanza.
     */
    public void processConversationMessage(ConversationMessage conversationMessage) {
        try {
            if (conversationMessage.getStanza().getHeader().equalsIgnoreCase("100 trying")) {
                try {
                    // Send the queued candidates now that the conversation id is known
                    setConversationId(conversationMessage.getStanza().getConversationId());
                    // Each queued message is given the real id and sent in queue order, and only
                    // then is the list cleared. Example: three candidates gathered before the
                    // reply go out as three messages carrying the new id.
                    for (int i = 0; i < getCandidateList().size(); i++) {
                        ConversationMessage candidate = getCandidateList().get(i);
                        getCandidateList().get(i).getStanza().setConversationId(conversationMessage.getStanza().getConversationId());
                        candidate.getStanza().setConversationId(conversationMessage.getStanza().getConversationId());
                        MessageSender.INSTANCE.send(candidate);
                    }

                    INSTANCE.getCandidateList().clear();
                } catch (Exception e) {
                    Log.d(TAG, "error to process remote 100 trying received");
                }
                Log.d(TAG, "100 trying received");


            } else if (conversationMessage.getStanza().getHeader().equalsIgnoreCase("180 ringing")) {
                try {
                    // Any fragment that is neither video nor screen sharing is cast to
                    // VoiceCallFragment. An exception there is logged by this branch's catch, and
                    // callStatus has already been set.
                    setCallStatus("Ringing");
                    Log.d(TAG, "180 ringing received");
                    if (currentFragment instanceof VideoCallFragment) {
                        ((VideoCallFragment) currentFragment).updateCallStatus(ReveChatActivity.INSTANCE.context.getString(R.string.revechatsdk_webrtc_ringing_txt));
                    } else if (currentFragment instanceof ScreenSharingFragment) {
                        ((ScreenSharingFragment) currentFragment).updateCallStatus(ReveChatActivity.INSTANCE.context.getString(R.string.revechatsdk_webrtc_ringing_txt));
                    } else {
                        ((VoiceCallFragment) currentFragment).updateCallStatus(ReveChatActivity.INSTANCE.context.getString(R.string.revechatsdk_webrtc_ringing_txt));
                    }

                } catch (Exception e) {
                    Log.d(TAG, "error to process 180 ringing message");
                }
            } else if (conversationMessage.getStanza().getHeader().equalsIgnoreCase("486 busy")) {
                try {
                    Log.d(TAG, "486 busy");


                    // The chat screen is shown before the note is inserted. A fragment that is not
                    // a VideoCallFragment is cast to VoiceCallFragment.
                    UIManager.INSTANCE.showChattingInterface();
                    if (currentFragment != null) {
                        if (currentFragment instanceof VideoCallFragment) {
                            ((VideoCallFragment) currentFragment).insertCallNotification(ReveChatActivity.INSTANCE.context.getString(R.string.revechatsdk_webrtc_agent_is_busy));
                        } else {
                            ((VoiceCallFragment) currentFragment).insertCallNotification(ReveChatActivity.INSTANCE.context.getString(R.string.revechatsdk_webrtc_agent_is_busy));
                        }
                    }


                    releaseDtmfTone();

                    // Read before releaseResource, because reset sets callOriginator back to -1.
                    boolean isOutgoingCall = getCallOriginator() == 0;
                    releaseResource();
                    if (isOutgoingCall) {
                        // Created after releaseResource so reset cannot null it. It plays the
                        // system busy tone at volume 80 of 100 for 3000 ms, and only on the
                        // outgoing side.
                        dtmfGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 80);
                        dtmfGenerator.startTone(ToneGenerator.TONE_SUP_BUSY, 3000);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "error to handle remote 486 busy message: " + e);
                }

            } else if (conversationMessage.getStanza().getHeader().equalsIgnoreCase("invite")) {
                Log.d(TAG, "invite received");
                // Screen-type invites are always rejected; releaseResource() follows only when no
                // call is running.
                if (!conversationMessage.getStanza().getCallType().equalsIgnoreCase("screen")) {


                    // A second non-screen invite during a call is refused using the invite's own
                    // sender and id, and the method returns, so the running call's state is
                    // untouched.
                    if (isVideoCallRunning()) {
                        ConversationMessage rejectMessage = MessageFactory.INSTANCE.createRejectMessage(conversationMessage.getStanza().getFrom(), conversationMessage.getStanza().getConversationId());
                        MessageSender.INSTANCE.send(rejectMessage);
                        return;
                    }
                    // The incoming call's state is stored here, including the remote offer.
                    // createPeerConnection later uses it to build the answer once the user
                    // accepts.
                    setCallOriginator(1);
                    setCallStatus("Incoming Call");
                    setConversationId(conversationMessage.getStanza().getConversationId());
                    setCaller(conversationMessage.getStanza().getFrom());
                    setCallType(conversationMessage.getStanza().getCallType());
                    setSdp(conversationMessage.getStanza().getContent().getSdp());


                    // The ringing reply is sent at once, before any UI is shown, with the caller,
                    // id and type just stored.
                    ConversationMessage ringing = MessageFactory.INSTANCE.createRingingMessage(getCaller(), getConversationId(), getCallType());
                    MessageSender.INSTANCE.send(ringing);

                    UIManager.INSTANCE.showIncomingCallWindow();
                    Log.d(TAG, "ReveChatActivity.IS_VISIBLE" + ReveChatActivity.IS_VISIBLE);
                    // The call type is compared again here; a notification is raised only for
                    // voice or video, and only when the activity is not visible.
                    if (conversationMessage.getStanza().getCallType().equalsIgnoreCase("voice")) {
                        if (!ReveChatActivity.IS_VISIBLE) {
                            ChatUtils.sendNotification(ReveChatActivity.INSTANCE.context, ChatAgent.INSTANCE.getAgentName(), ReveChatActivity.INSTANCE.context.getString(R.string.revechatsdk_call_receiver_frag_incoming_voice_call), ChatUtils.RECEIVING_MESSAGE_NOTIFICATION_ID);
                        }
                    } else if (conversationMessage.getStanza().getCallType().equalsIgnoreCase("video")) {
                        if (!ReveChatActivity.IS_VISIBLE) {
                            ChatUtils.sendNotification(ReveChatActivity.INSTANCE.context, ChatAgent.INSTANCE.getAgentName(), ReveChatActivity.INSTANCE.context.getString(R.string.revechatsdk_call_receiver_frag_incoming_video_call), ChatUtils.RECEIVING_MESSAGE_NOTIFICATION_ID);
                        }
                    }
                } else {
                    Log.d(TAG, conversationMessage.getStanza().getConversationId());
                    Log.d(TAG, conversationMessage.getStanza().getCallType());
                    // The reject is sent with the invite's sender and id.
                    ConversationMessage rejectMessage = MessageFactory.INSTANCE.createRejectMessage(conversationMessage.getStanza().getFrom(), conversationMessage.getStanza().getConversationId());
                    MessageSender.INSTANCE.send(rejectMessage);
                    if (!isVideoCallRunning()) {
                        releaseResource();
                    }
                }
            } else if (conversationMessage.getStanza().getHeader().equalsIgnoreCase("cancel")) {
                try {
                    // Handles the other side cancelling: the user returns to chat, a rejection
                    // note is added to the call fragment, and the call is torn down. A failure
                    // inserting the note has its own catch, so teardown still runs.
                    UIManager.INSTANCE.showChattingInterface();
                    if (currentFragment != null) {
                        try {
                            if (currentFragment instanceof VideoCallFragment) {
                                ((VideoCallFragment) currentFragment).insertCallNotification(ReveChatActivity.INSTANCE.context.getString(R.string.revechatsdk_webrtc_agent_reject_video_call));
                            } else {
                                ((VoiceCallFragment) currentFragment).insertCallNotification(ReveChatActivity.INSTANCE.context.getString(R.string.revechatsdk_webrtc_agent_reject_voice_call));
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "Call cancel errorr5: " + e);
                        }
                    }
                    Log.d(TAG, "getCallOriginator: " + ReveChatActivity.INSTANCE.context);
                    Log.d(TAG, "this.getCallOriginator(): " + this.getCallOriginator());

                    releaseResource();
                } catch (Exception ex) {
                    Log.d(TAG, "error to handle remote cancel message: " + ex);
                }
                Log.d(TAG, "call canceled");

            } else if (conversationMessage.getStanza().getHeader().equalsIgnoreCase("200 ok")) {
                Log.d(TAG, "200 ok received");
                try {
                    // The stanza type tells the two kinds of "200 ok" apart. "sdp" carries the
                    // agent's answer to our offer; "bye" acknowledges a bye we sent. Any other
                    // type is ignored.
                    if (conversationMessage.getStanza().getType().equalsIgnoreCase("sdp")) {
                        // Set before the remote description is applied, so remote candidates that
                        // follow are accepted. An earlier candidate is dropped.
                        setIsVideoCallRunning(true);
                        SessionDescription remoteDescription = new SessionDescription(SessionDescription.Type.ANSWER,
                                conversationMessage.getStanza().getContent().getSdp());
                        Log.d(TAG, "remote sdp: " + conversationMessage.getStanza().getContent().getSdp());
                        // peerConnection must already exist, from createPeerConnection on the
                        // offering side. If it is null, the exception is logged and the fragment
                        // is not updated.
                        peerConnection.setRemoteDescription(INSTANCE.sdpObserver, remoteDescription);
                        // Overwrites the stored SDP with the answer.
                        setSdp(conversationMessage.getStanza().getContent().getSdp());
                        // Clears the status text and adds a started note. A fragment that is
                        // neither video nor screen sharing is treated as voice.
                        if (currentFragment instanceof VideoCallFragment) {
                            ((VideoCallFragment) currentFragment).updateCallStatus("");
                            ((VideoCallFragment) currentFragment).insertCallNotification(currentFragment.getString(R.string.revechatsdk_video_call_started));
                        } else if (currentFragment instanceof ScreenSharingFragment) {
                            ((ScreenSharingFragment) currentFragment).updateCallStatus("");
                            ((ScreenSharingFragment) currentFragment).insertCallNotification(currentFragment.getString(R.string.revechatsdk_common_call_started));
                        } else {
                            ((VoiceCallFragment) currentFragment).updateCallStatus("");
                            ((VoiceCallFragment) currentFragment).insertCallNotification(currentFragment.getString(R.string.revechatsdk_voice_call_started));
                        }

                    } else if (conversationMessage.getStanza().getType().equalsIgnoreCase("bye")) {
                        Log.d(TAG, "received 200 ok message against bye: ");
                        releaseResource();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "error to process remote 200 ok message: " + e);
                }
            } else if (conversationMessage.getStanza().getHeader().equalsIgnoreCase("bye")) {
                try {
                    // Only video, screen sharing and voice fragments get a note; the teardown and
                    // the return to chat happen for any fragment.
                    if (currentFragment instanceof VideoCallFragment) {
                        ((VideoCallFragment) currentFragment).insertCallNotification(getCurrentFragment().getActivity().getString(R.string.revechatsdk_video_call_ended));
                    } else if (currentFragment instanceof ScreenSharingFragment) {
                        ((ScreenSharingFragment) currentFragment).insertCallNotification(getCurrentFragment().getActivity().getString(R.string.revechatsdk_video_call_ended));
                    } else if (currentFragment instanceof VoiceCallFragment) {
                        ((VoiceCallFragment) currentFragment).insertCallNotification(getCurrentFragment().getActivity().getString(R.string.revechatsdk_voice_call_ended));
                    }
                    // Runs after the note is inserted, because the note reads the fragment's
                    // activity, and before the chat screen is shown.
                    releaseResource();
                    Log.e(TAG, "call ended");
                    UIManager.INSTANCE.showChattingInterface();

                } catch (Exception e) {
                    Log.d(TAG, "error to handle remote bye message: " + e);
                }

            } else if (conversationMessage.getStanza().getHeader().equalsIgnoreCase("candidate")) {
                try {
                    // Remote candidates are applied only when a connection exists, ICE has not
                    // failed and the call is marked running. Others are dropped, since there is no
                    // inbound queue.
                    String candidate = conversationMessage.getStanza().getCandidate().getCandidate();
                    String stream = conversationMessage.getStanza().getCandidate().getSdpMid();
                    int line = conversationMessage.getStanza().getCandidate().getSdpMLineIndex();
                    // Both log lines read peerConnection before the null test below, so a null
                    // connection raises an exception here and the catch logs it.
                    Log.d(TAG, "1. addIceCandidate: " + peerConnection.iceGatheringState());
                    Log.d(TAG, "2. addIceCandidate: " + peerConnection.iceConnectionState());
                    if (peerConnection != null && !isError && isVideoCallRunning) {

                        peerConnection.addIceCandidate(new IceCandidate(stream, line, candidate));
                    }
                } catch (Exception e) {
                    Log.d(TAG, "error to set remote ice candidate information: " + e);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "call packet handle error: " + e);
        }
    }


    /**
     * Receives the callbacks of createOffer, createAnswer and both setDescription calls. Only
     * onCreateSuccess acts; the set and failure callbacks are empty, so errors there are not
     * reported.
     */
    public SdpObserver sdpObserver = new SdpObserver() {

        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            Log.d("TAG", "in onCreateSuccess sdpObserver");


            // Strip rtx and maxptime lines from the local SDP
            String sdp = sessionDescription.description;
            // Each replace matches the exact text, including CRLF endings. Example: "a=rtpmap:96
            // rtx/90000\r\na=fmtp:96 apt=100\r\n" is removed only when those two lines appear
            // together in that order; lines that are apart or carry other payload numbers stay.
            String filteredSdp = sdp
                    .replace("a=rtpmap:96 rtx/90000\r\n" +
                            "a=fmtp:96 apt=100\r\n", "")
                    .replace("a=rtpmap:97 rtx/90000\r\n" +
                            "a=fmtp:97 apt=96\r\n", "")
                    .replace("a=maxptime:60\r\n", "");

            Log.d(TAG, Build.MANUFACTURER);

            // Applies only when the device manufacturer is "asus", compared without case. It
            // removes the listed VP8 and H264 rtpmap blocks with their feedback lines, plus the
            // red and ulpfec rtpmap lines. A block is removed only if it appears as one exact run
            // of text.
            if (Build.MANUFACTURER.equalsIgnoreCase("asus")) {
                filteredSdp = filteredSdp
                        .replace("a=rtpmap:100 VP8/90000\r\n" +
                                "a=rtcp-fb:100 ccm fir\r\n" +
                                "a=rtcp-fb:100 nack\r\n" +
                                "a=rtcp-fb:100 nack pli\r\n" +
                                "a=rtcp-fb:100 goog-remb\r\n" +
                                "a=rtcp-fb:100 transport-cc\r\n", "")
                        .replace("a=rtpmap:96 VP8/90000\r\n" +
                                "a=rtcp-fb:96 ccm fir\r\n" +
                                "a=rtcp-fb:96 nack\r\n" +
                                "a=rtcp-fb:96 nack pli\r\n" +
                                "a=rtcp-fb:96 goog-remb\r\n" +
                                "a=rtcp-fb:96 transport-cc\r\n", "")
                        .replace("a=rtpmap:100 H264/90000\r\n" +
                                "a=rtcp-fb:100 ccm fir\r\n" +
                                "a=rtcp-fb:100 nack\r\n" +
                                "a=rtcp-fb:100 nack pli\r\n" +
                                "a=rtcp-fb:100 goog-remb\r\n" +
                                "a=rtcp-fb:100 transport-cc\r\n", "")
                        .replace("a=rtpmap:121 H264/90000\r\n" +
                                "a=rtcp-fb:121 ccm fir\r\n" +
                                "a=rtcp-fb:121 nack\r\n" +
                                "a=rtcp-fb:121 nack pli\r\n" +
                                "a=rtcp-fb:121 goog-remb\r\n" +
                                "a=rtcp-fb:121 transport-cc\r\n", "")
                        .replace("a=rtpmap:126 H264/90000\r\n" +
                                "a=rtcp-fb:126 ccm fir\r\n" +
                                "a=rtcp-fb:126 nack\r\n" +
                                "a=rtcp-fb:126 nack pli\r\n" +
                                "a=rtcp-fb:126 goog-remb\r\n", "")
                        .replace("a=rtpmap:97 H264/90000\r\n" +
                                "a=rtcp-fb:97 ccm fir\r\n" +
                                "a=rtcp-fb:97 nack\r\n" +
                                "a=rtcp-fb:97 nack pli\r\n" +
                                "a=rtcp-fb:97 goog-remb\r\n", "")
                        .replace("a=rtpmap:102 red/90000\r\n", "")
                        .replace("a=rtpmap:116 red/90000\r\n", "")
                        .replace("a=rtpmap:127 ulpfec/90000\r\n", "")
                        .replace("a=rtpmap:117 ulpfec/90000\r\n", "");
            }

            Log.d(TAG, "local sdp: " + filteredSdp);


            // Stored for both sides, but only the answer branch below sends it.
            localSdp = filteredSdp;

            // The offering side sets the edited offer locally and sends it in an invite that
            // carries no conversation id. The id arrives later in "100 trying", so candidates
            // gathered meanwhile are queued.
            if (WebRTCHandler.INSTANCE.getCallOriginator() == 0) {
                SessionDescription localsessionDescription = new SessionDescription(SessionDescription.Type.OFFER,
                        filteredSdp);

                peerConnection.setLocalDescription(WebRTCHandler.INSTANCE.sdpObserver, localsessionDescription);
                ConversationMessage invite = new ConversationMessage();
                // callType must be "video", "voice" or "screen" (any case); otherwise an empty
                // ConversationMessage is sent.
                if (callType.equalsIgnoreCase("video")) {
                    invite = MessageFactory.INSTANCE.createInviteRequest(caller, filteredSdp, "video");
                } else if (callType.equalsIgnoreCase("voice")) {
                    invite = MessageFactory.INSTANCE.createInviteRequest(caller, filteredSdp, "voice");
                } else if (callType.equalsIgnoreCase("screen")) {
                    invite = MessageFactory.INSTANCE.createInviteRequest(caller, filteredSdp, "screen");
                }
                Log.d(TAG, "local invite: " + invite.toString());
                MessageSender.INSTANCE.send(invite);
            } else {
                // The answering side applies the edited answer and marks the call running before
                // sending. From then on, remote candidates are accepted.
                SessionDescription localsessionDescription = new SessionDescription(SessionDescription.Type.ANSWER,
                        filteredSdp);
                peerConnection.setLocalDescription(WebRTCHandler.INSTANCE.sdpObserver, localsessionDescription);
                setIsVideoCallRunning(true);


                // The answer is sent only for originator 1 or 2. localSdp holds the same edited
                // SDP that was set above.
                if (getCallOriginator() == 1 || getCallOriginator() == 2) {
                    ConversationMessage message = new ConversationMessage();
                    // Only "video" and "voice" build an answer; any other call type, "screen"
                    // included, sends an empty ConversationMessage.
                    if (callType.equalsIgnoreCase("video")) {
                        message = MessageFactory.INSTANCE.createAnswerRequest(caller, getConversationId(), localSdp, "video");
                    } else if (callType.equalsIgnoreCase("voice")) {
                        message = MessageFactory.INSTANCE.createAnswerRequest(caller, getConversationId(), localSdp, "voice");
                    }
                    MessageSender.INSTANCE.send(message);
                }

            }
        }

        @Override
        public void onSetSuccess() {

        }

        @Override
        public void onCreateFailure(String s) {

        }

        @Override
        public void onSetFailure(String s) {

        }
    };

    /**
     * Receives connection events. Only ICE connection changes, local candidates and added streams
     * change state here; the other callbacks log or do nothing.
     */
    public PeerConnection.Observer peerConnectionObserver = new PeerConnection.Observer() {
        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            Log.d("RTCAPP", "onSignalingChange:" + signalingState.toString());
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            Log.d("RTCAPP", "onIceConnectionChange:" + iceConnectionState.toString());

            // FAILED is sticky for the rest of the call: isError blocks remote candidates until
            // reset.
            if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                isError = true;
            }

            // The state name is compared as a string. On every CONNECTED the tone is released, but
            // onCallStart runs only on the first one per call.
            if (iceConnectionState.toString().equalsIgnoreCase("CONNECTED")) {

                releaseDtmfTone();
                if (!isConnectedOnce) {
                    callStatus = "Connected";

                    // Passes the current time in milliseconds as the call start. A fragment that
                    // is neither voice nor screen sharing is cast to VideoCallFragment.
                    if (currentFragment instanceof VoiceCallFragment) {
                        ((VoiceCallFragment) getCurrentFragment()).onCallStart(System.currentTimeMillis());
                    } else if (currentFragment instanceof ScreenSharingFragment) {
                        ((ScreenSharingFragment) getCurrentFragment()).onCallStart(System.currentTimeMillis());
                    } else {
                        ((VideoCallFragment) getCurrentFragment()).onCallStart(System.currentTimeMillis());
                    }
                }
                isConnectedOnce = true;

            }


        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {

        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
            Log.d("TAG", "onIceGatheringChange state: " + iceGatheringState);
            Log.d("TAG", "onIceGatheringChange state: callOriginator" + callOriginator);
            Log.d("TAG", "onIceGatheringChange state: callType" + callType);

            // The comparison result is discarded, so this callback only logs.
            iceGatheringState.toString().equalsIgnoreCase("COMPLETE");
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            Log.d("TAG", "onIceCandidate called");

            // Copies the candidate line, media id and m-line index into the DTO that goes into the
            // candidate message.
            CandidateDTO candidateDTO = new CandidateDTO();
            candidateDTO.setCandidate(candidate.sdp);
            candidateDTO.setSdpMid(candidate.sdpMid);
            candidateDTO.setSdpMLineIndex(candidate.sdpMLineIndex);

            // Without a conversation id yet, queue the candidate until "100 trying" arrives
            if (conversationId.equalsIgnoreCase("")) {
                ConversationMessage message = MessageFactory.INSTANCE.createCandidateRequest(caller, "none", candidateDTO);
                INSTANCE.getCandidateList().add(message);
            } else {
                // Once the id is known, each candidate is sent immediately, addressed to the
                // stored caller.
                ConversationMessage message = MessageFactory.INSTANCE.createCandidateRequest(caller, conversationId, candidateDTO);
                MessageSender.INSTANCE.send(message);

            }

        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {

        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
            Log.d("TAG", "onAddStream called");
            // Keeps the newest remote stream and clears the status text. The stream is handed on
            // only for "video" or "screen", compared with case, so a voice call just stores it.
            remoteMediaStream = null;
            remoteMediaStream = mediaStream;
            callStatus = "";
            if (callType.equals("video")) {
                ((VideoCallFragment) currentFragment).onRemoteMediaStreamArrived(remoteMediaStream);
            }
            if (callType.equals("screen")) {
                ((ScreenSharingFragment) currentFragment).onRemoteMediaStreamArrived(remoteMediaStream);
            }

        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            Log.d("TAG", "onRemoveStream called");
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            Log.d("TAG", "onDataChannel called");
        }

        @Override
        public void onRenegotiationNeeded() {
            Log.d("TAG", "onRenegotiationNeeded called");
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

        }

        @Override
        public void onTrack(RtpTransceiver transceiver) {

        }

        @Override
        public void onConnectionChange(PeerConnection.PeerConnectionState newState) {

        }
    };
}
