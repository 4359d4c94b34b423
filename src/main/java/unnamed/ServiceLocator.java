/*
 * An interface queried by Class: findService returns a RawMessageInfo, and hasService returns a
 * boolean.
 */
package unnamed;

public interface ServiceLocator {
    RawMessageInfo findService(Class cls);

    boolean hasService(Class cls);
}
