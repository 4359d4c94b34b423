/*
 * Caches the available processor count once, at class initialization.
 */
package unnamed;

public abstract class ProcessorUtils {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
}
