/*
 * A tap on a DM thread's challenge card answers the peer, found through the adapter's listener and
 * its thread activity. Accepting hands the user and challenge ids of the matching pending
 * challenge to a DispatchRunnable, run once the app is connected. Declining emits
 * "decline-challenge" with the peer's name over the socket and records that status. Either way,
 * the thread's last message meta is rewritten with the outcome.
 */
package unnamed;

import android.view.View;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.activities.DmThreadActivity;

import io.socket.client.Socket;

/** Accept (0) or decline (1) on the peer's challenge card in a DM thread. */
public final class ChallengeReplyListener implements View.OnClickListener {
    public final DmMessageAdapter adapter;
    public final ChallengeJson meta;
    public final int kind;

    public ChallengeReplyListener(DmMessageAdapter adapter, ChallengeJson meta, int kind) {
        this.adapter = adapter;
        this.meta = meta;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        DownloadDao listener = adapter.listener;
        // With no listener there is no activity to reach, so the tap is ignored.
        if (listener == null) return;
        DmThreadActivity activity = (DmThreadActivity) listener.delegate;
        String peer = activity.peerUsername;
        ChatApplication app = ChatApplication.instance;
        if (kind == 0) {
            // The pending challenge from this peer carries the ids the server accepts.
            ChallengeController store = ChatApplication.sessionStore;
            if (store != null) {
                for (Object o : store.getPendingChallenges()) {
                    ChatMessage challenge = (ChatMessage) o;
                    if (peer.equals(challenge.fromUser)) {
                        app.runWhenConnected(new DispatchRunnable(app, (Object) challenge.userId, (Object) challenge.challengeId, 1));
                        // Only the first pending challenge from this peer is accepted.
                        break;
                    }
                }
            }
            // The meta becomes "accepted" even when no pending challenge matched or the store is
            // absent.
            activity.updateLastMessageMeta("accepted");
        } else {
            Socket socket = app.socket;
            if (socket != null) socket.emit("decline-challenge", peer);
            ChallengeController.setChallengeStatus(peer, "declined");
            activity.updateLastMessageMeta("declined");
        }
    }
}
