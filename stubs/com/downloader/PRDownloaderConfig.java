/*
 * Stand-in for PRDownloader (not on Maven Central): the settings of its downloads.
 */
package com.downloader;

public final class PRDownloaderConfig {
    public final int readTimeout;
    public final int connectTimeout;
    public final String userAgent;

    private PRDownloaderConfig(Builder b) {
        readTimeout = b.readTimeout;
        connectTimeout = b.connectTimeout;
        userAgent = b.userAgent;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * This stub's builder sets only timeouts and the user agent; the real one also offers database
     * and HTTP client settings.
     */
    public static final class Builder {
        int readTimeout = 20_000;
        int connectTimeout = 20_000;
        String userAgent = "PRDownloader";

        public Builder setReadTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public Builder setUserAgent(String agent) {
            userAgent = agent;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
