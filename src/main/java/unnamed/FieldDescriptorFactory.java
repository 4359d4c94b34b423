package unnamed;

/** Names of the move lists' downloads: a temporary file's name and a zip's address. */
public abstract class FieldDescriptorFactory {
    public static String appendSuffix(String name, String suffix, StringBuilder builder) {
        return builder.append(name).append(suffix).toString();
    }

    public static String joinUrl(String base, String name, String extension) {
        return base + name + extension;
    }
}
