/*
 * Stand-in for WebRTC's org.webrtc.DataChannel (the WebRTC library is not served here): a channel of a stand-in
 * PeerConnection; what is sent on it reaches the same channel of the peer, over UDP on this machine.
 */
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
    public static class Init {
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public enum State { CONNECTING, OPEN, CLOSING, CLOSED }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    private final PeerConnection connection;
    final int id;
    /** Whether this side created the channel (the peer learns of it from an open message). */
    final boolean own;
    private final String label;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;

    DataChannel(PeerConnection connection, int id, String label, boolean own) {
        this.connection = connection;
        this.id = id;
        this.label = label;
        this.own = own;
    }

    public String label() {
        return label;
    }

    public State state() {
        return state;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    /** Sends the buffer's remaining bytes; false unless the channel is open. */
    public boolean send(Buffer buffer) {
        if (state != State.OPEN) return false;
        byte[] bytes = new byte[buffer.data.remaining()];
        buffer.data.duplicate().get(bytes);
        return connection.sendFrame(PeerConnection.DATA, this, bytes);
    }

    public void close() {
        if (state == State.CLOSED) return;
        connection.sendFrame(PeerConnection.CLOSE, this, new byte[0]);
        setState(State.CLOSED);
    }

    public void dispose() {
        observer = null;
    }

    void setState(State state) {
        this.state = state;
        Observer o = observer;
        if (o != null) o.onStateChange();
    }

    void receive(byte[] bytes) {
        Observer o = observer;
        if (o != null && state == State.OPEN) o.onMessage(new Buffer(ByteBuffer.wrap(bytes), true));
    }
}
