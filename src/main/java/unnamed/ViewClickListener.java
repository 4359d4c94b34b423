/*
 * One listener serves three screens: onClick picks the screen method by the owner's runtime type,
 * then each method switches on kind. An owner that is neither LobbyActivity nor DmThreadActivity
 * is cast to Main, so any other type fails with a ClassCastException. Each switch ends in a
 * default branch, so kinds beyond the listed ones fall to its last action.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.activities.DmThreadActivity;
import com.quaterel.emulator.activity.Main;

/**
 * Screen buttons. Lobby: 0 enable notifications, 1 close the match stats bar, 2 back, 3 and 5 the
 * pending challenges, 4 start the emulator, 6 the profile, 7 the options menu, 8 quick match.
 * DM thread: 0 the header opens the friend's room, 1 send, 2 challenge (or cancel the pending one),
 * 3 back. Emulator: 0 the chat panel, 1 close it, 2 send, 3 and 4 the reaction picker.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ViewClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (owner instanceof LobbyActivity) {
            onLobby((LobbyActivity) owner);
        } else if (owner instanceof DmThreadActivity) {
            onThread((DmThreadActivity) owner);
        } else {
            onEmulator((Main) owner, view);
        }
    }

    private void onLobby(LobbyActivity lobby) {
        switch (kind) {
            case 0:
                // The empty callback means nothing further runs once the notification request
                // completes.
                lobby.requireNotifications(() -> { });
                return;
            case 1:
                // The dismissal is recorded in AdStateHolder even when no snackbar is showing.
                AdStateHolder.dismissed = true;
                if (lobby.statsSnackbar != null) lobby.statsSnackbar.dismiss();
                return;
            case 2:
                lobby.onBackPressed();
                return;
            case 3:
            case 5:
                new ChallengesDialog(lobby).show();
                return;
            case 4:
                // The emulator is launched for the lobby's currentRom.
                new ActivityHost(22, lobby, lobby.currentRom).launch();
                return;
            case 6:
                new ProfileSheet(lobby).show();
                return;
            case 7:
                lobby.openOptionsMenu();
                return;
            // Kind 8, and any kind not listed above, opens matchmaking.
            default:
                new MatchmakingSheet(lobby).openSheet();
        }
    }

    private void onThread(DmThreadActivity thread) {
        switch (kind) {
            case 0: {
                // Each step of the lookup can yield null (no session caches, no friend under
                // peerUsername, a room that does not resolve); then the click does nothing.
                SocialManager friends = ChatApplication.sessionCaches;
                FriendRequest friend = friends == null ? null : friends.getRomInfo(thread.peerUsername);
                RomInfo room = friend == null ? null : DmThreadActivity.resolvePeer(friend.room);
                if (room != null) {
                    Intent lobby = new Intent(thread, LobbyActivity.class);
                    // The resolved room travels to the lobby under the extra "romInfo".
                    lobby.putExtra("romInfo", room);
                    thread.startActivity(lobby);
                }
                return;
            }
            case 1:
                thread.sendMessage();
                return;
            case 2:
                // The same button cancels a pending challenge or opens the sheet to send one.
                if (thread.challengePending) {
                    thread.cancelChallenge();
                } else {
                    DirectChallengeBottomSheet sheet = new DirectChallengeBottomSheet();
                    android.os.Bundle arguments = new android.os.Bundle();
                    arguments.putString("peerUsername", thread.peerUsername);
                    sheet.setArguments(arguments);
                    // The sheet reports back through a MultiDispatchHandler bound to this thread.
                    sheet.listener = new MultiDispatchHandler(thread, 13);
                    sheet.show(thread.getSupportFragmentManager(), "direct_challenge");
                }
                return;
            // Kind 3 and any higher kind go back.
            default:
                thread.onBackPressed();
        }
    }

    private void onEmulator(Main main, View view) {
        switch (kind) {
            case 0:
                main.toggleChatPanel();
                return;
            case 1:
                main.hideChat();
                return;
            case 2:
                main.sendChatMessage();
                return;
            // Every kind above 2 lands here, so any kind other than 3 targets p2.
            default:
                // The pick goes to the player of the button: 3 is P1's, 4 is P2's.
                main.reactionTarget = kind == 3 ? "p1" : "p2";
                main.showReactionPopup(view);
        }
    }
}
