/*
 * Stand-in for WebRTC's org.webrtc.PeerConnection (the WebRTC library is not served here). Each connection has one
 * UDP socket on 127.0.0.1, which it gives as its host candidate once its local description is set. When a remote
 * candidate is added, the channels this side created are announced to the peer (open, answered by ack), and their
 * messages go to the peer's channel of the same id. No ICE checks, DTLS or SCTP: peers on this machine only.
 */
package org.webrtc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivery hinges on remoteAddress: sendFrame drops every frame until a candidate or the peer's
 * first open frame sets it. receive stores the peer's channels under -(id + 1), so they never
 * collide with this side's ids.
 */
public class PeerConnection {
    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onDataChannel(DataChannel channel);
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            Builder(List<String> urls) {
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    static final byte OPEN = 1, ACK = 2, DATA = 3, CLOSE = 4;
    private final Observer observer;
    private final DatagramSocket socket;
    private final ExecutorService signaling = Executors.newSingleThreadExecutor();
    /** This side's channels by id, the peer's by -(id + 1). */
    private final Map<Integer, DataChannel> channels = new ConcurrentHashMap<>();
    private int nextId;
    private volatile SessionDescription remoteDescription;
    private volatile InetSocketAddress remoteAddress;

    PeerConnection(Observer observer) throws IOException {
        this.observer = observer;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        Thread receiver = new Thread(this::receive, "webrtc-peer");
        receiver.setDaemon(true);
        receiver.start();
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(this, nextId++, label, true);
        channels.put(channel.id, channel);
        if (remoteAddress != null) sendFrame(OPEN, channel, label.getBytes(StandardCharsets.UTF_8));
        return channel;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp())));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            if (remoteDescription == null) sdpObserver.onCreateFailure("no remote offer");
            else sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        signaling.execute(() -> {
            sdpObserver.onSetSuccess();
            // One fixed host candidate is emitted per call, with no gathering from ICE servers;
            // the real library gathers host, server-reflexive and relay candidates.
            observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2130706431 127.0.0.1 " + socket.getLocalPort() + " typ host"));
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        signaling.execute(() -> {
            // Only the "v=0" prefix is checked, whereas the real library parses the whole SDP and
            // fails on malformed content.
            if (description.description == null || !description.description.startsWith("v=0")) {
                sdpObserver.onSetFailure("not an SDP");
                return;
            }
            remoteDescription = description;
            sdpObserver.onSetSuccess();
        });
    }

    /** A host candidate of the peer ("candidate:f c udp priority address port typ host"). */
    public boolean addIceCandidate(IceCandidate candidate) {
        String[] fields = candidate.sdp.split(" ");
        if (fields.length < 8 || !"udp".equalsIgnoreCase(fields[2])) return false;
        signaling.execute(() -> {
            // Only the first accepted candidate sets the peer's address and later ones are
            // dropped, unlike the real library, which keeps every candidate for connectivity
            // checks.
            if (remoteAddress != null) return;
            remoteAddress = new InetSocketAddress(fields[4], Integer.parseInt(fields[5]));
            for (DataChannel channel : channels.values()) {
                if (channel.own) sendFrame(OPEN, channel, channel.label().getBytes(StandardCharsets.UTF_8));
            }
        });
        return true;
    }

    public void close() {
        for (DataChannel channel : new ArrayList<>(channels.values())) channel.close();
        socket.close();
        signaling.shutdown();
    }

    public void dispose() {
        close();
    }

    private static String sdp() {
        return "v=0\r\no=- " + UUID.randomUUID() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nm=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n";
    }

    /** type, whether the channel is the sender's own, its id, then the payload. */
    boolean sendFrame(byte type, DataChannel channel, byte[] payload) {
        InetSocketAddress to = remoteAddress;
        if (to == null || socket.isClosed()) return false;
        ByteBuffer frame = ByteBuffer.allocate(6 + payload.length).put(type).put((byte) (channel.own ? 1 : 0)).putInt(channel.id).put(payload);
        try {
            socket.send(new DatagramPacket(frame.array(), frame.capacity(), to));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void receive() {
        byte[] buffer = new byte[65536];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                if (packet.getLength() < 6) continue;
                ByteBuffer frame = ByteBuffer.wrap(buffer, 0, packet.getLength());
                byte type = frame.get();
                boolean theirs = frame.get() == 1;
                int id = frame.getInt();
                byte[] payload = new byte[frame.remaining()];
                frame.get(payload);
                int key = theirs ? -(id + 1) : id;
                if (type == OPEN && theirs && remoteAddress == null) {
                    // The peer's channel arrived before its candidate: the address it came from is the peer's (as
                    // ICE learns a peer-reflexive candidate), so the answer is not lost.
                    remoteAddress = (InetSocketAddress) packet.getSocketAddress();
                }
                if (type == OPEN && theirs && !channels.containsKey(key)) {
                    DataChannel channel = new DataChannel(this, id, new String(payload, StandardCharsets.UTF_8), false);
                    channels.put(key, channel);
                    signaling.execute(() -> {
                        observer.onDataChannel(channel);
                        channel.setState(DataChannel.State.OPEN);
                        sendFrame(ACK, channel, new byte[0]);
                    });
                    continue;
                }
                DataChannel channel = channels.get(key);
                if (channel == null) continue;
                if (type == ACK) signaling.execute(() -> channel.setState(DataChannel.State.OPEN));
                else if (type == DATA) channel.receive(payload);
                else if (type == CLOSE) channel.setState(DataChannel.State.CLOSED);
            } catch (IOException e) {
                // closed
            }
        }
    }
}
