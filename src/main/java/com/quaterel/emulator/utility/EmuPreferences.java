package com.quaterel.emulator.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The emulator's and the player's settings, kept in one SharedPreferences file. */
public class EmuPreferences {
    public static final String PREFS_NAME = "emu_preferences";
    public static final String VERSION_KEY = "__prefs_version";
    public static final int VERSION = 1;

    private final SharedPreferences prefs;

    public EmuPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences() {
        return prefs;
    }

    /** Brings settings written by an older version, or restored from a backup, to this version. */
    public void migrate() {
        if (prefs.getInt(VERSION_KEY, 0) < VERSION) {
            prefs.edit().putInt(VERSION_KEY, VERSION).apply();
        }
    }

    /** The favourite game ids, in the order they were added. */
    public List<String> getGameIds() {
        String stored = prefs.getString("game_ids", "");
        List<String> ids = new ArrayList<>();
        if (!stored.isEmpty()) ids.addAll(Arrays.asList(stored.split(",")));
        return ids;
    }

    public void setGameIds(List<String> ids) {
        prefs.edit().putString("game_ids", String.join(",", ids)).apply();
    }

    public String GetUserUid() {
        return prefs.getString("user_uid", null);
    }

    public void SetUserUid(String uid) {
        prefs.edit().putString("user_uid", uid).apply();
    }

    /** 1 when a hardware controller is used, 0 for the touch controls. */
    public int useHwInput() {
        return prefs.getInt("hw_input", 0);
    }
}
