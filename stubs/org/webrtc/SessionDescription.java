/* Stand-in for WebRTC's org.webrtc.SessionDescription (the WebRTC library is not served here): an SDP offer or answer. */
package org.webrtc;

public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER, ROLLBACK;

        public String canonicalForm() {
            return name().toLowerCase(java.util.Locale.US);
        }

        public static Type fromCanonicalForm(String canonical) {
            return valueOf(canonical.toUpperCase(java.util.Locale.US));
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
