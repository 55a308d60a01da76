// Stand-in for libwebrtc's org.webrtc API, which Maven Central does not serve: only the members the
// chat SDK calls. The source behind a local audio track.
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }
}
