/* Stand-in for WebRTC's org.webrtc.MediaConstraints (the WebRTC library is not served here): no constraint is read. */
package org.webrtc;

public class MediaConstraints {
}
