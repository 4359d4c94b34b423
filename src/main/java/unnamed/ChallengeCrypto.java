package unnamed;

/**
 * The scheme that protects challenge tokens and names save-state downloads. Its cipher and key are
 * not in this tree: the calls hand their input on unchanged, and a check that needs the key
 * (matches) is never met.
 */
public final class ChallengeCrypto {
    /** The scheme's key; not in this tree. */
    public static final String KEY = null;

    private ChallengeCrypto() {
    }

    public static String encode(String value, String key) {
        return value;
    }

    public static String encrypt(String value, String key) {
        return value;
    }

    public static String derive(String value, String key) {
        return value;
    }

    public static boolean matches(String name, String id, String value) {
        return false;
    }
}
