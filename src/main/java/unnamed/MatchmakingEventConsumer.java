/*
 * Consumer for matchmaking events, one instance per messageType. Each payload is an Object array
 * whose first item is a JSONObject. Each branch reads the fields it needs and posts a runnable to
 * the ChatConnection's handler, so the follow-up runs on that handler's looper thread. Parse
 * failures are logged under MatchmakingManager with the event name and then dropped. Any
 * messageType outside 0 to 7 falls through the switch to the error-event path at the end.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MatchmakingEventConsumer implements Consumer {
    public final int messageType;
    public final ChatConnection manager;

    public MatchmakingEventConsumer(ChatConnection chatConnection, int messageType) {
        this.messageType = messageType;
        this.manager = chatConnection;
    }

    @Override
    public final void accept(Object object) {
        int type = this.messageType;
        ChatConnection connection = this.manager;
        switch (type) {
            case 7: {
                ((Handler) connection.handler).post(new DispatchRunnable6(connection, 1));
                return;
            }
            case 6: {
                // A payload that is not an Object array holding a JSONObject throws here, and the
                // catch logs it without posting anything.
                try {
                    String game = ((JSONObject) ((Object[]) object)[0]).optString("game");
                    ((Handler) connection.handler).post(new DispatchRunnable6(connection, 4));
                    return;
                }
                catch (Exception exception) {
                    Log.e("MatchmakingManager", "Error parsing mm-launching", exception);
                    return;
                }
            }
            case 5: {
                try {
                    JSONObject payload = (JSONObject) ((Object[]) object)[0];
                    String proposalId = payload.optString("proposalId");
                    // optInt falls back to 15 when timeout is missing or not numeric, and
                    // optString gives an empty proposalId when that key is absent.
                    int timeout = payload.optInt("timeout", 15);
                    ((Handler) connection.handler).post(new BackgroundTask2(connection, proposalId, timeout));
                    return;
                }
                catch (Exception exception) {
                    Log.e("MatchmakingManager", "Error parsing mm-waiting-pick", exception);
                    return;
                }
            }
            case 4: {
                try {
                    JSONObject payload = (JSONObject) ((Object[]) object)[0];
                    String proposalId = payload.optString("proposalId");
                    JSONArray games = payload.optJSONArray("games");
                    // A missing or non-array games value leaves the list empty rather than
                    // failing, and optString turns each entry into a string.
                    ArrayList gameList = new ArrayList<>();
                    if (games != null) {
                        for (int index = 0; index < games.length(); ++index) {
                            gameList.add(games.optString(index));
                        }
                    }
                    ((Handler) connection.handler).post(new DispatchRunnable(connection, proposalId, gameList, 16));
                    return;
                }
                catch (Exception exception) {
                    Log.e("MatchmakingManager", "Error parsing mm-pick-game", exception);
                    return;
                }
            }
            case 3: {
                try {
                    String proposalId = ((JSONObject) ((Object[]) object)[0]).optString("proposalId");
                    ((Handler) connection.handler).post(new DispatchRunnable6(connection, 0));
                    return;
                }
                catch (Exception exception) {
                    Log.e("MatchmakingManager", "Error parsing mm-proposal-declined", exception);
                    return;
                }
            }
            case 2: {
                try {
                    String proposalId = ((JSONObject) ((Object[]) object)[0]).optString("proposalId");
                    ((Handler) connection.handler).post(new DispatchRunnable6(connection, 2));
                    return;
                }
                catch (Exception exception) {
                    Log.e("MatchmakingManager", "Error parsing mm-proposal-expired", exception);
                    return;
                }
            }
            case 1: {
                try {
                    Object[] args = (Object[]) object;
                    // A null or empty argument array is skipped without posting; any exception
                    // from MatchProposal.fromJson ends in the catch below.
                    if (args != null && args.length != 0) {
                        MatchProposal proposal = MatchProposal.fromJson((JSONObject) args[0]);
                        ((Handler) connection.handler).post(new DispatchRunnable2(25, connection, proposal));
                    }
                    return;
                }
                catch (Exception exception) {
                    Log.e("MatchmakingManager", "Error parsing mm-proposal", exception);
                    return;
                }
            }
            // Types 0 and 7 never read the argument, so they post even when the payload is null or
            // empty.
            case 0: {
                ((Handler) connection.handler).post(new DispatchRunnable6(connection, 3));
                return;
            }
        }
        // Only reached for types outside 0 to 7, which are treated as an error event; a missing
        // message becomes Unknown error.
        try {
            String message = ((JSONObject) ((Object[]) object)[0]).optString("message", "Unknown error");
            ((Handler) connection.handler).post(new DispatchRunnable2(24, connection, message));
        }
        catch (Exception exception) {
            Log.e("MatchmakingManager", "Error parsing mm-error", exception);
        }
    }
}
