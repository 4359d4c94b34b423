/*
 * Holds a null-or-empty string check; the static block sets DEFAULT to 0 and fetches a logger that
 * it does not keep.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class StringUtils {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        Logger.getLogger(StringUtils.class.getName());
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
