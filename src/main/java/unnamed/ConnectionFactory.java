/*
 * Declares one call that builds a Controller from a description, constraints, session options and
 * SafStateHelper entries.
 */
package unnamed;

public interface ConnectionFactory extends DispatcherProvider {

    Controller createConnection(
            BadgeHolder localContentDescription,
            l91 mediaConstraints,
            SessionOptions rtcConfiguration,
            SafStateHelper iceServers[]);
}
