// Stand-in for libwebrtc's org.webrtc API, which Maven Central does not serve: only the members the
// chat SDK calls. An audio track (the microphone is a device the stand-in does not open).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
}
