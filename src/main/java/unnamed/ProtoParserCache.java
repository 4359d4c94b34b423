/*
 * Holds a non-null default message instance together with the parser it reports, fetched once at
 * construction, and fixes size at -1. CACHE is one static ThreadLocal shared by all instances.
 */
package unnamed;

public final class ProtoParserCache {
    public static final ThreadLocal CACHE = new ThreadLocal();
    public final int size;
    public final ProtoParser parser;
    public final MessageResult defaultInstance;

    public ProtoParserCache(final MessageResult defaultInstance) {
        Preconditions.checkNotNull(defaultInstance, "defaultInstance cannot be null");
        this.defaultInstance = defaultInstance;
        this.parser = defaultInstance.getParserForType();
        this.size = -1;
    }
}
