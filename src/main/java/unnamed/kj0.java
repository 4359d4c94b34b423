/*
 * Declares a one-argument function that maps an object to a result.
 */
package unnamed;

public interface kj0 {
    Object apply(Object obj);
}
