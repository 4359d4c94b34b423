/*
 * Stand-in for Firebase In-App Messaging (not served by Maven Central). With no campaign backend no
 * message is ever shown, so the listeners it holds are never called.
 */
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    public final List<Object> listeners = new ArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void addImpressionListener(FirebaseInAppMessagingImpressionListener listener) {
        listeners.add(listener);
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        listeners.add(listener);
    }

    public void addDismissListener(FirebaseInAppMessagingDismissListener listener) {
        listeners.add(listener);
    }

    public void addDisplayErrorListener(FirebaseInAppMessagingDisplayErrorListener listener) {
        listeners.add(listener);
    }
}
