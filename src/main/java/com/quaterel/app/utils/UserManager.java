/*
 * Keeps the live user list as a concurrent map from id to User, loaded whole by initUsers and
 * changed by JSON deltas in applyUpdate. It also keeps a blocked-user map that is saved to
 * SharedPreferences as JSON; loadBlockedUsers also moves the older string-set format over to it.
 * Every change that alters the list calls notifyListeners, which sends each registered
 * ChangeListener the same list with blocked users removed. A Context must come from the
 * constructor or setContext before blocked users can be loaded or saved; without one, both steps
 * only log an error.
 */
package com.quaterel.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.tabs.usersTab.User;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AbstractMapBase;

public class UserManager {
    private static final String TAG = "UserManager";

    // SharedPreferences constants
    private static final String PREFS_NAME = "UserManagerPrefs";
    /**
     * Older storage format, a plain string set of ids. It is only read for migration and is
     * removed on every save.
     */
    private static final String BLOCKED_USERS_KEY = "blockedUsers";
    /**
     * Current storage format: blockedUsersData written out as a Gson JSON object keyed by user id.
     */
    private static final String BLOCKED_USERS_DATA_KEY = "blockedUsersData";

    /**
     * Id to User. applyUpdate puts a merged clone in place of an existing entry rather than
     * changing the stored object.
     */
    private final Map<String, User> users = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so listeners can be added or removed while notifyListeners is looping over
     * them.
     */
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    /**
     * Not final, because loadBlockedUsers replaces the whole map. It is concurrent and holds no
     * null keys or values.
     */
    private Map<String, BlockedUserInfo> blockedUsersData = new ConcurrentHashMap<>();
    private Context appContext;



    /**
     * Snapshot of a blocked user's display data, kept so the blocked list can still show a name,
     * avatar and country when that user is not in the live map.
     */
    public static class BlockedUserInfo {
        public String userId;
        public String username;
        public String avatar;
        public String country;

        public BlockedUserInfo(String userId, String username, String avatar, String country) {
            this.userId = userId;
            this.username = username;
            this.avatar = avatar;
            this.country = country;
        }

        // Default constructor for Gson
        public BlockedUserInfo() {
        }
    }

    /**
     * Constructor; loads the blocked users for the given context
     */
    public UserManager(Context context) {
        this.appContext = context;
        loadBlockedUsers();
    }

    /**
     * Without a context, loading and saving blocked users only log an error until setContext is
     * called.
     */
    public UserManager() {
    }

    /**
     * Add change listener
     */
    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Steps run in a fixed order: deletions, then updates, then additions. An id that is both
     * deleted and added in one delta ends up present. Listeners are told once at the end, and only
     * if some entry really changed.
     */
    public synchronized void applyUpdate(String deltaJson) {
        if (deltaJson == null || deltaJson.trim().isEmpty()) return;

        boolean listUpdated = false;
        try {
            JSONObject delta = new JSONObject(deltaJson);

            // 1. Process Deletions
            if (delta.has("deleted")) {
                JSONArray deletions = delta.getJSONArray("deleted");
                for (int i = 0; i < deletions.length(); i++) {
                    String userId = deletions.getString(i);
                    // Only counts as a change when the id was actually in the map, so deleting an
                    // unknown id does not cause a notification.
                    if (userId != null && users.remove(userId) != null) {
                        listUpdated = true;
                    }
                }
            }

            // 2. Process Updates/Additions
            if (delta.has("updated")) {
                JSONArray updates = delta.getJSONArray("updated");
                for (int i = 0; i < updates.length(); i++) {
                    JSONObject updateObj = updates.getJSONObject(i);

                    // The key is taken from "id" and, if that is missing, from "uid"; objects with
                    // neither are skipped.
                    String userId = updateObj.optString("id", null);
                    if (userId == null) {
                        userId = updateObj.optString("uid", null);
                    }
                    if (userId == null) continue;

                    User existingUser = users.get(userId);
                    // A known user gets a partial merge, with only the keys present being applied.
                    // An unknown id is only added when the object has a username, so a bare status
                    // change for a user not yet seen is dropped.
                    if (existingUser != null) {
                        // Merge only present keys onto a clone, then swap it into the
                        // map, so the live map entry is never mutated in place.
                        User updated = existingUser.clone();
                        if (updated == null) continue;
                        mergeUserFromJson(updated, updateObj);
                        users.put(userId, updated);
                        listUpdated = true;
                    } else if (updateObj.has("username")) {
                        try {
                            User newUser = gson.fromJson(updateObj.toString(), User.class);
                            if (newUser != null) {
                                // Set explicitly because Gson only fills id from an "id" key, and
                                // this object may have carried only "uid".
                                newUser.setId(userId);
                                users.put(userId, newUser);
                                // Newly added entries refresh any stored blocked snapshot; merged
                                // updates above do not.
                                updateBlockedUserInfo(newUser);
                                listUpdated = true;
                            }
                        } catch (com.google.gson.JsonSyntaxException | IllegalArgumentException e) {
                            Log.w(TAG, "Could not upsert missing user " + userId + " from delta", e);
                        }
                    }
                }
            }

            // 3. Process Additions
            if (delta.has("added")) {
                // The array is turned back into a string so Gson can map it straight to User[]. A
                // syntax error drops this whole "added" batch, but deletions and updates already
                // applied stay. Entries without an id are skipped.
                String addedStr = delta.getJSONArray("added").toString();
                try {
                    User[] newUsers = gson.fromJson(addedStr, User[].class);
                    if (newUsers != null) {
                        for (User user : newUsers) {
                            if (user != null && user.getId() != null) {
                                users.put(user.getId(), user);
                                updateBlockedUserInfo(user);
                                listUpdated = true;
                            }
                        }
                    }
                } catch (com.google.gson.JsonSyntaxException | IllegalArgumentException e) {
                    Log.e(TAG, "Error deserializing added users", e);
                }
            }

            if (listUpdated) {
                notifyListeners();
            }

        } catch (JSONException e) {
            Log.e(TAG, "Error parsing user update JSON", e);
        }
    }

    /**
     * Block a user
     */
    public void blockUser(String userId) {
        if (userId == null || userId.isEmpty()) {
            return;
        }

        // Get user info before blocking
        User user = getUser(userId);
        // Fallbacks for blocking an id that is not in the live map; such a user is stored with the
        // placeholder name and no avatar or country.
        String username = "Unknown User";
        String avatar = null;
        String country = null;

        if (user != null) {
            username = user.getUsername() != null ? user.getUsername() : "Unknown User";
            // getAvatar returns the expanded URL, so the snapshot stores the full URL rather than
            // the prefixed form.
            avatar = user.getAvatar();
            country = user.getCountry();
        }

        // Add to blocked users with info
        blockedUsersData.put(userId, new BlockedUserInfo(userId, username, avatar, country));

        // Save to SharedPreferences
        saveBlockedUsers();

        // Notify listeners that user data changed
        notifyListeners();
    }

    /**
     * Clear users
     */
    public synchronized void clear() {
        // Only the live users are cleared; blocked-user data and its saved copy stay.
        users.clear();
        notifyListeners();
    }

    /**
     * Get all users
     */
    public List<User> getAllUsers() {
        List<User> result = new ArrayList<>();
        for (User user : users.values()) {
            // Leaves out null entries, entries without an id and blocked ids. This filtered list
            // is the one listeners receive.
            if (user != null && user.getId() != null && !isUserBlocked(user.getId())) {
                result.add(user);
            }
        }
        return result;
    }

    /**
     * Get all users including blocked ones
     */
    public List<User> getAllUsersIncludingBlocked() {
        // A new list, but it holds the same User objects as the map.
        return new ArrayList<>(users.values());
    }

    /**
     * Get blocked users list
     */
    public Set<String> getBlockedUsers() {
        // A copy, so changing the returned set does not block or unblock anyone.
        return new HashSet<>(blockedUsersData.keySet());
    }

    /**
     * Get blocked users info for UI
     */
    public List<Map<String, String>> getBlockedUsersInfo() {
        List<Map<String, String>> result = new ArrayList<>();

        // Each entry becomes a map with the keys "userId", "username", "avatar" and "country".
        // Avatar and country are left out when null, and the username falls back to "Unknown
        // User".
        for (Map.Entry<String, BlockedUserInfo> entry : blockedUsersData.entrySet()) {
            String userId = entry.getKey();
            BlockedUserInfo userInfo = entry.getValue();

            Map<String, String> userMap = new HashMap<>();
            userMap.put("userId", userId);

            // Try to get current user data first, fallback to stored data
            User currentUser = getUser(userId);
            // Live data is preferred because the stored snapshot may be out of date; the snapshot
            // is only used when the user is not currently in the map.
            if (currentUser != null) {
                userMap.put("username", currentUser.getUsername() != null ? currentUser.getUsername() : "Unknown User");
                if (currentUser.getAvatar() != null) {
                    userMap.put("avatar", currentUser.getAvatar());
                }
                if (currentUser.getCountry() != null) {
                    userMap.put("country", currentUser.getCountry());
                }
            } else {
                // Use stored data as fallback
                userMap.put("username", userInfo.username != null ? userInfo.username : "Unknown User");
                if (userInfo.avatar != null) {
                    userMap.put("avatar", userInfo.avatar);
                }
                if (userInfo.country != null) {
                    userMap.put("country", userInfo.country);
                }
            }

            result.add(userMap);
        }

        return result;
    }

    /**
     * Get user by ID
     */
    public User getUser(String userId) {
        // ConcurrentHashMap.get throws on a null key, so null is answered here instead.
        if (userId == null) return null;
        return users.get(userId);
    }

    /**
     * Initialize users from JSON
     */
    public synchronized void initUsers(String usersJson) {
        try {
            // Parsing comes before clear, so malformed JSON raises an exception before the old
            // list is dropped, and the previous users stay.
            User[] userArray = gson.fromJson(usersJson, User[].class);
            users.clear();

            if (userArray != null) {
                for (User user : userArray) {
                    if (user != null && user.getId() != null) {
                        users.put(user.getId(), user);
                        // Update stored blocked user info if user exists in blocked list
                        updateBlockedUserInfo(user);
                    }
                }
            }
            // The signed-in user's rank and country are passed to AbstractMapBase.setCustomKey,
            // but only when that user is in the loaded list.
            String userId = ChatApplication.userId;
            User me = null;

            if (userId != null) {
                me = users.get(userId);
            }
            if (me != null) {
                AbstractMapBase.setCustomKey("rank", me.getRank());
                AbstractMapBase.setCustomKey("player_country", me.getCountry());
            }

            // Listeners are told even when the new list is empty; after any exception there is no
            // notification.
            notifyListeners();
        } catch (Exception e) {
            Log.e(TAG, "Error parsing users JSON", e);
        }
    }

    /**
     * Check if user is blocked
     */
    public boolean isUserBlocked(String userId) {
        return userId != null && blockedUsersData.containsKey(userId);
    }

    /**
     * Remove listener
     */
    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Load blocked users from SharedPreferences
     */
    private void loadBlockedUsers() {
        if (appContext == null) {
            Log.e(TAG, "Cannot load blocked users: appContext is null");
            return;
        }

        // Stored blocked data replaces the in-memory map, so calling setContext again reloads it
        // from disk.
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Try to load new format first
        String blockedUsersDataJson = prefs.getString(BLOCKED_USERS_DATA_KEY, null);
        if (blockedUsersDataJson != null) {
            try {
                // Use TypeToken for proper Map<String, BlockedUserInfo> deserialization
                java.lang.reflect.Type mapType = new TypeToken<HashMap<String, BlockedUserInfo>>() {}.getType();
                Map<String, BlockedUserInfo> loadedData = gson.fromJson(blockedUsersDataJson, mapType);

                if (loadedData != null) {
                    // Create ConcurrentHashMap and filter out any null entries
                    ConcurrentHashMap<String, BlockedUserInfo> safeMap = new ConcurrentHashMap<>();
                    for (Map.Entry<String, BlockedUserInfo> entry : loadedData.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            safeMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                    blockedUsersData = safeMap;
                    return;
                }
            } catch (com.google.gson.JsonSyntaxException e) {
                Log.e(TAG, "Error parsing blocked users JSON", e);
                // A corrupt saved value leaves an empty blocked list, and the older format is not
                // checked as a fallback.
                blockedUsersData = new ConcurrentHashMap<>();
            }
        } else {
            // Migrate from old format if needed
            Set<String> oldBlockedUsers = prefs.getStringSet(BLOCKED_USERS_KEY, null);
            if (oldBlockedUsers != null && !oldBlockedUsers.isEmpty()) {
                blockedUsersData = new ConcurrentHashMap<>();
                for (String userId : oldBlockedUsers) {
                    // Skip null userId
                    if (userId == null) {
                        continue;
                    }

                    // Create placeholder entry, will be updated when user data is available
                    blockedUsersData.put(userId, new BlockedUserInfo(userId, "Unknown User", null, null));
                }

                // Save in new format
                saveBlockedUsers();
            }
        }
    }

    /**
     * Merge only the delta fields present in updateObj onto the (cloned) user.
     * Caller must pass a clone, never a live map entry.
     */
    private void mergeUserFromJson(User u, JSONObject updateObj) {
        // has() decides which fields change, so keys missing from the delta keep their values. The
        // rank is stored as sent and only lowercased by getRank.
        if (updateObj.has("username")) u.setUsername(updateObj.optString("username"));
        if (updateObj.has("country")) u.setCountry(updateObj.optString("country"));
        if (updateObj.has("avatar")) u.setAvatar(updateObj.optString("avatar"));
        if (updateObj.has("rank")) u.setRank(updateObj.optString("rank"));
        if (updateObj.has("networktype")) u.setNetworkType(updateObj.optString("networktype"));

        // optInt and optBoolean turn missing or unparsable values into 0 or false; the has() check
        // means this only happens when the key is present but malformed.
        if (updateObj.has("status")) u.setStatus(updateObj.optInt("status"));
        if (updateObj.has("controller")) u.setController(updateObj.optInt("controller"));
        if (updateObj.has("friendsOnly")) u.setFriendsOnly(updateObj.optBoolean("friendsOnly"));

        if (updateObj.has("favs")) {
            try {
                JSONArray favsArray = updateObj.getJSONArray("favs");
                // The new array is filled completely before setFavs, so a non-string element
                // throws partway and leaves the previous favs in place.
                String[] favs = new String[favsArray.length()];
                for (int i = 0; i < favsArray.length(); i++) {
                    favs[i] = favsArray.getString(i);
                }
                u.setFavs(favs);
            } catch (JSONException ignored) {}
        }

        if (updateObj.has("ll")) {
            try {
                JSONArray llArray = updateObj.getJSONArray("ll");
                // At least two values are needed and only the first two are used: [51.5, -0.1, 3]
                // sets latitude 51.5 and longitude -0.1. A shorter array leaves ll unchanged.
                if (llArray.length() >= 2) {
                    double[] latlng = new double[2];
                    latlng[0] = llArray.getDouble(0);
                    latlng[1] = llArray.getDouble(1);
                    u.setLl(latlng);
                }
            } catch (JSONException ignored) {}
        }
    }

    private void notifyListeners() {
        // The filtered list is built once and the same instance goes to every listener, so a
        // listener that changes it affects the ones after it.
        List<User> allUsers = getAllUsers();
        for (ChangeListener listener : listeners) {
            listener.onChanged(allUsers);
        }
    }

    /**
     * Save blocked users to SharedPreferences
     */
    private void saveBlockedUsers() {
        if (appContext == null) {
            Log.e(TAG, "Cannot save blocked users: appContext is null");
            return;
        }

        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The whole map is saved every time. apply writes asynchronously, so a load right after
        // may still read the earlier value.
        String blockedUsersJson = gson.toJson(blockedUsersData);
        editor.putString(BLOCKED_USERS_DATA_KEY, blockedUsersJson);

        // Remove old format key to clean up
        editor.remove(BLOCKED_USERS_KEY);

        editor.apply();
    }

    /**
     * Set context for SharedPreferences access
     */
    public void setContext(Context context) {
        // Reloads blocked data from the new context, replacing whatever is in memory.
        this.appContext = context;
        loadBlockedUsers();
    }

    /**
     * Unblock a user
     */
    public void unblockUser(String userId) {
        if (userId == null || userId.isEmpty()) {
            return;
        }

        // Unblocking an id that is not blocked still saves and notifies.
        blockedUsersData.remove(userId);

        // Save to SharedPreferences
        saveBlockedUsers();

        // Notify listeners that user data changed
        notifyListeners();
    }

    /**
     * Update stored blocked user info when user data is available
     */
    private void updateBlockedUserInfo(User user) {
        // Defensive null checks
        if (user == null || user.getId() == null) {
            return;
        }

        // Only users who are already blocked are touched. The snapshot object inside the map is
        // changed in place.
        BlockedUserInfo existingInfo = blockedUsersData.get(user.getId());
        if (existingInfo != null) {
            // Only update if we have more complete data
            boolean updated = false;
            // A null field on the live user never erases stored data; a field is copied only when
            // it is non-null and different.
            if (user.getUsername() != null && !user.getUsername().equals(existingInfo.username)) {
                existingInfo.username = user.getUsername();
                updated = true;
            }
            if (user.getAvatar() != null && !user.getAvatar().equals(existingInfo.avatar)) {
                existingInfo.avatar = user.getAvatar();
                updated = true;
            }
            if (user.getCountry() != null && !user.getCountry().equals(existingInfo.country)) {
                existingInfo.country = user.getCountry();
                updated = true;
            }

            // Saves only when something actually changed, so repeated identical data causes no
            // disk write.
            if (updated) {
                saveBlockedUsers();
            }
        }
    }

    /**
     * Change listener interface
     */
    public interface ChangeListener {
        void onChanged(List<User> allUsers);
    }
}
