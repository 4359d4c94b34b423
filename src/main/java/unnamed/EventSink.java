/*
 * Callback contract for session events: SDP arrival, closing, errors and incoming requests.
 */
package unnamed;

public interface EventSink {
    void onSdp(EmptyMarker mediaChannel, SessionInfo sessionDescription, MediaConstraints mediaConstraints);
    void onClose2();
    void onError(MultiTypeHolder error);
    void onRequest(MediaConstraints request);
}
