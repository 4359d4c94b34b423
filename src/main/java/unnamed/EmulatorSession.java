package unnamed;

/**
 * The netplay session's WebRTC side, which receives the ICE signalling relayed by the server
 * (ChatApplication.registerIceListeners).
 */
public interface EmulatorSession {
    void handleOffer(int side, String sdp, String type);

    void handleAnswer(int side, String sdp, String type);

    void handleCandidate(int side, int sdpMLineIndex, String candidate, String sdpMid);

    /** Ends the session's connections. */
    void close();
}
