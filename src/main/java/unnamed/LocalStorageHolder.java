/*
 * Holds a constant that its static initializer sets to zero.
 */
package unnamed;

public abstract class LocalStorageHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        new ThreadLocal<>();
    }
}
