/*
 * Stand-in for WebRTC's org.webrtc.PeerConnectionFactory (the WebRTC library is not served here): it makes the
 * stand-in PeerConnections, which reach their peers over UDP on this machine.
 */
package org.webrtc;

import android.content.Context;

/**
 * Hands out a factory only after initialize has run, and builds PeerConnections from the observer
 * alone, ignoring the configuration.
 */
public class PeerConnectionFactory {
    private static boolean initialized;

    public static class InitializationOptions {
        public static Builder builder(Context context) {
            return new Builder();
        }

        public static class Builder {
            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    public static class Builder {
        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) throw new IllegalStateException("PeerConnectionFactory.initialize was not called");
            return new PeerConnectionFactory();
        }
    }

    public static void initialize(InitializationOptions options) {
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        try {
            return new PeerConnection(observer);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * Empty here, whereas WebRTC's dispose frees the native factory.
     */
    public void dispose() {
    }
}
