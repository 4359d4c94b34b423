/*
 * Stand-in for a public STUN server (RFC 5389 binding service) on 127.0.0.1: each binding request on its UDP port is
 * answered with a binding success response whose XOR-MAPPED-ADDRESS is the address and port the request came from.
 * Point the app's discovery at it with the system property quaterel.stun=127.0.0.1:<port()>.
 */
package com.quaterel.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

public final class StunStandIn {
    private static final int COOKIE = 0x2112A442;
    private final DatagramSocket socket;

    public StunStandIn() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0));
        Thread listener = new Thread(this::listen, "stun-stand-in");
        listener.setDaemon(true);
        listener.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private void listen() {
        byte[] buf = new byte[1024];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buf, buf.length);
                socket.receive(request);
                ByteBuffer in = ByteBuffer.wrap(buf, 0, request.getLength());
                if (request.getLength() < 20 || in.getShort(0) != 0x0001 || in.getInt(4) != COOKIE) continue;
                ByteBuffer reply = ByteBuffer.allocate(32);
                reply.putShort((short) 0x0101).putShort((short) 12).putInt(COOKIE).put(buf, 8, 12);
                reply.putShort((short) 0x0020).putShort((short) 8).put((byte) 0).put((byte) 1);
                reply.putShort((short) (request.getPort() ^ (COOKIE >>> 16)));
                reply.putInt(ByteBuffer.wrap(request.getAddress().getAddress()).getInt() ^ COOKIE);
                socket.send(new DatagramPacket(reply.array(), 32, request.getSocketAddress()));
            } catch (IOException e) {
                // closed
            }
        }
    }
}
