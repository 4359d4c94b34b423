/*
 * Abstract base that holds an immutable string key and an immutable string value for subclasses.
 */
package unnamed;

public abstract class KeyValuePair {
    public final String key;

    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
