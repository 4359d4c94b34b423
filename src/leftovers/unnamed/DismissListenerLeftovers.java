package unnamed;

import android.content.DialogInterface;
import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;
import java.util.concurrent.CopyOnWriteArrayList;

/** Arms moved out of DismissListener that nothing in the build reaches; kept out of the build. */
abstract class DismissListenerLeftovers {

    /** Kind 5 closed the inbox dialog (DeclineDialogHolder), which nothing in the build creates. */
    public final void unreachedArms(int kind, Object target, Object first, Object second) {
        switch (kind) {
            case 5:
                DeclineDialogHolder declineDialog = (DeclineDialogHolder) target;
                // The dialog is unregistered from each registry that exists. Copy-on-write removal
                // leaves iterations in progress unaffected.
                ChallengeController challengeCoordinator = ChatApplication.sessionStore;
                if (challengeCoordinator != null) {
                    ((CopyOnWriteArrayList) challengeCoordinator.listeners).remove(declineDialog);
                }
                SocialManager socialCacheManager = ChatApplication.sessionCaches;
                if (socialCacheManager != null) {
                    ((CopyOnWriteArrayList) socialCacheManager.quaternary).remove(declineDialog);
                }
                DmDatabase directMessageStore = DmDatabase.instance;
                if (directMessageStore != null) {
                    directMessageStore.removeListener(declineDialog);
                    return;
                }
                return;
        }
    }
}
