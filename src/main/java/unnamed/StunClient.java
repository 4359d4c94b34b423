/*
 * Learns how local UDP ports appear from outside by sending STUN binding requests. queryMappedPort
 * sends one request from a given local port to one server and reads the port from the
 * XOR-MAPPED-ADDRESS attribute of the reply. discoverNatMapping repeats this for four consecutive
 * ports against two fixed servers and tags the result as consistent, differing or failed.
 * parseMappedAddress decodes a full IPv4 or IPv6 address and port from a received packet, and
 * per-server blacklist and failure counters live in prefs.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class StunClient {
    /**
     * The default host:port list that servers() returns when no override is set.
     */
    public static final List STUN_SERVERS = Arrays.asList("relay.webwormhole.io:3478", "stun.aa.net.uk:3478", "stun.acrobits.cz:3478", "stun.annatel.net:3478", "stun.antisip.com:3478", "stun.cloudflare.com:3478", "stun.cope.es:3478", "stun.dcalling.de:3478", "stun.gmx.de:3478", "stun.l.google.com:19302");
    public ArrayList<String> candidates;

    /** The servers to try: those of the setting quaterel.stun (host:port, comma-separated) where it is given. */
    public static List servers() {
        String setting = System.getProperty("quaterel.stun");
        // An unset property gives null and the default list; a set value is split on commas
        // without trimming, so "a:1, b:2" yields a second entry that starts with a space.
        return setting == null ? STUN_SERVERS : Arrays.asList(setting.split(","));
    }
    public ExecutorService executor;
    public int port;
    public SharedPreferences prefs;
    public DiscoveryState socket;

    public final void blacklistServer(String str) {
        // The stored set is copied before adding, because a set returned by getStringSet must not
        // be changed in place; the write and the blacklist_time_ timestamp happen only when the
        // server was not listed yet.
        HashSet hashSet = new HashSet(this.prefs.getStringSet("blacklisted_servers", new HashSet()));
        if (hashSet.add(str)) {
            this.prefs.edit().putStringSet("blacklisted_servers", hashSet).putLong("blacklist_time_" + str, System.currentTimeMillis()).apply();
        }
    }

    // STUN binding request header (type 0x0001, length 0, magic cookie) followed by the transaction id
    public static byte[] buildBindingRequest(byte[] transactionId) {
        // Layout is a 2-byte message type, a 2-byte body length, the 4-byte cookie and then the
        // 12-byte id; transactionId needs at least 12 bytes or arraycopy throws.
        byte[] request = new byte[20];
        request[0] = 0;
        request[1] = 1;
        request[2] = 0;
        request[3] = 0;
        // Bytes 4 to 7 hold the cookie 0x2112A442 in big-endian order, written as the signed bytes
        // 33, 18, -92, 66.
        request[4] = 33;
        request[5] = 18;
        request[6] = -92;
        request[7] = 66;
        System.arraycopy(transactionId, 0, request, 8, 12);
        return request;
    }

    public final void clearFailures(String str) {
        // Dropping the key makes the next recordFailure count start from 0 again.
        this.prefs.edit().remove("failure_count_".concat(str)).apply();
    }

    public static CancelReason discoverNatMapping(int i) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        boolean isConsistent = true;
        boolean isComplete = false;
        // The first server's port is stored when positive, otherwise the second's, and a port
        // where both fail is left out. Example with i = 5000: if both servers report 40001 for
        // port 5000, the map gets 5000 -> 40001; if port 5001 yields 40002 and 40010, then 40002
        // is stored and the result code turns from 0 to 1.
        for (int i4 = 0; i4 < 4; i4++) {
            int localPort = i + i4;
            int queryMappedPort = queryMappedPort(localPort, "stun.l.google.com:19302");
            int queryMappedPort2 = queryMappedPort(localPort, "stun.cloudflare.com:3478");
            if (queryMappedPort > 0) {
                linkedHashMap.put(Integer.valueOf(localPort), Integer.valueOf(queryMappedPort));
                if (queryMappedPort2 > 0 && queryMappedPort != queryMappedPort2) {
                    Log.w("StunClient", "Symmetric NAT detected on port " + localPort + ": server1=" + queryMappedPort + " server2=" + queryMappedPort2);
                    isConsistent = false;
                }
            } else {
                if (queryMappedPort2 <= 0) {
                    Log.w("StunClient", "STUN failed for port " + localPort);
                    continue;
                }
                linkedHashMap.put(Integer.valueOf(localPort), Integer.valueOf(queryMappedPort2));
            }
            // Reached only for ports with at least one answer; code -1 with an empty map means no
            // port got any answer.
            isComplete = true;
        }
        if (!isComplete) {
            Log.w("StunClient", "STUN discovery failed for all ports");
            return new CancelReason(-1, new LinkedHashMap());
        }
        linkedHashMap.toString();
        return new CancelReason(isConsistent ? 0 : 1, linkedHashMap);
    }

    public final void recordFailure(String str) {
        SharedPreferences sharedPreferences = this.prefs;
        // A missing counter reads as 0, so the first failure stores 1.
        int i = sharedPreferences.getInt("failure_count_" + str, 0);
        sharedPreferences.edit().putInt("failure_count_" + str, i + 1).apply();
    }

    public static String parseMappedAddress(DatagramPacket datagramPacket, byte[] transactionId) throws Exception {
        InetAddress byAddress;
        byte[] data = datagramPacket.getData();
        int length = datagramPacket.getLength();
        // Checks run in order: at least 20 bytes, message type 0x0101 (binding success response),
        // the cookie, then each echoed id byte; each failure throws its own message.
        if (length >= 20) {
            if (((data[0] & 255) << 8 | (data[1] & 255)) != 257 || ByteBuffer.wrap(data, 4, 4).getInt() != 554869826) {
                throw new Exception("Invalid or unexpected STUN response.");
            }
            for (int i = 0; i < transactionId.length; i++) {
                if (data[i + 8] != transactionId[i]) {
                    throw new Exception("Transaction ID mismatch.");
                }
            }
            int offset = 20;
            // Each attribute is a 2-byte type, a 2-byte length and then the value padded to a
            // multiple of 4, so a skip moves past the padded length plus 4 bytes.
            while (offset < datagramPacket.getLength()) {
                int type = ((data[offset] & 255) << 8) | (data[offset + 1] & 255);
                int attrLength = ((data[offset + 2] & 255) << 8) | (data[offset + 3] & 255);
                // Type 32 is 0x0020, XOR-MAPPED-ADDRESS; the first such attribute decides the
                // result, and any family other than 1 or 2 throws.
                if (type != 32) {
                    // Example: an attribute of length 5 is padded to 8, so the offset moves by 8 +
                    // 4 = 12 bytes.
                    offset += ((attrLength + 3) & ~3) + 4;
                } else {
                    // Within the value, offset+5 holds the family (1 for IPv4, 2 for IPv6),
                    // offset+6 and offset+7 hold the port, and the address starts at offset+8.
                    int family = data[offset + 5] & 255;
                    // The port is XORed with the cookie's top 16 bits, 0x2112 (8466): wire bytes
                    // 0x51 0xE2 give 0x51E2 ^ 0x2112 = 0x70F0 = 28912.
                    int mappedPort = (((data[offset + 7] & 255) | ((data[offset + 6] & 255) << 8)) ^ 8466) & 65535;
                    if (family != 1) {
                        if (family == 2) {
                            ByteBuffer wrap = ByteBuffer.wrap(data);
                            byte[] addressBytes = new byte[16];
                            ((Buffer) wrap).position(offset + 8);
                            wrap.get(addressBytes, 0, 16);
                            // An IPv6 address is XORed with the cookie in its first 4 bytes, most
                            // significant byte first, and with the 12 transaction id bytes in the
                            // remaining 12.
                            for (int i7 = 0; i7 < 4; i7++) {
                                addressBytes[i7] = (byte) (((byte) ((554869826 >>> ((3 - i7) * 8)) & 255)) ^ addressBytes[i7]);
                            }
                            for (int i8 = 4; i8 < 16; i8++) {
                                addressBytes[i8] = ((byte) (((byte) (transactionId[i8 - 4] & 255)) ^ addressBytes[i8]));
                            }
                            byAddress = InetAddress.getByAddress(addressBytes);
                            return byAddress.getHostAddress() + ":" + mappedPort;
                        }
                        throw new Exception("No valid XOR-MAPPED-ADDRESS found.");
                    }
                    // An IPv4 address is the 4 bytes at offset+8 XORed with the whole cookie,
                    // printed as a dotted quad followed by the port.
                    int address = ByteBuffer.wrap(data, offset + 8, 4).getInt() ^ 554869826;
                    return ((address >>> 24) & 255) + "." + ((address >>> 16) & 255) + "." + ((address >>> 8) & 255) + "." + (address & 255) + ":" + mappedPort;
                }
            }
            throw new Exception("No valid XOR-MAPPED-ADDRESS found.");
        }
        throw new Exception("Invalid STUN response: Too short.");
    }

    // returns the mapped IPv4 port reported by the server for the given local port, or -1
    public static int queryMappedPort(int localPort, String server) {
        DatagramSocket datagramSocket = null;
        try {
            // server must be host:port; a missing port makes parts[1] throw, and the catch below
            // turns that into -1.
            String[] parts = server.split(":");
            InetAddress address = null;
            // The host's first IPv4 address is preferred; if it has none, the address from
            // getByName is used.
            for (InetAddress candidate : InetAddress.getAllByName(parts[0])) {
                if (candidate instanceof Inet4Address) {
                    address = candidate;
                    break;
                }
            }
            if (address == null) {
                address = InetAddress.getByName(parts[0]);
            }
            int serverPort = Integer.parseInt(parts[1]);
            // Binding to localPort makes the server report the mapping of that exact port; if the
            // port is already taken, the constructor throws and the result is -1.
            datagramSocket = new DatagramSocket(localPort);
            // receive waits at most 2000 ms, and a timeout also yields -1.
            datagramSocket.setSoTimeout(2000);
            byte[] transactionId = new byte[12];
            // Each request gets a fresh random id, and a reply must echo it byte for byte to be
            // accepted.
            new SecureRandom().nextBytes(transactionId);
            byte[] request = buildBindingRequest(transactionId);
            datagramSocket.send(new DatagramPacket(request, 20, address, serverPort));
            byte[] buffer = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buffer, 1024);
            datagramSocket.receive(packet);
            byte[] data = packet.getData();
            int length = packet.getLength();
            if (length < 20) {
                return -1;
            }
            if (((data[0] & 255) << 8 | (data[1] & 255)) != 257) {
                return -1;
            }
            if (ByteBuffer.wrap(data, 4, 4).getInt() != 554869826) {
                return -1;
            }
            for (int i = 0; i < 12; i++) {
                if (data[i + 8] != transactionId[i]) {
                    return -1;
                }
            }
            int offset = 20;
            while (offset < length) {
                int type = ((data[offset] & 255) << 8) | (data[offset + 1] & 255);
                int attrLength = ((data[offset + 2] & 255) << 8) | (data[offset + 3] & 255);
                if (type == 32) {
                    // Only the IPv4 family yields a port; an IPv6 XOR-MAPPED-ADDRESS returns -1.
                    if ((data[offset + 5] & 255) == 1) {
                        return (((data[offset + 6] & 255) << 8) | (data[offset + 7] & 255)) ^ 8466;
                    }
                    return -1;
                }
                offset += ((attrLength + 3) & ~3) + 4;
            }
            return -1;
        } catch (SocketTimeoutException e) {
            return -1;
        } catch (Exception e) {
            e.getMessage();
            return -1;
        } finally {
            // Runs on every exit, including the early -1 returns and exceptions, so the bound port
            // is released.
            if (datagramSocket != null && !datagramSocket.isClosed()) {
                datagramSocket.close();
            }
        }
    }
}
