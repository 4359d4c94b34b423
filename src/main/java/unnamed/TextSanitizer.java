package unnamed;

/** Text from the server as it may be shown: control characters dropped, ends trimmed. */
public final class TextSanitizer {
    private TextSanitizer() {
    }

    public static String sanitize(String text) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isISOControl(c)) sb.append(c);
        }
        return sb.toString().trim();
    }

    /** The clan tag of a name written "[TAG] name", or null when it has none. */
    public static String extractTag(String text) {
        if (text == null || !text.startsWith("[")) return null;
        int end = text.indexOf(']');
        return end > 1 ? text.substring(1, end) : null;
    }

    /** The name without its clan tag, sanitized. */
    public static String withoutTag(String text) {
        String tag = extractTag(text);
        return sanitize(tag == null ? text : text.substring(tag.length() + 2));
    }
}
