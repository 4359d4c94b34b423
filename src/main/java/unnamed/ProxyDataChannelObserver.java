package unnamed;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Objects;

import org.webrtc.DataChannel;

/**
 * Observer for one DataChannel: forwards received messages to the channel's UDP socket
 * and tracks the channel's open/closed state.
 */
public final class ProxyDataChannelObserver implements DataChannel.Observer {
    public final EmulatorSession connection;

    public final int channelIndex;

    public ProxyDataChannelObserver(EmulatorSession connection, int channelIndex) {
        this.connection = connection;
        this.channelIndex = channelIndex;
    }

    @Override
    public void onBufferedAmountChange(long previousAmount) {
    }

    @Override
    public void onStateChange() {
        // The channel is read from the session on every event, so an empty slot is logged instead
        // of dereferenced.
        DataChannel dc = connection.dataChannels[channelIndex];
        if (dc == null) {
            Log.w("IceProxy", ">>> DC[" + channelIndex + "] onStateChange but DC is null!");
        } else {
            Objects.toString(dc.state());
            DataChannel.State state = dc.state();
            DataChannel.State open = DataChannel.State.OPEN;
            // Each transition to OPEN counts the session latch down once.
            if (state == open) {
                connection.openLatch.countDown();
                int fport = connection.ports[channelIndex];
                connection.openLatch.getCount();
            } else {
                DataChannel.State st = dc.state();
                DataChannel.State closed = DataChannel.State.CLOSED;
                if (st == closed) {
                    Log.w("IceProxy", ">>> DC[" + channelIndex + "] CLOSED");
                }
            }
        }
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        // Forward the received payload to the channel's UDP socket
        if (!connection.stopped) {
            // Incremented before any send, so the received count also includes messages that are
            // later dropped or fail.
            long count = connection.receivedCounts[channelIndex].incrementAndGet();

            java.net.InetSocketAddress dest = connection.targetAddresses[channelIndex];
            InetSocketAddress fallback;
            // With no explicit target, the message goes to loopback at localPort; if that address
            // cannot be built, the message is dropped silently.
            if (dest == null) {
                try {
                    fallback = new InetSocketAddress(
                        InetAddress.getByName("127.0.0.1"),
                        connection.localPort
                    );
                    dest = fallback;
                } catch (Exception e) {
                    return;
                }
            }

            int remaining = buffer.data.remaining();
            // Copies exactly the buffer's remaining bytes; get also advances the buffer position.
            byte[] bytes = new byte[remaining];
            buffer.data.get(bytes);

            try {
                DatagramPacket packet = new DatagramPacket(
                    bytes, bytes.length,
                    dest.getAddress(), dest.getPort()
                );

                DatagramSocket sock = connection.sockets[channelIndex];
                // forwardedCounts rises only after a successful send, so its gap to receivedCounts
                // counts dropped or failed messages.
                if (sock == null || sock.isClosed()) {
                    Log.w("IceProxy", ">>> DC[" + channelIndex + "] DC->UDP: socket closed/null!");
                } else {
                    sock.send(packet);
                    connection.forwardedCounts[channelIndex].incrementAndGet();
                    if (count <= 3 || count % 100 == 0) {
                        dest.toString();
                    }
                }
            } catch (Exception e) {
                // Failures raised while the session is stopped are not logged.
                if (!connection.stopped) {
                    Log.w("IceProxy", ">>> DC[" + channelIndex + "] DC->UDP FAILED: " + e.getMessage());
                }
            }
        }
    }
}
