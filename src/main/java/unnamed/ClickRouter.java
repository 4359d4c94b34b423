/*
 * Routes a view click to one action, chosen by the int kind fixed at construction; target is the
 * object that action works on. Several actions use the shared socket on ChatApplication.instance
 * to emit a server event (challenge, cancel-challenge, mm-join, mm-decline, cancel-multi-party).
 * They then update local state, such as a pending-challenge flag, saved preferences or the
 * matchmaking state holder, and close their sheet or dialog. Matchmaking join and decline share
 * AbstractMapBase.joinedAt: joining stamps it and declining reads it to report the seconds waited.
 * The other kinds dismiss a sheet or dialog, run a Runnable, restart a retry countdown, post to
 * EventBus or clear a search field.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.activities.DmThreadActivity;
import com.quaterel.app.models.DmConversation;
import com.quaterel.emulator.utility.EmuPreferences;

import io.socket.client.Socket;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Click listener that dispatches to one of several targets, chosen by {@code kind}.
 */
public final class ClickRouter implements View.OnClickListener {
    /**
     * Pairs a kind with its target. onClick casts target to the type that kind expects, so a
     * mismatched pair throws ClassCastException on the click, not here.
     */
    public ClickRouter(Object target, int key) {
        this.kind = key;
        this.target = target;
    }

    /**
     * A value with no case of its own, such as 3, 5, 12, 13, 16 or 17, falls to the default
     * search-clearing branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // Send-challenge path. A missing game picker means index 0. A game is looked up
                // only when the index lies in 0..roomList.size()-1; otherwise the click does
                // nothing at all.
                final DirectChallengeBottomSheet sheet = (DirectChallengeBottomSheet) target;
                // ---- SEND CHALLENGE BUTTON ----
                NumberPicker picker = sheet.gamePicker;
                int gameIdx;
                if (picker != null) {
                    gameIdx = picker.getValue();
                } else {
                    gameIdx = 0;
                }
                String selectedGame = null;
                if (gameIdx >= 0) {
                    boolean isBounded = gameIdx < sheet.roomList.size();
                    if (isBounded) {
                        selectedGame = (String) sheet.roomList.get(gameIdx);
                    }
                }
                if (selectedGame != null) {
                    NumberPicker picker2 = sheet.modePicker;

                    int ftVal;
                    if (picker2 != null) {
                        ftVal = picker2.getValue();

                    } else {

                        ftVal = 0;

                    }
                    // Map FT value
                    int ft;
                    // A negative or out-of-range picker value gives ft 0. With modeValues {1, 3,
                    // 5}, a value of 2 yields 5 and a value of 3 yields 0.
                    if (ftVal >= 0) {

                        if (ftVal < sheet.modeValues.length) {
                            ft = sheet.modeValues[ftVal];
                        } else {
                            ft = 0;
                        }
                    } else {
                        ft = 0;
                    }
                    // Send direct challenge
                    Context ctx = sheet.getContext();
                    // Without a context or a socket the click does nothing: no emit, no database
                    // row, no dismiss.
                    if (ctx != null && ChatApplication.instance.socket != null) {
                        // The new controller is not kept; it is built before
                        // ChallengeController.key is read to encode the game name.
                        new ChallengeController(ctx, 14);
                        String token = ChallengeCrypto.encode(selectedGame, ChallengeController.key);
                        // The emit arguments are, in order: peer name, encoded token, ft value,
                        // plain game name.
                        ChatApplication.instance.socket.emit("challenge", sheet.peerUsername, token, ft, selectedGame);
                        // The peer name fills both post arguments.
                        EventBus.getInstance().post("internal-challengeSent", sheet.peerUsername, sheet.peerUsername);
                        // Persist as pending outgoing challenge
                        DmDatabase db = DmDatabase.instance;
                        String uid = ChatApplication.userId;
                        // The local row is written only when both the database singleton and the
                        // user id exist; the emit above has already gone out either way.
                        if (db != null && uid != null) {
                            String dmJson = ChallengeJson.build(ft, selectedGame, "pending", uid);
                            // The timestamp is stored in whole seconds, so 12345678 ms becomes
                            // 12345. The message text is "challenge:" followed by the game.
                            db.insertMessage(uid, sheet.peerUsername, 0L, "challenge:".concat(selectedGame), System.currentTimeMillis() / 1000L, true, dmJson);
                        }
                        Toast.makeText(ctx, sheet.getString(StringResourceIds.challenge_sent, sheet.peerUsername), Toast.LENGTH_SHORT).show();

                        // Marks the thread activity behind the listener as awaiting a reply;
                        // listener.target must be a DmThreadActivity.
                        if (sheet.listener != null) {

                            ((DmThreadActivity) sheet.listener.target).challengePending = true;

                        }

                        sheet.dismiss();
                    }
                }
                break;
            }
            case 2: {
                // Cancel path. It needs both the adapter's listener and a socket; without either,
                // neither the server nor the activity is touched.
                DmMessageAdapter adapter1 = (DmMessageAdapter) target;
                DownloadDao listener = adapter1.listener;
                if (listener != null) {
                    DmThreadActivity activity = (DmThreadActivity) listener.delegate;
                    Socket socket = ChatApplication.instance.socket;
                    if (socket != null) {
                        // Notify server to cancel the challenge
                        try {
                            socket.emit("cancel-challenge", activity.peerUsername);
                        } catch (Exception e) {
                            // Ignore any socket errors
                        }
                        // Update local state
                        activity.challengePending = false;
                        // The activity is reset even when the emit threw, because the catch
                        // swallows the error.
                        activity.updateLastMessageMeta("canceled");
                    }
                }
                break;
            }
            case 4: {
                final BottomSheet bottomSheet = ((BottomSheet) target);

                bottomSheet.dismiss();
                break;
            }
            case 6: {
                final DispatchRunnable5 dispatchRunnable5 = ((DispatchRunnable5) target);

                // Cases 6 and 7 both only run their target; 6 requires a DispatchRunnable5 and 7
                // any Runnable.
                dispatchRunnable5.run();
                break;

            }
            case 7: {
                final Runnable action = (Runnable) target;

                action.run();
                break;
            }
            case 8: {
                LobbyHolder lobbyHolder = ((LobbyHolder) target);
                LobbyActivity activity2 = (LobbyActivity) lobbyHolder.host;
                // Removing queued runs of retryTask first means the countdown restarts at 10 with
                // no earlier run still pending on retryHandler.
                activity2.retryHandler.removeCallbacks(activity2.retryTask);
                activity2.retryCountdown = 10;
                activity2.showRetrySnackbar();
                break;
            }
            case 9: {
                MatchProposalDialog dialog3 = (MatchProposalDialog) target;
                ChatConnection mgr = ChatApplication.stateHolder;
                String proposalId = dialog3.proposal.proposalId;
                // getClass() throws NullPointerException here if stateHolder is null, before
                // anything is sent.
                mgr.getClass();

                Socket socket = ChatApplication.instance.socket;
                // Declining needs a connected socket. Offline, nothing is sent, logged or changed,
                // but the dialog is still released below.
                if (socket != null && socket.connected()) {
                    try {
                        JSONObject data = new JSONObject();
                        data.put("proposalId", proposalId);
                        socket.emit("mm-decline", data);

                        Bundle declineParams = new Bundle();
                        AbstractMapBase.putString(declineParams, "action", "decline");
                        // Seconds since the join stamped in case 11. joinedAt 100000 and now
                        // 130900 give 30 by integer division; an unset joinedAt of 0 gives 0.
                        long declineMs = AbstractMapBase.joinedAt > 0 ?
                                (SystemClock.elapsedRealtime() - AbstractMapBase.joinedAt) / 1000 : 0;
                        declineParams.putLong("waited_s", declineMs);
                        AbstractMapBase.logEvent("mm_proposal", declineParams);

                        // State 1 is set only after the emit and the logging succeed; an exception
                        // skips it.
                        mgr.setState(1);
                    } catch (Exception e) {
                        Log.e("MatchmakingManager", "Error emitting mm-decline", e);
                    }
                }

                dialog3.release();
                break;
            }
            case 10: {
                ChallengeController context = ((ChallengeController) target);

                boolean isDialogShow = false;
                if (context.dialog != null) {
                    isDialogShow = ((Dialog) context.dialog).isShowing();
                    if (isDialogShow) {
                        ((Dialog) context.dialog).dismiss();
                    }
                }
                // The reference is cleared whether or not the dialog was showing, so a later click
                // finds no dialog.
                context.dialog = null;
                break;
            }
            case 11: {
                final MatchmakingSheet sheet2 = ((MatchmakingSheet) target);

                EmuPreferences prefs = sheet2.prefs;

                // With nothing selected, the click is ignored, the sheet stays open and
                // preferences are left alone.
                if (sheet2.selectedGames.isEmpty()) {

                    return;

                }

                // Copied, so later edits to selectedGames do not change the list saved and sent
                // here.
                ArrayList selected = new ArrayList<>(sheet2.selectedGames);
                prefs.setMmSelectedGames(selected);
                // Selection and ft are saved before the connection check, so they persist even
                // when the join cannot be sent.
                prefs.setMmFt(sheet2.chipFilter);

                ChatConnection mgr2 = ChatApplication.stateHolder;
                final int ft = sheet2.chipFilter;
                mgr2.getClass();

                Socket socket = ChatApplication.instance.socket;
                if (socket != null && socket.connected()) {
                    try {
                        JSONObject data = new JSONObject();
                        JSONArray gamesArray = new JSONArray(selected);
                        data.put("games", gamesArray);
                        data.put("ft", ft);
                        socket.emit("mm-join", data);

                        int gamesCount = gamesArray.length();
                        // Stamped here and read by the decline branch to compute waited_s.
                        AbstractMapBase.joinedAt = SystemClock.elapsedRealtime();
                        Bundle joinParams = new Bundle();
                        joinParams.putLong("games_count", gamesCount);
                        joinParams.putLong("ft", ft);
                        AbstractMapBase.logEvent("mm_joined", joinParams);
                    } catch (Exception e) {
                        Log.e("MatchmakingManager", "Error emitting mm-join", e);
                    }
                } else {
                    // Offline, each registered listener gets the same message; every entry must be
                    // an ActivityHolder2.
                    ArrayList listeners = (ArrayList) mgr2.listeners;
                    int size = listeners.size();
                    for (int index = 0; index < size; index++) {
                        ((ActivityHolder2) listeners.get(index)).onMessage("Not connected to server");
                    }
                }

                // Reached whether or not the join went out.
                sheet2.sheet.dismiss();
                break;
            }
            case 15: {
                // The move-list sheet's back button: from a fighter's moves to the fighters, from there out.
                DialogHolder holder = (DialogHolder) target;
                if (holder.contentView.getVisibility() == View.VISIBLE) holder.hide();
                else holder.dialog.dismiss();
                break;
            }
            case 14: {
                ChatMessage message = (ChatMessage) target;
                // Joining is left to whoever handles internal-joinRoom; the message's joinCode is
                // passed unchanged.
                EventBus.getInstance().post("internal-joinRoom", message.joinCode);
                break;
            }
            case 18: {
                PendingChallengeBanner banner = ((PendingChallengeBanner) target);
                banner.getClass();
                // Notify the server of the cancellation.
                Socket socket = ChatApplication.instance.socket;
                if (socket != null) {
                    // With no socket, only the local steps below run.
                    socket.emit("cancel-multi-party");
                }
                // Only a multi-party host clears the pending challenges; reset() runs in every
                // case.
                if (PendingChallengeBanner.multiPartyHost) {
                    banner.clearPendingChallenges();
                }
                banner.reset();
                break;
            }
            default: {
                // Default branch: clears the text, hides the clear button, then drops focus.
                UsersFragment frag = (UsersFragment) target;
                frag.searchInput.setText("");
                frag.clearSearchButton.setVisibility(View.GONE);
                frag.searchInput.clearFocus();
                break;
            }
        }
    }

    /**
     * Kind is fixed at 2, the challenge-cancel action, with the adapter as target.
     */
    public ClickRouter(DmMessageAdapter adapter, ChallengeJson message) {
        this.kind = 2;

        this.target = adapter;
    }
}
