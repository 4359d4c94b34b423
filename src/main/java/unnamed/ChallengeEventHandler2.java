/*
 * Handles challenge event arguments, with kind choosing the event: 0 a received challenge, 1 a
 * cancellation, 2 a decline, 3 a plain refresh, 4 an acceptance, and any other value a refresh
 * that also cancels pending DM challenges. Each branch updates the shared ChallengeController,
 * then clears notifications, reports the end through ChallengeController.notifyEnded, or logs an
 * analytics event. The argument is cast to Object[]. Branches 0 to 2 catch and log their own
 * exceptions, so a malformed payload ends the call without reaching the caller.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.tabs.usersTab.User;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChallengeEventHandler2 implements Consumer {
    public final int kind;
    public final ChallengeController manager;

    public ChallengeEventHandler2(ChallengeController challengeManager, int i) {
        this.kind = i;
        this.manager = challengeManager;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        int i2 = this.kind;
        ChallengeController challengeManager = this.manager;
        switch (i2) {
            case 0: {
                String id;
                String username;
                String token;
                String country;
                String rank;
                String avatar;
                String room;
                int ft;
                try {
                    // A null or empty argument list, or a null first element, is ignored without
                    // logging.
                    if (obj == null) {
                        return;
                    }
                    if (((Object[]) obj).length == 0) {
                        return;
                    }
                    JSONObject json = (JSONObject) ((Object[]) obj)[0];
                    if (json == null) {
                        return;
                    }
                    json.toString();
                    id = json.optString("id");
                    username = json.optString("username");
                    token = json.optString("token");
                    // Optional fields get defaults: country, avatar and room are empty, rank is
                    // "D", ft is 2 and ping is -1.
                    country = json.optString("cc", "");
                    boolean controller = json.optBoolean("controller", false);
                    rank = json.optString("rank", "D");
                    avatar = json.optString("avatar", "");
                    ft = json.optInt("ft", 2);
                    room = json.optString("room", "");
                    int ping = json.optInt("ping", -1);
                    boolean dm = json.optBoolean("dm", false);
                    JSONArray locationArray = json.optJSONArray("ll");
                    double[] location;
                    // Location is kept only when "ll" holds exactly two entries, and a non-numeric
                    // entry becomes 0.0; any other length leaves it null.
                    if (locationArray != null && locationArray.length() == 2) {
                        location = new double[]{locationArray.optDouble(0, 0.0d), locationArray.optDouble(1, 0.0d)};
                    } else {
                        location = null;
                    }
                    // The token serves as the match id; without it nothing is registered, logged
                    // or stored.
                    if (token.isEmpty()) {
                        Log.w("ChallengeManager", "Challenge received without matchId (token)");
                        return;
                    }
                    ChallengeBuilder challengeBuilder = new ChallengeBuilder(3);
                    challengeBuilder.id = id;
                    challengeBuilder.username = username;
                    challengeBuilder.token = token;
                    challengeBuilder.cc = country;
                    challengeBuilder.controller = controller;
                    challengeBuilder.rank = rank;
                    challengeBuilder.setAvatar(avatar);
                    challengeBuilder.ft = ft;
                    challengeBuilder.room = room;
                    challengeBuilder.ping = ping;
                    challengeBuilder.location = location;
                    // Registering comes before the analytics event and the DM write, so a later
                    // failure in those still leaves the challenge known to the controller.
                    challengeManager.register(challengeBuilder.build());
                    Bundle bundle = new Bundle();
                    AbstractMapBase.putString(bundle, "game", room);
                    AbstractMapBase.logEvent("challenge_received", bundle);
                    if (dm) {
                        try {
                            DmDatabase database = DmDatabase.instance;
                            String userId = ChatApplication.userId;
                            if (database != null && userId != null && username != null && !username.isEmpty()) {
                                // The DM row is keyed "challenge:" plus the room, timed in whole
                                // seconds, and carries a payload with status "pending"; any
                                // failure here is swallowed so it cannot stop the notification.
                                String payload = ChallengeJson.build(ft, room, "pending", token);
                                database.insertMessage(userId, username, 0L, "challenge:" + room, System.currentTimeMillis() / 1000, false, payload);
                            }
                        } catch (Exception unused) {
                        }
                    }
                    // When a challenge is already active, the new one stays registered but no
                    // notification is shown.
                    if (ActiveChallengeHolder.current.get() != null) {
                        return;
                    }
                } catch (Exception e) {
                    Log.e("ChallengeManager", "Error parsing challenge data", e);
                    return;
                }
                int userPing = -1;
                try {
                    try {
                        ChatApplication.instance.getClass();
                        // The ping shown comes from the user manager, not from the payload's ping;
                        // a missing user or a lookup error leaves it at -1.
                        User user = ChatApplication.userManager.getUser(id);
                        userPing = user != null ? user.getPing() : -1;
                    } catch (Exception unused) {
                    }
                    AppUtils.showChallengeNotification(ChatApplication.instance, token, username, avatar, country, rank, room, ft, userPing);
                    return;
                } catch (Exception e) {
                    Log.e("ChallengeManager", "Error parsing challenge data", e);
                    return;
                }
            }
            // The canceled id is read from the second argument, so a list with one entry is
            // ignored; a null argument list throws inside the try and is logged.
            case 1:
                try {
                    if (((Object[]) obj).length > 1) {
                        Object obj2 = ((Object[]) obj)[1];
                        if (obj2 != null) {
                            String challengeId = obj2.toString();
                            challengeManager.remove(challengeId);
                            AppUtils.cancelChallengeNotification(ChatApplication.instance, challengeId);
                            ChallengeController.notifyEnded(challengeId, "canceled");
                            Bundle bundle2 = new Bundle();
                            AbstractMapBase.putString(bundle2, "outcome", "canceled");
                            AbstractMapBase.logEvent("challenge_ended", bundle2);
                        }
                    }
                    return;
                } catch (Exception e3) {
                    Log.e("ChallengeManager", "Error handling challenge-canceled", e3);
                    return;
                }
            case 2:
                // The declined id is the first argument; a null first entry throws on toString and
                // is logged.
                try {
                    if (((Object[]) obj).length > 0) {
                        String declinedId = ((Object[]) obj)[0].toString();
                        challengeManager.remove(declinedId);
                        AppUtils.cancelChallengeNotification(ChatApplication.instance, declinedId);
                        ChallengeController.notifyEnded(declinedId, "declined");
                        Bundle bundle3 = new Bundle();
                        AbstractMapBase.putString(bundle3, "outcome", "declined");
                        AbstractMapBase.logEvent("challenge_ended", bundle3);
                    }
                    return;
                } catch (Exception e4) {
                    Log.e("ChallengeManager", "Error handling challenge-declined", e4);
                    return;
                }
            case 3:
                challengeManager.refresh();
                return;
            case 4:
                // Ids are copied while holding the pending list's lock, and notifyEnded runs
                // afterwards without holding it.
                ArrayList challengeIds = new ArrayList();
                synchronized ((ArrayList) challengeManager.pendingChallenges) {
                    Iterator it = ((ArrayList) challengeManager.pendingChallenges).iterator();
                    while (it.hasNext()) {
                        challengeIds.add(((ChatMessage) it.next()).challengeId);
                    }
                }
                Iterator it2 = challengeIds.iterator();
                while (it2.hasNext()) {
                    ChallengeController.notifyEnded((String) it2.next(), "accepted");
                }
                // The current user's own id is also reported as accepted before the controller
                // refreshes.
                String currentUserId = ChatApplication.userId;
                if (currentUserId != null) {
                    ChallengeController.notifyEnded(currentUserId, "accepted");
                }
                challengeManager.refresh();
                return;
            // Any kind outside 0 to 4 refreshes, then cancels this user's pending DM challenges
            // and ignores database errors.
            default:
                challengeManager.refresh();
                try {
                    DmDatabase database2 = DmDatabase.instance;
                    String ownUserId = ChatApplication.userId;
                    if (database2 != null && ownUserId != null) {
                        database2.cancelPending(ownUserId);
                    }
                    return;
                } catch (Exception unused5) {
                    return;
                }
        }
    }
}
