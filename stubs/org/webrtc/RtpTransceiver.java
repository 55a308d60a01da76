// Stand-in for libwebrtc's org.webrtc API, which Maven Central does not serve: only the members the
// chat SDK calls. The SDK only names this type in PeerConnection.Observer; the stand-in peer never
// creates one.
package org.webrtc;

public class RtpTransceiver {
}
