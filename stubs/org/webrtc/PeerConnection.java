// Stand-in for libwebrtc's org.webrtc API, which Maven Central does not serve: only the members the
// chat SDK calls. A peer with no media transport: it writes SDP for its local streams, answers a
// remote offer with the media the offer names, adds the stream the remote SDP describes, and reports
// ICE connected once both descriptions are set and the remote side's candidates have been added, as
// ICE needs them to find a path. Observers are called on the caller's thread.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        @Deprecated
        public IceServer(String uri) {
            this(uri, "", "");
        }

        @Deprecated
        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);

        void onTrack(RtpTransceiver transceiver);

        void onConnectionChange(PeerConnectionState newState);
    }

    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private IceGatheringState iceGatheringState = IceGatheringState.NEW;
    private final long sessionId = System.currentTimeMillis();

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return !localStreams.contains(stream) && localStreams.add(stream);
    }

    public void removeStream(MediaStream stream) {
        localStreams.remove(stream);
    }

    /**
     * The constraints are ignored, and with no local audio or video track the offer fails, whereas
     * libwebrtc still creates an offer then.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        List<String> kinds = new ArrayList<>();
        for (MediaStream stream : localStreams) {
            if (!stream.audioTracks.isEmpty() && !kinds.contains("audio")) kinds.add("audio");
            if (!stream.videoTracks.isEmpty() && !kinds.contains("video")) kinds.add("video");
        }
        if (kinds.isEmpty()) {
            sdpObserver.onCreateFailure("no local media to offer");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe(kinds)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("no remote offer to answer");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                describe(mediaKinds(remoteDescription.description))));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        if (iceConnectionState == IceConnectionState.CLOSED) {
            sdpObserver.onSetFailure("closed");
            return;
        }
        localDescription = description;
        observer.onSignalingChange(description.type == SessionDescription.Type.OFFER
                ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        // Nothing to gather without a transport.
        iceGatheringState = IceGatheringState.GATHERING;
        observer.onIceGatheringChange(iceGatheringState);
        iceGatheringState = IceGatheringState.COMPLETE;
        observer.onIceGatheringChange(iceGatheringState);
        connectIfNegotiated();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        List<String> kinds = mediaKinds(description.description);
        if (iceConnectionState == IceConnectionState.CLOSED || kinds.isEmpty()) {
            sdpObserver.onSetFailure(kinds.isEmpty() ? "remote description has no media" : "closed");
            return;
        }
        remoteDescription = description;
        observer.onSignalingChange(description.type == SessionDescription.Type.OFFER
                ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        MediaStream remoteStream = new MediaStream();
        for (String kind : kinds) {
            if (kind.equals("audio")) remoteStream.addTrack(new AudioTrack());
            else remoteStream.addTrack(new VideoTrack());
        }
        observer.onAddStream(remoteStream);
        sdpObserver.onSetSuccess();
        connectIfNegotiated();
    }

    /**
     * Candidates are accepted once a remote description is set.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        boolean added = remoteDescription != null && remoteCandidates.add(candidate);
        connectIfNegotiated();
        return added;
    }

    public IceGatheringState iceGatheringState() {
        return iceGatheringState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public void dispose() {
        iceConnectionState = IceConnectionState.CLOSED;
        localStreams.clear();
        remoteCandidates.clear();
    }

    /**
     * The state jumps from NEW through CHECKING to CONNECTED in one call with no packets sent, and
     * only from NEW, so it never reaches COMPLETED, DISCONNECTED or FAILED as libwebrtc's
     * connectivity checks can make it.
     */
    private void connectIfNegotiated() {
        if (localDescription == null || remoteDescription == null || remoteCandidates.isEmpty()
                || iceConnectionState != IceConnectionState.NEW) {
            return;
        }
        iceConnectionState = IceConnectionState.CHECKING;
        observer.onIceConnectionChange(iceConnectionState);
        observer.onConnectionChange(PeerConnectionState.CONNECTING);
        iceConnectionState = IceConnectionState.CONNECTED;
        observer.onIceConnectionChange(iceConnectionState);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
    }

    /**
     * SDP with one m-line per media kind, CRLF line ends as libwebrtc writes them.
     */
    private String describe(List<String> kinds) {
        // The SDP has no ice-ufrag, ice-pwd or fingerprint lines, which libwebrtc requires, so a
        // libwebrtc peer would reject it; this class reads back only its m-lines.
        StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " 2 IN IP4 0.0.0.0\r\ns=-\r\nt=0 0\r\n");
        for (String kind : kinds) {
            boolean audio = kind.equals("audio");
            sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? "111" : "96").append("\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=mid:").append(kind).append("\r\n")
                    .append("a=sendrecv\r\n")
                    .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n");
        }
        return sdp.toString();
    }

    private static List<String> mediaKinds(String sdp) {
        List<String> kinds = new ArrayList<>();
        if (sdp == null) return kinds;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=audio") || line.startsWith("m=video")) kinds.add(line.substring(2, 7));
        }
        return kinds;
    }
}
