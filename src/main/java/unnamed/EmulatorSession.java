package unnamed;

import android.util.Log;

import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.sdl2.SDLJni;

import io.socket.client.Socket;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * The ICE proxy of a served match. When the server finds that the players cannot reach each other
 * directly (stun-fallback), a WebRTC data channel to each other player carries the core's netplay
 * UDP packets: the core sends them to a local proxy port per player (SDLJni.switchToIceProxy), and
 * what a channel brings goes to the core from that player's proxy port. The ICE signalling is
 * relayed by the server (ChatApplication.registerIceListeners). Arrays are indexed by player side.
 */
public final class EmulatorSession {
    private static final int SIDES = 5;
    public final Socket socket;
    /** The core's netplay port, where a channel's packets go until the core has sent from another. */
    public final int localPort;
    public volatile boolean stopped;
    public CountDownLatch openLatch = new CountDownLatch(0);
    public final boolean[] remoteDescriptionSet = new boolean[SIDES];
    public final PeerConnection[] peers = new PeerConnection[SIDES];
    public final DataChannel[] dataChannels = new DataChannel[SIDES];
    public final DatagramSocket[] proxySockets = new DatagramSocket[SIDES];
    /** The proxy sockets: a channel's packets reach the core from the port it sends that player's to. */
    public final DatagramSocket[] sockets = proxySockets;
    public final int[] proxyPorts = new int[SIDES];
    public final int[] ports = proxyPorts;
    /** Where the core sent each player's packets from, and so where that player's packets go. */
    public final InetSocketAddress[] peerAddresses = new InetSocketAddress[SIDES];
    public final InetSocketAddress[] targetAddresses = peerAddresses;
    public final AtomicLong[] receivedCounts = counters(), forwardedCounts = counters(), droppedCounts = counters();
    private final List<IceCandidate>[] pendingCandidates = new List[SIDES];
    private PeerConnectionFactory factory;
    private final List<PeerConnection.IceServer> iceServers = new ArrayList<>();

    public EmulatorSession(Socket socket, int localPort) {
        this.socket = socket;
        this.localPort = localPort;
    }

    private static AtomicLong[] counters() {
        AtomicLong[] counters = new AtomicLong[SIDES];
        for (int i = 0; i < SIDES; i++) counters[i] = new AtomicLong();
        return counters;
    }

    /**
     * stun-fallback {side, peers, iceServers}: a proxy port and a channel for each other player;
     * this side offers to the players of higher sides and answers the others. Once every channel
     * is open the core is switched to the proxy; if they are not within 15 s the session ends and
     * the core keeps its direct path.
     */
    public synchronized void start(JSONObject message) throws Exception {
        if (factory != null || stopped) return;
        for (Object entry : IceServerParser.fromJson(message).iceServers) {
            IceServerEntry server = (IceServerEntry) entry;
            PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder(server.urls);
            if (server.username != null) builder.setUsername(server.username).setPassword(server.credential);
            iceServers.add(builder.createIceServer());
        }
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(ChatApplication.instance).createInitializationOptions());
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
        int side = message.getInt("side");
        JSONArray others = message.getJSONArray("peers");
        openLatch = new CountDownLatch(others.length());
        for (int i = 0; i < others.length(); i++) {
            int peer = others.getInt(i);
            proxySockets[peer] = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
            proxyPorts[peer] = proxySockets[peer].getLocalPort();
            new Thread(new BackgroundTask2(this, peer, 1), "ice-proxy-" + peer).start();
            if (side < peer) {
                PeerConnection connection = connect(peer);
                dataChannels[peer] = connection.createDataChannel("netplay", new DataChannel.Init());
                dataChannels[peer].registerObserver(new ProxyDataChannelObserver(this, peer));
                connection.createOffer(new IceOfferObserver(this, connection, peer), new MediaConstraints());
            }
        }
        new Thread(() -> {
            try {
                if (openLatch.await(15, TimeUnit.SECONDS) && !stopped) SDLJni.switchToIceProxy(proxyPorts);
                else close();
            } catch (InterruptedException e) {
                close();
            }
        }, "ice-open").start();
    }

    private synchronized PeerConnection connect(int peer) {
        if (peers[peer] == null) {
            peers[peer] = factory.createPeerConnection(new PeerConnection.RTCConfiguration(iceServers), new PeerConnection.Observer() {
                @Override
                public void onIceCandidate(IceCandidate candidate) {
                    try {
                        JSONObject message = new JSONObject().put("targetSide", peer).put("candidate", candidate.sdp)
                                .put("sdpMid", candidate.sdpMid).put("sdpMLineIndex", candidate.sdpMLineIndex);
                        socket.emit("ice-candidate", message);
                    } catch (Exception e) {
                        Log.e("IceProxy", ">>> EMIT ice-candidate FAILED: " + e.getMessage());
                    }
                }

                @Override
                public void onDataChannel(DataChannel channel) {
                    dataChannels[peer] = channel;
                    channel.registerObserver(new ProxyDataChannelObserver(EmulatorSession.this, peer));
                }
            });
        }
        return peers[peer];
    }

    public void handleOffer(int side, String sdp, String type) {
        if (factory == null || stopped) return;
        PeerConnection connection = connect(side);
        connection.setRemoteDescription(new SdpSetObserver(this, side, 0), new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), sdp));
        connection.createAnswer(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription answer) {
                connection.setLocalDescription(new IceSdpObserver("answer-setLocal", 2), answer);
                try {
                    socket.emit("ice-answer", new JSONObject().put("targetSide", side).put("sdp", answer.description).put("type", answer.type.canonicalForm()));
                } catch (Exception e) {
                    Log.e("IceProxy", ">>> EMIT ice-answer FAILED: " + e.getMessage());
                }
            }

            @Override
            public void onCreateFailure(String error) {
                Log.e("IceProxy", ">>> createAnswer FAILED: " + error);
            }

            @Override
            public void onSetSuccess() {
            }

            @Override
            public void onSetFailure(String error) {
            }
        }, new MediaConstraints());
    }

    public void handleAnswer(int side, String sdp, String type) {
        PeerConnection connection = peers[side];
        if (connection != null && !stopped) {
            connection.setRemoteDescription(new SdpSetObserver(this, side, 1), new SessionDescription(SessionDescription.Type.fromCanonicalForm(type), sdp));
        }
    }

    /** A candidate that comes before the player's description waits for it. */
    public synchronized void handleCandidate(int side, int sdpMLineIndex, String candidate, String sdpMid) {
        if (peers[side] == null || stopped) return;
        IceCandidate ice = new IceCandidate(sdpMid, sdpMLineIndex, candidate);
        if (remoteDescriptionSet[side]) peers[side].addIceCandidate(ice);
        else {
            if (pendingCandidates[side] == null) pendingCandidates[side] = new ArrayList<>();
            pendingCandidates[side].add(ice);
        }
    }

    public static void onRemoteDescriptionSet(EmulatorSession owner, int side) {
        synchronized (owner) {
            if (owner.pendingCandidates[side] == null) return;
            for (IceCandidate candidate : owner.pendingCandidates[side]) owner.peers[side].addIceCandidate(candidate);
            owner.pendingCandidates[side] = null;
        }
    }

    /** Ends the session's connections. */
    public void close() {
        stopped = true;
        for (int i = 0; i < SIDES; i++) {
            if (peers[i] != null) peers[i].close();
            if (proxySockets[i] != null) proxySockets[i].close();
        }
        if (factory != null) factory.dispose();
    }
}
