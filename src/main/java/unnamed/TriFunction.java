/*
 * Declares a three-argument function returning an Object that is also an EventSource.
 */
package unnamed;

public interface TriFunction extends EventSource {
  Object apply(Object obj, Object k, Object obj2);
}
