/*
 * RxJava consumer that routes each event to a handler chosen by the eventType fixed at
 * construction: challenge analytics, restarting STUN discovery, caching match stats, storing a
 * direct message, joining a room, or reading an error. Most handlers expect the argument to be an
 * Object array whose first element carries the payload. The constructor taking a SocialManager
 * does not use it and selects the direct-message handler.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class ChatEventConsumer implements Consumer {
	public final int eventType;
	public ChatEventConsumer(SocialManager social) {
		this.eventType = 3;
}
 
	@Override
	public final void accept(Object arg) {
		switch (eventType) {
			case 0 -> {
				ChallengeController _au = ChatApplication.instance.authStore;
				String game = _au != null ? _au.getGameName() : null;
				Bundle b = new Bundle();
				AbstractMapBase.putString(b, "game", game);
				AbstractMapBase.logEvent("challenge_sent", b);
			}
			// Cached coordinates are cleared on every call; the rest runs only when the first
			// argument is true, and it replaces any existing STUN client with a new one.
			case 1 -> {
				ChatApplication.cachedCoordinates = null;
				boolean locationTrackingEnabled = (Boolean)((Object[])arg)[0];

				if (locationTrackingEnabled) {
					if (ChatApplication.dataStore != null) {
						ChatApplication.dataStore.clear();
					}
				
					    if (Preconditions.stunClient != null) {
					
                            Preconditions.stunClient = null;
        } 
								AtomicInteger count = new AtomicInteger(0);
                                DiscoveryState discoveryState = new DiscoveryState(count);
								List<String> servers = StunClient.STUN_SERVERS;
								
							
Context appc = ChatApplication.instance;
StunClient sc = new StunClient();
// The client starts with every known server, port 2000, and a single-thread executor that later
// runs the discovery task.
ArrayList<String> availableServers = new ArrayList<>(StunClient.servers());
sc.candidates = availableServers; 
sc.port = 2000;
sc.executor = Executors.newSingleThreadExecutor();
sc.socket = discoveryState;    

sc.prefs = appc.getSharedPreferences("StunClientPrefs", Context.MODE_PRIVATE);
// Android forbids modifying the set that getStringSet returns, so it is copied before servers are
// added to it.
Set<String> currentRemovedList = sc.prefs.getStringSet("removed_servers", new HashSet<>());
				  
			
Set<String> persistentBlacklist = new HashSet<>(currentRemovedList);
List<String> serversToRemove = new ArrayList<>();
StunClient stunClient = sc;

// A server is dropped if it is already in removed_servers or has failed at least three times; e.g.
// a failure_count_ of 3 moves it into removed_servers and deletes its counter and blacklist time.
for (String server : stunClient.candidates) {

    if (persistentBlacklist.contains(server)) {
        serversToRemove.add(server);
    }
 
    else {
        int failureCount = stunClient.prefs.getInt("failure_count_" + server, 0);
        if (failureCount >= 3) {
            serversToRemove.add(server); 
            persistentBlacklist.add(server); 
            stunClient.prefs.edit()
                .remove("failure_count_" + server)
                .remove("blacklist_time_" + server)
                .apply();

        }
    }
}
    
if (!serversToRemove.isEmpty()) {
    stunClient.candidates.removeAll(serversToRemove);
    android.content.SharedPreferences sharedPreferences = stunClient.prefs;
    sharedPreferences.edit()
        .putStringSet("removed_servers", persistentBlacklist)
        .apply();
}

android.content.SharedPreferences prefs = stunClient.prefs;
Set<String> blacklistedServers = stunClient.prefs.getStringSet("blacklisted_servers", new HashSet<>());
 Set<String> blacklistedCopy = new HashSet<>(blacklistedServers);
 HashSet<String> serversToRemoveFromBlacklist = new HashSet<>();
            long currentTime = System.currentTimeMillis();
// Entries in blacklisted_servers older than 86400000 ms (24 hours) expire; a missing
// blacklist_time_ reads as 0, so such an entry expires at once.
for (String server : blacklistedCopy) {
	String blacklistKey = "blacklist_time_" + server;
	long blacklistTime = prefs.getLong(blacklistKey, 0);
	if (currentTime - blacklistTime > 86400000) {
		serversToRemoveFromBlacklist.add(server);
    }
}
if (!serversToRemoveFromBlacklist.isEmpty()) {
    blacklistedCopy.removeAll(serversToRemoveFromBlacklist);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putStringSet("blacklisted_servers", blacklistedCopy);
    for (String expiredServer : serversToRemoveFromBlacklist) {

		String timeKey = "blacklist_time_" + expiredServer;
		editor.remove(timeKey);
    }
    editor.apply();
}
	
// The new client is published before its discovery task is queued on its own executor.
Preconditions.stunClient = sc;
stunClient.executor.execute(new BackgroundTask2(stunClient, 6000, 10));
					
				}
			}
			// A missing or non-JSON payload is skipped, and any exception while parsing or posting
			// is only logged.
			case 2 -> {

				ChatSessionState romLibrary = ChatApplication.romLibrary;
				try {
					Object[] data = (Object[]) arg;
					if (data.length > 0 && data[0] instanceof JSONObject) {
						AdLoadState stats = AdLoadState.fromJson((JSONObject) data[0]);

						MatchStatsCache.update(stats);
						AbstractMapBase.postMatchStats(stats, ChatApplication.userId);

					}
				} catch (Exception e) {
					Log.w("QUATEREL - ChatApplication", "match-stats parse failed: " + e.getMessage());
				}
			}
			case 3 -> {
				try {
					JSONObject d = (JSONObject) ((Object[]) arg)[0];
					boolean sent = d.optBoolean("sent", false);
					String myId = ChatApplication.userId;
					DmDatabase db = DmDatabase.instance;
					if (myId != null && db != null) {
						long msgId = d.optLong("msgId", 0);
						String msg = d.optString("msg", "");
						// Timestamps default to the current time in seconds; the partner is the
						// recipient for sent messages and the sender otherwise, and messages with
						// no partner are not stored.
						long ts = d.optLong("ts", System.currentTimeMillis() / 1000);
						String partner = d.optString(sent ? "to" : "from", "");
						if (!partner.isEmpty()) {
							db.insertMessage(myId, partner, msgId, msg, ts, sent, null);
							// Only received messages raise a notification.
							if (!sent) {
								SocialManager.showDmNotification(partner, msg);
							}
						}
					}
				} catch (Exception e) {
					Log.w("QUATEREL - ChatApplication", "dm store failed: " + e.getMessage(), e);
				}
			}
			case 4 -> Main.joinQuarkRoom();
			default -> {
				java.lang.Throwable error = (Throwable) arg;
				error.getMessage();
			}
		}
	}

	public ChatEventConsumer(int eventType) {
		this.eventType = eventType;
	}
}
