package unnamed;

/** Ads: whether the ads SDK was initialized in this process. */
public final class AdLoader {
    public static boolean initialized;

    private AdLoader() {
    }
}
