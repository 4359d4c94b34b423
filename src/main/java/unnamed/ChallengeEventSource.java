/*
 * Marker type for event sources that deliver challenge events, adding no members.
 */
package unnamed;

public interface ChallengeEventSource extends EventSource {
}
