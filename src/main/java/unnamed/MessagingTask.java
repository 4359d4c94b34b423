/*
 * Runs one of two static FirebaseMessaging methods on the stored instance, chosen by kind: 0 calls
 * c and any other value calls i.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTask implements Runnable {

        public MessagingTask(FirebaseMessaging messaging, int flag) {
            this.kind = flag;
            this.messaging = messaging;
        }

        /**
         * Any nonzero kind takes the default branch.
         */
        public final int kind;
        public final FirebaseMessaging messaging;

        @Override
        public final void run() {
            switch(kind) {
                case 0: {
                    FirebaseMessaging.c(messaging);
                    break;
                }
                default:
                    FirebaseMessaging.i(messaging);
                    break;
            }
        }


}
