/*
 * Marker interface that extends EventSource without adding any methods.
 */
package unnamed;

public interface FlowableSubscriber extends EventSource {}
