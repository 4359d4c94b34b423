/*
 * Supplies a TraceSink through a single getDispatcher call.
 */
package unnamed;

public interface DispatcherProvider {

    TraceSink getDispatcher();
}
