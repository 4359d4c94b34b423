package unnamed;

/**
 * The lobby's chat colours, taken from the theme when the lobby opens: message bubbles (others'
 * and one's own, on the right), their highlight when mentioned, and the match list's labels.
 */
public final class ChatUtils {
    public static int normalBubbleColor = withAlpha(80, 0xFF263B57);
    public static int rightBubbleColor = withAlpha(80, 0xFF3D5A2A);
    public static int normalHighlightColor = withAlpha(70, 0xFFF2A900);
    public static int rightHighlightColor = withAlpha(45, 0xFFF2A900);
    public static int accentColor = 0xFFF2A900;
    public static int defaultColor = 0xFFFFFFFF;

    private ChatUtils() {
    }

    /** The colour with its alpha set to percent of opaque: 80 gives 0xCC. */
    public static int withAlpha(float percent, int color) {
        int alpha = Math.round(Math.max(0f, Math.min(100f, percent)) * 255f / 100f);
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
