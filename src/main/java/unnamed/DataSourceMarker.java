/*
 * Marker interface that extends EventSource without declaring any members of its own.
 */
package unnamed;

public interface DataSourceMarker extends EventSource {
}
