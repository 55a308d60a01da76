// Stand-in for libwebrtc's org.webrtc API, which Maven Central does not serve: only the members the
// chat SDK calls. Lists the device's cameras and makes capturers for them.
package org.webrtc;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    /**
     * The stand-in reports no camera events, so the handler is not typed.
     */
    VideoCapturer createCapturer(String deviceName, Object eventsHandler);
}
