/*
 * Applies one kind of friend event, fixed at construction, to the shared SocialManager state.
 * primary maps usernames to FriendRequest entries, secondary holds senders of incoming invites,
 * and tertiary holds users with an outgoing request pending. Kind 0 replaces the whole friend map,
 * 1 adds a friend, 2 removes one, 3 to 5 update presence, 6 records an incoming invite and any
 * other kind withdraws one. Every case reads element 0 of an Object[] payload and saves invites
 * through saveFriendInvites only when the invite set changed. Every case also catches any
 * exception, which ends it without notifying listeners.
 */
package unnamed;

import android.os.Bundle;

import com.quaterel.app.ChatApplication;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FriendEventConsumer implements Consumer{
    /**
     * Selects the switch case in accept; every value other than 0 to 6 takes the default branch.
     */
    public final int kind;
    public final SocialManager friendState;

    public FriendEventConsumer(SocialManager friendState, int kind){
        this.kind = kind;
        this.friendState = friendState;
    }

    @Override
    public final void accept(Object data){
        int kind = this.kind;
        SocialManager friendState = this.friendState;
        switch(kind){
            case 0:
                HashMap friends = (HashMap)friendState.primary;
                try{
                    JSONArray array = (JSONArray)((Object[])data)[0];
                    // The map is emptied first, so the array fully replaces the friend list rather
                    // than merging into it.
                    friends.clear();
                    for(int i = 0; i < array.length(); ++i){
                        JSONObject jsonObject;
                        String username;
                        FriendRequest friend;
                        jsonObject = array.getJSONObject(i);
                        username = jsonObject.getString("username");
                        // When a key is absent from the object, online defaults to false, status
                        // and lastConnection to 0, and avatar and country to null.
                        friend = new FriendRequest(username, jsonObject.optBoolean("online", false));
                        friend.status = jsonObject.optInt("status", 0);
                        friend.avatar = jsonObject.optString("avatar", null);
                        friend.country = jsonObject.optString("country", null);
                        friend.lastConnection = jsonObject.optLong("lastConnection", 0L);
                        // applyRoomFields fills the room-related fields from the same JSON object.
                        SocialManager.applyRoomFields(friend, jsonObject);
                        friends.put(username, friend);
                    }
                    // Drops pending invites from users who are now friends. i only records whether
                    // anything was removed, so invites are saved at most once. For example,
                    // invites {a, b} with a now a friend removes a, sets i to 1 and saves once.
                    Iterator iterator = ((HashSet)friendState.secondary).iterator();
                    int i = 0;
                    while(iterator.hasNext()){
                        if(friends.containsKey(iterator.next())){
                            iterator.remove();
                            i = 1;
                        }
                    }
                    if(i != 0){
                        friendState.saveFriendInvites();
                    }
                    // Listeners are notified after a full list even when no invite changed.
                    friendState.notifyListeners();
                }catch(Exception e){
                }
                break;
            case 1:
                try{
                    JSONObject payload = (JSONObject)((Object[])data)[0];
                    String username = payload.getString("username");
                    // Unlike the full list, this event does not read lastConnection.
                    FriendRequest friend = new FriendRequest(username, payload.optBoolean("online", false));
                    friend.status = payload.optInt("status", 0);
                    friend.avatar = payload.optString("avatar", null);
                    friend.country = payload.optString("country", null);
                    SocialManager.applyRoomFields(friend, payload);
                    ((HashMap)friendState.primary).put(username, friend);
                    // Becoming friends clears a matching incoming invite, and invites are saved
                    // only if one was actually removed.
                    if(((HashSet)friendState.secondary).remove(username)){
                        friendState.saveFriendInvites();
                    }
                    // A hit in tertiary means this user had an outgoing request pending, so the
                    // acceptance is announced. It shows as an in-app banner while a challenge is
                    // active, and otherwise as a system notification.
                    if(((HashSet)friendState.tertiary).remove(username)){
                        ChatApplication app = ChatApplication.instance;
                        if(ActiveChallengeHolder.current.get() != null){
                            ActiveChallengeHolder.showBanner(username + " accepted your friend request", null, null);
                        }else{
                            AppUtils.showFriendNotification(app, username, "Friend request accepted", Strings.concat(username, " accepted your friend request"), "friend-accept");
                        }
                    }
                    // Logged and notified for every add event, whether or not the user was already
                    // in the map.
                    AbstractMapBase.logEvent("friend_added", new Bundle());
                    friendState.notifyListeners();
                }catch(Exception e){
                }
                break;
            case 2:
                try{
                    JSONObject payload = (JSONObject)((Object[])data)[0];
                    ((HashMap)friendState.primary).remove(payload.getString("username"));
                    friendState.notifyListeners();
                }catch(Exception e){
                }
                break;
            case 3:
                try{
                    JSONObject payload = (JSONObject)((Object[])data)[0];
                    // Presence updates only touch users already in the map; an unknown username is
                    // ignored without notifying.
                    FriendRequest friend = (FriendRequest)((HashMap)friendState.primary).get(payload.getString("username"));
                    if(friend != null){
                        friend.online = true;
                        friend.status = payload.optInt("status", 0);
                        SocialManager.applyRoomFields(friend, payload);
                        friendState.notifyListeners();
                    }
                }catch(Exception e){
                }
                break;
            case 4:
                try{
                    JSONObject payload = (JSONObject)((Object[])data)[0];
                    FriendRequest friend = (FriendRequest)((HashMap)friendState.primary).get(payload.getString("username"));
                    if(friend != null){
                        friend.online = false;
                        // Going offline clears the room, quark and game fields that
                        // applyRoomFields may have set while online.
                        friend.room = null;
                        friend.quark = null;
                        friend.game = null;
                        long lastConnection = payload.optLong("lastConnection", 0L);
                        // A missing or zero lastConnection keeps the previous value instead of
                        // overwriting it with 0.
                        if(lastConnection > 0L){
                            friend.lastConnection = lastConnection;
                        }
                        friendState.notifyListeners();
                    }
                }catch(Exception e){
                }
                break;
            case 5:
                try{
                    JSONObject payload = (JSONObject)((Object[])data)[0];
                    FriendRequest friend = (FriendRequest)((HashMap)friendState.primary).get(payload.getString("username"));
                    if(friend != null){
                        // A status change leaves the online flag as it was.
                        friend.status = payload.optInt("status", 0);
                        SocialManager.applyRoomFields(friend, payload);
                        friendState.notifyListeners();
                    }
                }catch(Exception e){
                }
                break;
            case 6:
                try{
                    JSONObject payload = (JSONObject)((Object[])data)[0];
                    String from = payload.getString("from");
                    // Invites from existing friends are ignored. HashSet.add returns false for a
                    // repeat sender, so a duplicate invite is neither saved nor announced again,
                    // though listeners are still notified.
                    if(!((HashMap)friendState.primary).containsKey(from)){
                        if(((HashSet)friendState.secondary).add(from)){
                            friendState.saveFriendInvites();
                            SocialManager.showFriendRequestNotification(from);
                        }
                    }
                    friendState.notifyListeners();
                }catch(Exception e){
                }
                break;
            default:
                try{
                    JSONObject payload = (JSONObject)((Object[])data)[0];
                    String from = payload.getString("from");
                    // A withdrawn invite is saved and notified only when the sender was actually
                    // pending.
                    if(((HashSet)friendState.secondary).remove(from)){
                        friendState.saveFriendInvites();
                        friendState.notifyListeners();
                    }
                }catch(Exception e){
                }
        }
    }
}
