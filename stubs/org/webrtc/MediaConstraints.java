// Stand-in for libwebrtc's org.webrtc API, which Maven Central does not serve: only the members the
// chat SDK calls. The stand-in peer negotiates the media it has, so constraints hold nothing.
package org.webrtc;

public class MediaConstraints {
}
