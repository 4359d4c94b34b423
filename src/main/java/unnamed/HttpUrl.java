/*
 * Immutable snapshot of a ChatConnection's host, effective port and text. Its identity comes from
 * the text alone.
 */
package unnamed;

public final class HttpUrl {
    public final String url;
    public final int port;
    public final String host;

    public HttpUrl(ChatConnection builder) {
        String scheme = (String) builder.scheme;
        this.host = (String) builder.host;
        int port = builder.port;
        // An unset port (-1) takes the scheme's default: "http" becomes 80 and "https" becomes
        // 443. Any other scheme keeps -1.
        if (port == -1) {
            if (scheme.equals("http")) {
                port = 80;
            } else if (scheme.equals("https")) {
                port = 443;
            } else {
                port = -1;
            }
        }
        this.port = port;
        this.url = builder.toString();
    }

    /**
     * Returns the value of one hex digit in either letter case, or -1 for anything else. For
     * example, 'b' and 'B' give 11, '7' gives 7 and 'g' gives -1.
     */
    public static int decodeHexDigit(char digit) {
        if (digit >= '0' && digit <= '9') {
            return digit - '0';
        }
        if (digit >= 'a' && digit <= 'f') {
            return digit - 'a' + 10;
        }
        if (digit >= 'A' && digit <= 'F') {
            return digit - 'A' + 10;
        }
        return -1;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof HttpUrl) && ((HttpUrl) obj).url.equals(this.url);
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        return this.url;
    }
}
