/*
 * Collects a connection's TLS settings, starting empty or copied from a ConnectionSpecData. The
 * setters turn cipher suite and TLS version objects into arrays of their javaName strings. When
 * tlsEnabled is false, both setters log an error and leave the fields unchanged.
 */
package unnamed;

import java.io.Serializable;

public final class ConnectionSpecBuilder {
    public boolean tlsEnabled;
    public Object cipherSuites;
    public Serializable tlsVersions;
    public boolean supportsTls;

    public ConnectionSpecBuilder() {
    }

    public ConnectionSpecBuilder(ConnectionSpecData status) {
        this.tlsEnabled = status.tls;
        this.cipherSuites = status.cipherSuites;
        this.tlsVersions = status.tlsVersions;
        this.supportsTls = status.supportsTlsExtensions;
    }

    public void setCipherSuites(CipherSuiteInfo... cipherSuites) {
        // An empty cipher suite array passes this check and is stored as an empty String array.
        if (!this.tlsEnabled) {
            Logger2.error("no cipher suites for cleartext connections");
            return;
        }
        String[] strings = new String[cipherSuites.length];
        for (int i = 0; i < cipherSuites.length; i++) {
            strings[i] = cipherSuites[i].javaName;
        }
        this.cipherSuites = strings;
    }

    public void setTlsVersions(TlsVersionInfo... tlsVersions) {
        // Empty input is rejected only after the cleartext check, and tlsVersions keeps its
        // previous value in both cases.
        if (!this.tlsEnabled) {
            Logger2.error("no TLS versions for cleartext connections");
        } else if (tlsVersions.length == 0) {
            MultiFunctionAdapter.throwIllegalArgumentMessage("At least one TlsVersion is required");
        } else {
            String[] strings = new String[tlsVersions.length];
            for (int i = 0; i < tlsVersions.length; i++) {
                strings[i] = tlsVersions[i].javaName;
            }
            this.tlsVersions = strings;
        }
    }
}
