// Stand-in for libwebrtc's org.webrtc API, which Maven Central does not serve: only the members the
// chat SDK calls. The stand-in peer encodes and decodes nothing.
package org.webrtc;

public interface VideoEncoderFactory {
}
