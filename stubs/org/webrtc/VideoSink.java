// Stand-in for libwebrtc's org.webrtc API, which Maven Central does not serve: only the members the
// chat SDK calls. Something a video track draws into; the stand-in delivers no frames.
package org.webrtc;

public interface VideoSink {
}
