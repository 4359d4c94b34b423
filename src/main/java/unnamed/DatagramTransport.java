package unnamed;

import java.io.Closeable;
import java.net.SocketAddress;

/**
 * Factory that opens a transport to a remote address.
 */
public interface DatagramTransport extends Closeable {
    /**
     * Returns a TunnelConnection for remoteAddr, configured by options, reporting to callback.
     */
    TunnelConnection open(SocketAddress remoteAddr, TransportOptions options, ConnectListener callback);
}
