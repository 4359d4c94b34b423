package com.quaterel.emulator.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaterel.app.models.DownloadEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    public void useHwInput(boolean hardware) {
        putInt("hw_input", hardware ? 1 : 0);
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    // Favourite games

    public boolean isGameStarred(String gameId) {
        return getGameIds().contains(gameId);
    }

    public void addGameId(String gameId) {
        List<String> ids = getGameIds();
        if (!ids.contains(gameId)) {
            ids.add(gameId);
            setGameIds(ids);
        }
    }

    public void removeGameId(String gameId) {
        List<String> ids = getGameIds();
        if (ids.remove(gameId)) setGameIds(ids);
    }

    public void setGameStarred(String gameId, boolean starred) {
        if (starred) addGameId(gameId);
        else removeGameId(gameId);
    }

    // Lobby and matchmaking

    public int getInputLag() {
        return prefs.getInt("input_lag", 0);
    }

    public void setInputLag(int frames) {
        putInt("input_lag", frames);
    }

    public List<String> getMmSelectedGames() {
        String stored = prefs.getString("mm_selected_games", "");
        List<String> ids = new ArrayList<>();
        if (!stored.isEmpty()) ids.addAll(Arrays.asList(stored.split(",")));
        return ids;
    }

    public void setMmSelectedGames(List<String> ids) {
        putString("mm_selected_games", String.join(",", ids));
    }

    /** The first-to of quick matches; 0 is any. */
    public int getMmFt() {
        return prefs.getInt("mm_ft", 0);
    }

    public void setMmFt(int ft) {
        putInt("mm_ft", ft);
    }

    /** The remote ROM directory's URL, "" when none is set. */
    public String getCloudUrl() {
        return prefs.getString("cloud_url", "");
    }

    public void setCloudUrl(String url) {
        putString("cloud_url", url);
    }

    /** The remote ROM directory read from the cloud URL: each file name with where to download it. */
    public HashMap<String, DownloadEntry> getCloudUrls() {
        String stored = prefs.getString("cloud_urls", null);
        HashMap<String, DownloadEntry> urls = stored == null ? null
                : new Gson().fromJson(stored, new TypeToken<HashMap<String, DownloadEntry>>() { }.getType());
        return urls == null ? new HashMap<>() : urls;
    }

    /** Stores the remote ROM directory as read from the cloud URL (a JSON object of entries). */
    public void setCloudUrls(String json) {
        putString("cloud_urls", json);
    }

    public void clearCloudUrls() {
        prefs.edit().remove("cloud_urls").apply();
    }

    // Emulator screen

    public boolean mute() {
        return prefs.getBoolean("mute", false);
    }

    public void mute(boolean value) {
        putBoolean("mute", value);
    }

    public boolean frameskip() {
        return prefs.getBoolean("frameskip", false);
    }

    public void frameskip(boolean value) {
        putBoolean("frameskip", value);
    }

    public boolean pip() {
        return prefs.getBoolean("pip", false);
    }

    public void pip(boolean value) {
        putBoolean("pip", value);
    }

    public boolean playerSwap() {
        return prefs.getBoolean("player_swap", false);
    }

    public void playerSwap(boolean value) {
        putBoolean("player_swap", value);
    }

    public boolean isAES() {
        return prefs.getBoolean("aes", false);
    }

    public void setAES(boolean value) {
        putBoolean("aes", value);
    }

    public boolean showPing() {
        return prefs.getBoolean("show_ping", true);
    }

    public void showPing(boolean value) {
        putBoolean("show_ping", value);
    }

    public boolean showNetStatsGraph() {
        return prefs.getBoolean("show_net_stats_graph", false);
    }

    public void showNetStatsGraph(boolean value) {
        putBoolean("show_net_stats_graph", value);
    }

    public boolean useVibration() {
        return prefs.getBoolean("vibration", true);
    }

    public boolean useSmoothStick() {
        return prefs.getBoolean("smooth_stick", false);
    }

    public boolean useAutoRotate() {
        return prefs.getBoolean("auto_rotate", true);
    }

    public boolean showChrono() {
        return prefs.getBoolean("show_chrono", false);
    }

    public boolean hideReactions() {
        return prefs.getBoolean("hide_reactions", false);
    }

    /** 0 fit, 1 double, 2 full, 3 original, 4 stretch. */
    public int getScreenSize() {
        return prefs.getInt("screen_size", 0);
    }

    public void setScreenSize(int size) {
        putInt("screen_size", size);
    }

    public int getHudScale() {
        return prefs.getInt("hud_scale", 0);
    }

    public int getScoreAnim() {
        return prefs.getInt("score_anim", 1);
    }

    public void setScoreAnim(int index) {
        putInt("score_anim", index);
    }

    /** The screen effect's label; "none" for no effect. */
    public String getEffectFast() {
        return prefs.getString("effect_fast", "none");
    }

    public void setEffectFast(String label) {
        putString("effect_fast", label);
    }

    public int getEditGridStep() {
        return prefs.getInt("edit_grid_step", 0);
    }

    public void setEditGridStep(int step) {
        putInt("edit_grid_step", step);
    }

    /** 0 asks, 1 saves and loads the auto state, 2 is off. */
    public int getAutoStateMode() {
        return prefs.getInt("auto_state_mode", 0);
    }

    public void setAutoStateMode(int mode) {
        putInt("auto_state_mode", mode);
    }

    /** The extra on-screen button of the touch controls. */
    public String getExtraTouchButton() {
        return prefs.getString("extra_touch_button", "select");
    }

    public int getVibrationStrength() {
        return prefs.getInt("vibration_strength", 50);
    }

    public int getStickDeadZone() {
        return prefs.getInt("stick_dead_zone", 20);
    }

    public int getMultiButtons() {
        return prefs.getInt("multi_buttons", 0);
    }

    // Controllers and key mapping

    /** The descriptor of the controller bound to a port, "" when none is. */
    public String getControllerDescriptor(int port) {
        return prefs.getString("controller_" + port, "");
    }

    /** The key code mapped to an action, 0 when none is. */
    public int getPad(String action) {
        return prefs.getInt("pad|" + action, 0);
    }

    public void setPad(String action, int keyCode) {
        putInt("pad|" + action, keyCode);
    }

    public int getPadChat() {
        return getPad("pad_chat");
    }

    public int getPadSwap() {
        return getPad("pad_swap");
    }

    public int getPadSaveState() {
        return getPad("pad_savestate");
    }

    public int getPadLoadState() {
        return getPad("pad_loadstate");
    }

    public int getPadMenu() {
        return getPad("pad_menu");
    }

    /** The key code mapped to a game button for one ROM, 0 when none is. */
    public int getCustomPad(String romKey, String button) {
        return prefs.getInt("custom|" + romKey + "|" + button, 0);
    }

    public void setCustomInputs(String romKey, String button, int keyCode) {
        putInt("custom|" + romKey + "|" + button, keyCode);
    }

    /** The macros of one ROM and player: their names with the key code each is bound to. */
    public Map<String, Integer> listMacroCustomInputs(String romKey, int player) {
        String prefix = "macro|" + romKey + "|" + player + "|";
        Map<String, Integer> macros = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith(prefix) && e.getValue() instanceof Integer) {
                macros.put(e.getKey().substring(prefix.length()), (Integer) e.getValue());
            }
        }
        return macros;
    }

    /** The macros of one ROM and player as the pad uses them: each bound key code with the macro's button mask. */
    public Map<Integer, Integer> getMacroCustomInputs(String romKey, int player) {
        Map<Integer, Integer> inputs = new HashMap<>();
        for (Map.Entry<String, Integer> e : listMacroCustomInputs(romKey, player).entrySet()) {
            Integer mask = unnamed.MacroFlags.macroFlags.get("MACRO_" + e.getKey());
            if (mask != null && e.getValue() != 0) inputs.put(e.getValue(), mask);
        }
        return inputs;
    }

    public int countMacroCustomInputs(String romKey, int player) {
        return listMacroCustomInputs(romKey, player).size();
    }

    public void setMacroCustomInputs(String romKey, String name, int keyCode, int player) {
        putInt("macro|" + romKey + "|" + player + "|" + name, keyCode);
    }

    public void removeMacroCustomInput(String romKey, String name, int player) {
        prefs.edit().remove("macro|" + romKey + "|" + player + "|" + name).apply();
    }

    /** The macros shown as on-screen buttons for one ROM. */
    public java.util.List<String> hasSoftMacroCustomInputs(String romKey) {
        String prefix = "softmacro|" + romKey + "|";
        java.util.List<String> names = new java.util.ArrayList<>();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) names.add(key.substring(prefix.length()));
        }
        return names;
    }

    public void setSoftMacroCustomInput(String romKey, String name, boolean shown) {
        if (shown) prefs.edit().putBoolean("softmacro|" + romKey + "|" + name, true).apply();
        else prefs.edit().remove("softmacro|" + romKey + "|" + name).apply();
    }
}
