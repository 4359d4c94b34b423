/*
 * Handles ALPN through static Jetty ALPN methods that were found by reflection and are invoked
 * with a null receiver. configureSocket registers a dynamic proxy for a socket.
 * getSelectedProtocol reads that proxy's handler back to learn the outcome. afterHandshake removes
 * the registration. The proxy and this class share state only through the AlpnNegotiationHandler
 * behind the proxy.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.net.ssl.SSLSocket;

public final class JettyAlpnPlatform extends Platform {
    /**
     * setMethod, getMethod and removeMethod are static methods that take the socket as their first
     * argument. The two classes are the client and server provider interfaces that the proxy
     * implements.
     */
    public final Method setMethod;
    public final Method getMethod;
    public final Method removeMethod;
    public final Class clientProviderClass;
    public final Class serverProviderClass;

    public JettyAlpnPlatform(Method setMethod, Method getMethod, Method removeMethod, Class clientProviderClass, Class serverProviderClass, Provider provider) {
        super(provider);
        this.setMethod = setMethod;
        this.getMethod = getMethod;
        this.removeMethod = removeMethod;
        this.clientProviderClass = clientProviderClass;
        this.serverProviderClass = serverProviderClass;
    }

    @Override
    public final void afterHandshake(SSLSocket sslSocket) {
        try {
            // Drops the socket's entry from the ALPN registry. A failure inside that method is
            // only logged at FINE.
            removeMethod.invoke(null, new Object[]{sslSocket});
            return;
        } catch (IllegalAccessException error) {
            Assertions.fail();
            return;
        } catch (InvocationTargetException error) {
            Level level = Level.FINE;
            Platform.logger.log(level, "Failed to remove SSLSocket from Jetty ALPN", error);
            return;
        }
    }

    @Override
    public final void configureSocket(SSLSocket sslSocket, String hostname, List protocols) {
        // HTTP_1_0 is filtered out. For example, HTTP_1_0, HTTP_1_1 and HTTP_2 yield just the
        // protocol strings of the last two, in the same order.
        ArrayList names = new ArrayList(protocols.size());
        int size = protocols.size();
        for (int i = 0; i < size; i++) {
            Protocol p = (Protocol) protocols.get(i);
            if (p != Protocol.HTTP_1_0) {
                names.add(p.protocol);
            }
        }
        try {
            // The proxy implements both provider interfaces at once and routes every call to one
            // AlpnNegotiationHandler. That handler holds the names and the selected and
            // unsupported results read later.
            Object proxy = Proxy.newProxyInstance(Platform.class.getClassLoader(), new Class[]{this.clientProviderClass, this.serverProviderClass}, new AlpnNegotiationHandler(names));
            this.setMethod.invoke(null, new Object[]{sslSocket, proxy});
            return;
        } catch (InvocationTargetException error) {
            Logger2.reportError(error);
            return;
        } catch (IllegalAccessException error) {
            Logger2.reportError(error);
            return;
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            AlpnNegotiationHandler invocationHandler = (AlpnNegotiationHandler) Proxy.getInvocationHandler(getMethod.invoke(null, new Object[]{sslSocket}));
            boolean disabled = invocationHandler.unsupported;
            // When the handler has neither a selection nor the unsupported flag, that is logged at
            // INFO as a dropped callback and null is returned. The unsupported flag alone returns
            // null without logging. Otherwise the selected protocol is returned.
            if (!disabled && invocationHandler.selected == null) {
                Platform.logger.log(Level.INFO, "ALPN callback dropped: SPDY and HTTP/2 are disabled. Is alpn-boot on the boot class path?");
                return null;
            }
            if (disabled) {
                return null;
            }
            return invocationHandler.selected;
        } catch (InvocationTargetException error) {
            Assertions.fail();
            return null;
        } catch (IllegalAccessException error) {
            Assertions.fail();
            return null;
        }
    }

    @Override
    public final int getPriority() {
        return 1;
    }
}
