package unnamed;

/** The download engine's shared timeouts; a zero is filled with 20000 ms where it is read. */
public final class GlobalConfig {
    public static final GlobalConfig instance = new GlobalConfig();
    public int timeout;
    public int connectTimeout;
}
