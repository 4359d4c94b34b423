/*
 * Handles a tap on a challenge row. Kind 1 passes a DispatchRunnable with the challenger's user id
 * and challenge id to runWhenConnected. Any other kind emits decline-challenge and marks the
 * sender declined. Both paths then clear the stored challenge, and only an accept dismisses the
 * host.
 */
package unnamed;

import android.view.View;

import com.quaterel.app.ChatApplication;

import io.socket.client.Socket;

/** A challenge row: its card (1) accepts the challenge, its border (0) declines it; the row leaves the list. */
public final class RowClickListener implements View.OnClickListener {
    public final ChallengeViewHolder holder;
    public final ChatMessage challenge;
    public final int kind;

    public RowClickListener(ChallengeViewHolder holder, ChatMessage challenge, int kind) {
        this.holder = holder;
        this.challenge = challenge;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ChatApplication app = ChatApplication.instance;
        if (kind == 1) {
            app.runWhenConnected(new DispatchRunnable(app, (Object) challenge.userId, (Object) challenge.challengeId, 1));
        } else {
            Socket socket = app.socket;
            // A missing socket only skips the emit; the local declined status below is still
            // recorded.
            if (socket != null) socket.emit("decline-challenge", challenge.fromUser);
            if (challenge.fromUser != null) ChallengeController.setChallengeStatus(challenge.fromUser, "declined");
        }
        // Runs for both kinds, so the challenge is cleared whether it was accepted or declined;
        // skipped if the store or the sender is null.
        ChallengeController store = ChatApplication.sessionStore;
        if (store != null && challenge.fromUser != null) store.clearChallenge(challenge.fromUser);
        if (kind == 1) holder.adapter.host.dismiss();
    }
}
