/*
 * Runs one of six dismiss reactions, chosen by the kind given at construction, and casts target to
 * the type that reaction needs, so a target that does not match its kind fails with
 * ClassCastException. Kinds 0 and 1 clear inputBlocked on an activity. Kind 2 closes the chat
 * state of Main. Kind 3 stops an idle matchmaking task. Kind 4 clears a pending user action on a
 * MessageAdapter. Any other value closes a ProfileSheet.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;

import java.util.concurrent.CopyOnWriteArrayList;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object target = this.target;
        switch(kind) {
            case 0:
                ((InputMapper) target).activity.inputBlocked = false;
                return;
            // The UploadRequest keeps its activity under a broader type, so it is cast to Main
            // before the flag is cleared.
            case 1:
                ((Main) ((UploadRequest) target).activity).inputBlocked = false;
                return;
            // The chat sheet reference is dropped, so a later open builds a new one rather than
            // reusing this dismissed sheet.
            case 2:
                Main mainActivity = (Main) target;
                mainActivity.chatOpen = false;
                mainActivity.chatSheet = null;
                // The on-screen input comes back only when hardware input is not in use, and it is
                // raised above its siblings so it sits on top again.
                if (mainActivity.softwareInput != null && !Main.useHardwareInput()) {
                    mainActivity.softwareInput.setVisibility(View.VISIBLE);
                    mainActivity.softwareInput.bringToFront();
                }
                // Chat buttons reappear only when all of these hold: the buttons exist, isQuark is
                // set, this is not a replay, stream mode is on or useHwInput() equals 1, and
                // canChat() agrees. In every other case their visibility is left unchanged.
                if (mainActivity.chatButtons != null && Main.isQuark && !Main.isReplay) {
                    if (Main.isStream || Main.prefs.useHwInput() == 1) {
                        if (mainActivity.canChat()) {
                            mainActivity.chatButtons.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                MatchmakingSheet matchmakingSheet = (MatchmakingSheet) target;
                // The task is stopped and cleared only while the sheet is not searching, so an
                // active search keeps running after the dismiss.
                if (!matchmakingSheet.searching) {
                    ComponentHost task = matchmakingSheet.matchmakingTask;
                    if (task != null) {
                        task.stop();
                        matchmakingSheet.matchmakingTask = null;
                    }
                    return;
                }
                return;
            case 4:
                MessageAdapter adapter = (MessageAdapter) target;
                adapter.userActionsSheet = null;
                adapter.pendingUserId = null;
                return;
            default:
                // Every kind other than 0 to 4 lands here, including negative values. The sheet is
                // also removed from the CopyOnWriteArrayList in sessionCaches.quaternary, but only
                // when that cache exists.
                ProfileSheet userProfileDialog = (ProfileSheet) target;
                userProfileDialog.pending = false;
                SocialManager socialManager = ChatApplication.sessionCaches;
                if (socialManager != null) {
                    ((CopyOnWriteArrayList) socialManager.quaternary).remove(userProfileDialog);
                    return;
                }
                return;
        }
    }
}
