// Stand-in for libwebrtc's org.webrtc API, which Maven Central does not serve: only the members the
// chat SDK calls. Cameras and the screen are devices: this capturer reports its start to the
// source it was given and delivers no frames.
package org.webrtc;

import android.content.Context;

class StandInCapturer implements VideoCapturer {
    private final boolean screencast;
    private CapturerObserver capturerObserver;

    StandInCapturer(boolean screencast) {
        this.screencast = screencast;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.capturerObserver = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        if (capturerObserver == null) throw new IllegalStateException("capturer not initialized");
        capturerObserver.onCapturerStarted(true);
    }

    @Override
    public void stopCapture() {
    }

    @Override
    public void dispose() {
        capturerObserver = null;
    }

    @Override
    public boolean isScreencast() {
        return screencast;
    }
}
