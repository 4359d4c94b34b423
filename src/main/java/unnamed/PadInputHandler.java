/*
 * Turns key events for one player into a button bitmask and pushes the whole mask to the native
 * side through SDLJni.setPadData after every handled event. loadKeyBindings resolves one key code
 * per button, running at construction and on any later call. Each code comes from per-ROM
 * preferences, then per-game preferences, then defaultKeyMap, so the bindings reflect SDLJni.rom
 * and Main.prefs as they were at the time of that call. Player 1 also handles the exit, chat,
 * swap, save, load and menu keys, and a START+coin combo that runs comboRunnable after 300 ms.
 * When a key matches nothing and the device is detected as a gamepad, dispatchKey retries it
 * through GamepadRemap.keyRemap; gamepadCache is static and shared by all instances.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;
import com.quaterel.emulator.utility.EmuPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Processador de input para um jogador (pad 1 ou pad 2).
 * Converte KeyEvents em button mask via SDLJni.setPadData().
 */
public final class PadInputHandler implements MacroFlags {

    public final Main activity;
    public final int playerIndex; // 0 = Player 1, 1 = Player 2

    /**
     * Each bound button owns one bit: up 0x1, down 0x10, left 0x4, right 0x40, pad_1 to pad_6
     * 0x1000, 0x2000, 0x4000, 0x8000, 0x400, 0x800, start 0x100, coins 0x200, select 0x1000000.
     * Macros may OR in any mask.
     */
    public int buttonMask = 0;
    /**
     * Bound to the main looper, so comboRunnable always runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays true while the combo is scheduled, so key repeats while both buttons are held do not
     * post it again.
     */
    public boolean comboActive = false;
    public final SwitchRunnable comboRunnable = new SwitchRunnable(this, 26);

    // Gamepad cache: maps device descriptor -> isGamepad boolean
    public static final HashMap<String, Boolean> gamepadCache = new HashMap<>();

    // Cache: avoid repeated InputDevice.getDevice() lookups per frame
    public int lastDeviceId = -1;
    /**
     * Valid for lastDeviceId only; it is recomputed only when the player's device id changes.
     */
    public boolean isGamepad = false;

    // All button names
    public static final List<String> padButtonNames = Arrays.asList(
            "pad_up","pad_down","pad_left","pad_right",
            "pad_1","pad_2","pad_3","pad_4","pad_5","pad_6",
            "pad_start","pad_coins","pad_select");
    public static final List<String> menuButtonNames = Arrays.asList(
            "pad_chat","pad_swap","pad_savestate","pad_loadstate","pad_menu","pad_exit");

    // Padrões físicos baseados no modelo do controle (arcade ou SNES)
    public static LinkedHashMap<String, Integer> defaultKeyMap() {
        // Builds a new insertion-ordered map on every call, and resolveKey calls it once per
        // button, so each call repeats the ROM lookup.
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        map.put("pad_up", KeyEvent.KEYCODE_DPAD_UP);
        map.put("pad_down", KeyEvent.KEYCODE_DPAD_DOWN);
        map.put("pad_left", KeyEvent.KEYCODE_DPAD_LEFT);
        map.put("pad_right", KeyEvent.KEYCODE_DPAD_RIGHT);
        // With no ROM set, padCount stays 6 and isSnes stays false, which selects the six-button
        // layout below.
        int padCount = 6;
        boolean isSnes = false;
        if (SDLJni.rom != null && !SDLJni.rom.isEmpty()) {
            try {
                RomInfo info = ChatApplication.romLibrary.find(SDLJni.rom);
                if (info != null) {
                    isSnes = "SNES".equalsIgnoreCase(info.system) || SDLJni.rom.startsWith("snes_");
                    padCount = info.padCount;
                } else {
                    isSnes = SDLJni.rom.startsWith("snes_");
                }
            } catch (Exception e) { isSnes = SDLJni.rom.startsWith("snes_"); }
        }
        // The isSnes layout ignores padCount and always maps all six face buttons.
        if (isSnes) {
            map.put("pad_1", KeyEvent.KEYCODE_BUTTON_X);
            map.put("pad_2", KeyEvent.KEYCODE_BUTTON_A);
            map.put("pad_3", KeyEvent.KEYCODE_BUTTON_Y);
            map.put("pad_4", KeyEvent.KEYCODE_BUTTON_B);
            map.put("pad_5", KeyEvent.KEYCODE_BUTTON_L1);
            map.put("pad_6", KeyEvent.KEYCODE_BUTTON_R1);
        } else {
            // Exactly 6 uses its own layout. Any other count uses the ordered X, A, Y, B, L1, R1
            // list. For example, 4 maps only pad_1 to pad_4, so resolveKey gets null for pad_5 and
            // returns 0. A count of 8 maps all six, and 0 or less maps none.
            if (padCount == 6) {
                map.put("pad_1", KeyEvent.KEYCODE_BUTTON_X);
                map.put("pad_2", KeyEvent.KEYCODE_BUTTON_Y);
                map.put("pad_3", KeyEvent.KEYCODE_BUTTON_R1);
                map.put("pad_4", KeyEvent.KEYCODE_BUTTON_A);
                map.put("pad_5", KeyEvent.KEYCODE_BUTTON_B);
                map.put("pad_6", KeyEvent.KEYCODE_BUTTON_R2);
            } else {
                if (padCount >= 1) map.put("pad_1", KeyEvent.KEYCODE_BUTTON_X);
                if (padCount >= 2) map.put("pad_2", KeyEvent.KEYCODE_BUTTON_A);
                if (padCount >= 3) map.put("pad_3", KeyEvent.KEYCODE_BUTTON_Y);
                if (padCount >= 4) map.put("pad_4", KeyEvent.KEYCODE_BUTTON_B);
                if (padCount >= 5) map.put("pad_5", KeyEvent.KEYCODE_BUTTON_L1);
                if (padCount >= 6) map.put("pad_6", KeyEvent.KEYCODE_BUTTON_R1);
            }
        }
        // pad_select has no default, so it resolves to 0 unless a preference binds it.
        map.put("pad_start", KeyEvent.KEYCODE_BUTTON_START);
        map.put("pad_coins", KeyEvent.KEYCODE_BUTTON_SELECT);
        map.put("pad_exit", KeyEvent.KEYCODE_BUTTON_MODE);
        map.put("pad_menu", KeyEvent.KEYCODE_MENU);
        return map;
    }

    /**
     * A value of 0 means the button is unbound.
     */
    public int upKey, downKey, leftKey, rightKey;
    public int pad1Key, pad2Key, pad3Key, pad4Key, pad5Key, pad6Key;
    public int startKey, coinsKey, selectKey, exitKey;
    public int chatKey, swapKey, saveStateKey, loadStateKey, menuKey;
    /**
     * Maps a key code to a button mask that is ORed into or cleared from buttonMask; it is
     * replaced by the preference map when macros exist.
     */
    public Map<Integer, Integer> macroInputs = new HashMap<>();

    public PadInputHandler(Main activity, int playerIndex) {
        this.activity = activity;
        this.playerIndex = playerIndex;
        // Loading here reads Main.prefs and the activity's device ids, so both must already be set
        // before construction.
        loadKeyBindings();
    }

    // ========================================================================
    //  KEY DISPATCH
    // ========================================================================

    public final void dispatchKey(int keyCode, KeyEvent event) {
        // The raw code is tried first; a remap is only attempted when nothing consumed it.
        if (handleKey(keyCode, event)) return;

        // Fallback: se handleKey não deu match (keyCode não está nos bindings),
        // aplica keyRemap do device e retenta
        int remapped;
        // Only devices detected as gamepads are remapped; for others, remapped equals keyCode and
        // the method returns below.
        if (!isGamepadDevice()) {
            Map<Integer, Integer> remap = GamepadRemap.keyRemap;
            remapped = keyCode;
        } else {
            Integer r = GamepadRemap.keyRemap.get(keyCode);
            remapped = (r != null) ? r.intValue() : keyCode;
        }
        // This also stops when the remap table maps the code to itself.
        if (remapped == keyCode) return; // sem match
        // The retry's result is ignored, but it can still change buttonMask and send it.
        handleKey(remapped, event); // retenta com keyCode remapeado
    }

    public final boolean handleKey(int keyCode, KeyEvent event) {
        // Every action other than ACTION_DOWN, including ACTION_MULTIPLE, is handled as a release.
        boolean isDown = event.getAction() == KeyEvent.ACTION_DOWN;

        // Reset the HUD on any key press (player 1 only)
        if (isDown && playerIndex == 0) {
            DraggableHolder h = activity.hudController;
            if (h != null) h.reset();
        }

        // Exit key (player 1 only)
        if (playerIndex == 0 && isDown && keyCode == exitKey) {
            activity.exitEmulator();
            return true;
        }

        boolean consumed = false;

        // Only check game buttons that belong to this player
        if (keyCode == upKey) {
            buttonMask = isDown ? (buttonMask | 0x1) : (buttonMask & ~0x1);
            consumed = true;
        } else if (keyCode == downKey) {
            buttonMask = isDown ? (buttonMask | 0x10) : (buttonMask & ~0x10);
            consumed = true;
        } else if (keyCode == leftKey) {
            buttonMask = isDown ? (buttonMask | 0x4) : (buttonMask & ~0x4);
            consumed = true;
        } else if (keyCode == rightKey) {
            buttonMask = isDown ? (buttonMask | 0x40) : (buttonMask & ~0x40);
            consumed = true;
        } else if (keyCode == pad1Key) {
            buttonMask = isDown ? (buttonMask | 0x1000) : (buttonMask & ~0x1000);
            consumed = true;
        } else if (keyCode == pad2Key) {
            buttonMask = isDown ? (buttonMask | 0x2000) : (buttonMask & ~0x2000);
            consumed = true;
        } else if (keyCode == pad3Key) {
            buttonMask = isDown ? (buttonMask | 0x4000) : (buttonMask & ~0x4000);
            consumed = true;
        } else if (keyCode == pad4Key) {
            buttonMask = isDown ? (buttonMask | 0x8000) : (buttonMask & ~0x8000);
            consumed = true;
        } else if (keyCode == pad5Key) {
            buttonMask = isDown ? (buttonMask | 0x400) : (buttonMask & ~0x400);
            consumed = true;
        } else if (keyCode == pad6Key) {
            buttonMask = isDown ? (buttonMask | 0x800) : (buttonMask & ~0x800);
            consumed = true;
        } else if (keyCode == startKey) {
            buttonMask = isDown ? (buttonMask | 0x100) : (buttonMask & ~0x100);
            consumed = true;
        } else if (keyCode == coinsKey) {
            buttonMask = isDown ? (buttonMask | 0x200) : (buttonMask & ~0x200);
            consumed = true;
        } else if (selectKey != 0 && keyCode == selectKey) {
            buttonMask = isDown ? (buttonMask | 0x1000000) : (buttonMask & ~0x1000000);
            consumed = true;
        } else {
            // Menu buttons (managed by player 1)
            if (playerIndex == 0 && isDown && chatKey != 0 && keyCode == chatKey) {
                activity.toggleChatPanel();
                return true;
            }
            // Swap, save and load are ignored while Main.inputBlocked is set.
            if (playerIndex == 0 && isDown && swapKey != 0 && keyCode == swapKey && !Main.inputBlocked) {
                // The stored preference is flipped first. If the native library is missing, the
                // UnsatisfiedLinkError is ignored and the preference stays flipped.
                boolean swapped = Main.prefs.playerSwap(); Main.prefs.playerSwap(!swapped); try { SDLJni.togglePlayerSwap(!swapped); } catch (UnsatisfiedLinkError ignored) {}
                return true;
            }
            if (playerIndex == 0 && isDown && saveStateKey != 0 && keyCode == saveStateKey && !Main.inputBlocked) {
                // Saves to the slot that ActivityRef reports as current for this ROM.
                SDLJni.statesave(new ActivityRef(activity, SDLJni.rom).currentSlot());
                return true;
            }
            if (playerIndex == 0 && isDown && loadStateKey != 0 && keyCode == loadStateKey && !Main.inputBlocked) {
                ArrayList<SaveSlot> _ls = new ActivityRef(activity, SDLJni.rom).listSlots();
                // Loads the highest slot number. Slots 1, 3 and 2 load 3, while an empty list
                // loads nothing but still consumes the key.
                int _mx = 0; for (SaveSlot _s : _ls) { if (_s.slot > _mx) _mx = _s.slot; }
                if (_ls.size() > 0) SDLJni.stateload(_mx);
                return true;
            }
            if (playerIndex == 0 && isDown && menuKey != 0 && keyCode == menuKey) {
                activity.toggleChat();
                return true;
            }
            // Macros update the mask but do not consume the key
            if (macroInputs.containsKey(keyCode)) {
                int mask = macroInputs.get(keyCode);
                buttonMask = isDown ? (buttonMask | mask) : (buttonMask & ~mask);
            }
        }

        // Holding START + INSERTCOIN together schedules the combo action (player 1 only)
        if (playerIndex == 0) {
            // 256 and 512 are the start (0x100) and coin (0x200) bits.
            boolean comboPressed = (buttonMask & 256) != 0 && (buttonMask & 512) != 0;
            if (comboPressed && !comboActive) {
                comboActive = true;
                // Releasing either button within 300 ms removes the pending run, so the combo only
                // fires after a hold of 300 ms.
                handler.postDelayed(comboRunnable, 300L);
            } else if (!comboPressed && comboActive) {
                comboActive = false;
                handler.removeCallbacks(comboRunnable);
            }
        }

        Main current = Main.currentActivity;
        // The mask is sent on every path that reaches here, including key codes that matched
        // nothing.
        SDLJni.setPadData(playerIndex, buttonMask);
        return consumed;
    }

    // ========================================================================
    //  GAMEPAD DETECTION
    // ========================================================================

    public final boolean isGamepadDevice() {
        // The activity keeps a separate device id for each player; an id of 0 or below reports no
        // gamepad and leaves the cache untouched.
        int deviceId = (playerIndex == 0) ? activity.player1Device : activity.player2Device;
        if (deviceId <= 0) return false;
        if (deviceId != lastDeviceId) {
            lastDeviceId = deviceId;
            // Lookup happens only when the id changes, which avoids a device query on every key
            // event.
            InputDevice device = InputDevice.getDevice(deviceId);
            if (device != null) {
                String desc = device.getDescriptor();
                Boolean cached = gamepadCache.get(desc);
                if (cached != null) {
                    isGamepad = cached;
                } else {
                    // A device counts as a gamepad only if it reports both the C and Z buttons.
                    // The result is cached by descriptor for all instances and never evicted.
                    boolean[] res = device.hasKeys(KeyEvent.KEYCODE_BUTTON_C, KeyEvent.KEYCODE_BUTTON_Z);
                    isGamepad = res.length >= 2 && res[0] && res[1];
                    gamepadCache.put(desc, isGamepad);
                }
            } else {
                // lastDeviceId is already updated, so a missing device is not queried again until
                // the id changes.
                isGamepad = false;
            }
        }
        return isGamepad;
    }

    // ========================================================================
    //  KEY BINDINGS
    // ========================================================================

    public final void loadKeyBindings() {
        int padCount = 6;
        EmuPreferences cachedPrefs = Main.prefs;
        // Clearing the mask drops any buttons held under the previous bindings.
        buttonMask = 0;
        upKey = resolveKey(cachedPrefs, "pad_up");
        downKey = resolveKey(cachedPrefs, "pad_down");
        leftKey = resolveKey(cachedPrefs, "pad_left");
        rightKey = resolveKey(cachedPrefs, "pad_right");
        pad1Key = resolveKey(cachedPrefs, "pad_1");
        pad2Key = resolveKey(cachedPrefs, "pad_2");
        pad3Key = resolveKey(cachedPrefs, "pad_3");
        pad4Key = resolveKey(cachedPrefs, "pad_4");
        pad5Key = resolveKey(cachedPrefs, "pad_5");
        pad6Key = resolveKey(cachedPrefs, "pad_6");
        // The isSnes case forces 6 buttons, a known ROM uses its padCount, and an unknown or
        // failing lookup keeps 6.
        if (SDLJni.rom != null && !SDLJni.rom.isEmpty()) {
            try {
                RomInfo info = ChatApplication.romLibrary.find(SDLJni.rom);
                boolean isSnes = (info != null && "SNES".equalsIgnoreCase(info.system))
                        || SDLJni.rom.startsWith("snes_");
                if (isSnes) { padCount = 6; }
                else if (info != null) { padCount = info.padCount; }
            } catch (Exception e) {
                if (SDLJni.rom.startsWith("snes_")) padCount = 6;
            }
        }
        // pad1Key is never cleared. With padCount 3, pad_4 to pad_6 become 0, and even a count of
        // 0 keeps pad_1.
        if (padCount < 6) pad6Key = 0;
        if (padCount < 5) pad5Key = 0;
        if (padCount < 4) pad4Key = 0;
        if (padCount < 3) pad3Key = 0;
        if (padCount < 2) pad2Key = 0;
        startKey = resolveKey(cachedPrefs, "pad_start");
        coinsKey = resolveKey(cachedPrefs, "pad_coins");
        selectKey = resolveKey(cachedPrefs, "pad_select");
        exitKey = resolveKey(cachedPrefs, "pad_exit");
        // Menu buttons (only for player 1)
        if (playerIndex == 0) {
            // Menu keys come straight from preferences without defaults or remapping. chatKey is
            // nonzero only if Main.inputBlocked was set when the bindings were loaded.
            chatKey = Main.inputBlocked ? cachedPrefs.getPadChat() : 0;
            swapKey = cachedPrefs.getPadSwap();
            saveStateKey = cachedPrefs.getPadSaveState();
            loadStateKey = cachedPrefs.getPadLoadState();
            menuKey = cachedPrefs.getPadMenu();
        }
        // Macros for this player
        if (cachedPrefs.countMacroCustomInputs(SDLJni.rom, playerIndex) > 0) {
            macroInputs = cachedPrefs.getMacroCustomInputs(SDLJni.rom, playerIndex);
        } else {
            macroInputs.clear();
        }
    }

    /**
     * Resolves the key for a button: per-ROM binding, then per-game binding,
     * then the default key (remapped for gamepads).
     */
    public final int resolveKey(EmuPreferences prefs, String defaultBtn) {
        // Player 2 preferences are stored under a "p2_" prefix, while the default map is always
        // looked up by the unprefixed name.
        String btnName = playerIndex == 0 ? defaultBtn : "p2_" + defaultBtn;
        // try per-ROM binding first
        if (SDLJni.rom != null && !SDLJni.rom.isEmpty()) {
            // A preference value of 0 means "not set" and falls through to the next source.
            int perRom = prefs.getCustomPad(SDLJni.rom, btnName);
            if (perRom != 0) return perRom;
        }
        // then the per-game binding
        String gameKey = currentRomKey();
        // The per-game key is shared by every ROM with the same system and pad count.
        if (gameKey != null) {
            int perGame = prefs.getCustomPad(gameKey, btnName);
            if (perGame != 0) return perGame;
        }
        Integer key = defaultKeyMap().get(defaultBtn);
        if (key == null) return 0;
        // default key, remapped only for gamepads
        if (!isGamepadDevice()) {
            Map<Integer, Integer> remap = GamepadRemap.keyRemap;
            return key;
        }
        // For gamepads, the default is translated through padRemap when an entry exists; otherwise
        // the default is kept.
        Integer position = GamepadRemap.padRemap.get(key);
        return (position != null) ? position.intValue() : key;
    }

    /** The pad layout that the game's default buttons are kept under ("<system>_<pad count>"), null when unknown. */
    public static String getPadName() {
        return currentRomKey();
    }

    // Derives the per-game key from the ROM's system and pad count
    public static String currentRomKey() {
        // Returns null when no ROM is set, the ROM is unknown or the lookup throws. Otherwise it
        // joins system and padCount, so a system "arcade" with 6 buttons gives "arcade_6".
        if (SDLJni.rom == null || SDLJni.rom.isEmpty()) return null;
        try {
            RomInfo info = ChatApplication.romLibrary.find(SDLJni.rom);
            if (info == null) return null;
            return info.system + "_" + info.padCount;
        } catch (Exception e) {
            return null;
        }
    }
}
