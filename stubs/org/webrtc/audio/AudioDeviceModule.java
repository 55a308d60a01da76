// Stand-in for libwebrtc's org.webrtc API, which Maven Central does not serve: only the members the
// chat SDK calls. The microphone and speaker behind the calls (devices the stand-in does not open).
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();
}
