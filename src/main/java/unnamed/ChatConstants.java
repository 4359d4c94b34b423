/*
 * Sets DEFAULT_VALUE to zero and calls vm2.b.g() when the class loads.
 */
package unnamed;

public abstract class ChatConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        vm2.b.g();
    }
}
