/*
 * Reads the coroutine channel default buffer size once, at class load, from a long system
 * property, passing 64, 1 and 2147483646.
 */
package unnamed;

public final class ChannelDefaults {
    public static final int CHANNEL_DEFAULT_CAPACITY;
    public static final ChannelDefaults INSTANCE = new ChannelDefaults();

    static {
        CHANNEL_DEFAULT_CAPACITY = (int) SafStateHelper.getLongSystemProperty(64L, 1L, 2147483646L, "kotlinx.coroutines.channels.defaultBuffer");
    }
}
