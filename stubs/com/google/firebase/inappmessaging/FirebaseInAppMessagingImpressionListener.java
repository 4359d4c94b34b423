/* Stand-in for Firebase In-App Messaging (not served by Maven Central): a listener of its messages. */
package com.google.firebase.inappmessaging;

public interface FirebaseInAppMessagingImpressionListener {
    void impressionDetected(Object message);
}
