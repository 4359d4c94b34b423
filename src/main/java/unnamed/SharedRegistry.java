/*
 * Creates the single shared instance in a static initializer and exposes it as INSTANCE.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SharedRegistry {
    public static final SharedRegistry INSTANCE;

    static {
        INSTANCE = new SharedRegistry();
        new LinkedHashMap<>();
    }
}
