/*
 * Process-wide cache of user profiles held in a map and saved to SharedPreferences under the key
 * "data". It is loaded once when getInstance first builds the single instance. fetchProfile
 * answers from the cache when it can. Otherwise it queues the callback per user id, and only the
 * first caller for an id starts a network request; dispatchPending later removes that queue and
 * delivers one profile to every waiting callback. cacheProfile adds an entry and saves the whole
 * map again.
 */
package com.quaterel.app.utils;

import android.content.Context;
import android.util.Log;

import com.quaterel.app.utils.httpUtils.Api;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ChallengeController;
import unnamed.DelegatingCallback;
import unnamed.HttpClientFactory;
import unnamed.ProfileCallback;
import unnamed.UserProfile;

public final class UserProfileCache {
    private static final String PREFS_NAME = "UserProfileCache";

    /**
     * Created lazily by getInstance; the first caller's context decides which application context
     * is kept.
     */
    public static UserProfileCache instance;

    public final Context appContext;
    public final Gson gson = new Gson();
    public final HashMap<String, UserProfile> profiles;
    /**
     * User id to the callbacks waiting on one in-flight request. The id's presence here marks a
     * request as already running, and it is only read or changed while holding this instance's
     * lock.
     */
    public final HashMap<String, List<ProfileCallback>> pendingCallbacks = new HashMap<>();

    public UserProfileCache(Context c) {
        // The application context is kept, so the cache holds no reference to an activity or other
        // short-lived context.
        appContext = c.getApplicationContext();
        // Corrupt or unreadable cache data is discarded and replaced by an empty cache.
        String json = appContext
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString("data", null);
        HashMap<String, UserProfile> loaded;
        if (json == null) {
            loaded = new HashMap<>();
        } else {
            try {
                loaded = gson.fromJson(json,
                        new TypeToken<HashMap<String, UserProfile>>(){}.getType());
                if (loaded == null) loaded = new HashMap<>();
            } catch (com.google.gson.JsonSyntaxException e) {
                Log.w("UserProfileCache", "cache parse failed, resetting: " + e.getMessage());
                loaded = new HashMap<>();
            }
        }
        profiles = loaded;
    }

    /**
     * Synchronized so two threads cannot each build an instance; the context passed in on later
     * calls is ignored.
     */
    public static synchronized UserProfileCache getInstance(Context c) {
        if (instance == null) instance = new UserProfileCache(c);
        return instance;
    }

    public final void fetchProfile(String userId, ProfileCallback callback) {
        // A null id is answered at once with null and never queued.
        if (userId == null) { callback.onResult(null); return; }

        UserProfile cached = getCachedProfile(userId);
        // A cache hit calls the callback on the calling thread, before this method returns.
        if (cached != null) { callback.onResult(cached); return; }

        // The check and the registration happen under one lock, so only one caller per id starts
        // the request, and later callers join its list until dispatchPending runs.
        synchronized (this) {
            List<ProfileCallback> pending = pendingCallbacks.get(userId);
            if (pending != null) { pending.add(callback); return; }
            List<ProfileCallback> list = new ArrayList<>();
            list.add(callback);
            pendingCallbacks.put(userId, list);
        }

        // The request sends a Bearer token from ChallengeController. The Retrofit client is built
        // again on each cache miss; the response goes to a DelegatingCallback that holds this
        // cache and the id.
        String bearerToken = "Bearer " + new ChallengeController(appContext, 14).getToken();
        new Retrofit.Builder()
                .baseUrl(HttpClientFactory.serverUrl("https://mobile.quaterel.com"))
                .client(HttpClientFactory.newBuilder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(Api.class)
                .getUserProfile(bearerToken, userId)
                .enqueue(new DelegatingCallback(3, this, userId, false));

    }

    public final synchronized UserProfile getCachedProfile(String userId) {
        return userId != null ? profiles.get(userId) : null;
    }

    /**
     * Entries are keyed by the username argument, and a null username stores nothing. Each call
     * saves the whole map as JSON with an asynchronous apply.
     */
    public final synchronized void cacheProfile(String username, String avatar, String country) {
        if (username == null) return;

        profiles.put(username, new UserProfile(username, avatar, country));

        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString("data", gson.toJson(profiles))
                .apply();
    }

    public static void dispatchPending(UserProfileCache cache, String userId, UserProfile profile) {
        List<ProfileCallback> callbacks;

        synchronized (cache) {
            // Removed under the lock so later fetchProfile calls for this id start a new request
            // instead of joining a list that has already been delivered.
            callbacks = cache.pendingCallbacks.remove(userId);
        }

        // No list means nobody is waiting for this id, so nothing is delivered.
        if (callbacks == null) return;

        for (ProfileCallback callback : callbacks) {
            // Callbacks run outside the lock, so they can call back into the cache. An exception
            // from one is swallowed so the rest still get the profile.
            try { callback.onResult(profile); } catch (Exception ignored) {}
        }
    }
}
