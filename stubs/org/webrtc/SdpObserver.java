/* Stand-in for WebRTC's org.webrtc.SdpObserver (the WebRTC library is not served here): the result of creating or setting a session description. */
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription description);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
