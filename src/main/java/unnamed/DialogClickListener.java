package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;

import io.socket.client.Socket;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Dialog buttons. Kind 1: with an activity, cancels the running downloads; without, restarts the
 * paused game instead of loading its auto state. Kinds 2 and 3 reset the HUD layout (everywhere, or
 * for this game only). Kind 6 goes on with the launch it holds. Other kinds close the dialog.
 * As a view click on the challenges dialog: kind 0 declines every challenge, kind 1 closes it.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(int kind) {
        this(null, kind);
    }

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                if (target instanceof Activity) {
                    ConcurrentHashMap requests = (ConcurrentHashMap) ChallengeController.getInstance().requests;
                    for (Object request : requests.values()) {
                        TaskFuture future = ((CacheRequest) request).future;
                        if (future != null) future.cancel(true);
                    }
                    requests.clear();
                    ((Activity) target).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    Main.resumeEmulator();
                }
                break;
            case 2:
                if (Main.hudEditView != null) Main.hudEditView.resetPositions(false);
                break;
            case 3:
                if (Main.hudEditView != null) Main.hudEditView.resetPositions(true);
                break;
            case 6:
                ((Runnable) target).run();
                break;
            default:
                break;
        }
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        ChallengesDialog challenges = (ChallengesDialog) target;
        if (kind == 0) {
            ChallengeController store = ChatApplication.sessionStore;
            Socket socket = ChatApplication.instance.socket;
            if (store != null) {
                for (Object item : store.getPendingChallenges()) {
                    String fromUser = ((ChatMessage) item).fromUser;
                    if (socket != null && socket.connected()) socket.emit("decline-challenge", fromUser);
                    if (fromUser != null) {
                        ChallengeController.setChallengeStatus(fromUser, "declined");
                        store.clearChallenge(fromUser);
                    }
                }
            }
        }
        challenges.dismiss();
    }
}
