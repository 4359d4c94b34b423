/*
 * Drives the controller key-mapping screen for one port at a time. buildMappings fills
 * basicMappings with port-prefixed pad buttons and advancedMappings with global menu keys, using
 * keys resolved by getMappedKey. populateRows turns those lists into rows registered in
 * mappingViews, and showMappingDialog walks a list one capture dialog per entry until
 * finishMapping reloads both pads' bindings. setMapping writes a key, clears other entries holding
 * the same code, then refreshMappings re-reads every key into the lists and the visible rows. The
 * lists must be built before populateRows, refreshMappings or checkDuplicateMapping run, and
 * rootView must be set before the update and macro methods.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.sdl2.SDLJni;
import com.quaterel.emulator.utility.EmuPreferences;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InputMapper {
    public final Main activity;
    /**
     * Taken from the static Main.prefs when constructed. Mapping reads and writes in this class go
     * through it, except buildMacroRows, which uses the macro manager's prefs.
     */
    public final EmuPreferences prefs;
    /**
     * Copied from Main.padType. It caps the numbered game buttons at six or fewer and limits the
     * macro letters, and macros are shown only when it is above 1.
     */
    public final int padCount;
    /**
     * ROM key captured at construction. Non-menu writes in setMapping target it, getMappedKey
     * compares it with SDLJni.rom, and updateMappingText reads its custom entries.
     */
    public String currentGame;

    /**
     * 0 selects player 1 with plain pref names. Any other value prefixes names with "p2_", tags
     * dialog titles with "[P2] ", and is used as the index into the scanned controller list in
     * updateControllerInfo.
     */
    public int port = 0;

    // Pre-built mapping lists by category
    public ArrayList basicMappings, advancedMappings;

    /**
     * When null, buildMacroRows does nothing.
     */
    public UploadRequest macroManager;
    public ActionBase cacheHolder;
    /**
     * updateControllerInfo, updateMacroSection and buildMacroRows dereference it without a null
     * check, so it must be set first.
     */
    public View rootView;
    /**
     * Maps each action string to the TextView of its row. populateRows clears and refills it, and
     * refreshMappings uses it to update the text in place.
     */
    public final HashMap mappingViews = new HashMap();

    public InputMapper(Main activity) {
        this.activity = activity;
        this.prefs = Main.prefs;
        this.padCount = Main.padType;
        this.currentGame = PadInputHandler.currentRomKey();
    }

    // Disable focus on the dialog buttons and block focus for the dialog's views
    public static void disableDialogButtonFocus(KeyEventHandler dialog) {
        // Runs after dialog.show() in showMappingDialog. A button id with no button is skipped by
        // the null check. Blocking descendant focus on the decor view and then clearing focus
        // leaves no view in the dialog holding focus.
        for (int id : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL,
                                DialogInterface.BUTTON_POSITIVE}) {
            android.view.View btn = dialog.getButton(id);
            if (btn != null) {
                btn.setFocusable(false);
                btn.setFocusableInTouchMode(false);
            }
        }
        if (dialog.getWindow() != null) {
            ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
            root.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            root.clearFocus();
        }
    }

    /**
     * Exact, case-sensitive match on six unprefixed names, so "p2_pad_exit" is not a menu key and
     * goes through the per-game path in getMappedKey and setMapping.
     */
    public static boolean isMenuKey(String action) {
        return action.equals("pad_chat") || action.equals("pad_swap")
            || action.equals("pad_savestate") || action.equals("pad_loadstate")
            || action.equals("pad_menu") || action.equals("pad_exit");
    }

    // Highlight a toggle button pair (selected = active, other = dimmed)
    public static void highlightToggle(MaterialButton selected, MaterialButton other, boolean selectedIsLeft) {
        // With selectedIsLeft false the roles swap: other gets the blue active style and selected
        // is dimmed.
        int activeBg = 0xFF1E88E5;
        int inactiveColor = Color.GRAY;
        if (selectedIsLeft) {
            selected.setBackgroundColor(activeBg);
            selected.setTextColor(Color.WHITE);
            other.setBackgroundColor(Color.TRANSPARENT);
            other.setTextColor(inactiveColor);
        } else {
            other.setBackgroundColor(activeBg);
            other.setTextColor(Color.WHITE);
            selected.setBackgroundColor(Color.TRANSPARENT);
            selected.setTextColor(inactiveColor);
        }
    }

    // ---------- Mapping list construction ----------

    /** Build mapping lists for all controller buttons with their current mappings. */
    public final void buildMappings() {
        // Each basic entry passes the same port-prefixed name to getMappedKey and to
        // ControllerInfo, so the rows and the prefs agree on the key name.
        basicMappings = new ArrayList();
        basicMappings.add(new ControllerInfo(DrawableIds.dpad_up, getMappedKey(prefixForPort("pad_up")), prefixForPort("pad_up"), "Up"));
        basicMappings.add(new ControllerInfo(DrawableIds.dpad_down, getMappedKey(prefixForPort("pad_down")), prefixForPort("pad_down"), "Down"));
        basicMappings.add(new ControllerInfo(DrawableIds.dpad_left, getMappedKey(prefixForPort("pad_left")), prefixForPort("pad_left"), "Left"));
        basicMappings.add(new ControllerInfo(DrawableIds.dpad_right, getMappedKey(prefixForPort("pad_right")), prefixForPort("pad_right"), "Right"));

        // Game buttons (1-N based on padCount)
        String[] buttonLabels = {"A", "B", "C", "D", "E", "F"};
        int[] buttonDrawables = {DrawableIds.button_1, DrawableIds.button_2, DrawableIds.button_3, DrawableIds.button_4, DrawableIds.button_5, DrawableIds.button_6};
        // Bounded by both padCount and the six labels: padCount 4 adds A to D as pad_1 to pad_4,
        // padCount 9 stops at F, and padCount 0 or less adds none.
        for (int i = 0; i < padCount && i < buttonLabels.length; i++) {
            String name = prefixForPort("pad_" + (i + 1));
            basicMappings.add(new ControllerInfo(buttonDrawables[i], getMappedKey(name), name, buttonLabels[i]));
        }

        basicMappings.add(new ControllerInfo(DrawableIds.button_start, getMappedKey(prefixForPort("pad_start")), prefixForPort("pad_start"), "Start"));
        basicMappings.add(new ControllerInfo(DrawableIds.button_coins, getMappedKey(prefixForPort("pad_coins")), prefixForPort("pad_coins"), "Coins"));
        basicMappings.add(new ControllerInfo(DrawableIds.button_select, getMappedKey(prefixForPort("pad_select")), prefixForPort("pad_select"), "Select"));

        // Advanced — always global (P1), no p2_ prefix
        advancedMappings = new ArrayList();
        advancedMappings.add(new ControllerInfo(DrawableIds.button_chat, getMappedKey("pad_chat"), "pad_chat", "Chat"));
        advancedMappings.add(new ControllerInfo(DrawableIds.button_p2, getMappedKey("pad_swap"), "pad_swap", "Swap"));
        advancedMappings.add(new ControllerInfo(DrawableIds.button_save, getMappedKey("pad_savestate"), "pad_savestate", "Save"));
        advancedMappings.add(new ControllerInfo(DrawableIds.button_load, getMappedKey("pad_loadstate"), "pad_loadstate", "Load"));
        advancedMappings.add(new ControllerInfo(DrawableIds.button_menu, getMappedKey("pad_menu"), "pad_menu", "Menu"));
        advancedMappings.add(new ControllerInfo(DrawableIds.button_exit, getMappedKey("pad_exit"), "pad_exit", "Exit"));
    }

    /** Check if another pref already uses this keyCode → show Toast if conflict. */
    public final void checkDuplicateMapping(ControllerInfo skip, int newKey) {
        // Only reports: it toasts for the first other entry whose cached keyCode equals newKey and
        // changes no preferences, because setMapping does the clearing. The cached keyCode values
        // are those stored by the last buildMappings or refreshMappings.
        ArrayList all = new ArrayList(basicMappings);
        if (port == 0) all.addAll(advancedMappings); // P2 shares P1's Advanced keys
        for (Object obj : all) {
            ControllerInfo m = (ControllerInfo) obj;
            if (m.action.equals(skip.action)) continue;
            // A newKey of 0 stands for unmapped, so it never matches, and many rows may share 0.
            if (m.keyCode == newKey && newKey != 0) {
                // keyCodeToString yields names such as KEYCODE_BUTTON_A, so the toast shows
                // BUTTON_A.
                String oldLabel = KeyEvent.keyCodeToString(newKey).replace("KEYCODE_", "");
                Toast.makeText(activity, "Unmapped " + m.label + " (was " + oldLabel + ")", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    /** Add a mapping row view to a container LinearLayout. */
    public final void addMappingRow(LinearLayout group, ControllerInfo m) {
        // Inflated with attachToRoot false and added explicitly at the end. The row's TextView is
        // stored in mappingViews under m.action so refreshMappings can rewrite it later.
        View row = LayoutInflater.from(activity).inflate(LayoutIds.item_input_mapping_row, group, false);

        ImageView imgButton = row.findViewById(ViewIds.img_button);
        imgButton.setImageResource(m.iconRes);

        TextView txtMapping = row.findViewById(ViewIds.txt_current_mapping);
        updateMappingText(txtMapping, m);
        mappingViews.put(m.action, txtMapping);

        row.setOnClickListener(new ClickActionListener(9, this, m));

        group.addView(row);
    }

    /** Clear all P1 custom inputs for a game. */
    public final void clearCustomInputs(String romKey) {
        // Writing 0 marks an entry unset; getMappedKey skips 0 and falls back to the default key
        // map.
        for (String btn : (List<String>) PadInputHandler.padButtonNames)
            prefs.setCustomInputs(romKey, btn, 0);
        for (String btn : (List<String>) PadInputHandler.menuButtonNames)
            prefs.setCustomInputs(romKey, btn, 0);
    }

    /** Clear all P2 custom inputs for a game. */
    public final void clearP2Inputs(String romKey) {
        // Only the pad button names and p2_pad_exit get P2 entries cleared here; the other menu
        // names have no p2_ entries written by this method.
        for (String btn : (List<String>) PadInputHandler.padButtonNames)
            prefs.setCustomInputs(romKey, "p2_" + btn, 0);
        // Clear P2 pad_exit as well
        prefs.setCustomInputs(romKey, "p2_pad_exit", 0);
    }

    /** Read mapped key for a button. For menu keys returns the global pad preference directly. */
    public final int getMappedKey(String action) {
        // Menu keys read the global pad preference and ignore port and game. Other actions are
        // tried in this order: the loaded ROM's custom entry (only when currentGame equals
        // SDLJni.rom), then the entry for whatever PadInputHandler.currentRomKey() returns now,
        // then the default map. A stored 0 counts as absent at each step. Example: "p2_pad_up"
        // with no custom entries looks up "pad_up" in the default map, so P2 defaults match P1's,
        // and 0 is returned when no default exists.
        if (isMenuKey(action)) {
            return prefs.getPad(action);
        }
        // Strip p2_ prefix for default key lookup
        String rawAction = action.startsWith("p2_") ? action.substring(3) : action;

        // Priority: current ROM loaded in session (SDLJni.rom) -> current game key -> default
        String gameKey = PadInputHandler.currentRomKey();
        if (SDLJni.rom != null && currentGame != null && currentGame.equals(SDLJni.rom)) {
            int sessionKey = prefs.getCustomPad(SDLJni.rom, action);
            if (sessionKey != 0) return sessionKey;
        }
        if (gameKey != null) {
            int key = prefs.getCustomPad(gameKey, action);
            if (key != 0) return key;
        }

        Integer defKey = (Integer) PadInputHandler.defaultKeyMap().get(rawAction);
        return defKey != null ? defKey : 0;
    }

    // ---------- Mapping UI ----------

    public final void showMappingDialog(int index, List allMappings) {
        // Shows one capture dialog for allMappings[index]. The Skip, key capture and dismiss
        // handlers receive the list and index for the next step. An index at or past the end,
        // including index 0 of an empty list, ends the session through finishMapping instead.
        if (index >= allMappings.size()) {
            finishMapping();
            return;
        }

        ControllerInfo m = (ControllerInfo) allMappings.get(index);

        // Block input while the dialog is open
        activity.inputBlocked = true;

        KeyEventHandler dialog = new KeyEventHandler(activity);
        String portTag = port == 0 ? "" : "[P2] ";
        // Example: port 1, index 2 of 10 entries and label Start give "[P2] 3/10 — Start".
        dialog.setTitle(portTag + (index + 1) + "/" + allMappings.size() + " — " + m.label);

        // Layout: icon + position counter + hint
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(android.view.Gravity.CENTER);
        // This padding and the 160 by 160 icon size below are raw pixels, not density-scaled
        // values.
        layout.setPadding(48, 48, 48, 32);

        // Big button icon
        ImageView icon = new ImageView(activity);
        icon.setImageResource(m.iconRes);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(160, 160);
        iconParams.bottomMargin = 24;
        icon.setLayoutParams(iconParams);
        layout.addView(icon);

        // Small position counter
        TextView posTxt = new TextView(activity);
        posTxt.setText((index + 1) + " of " + allMappings.size());
        posTxt.setGravity(android.view.Gravity.CENTER);
        posTxt.setTextSize(11);
        posTxt.setTextColor(Color.GRAY);
        layout.addView(posTxt);

        // Bold action hint
        TextView hintTxt = new TextView(activity);
        hintTxt.setText("Press a button for: " + m.label);
        hintTxt.setGravity(android.view.Gravity.CENTER);
        hintTxt.setTextSize(14);
        hintTxt.setTextColor(Color.WHITE);
        hintTxt.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtParams.topMargin = 12;
        hintTxt.setLayoutParams(txtParams);
        layout.addView(hintTxt);

        dialog.setView(layout);

        // Skip button (system neutral position)
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Skip", new MappingDialogAction(this, allMappings, index, 0));

        // Cancel button
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogButtonAction(this, 2));

        // Physical hardware button capture
        dialog.keyListener = new KeyCaptureListener(this, m, dialog,
                allMappings, index);

        // Clear any stale pressed keys from previous dialog
        ((HashMap) dialog.keyTracker.pressedKeys).clear();

        // Dismiss handling for this step of the mapping session
        dialog.setOnDismissListener(new MappingDismissListener(this, index, allMappings));

        // disableDialogButtonFocus follows show() so that it acts on the shown dialog's window and
        // buttons.
        dialog.show();
        disableDialogButtonFocus(dialog);
    }

    /** Restore input and refresh after mapping session. */
    public final void finishMapping() {
        // Reloads the bindings of both pads, whichever port was edited, then calls
        // updateSelectDecoupled.
        activity.pad1Input.loadKeyBindings();
        activity.pad2Input.loadKeyBindings();
        activity.updateSelectDecoupled();
    }

    /** Fill the basic and advanced group containers with mapping rows. */
    public final void populateRows(View view) {
        // Requires buildMappings to have run first. Clearing mappingViews along with the old rows
        // keeps refreshMappings from writing to detached TextViews.
        LinearLayout basicGroup = (LinearLayout) view.findViewById(ViewIds.group_basic);
        LinearLayout advancedGroup = (LinearLayout) view.findViewById(ViewIds.group_advanced);

        basicGroup.removeAllViews();
        advancedGroup.removeAllViews();
        mappingViews.clear();

        for (Object obj : basicMappings) {
            addMappingRow(basicGroup, (ControllerInfo) obj);
        }
        for (Object obj : advancedMappings) {
            addMappingRow(advancedGroup, (ControllerInfo) obj);
        }
    }

    /** Refresh mapping lists and UI after change. */
    public final void refreshMappings() {
        // Re-resolves every entry with getMappedKey and stores the result back in keyCode, so
        // checkDuplicateMapping and updateMappingText see the new value. Entries with no row in
        // mappingViews only get their keyCode updated.
        ArrayList all2 = new ArrayList(basicMappings);
        all2.addAll(advancedMappings);
        for (Object obj : all2) {
            ControllerInfo m = (ControllerInfo) obj;
            m.keyCode = getMappedKey(m.action);
            TextView tv = (TextView) mappingViews.get(m.action);
            if (tv != null) {
                updateMappingText(tv, m);
            }
        }
    }

    /** Build the current controller info text and show the TextView. */
    public final void updateControllerInfo() {
        // Returns silently when the layout has no controller info TextView.
        TextView controllerInfo = (TextView) rootView.findViewById(ViewIds.txt_controller_info);
        if (controllerInfo == null) return;

        int p = port;

        int deviceId = -1;
        // The label shows the raw port number, so player 1 reads "Port 0: ".
        String portLabel = "Port " + p + ": ";
        long now = System.currentTimeMillis();
        // The device id list and its scan time live on the activity, so the two-second cache is
        // shared with any other code that sets cachedLayout or lastEventTime.
        int[] cl = activity.cachedLayout;
        // Rescan gamepads and joysticks when there is no cached list or it is at least 2 seconds old
        if (cl == null || now - activity.lastEventTime >= 2000L) {
            java.util.List ids = new java.util.ArrayList();
            int[] devs = InputDevice.getDeviceIds();
            for (int id : devs) {
                InputDevice d = InputDevice.getDevice(id);
                if (d == null) continue;
                int src = d.getSources();
                if ((src & 0x00000401) == 0x00000401 || (src & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
                    // Only positive ids of non-virtual devices are kept, in the order
                    // InputDevice.getDeviceIds returns them.
                    if (id > 0 && !d.isVirtual()) ids.add(Integer.valueOf(id));
                }
            }
            activity.cachedLayout = new int[ids.size()];
            for (int i = 0; i < ids.size(); i++) activity.cachedLayout[i] = ((Integer) ids.get(i)).intValue();
            activity.lastEventTime = now;
            cl = activity.cachedLayout;
            // With two or more controllers, switch to hardware input and hide the on-screen controls
            if (cl.length >= 2 && activity.softwareInput != null && activity.softwareInput.isShown()) {
                Main.prefs.useHwInput(true);
                activity.softwareInput.setVisibility(View.GONE);
            }
        }
        int[] deviceIds = cl;
        // The port indexes the scanned list: with controllers [5, 7], port 1 uses device 7. A port
        // beyond the list, or an empty list, leaves deviceId at -1 and the text "No controller".
        if (p >= 0 && p < deviceIds.length) {
            deviceId = deviceIds[p];
        }

        if (deviceId > 0) {
            InputDevice device = InputDevice.getDevice(deviceId);
            // A device that disconnected since the scan returns null and also falls through to "No
            // controller".
            if (device != null) {
                String deviceName = device.getName();
                portLabel += deviceName;
                controllerInfo.setText(portLabel);
                controllerInfo.setVisibility(View.VISIBLE);
                return;
            }
        }
        controllerInfo.setText(portLabel + "No controller");

        controllerInfo.setVisibility(View.VISIBLE);
    }

    /** Show/hide macros section based on game loaded and padCount. */
    public final void updateMacroSection() {
        View sectionMacros = rootView.findViewById(ViewIds.section_macros);
        if (sectionMacros == null) return;
        boolean hasGame = SDLJni.rom != null && !SDLJni.rom.isEmpty();
        boolean show = hasGame && padCount > 1;
        sectionMacros.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Update the current mapping text and its color for a row. */
    public final void updateMappingText(TextView txt, ControllerInfo m) {
        // A keyCode of 0 shows the button label in red instead of a key name. Otherwise keyCode 96
        // becomes "BUTTON_A (96)" through keyCodeToString with the KEYCODE_ prefix removed.
        int key = m.keyCode;
        if (key == 0) {
            txt.setText(m.label);
            txt.setTextColor(0xFFFF5252); // red-ish
        } else {
            txt.setText(KeyEvent.keyCodeToString(key).replace("KEYCODE_", "") + " (" + key + ")");
            // Darker gray when the current game has no custom mapping for this button
            boolean isDefault = currentGame != null && prefs.getCustomPad(currentGame, m.action) == 0;
            txt.setTextColor(isDefault ? 0xFF666666 : Color.GRAY);
        }
    }

    /** Highlight the P1/P2 port tabs. */
    public final void highlightPortTab(MaterialButton selected, MaterialButton other) {
        // Port 0 gives the first button the blue active style; any other port gives the second
        // button a red one and dims the first.
        if (port == 0) {
            highlightToggle(selected, other, true);
        } else {
            other.setBackgroundColor(0xFFE53935);
            other.setTextColor(Color.WHITE);
            selected.setBackgroundColor(Color.TRANSPARENT);
            selected.setTextColor(Color.GRAY);
        }
    }

    // ---------- Macro management (reuses UploadRequest) ----------

    public final String prefixForPort(String name) {
        // Example: port 1 turns "pad_up" into "p2_pad_up", while port 0 returns the name
        // unchanged.
        return port == 0 ? name : "p2_" + name;
    }

    /** Build macro rows using the UploadRequest for all key logic. */
    public final void buildMacroRows() {
        // Rebuilds the macro rows for SDLJni.rom and the current port on each call. It returns
        // before touching anything when the manager or the container is missing.
        UploadRequest macroMgr = this.macroManager;
        if (macroMgr == null) return;

        View root = this.rootView;
        int selectedPort = this.port;

        LinearLayout macroContainer = (LinearLayout) root.findViewById(ViewIds.group_macros);
        if (macroContainer == null) return;

        macroContainer.removeAllViews();

        // existing maps a macro type string to its saved key code for this ROM and port.
        Map<String, Integer> existing = ((EmuPreferences) macroMgr.prefs).listMacroCustomInputs(SDLJni.rom, selectedPort);

        // Only macros within padCount range
        int maxType = Math.min(Math.max(padCount, 1), 6);
        char maxLetter = (char) ('A' + maxType - 1);

        // Collect macro flags up to maxLetter, then sort them
        ArrayList validTypes = new ArrayList();
        for (Object keyObj : MacroFlags.macroFlags.keySet()) {
            // Drops the first six characters of each macroFlags key, leaving the type. Every
            // remaining character must be at most maxLetter, so with 'C' the type "AB" is kept and
            // "AD" is dropped.
            String type = ((String) keyObj).substring(6);
            boolean inRange = true;
            for (int i = 0; i < type.length(); i++) {
                if (type.charAt(i) > maxLetter) { inRange = false; break; }
            }
            if (inRange) validTypes.add(type);
        }
        Collections.sort(validTypes, new ItemComparator(3));
        for (Object obj : validTypes) {
            String type = (String) obj;

            // A type with no entry, or with a saved 0, shows its macro label in red.
            Integer savedKey = existing.get(type);
            View row = LayoutInflater.from((Main) macroMgr.activity).inflate(LayoutIds.item_input_mapping_row, macroContainer, false);

            ImageView icon = (ImageView) row.findViewById(ViewIds.img_button);
            int icRes = macroMgr.getMacroDrawableId(type);
            if (icRes != 0) icon.setImageResource(icRes);

            TextView txtMapping = (TextView) row.findViewById(ViewIds.txt_current_mapping);
            if (savedKey != null && savedKey.intValue() != 0) {
                String name = KeyEvent.keyCodeToString(savedKey.intValue()).replace("KEYCODE_", "");
                txtMapping.setText(name + " (" + savedKey + ")");
                txtMapping.setTextColor(Color.GRAY);
            } else {
                txtMapping.setText(UploadRequest.getMacroLabel(type));
                txtMapping.setTextColor(0xFFFF5252);
            }

            // Type, saved key and port are fixed per row, so a click acts on the values from this
            // build, and a port change needs a rebuild before clicks use the new port.
            String t = type;
            Integer sk = savedKey;
            int tp = selectedPort;
            row.setOnClickListener(new MacroRowClickListener(macroMgr, t, sk, tp));

            macroContainer.addView(row);
        }

        // ---- Clear All ----
        View clearAllBtn = root.findViewById(ViewIds.btn_macro_clear);
        // Clear All is bound to the port at build time. It is not wired when the macro container
        // is missing, because of the earlier return.
        if (clearAllBtn != null) {
            clearAllBtn.setOnClickListener(new MacroClearAction(macroMgr, selectedPort, 0));
        }
    }

    /** Write game key or menu key to prefs. */
    public final void setMapping(int keyCode, String action) {
        // Menu keys go to the global pad preference, and any other action is written per game.
        // Only a nonzero keyCode triggers removal of the same code elsewhere and a
        // refreshMappings, so clearing with 0 leaves the lists' cached keyCode unchanged.
        if (isMenuKey(action)) {
            prefs.setPad(action, keyCode);
            if (keyCode != 0) {
                // Clear other menu keys that already use this keyCode
                for (String btn : (List<String>) PadInputHandler.menuButtonNames) {
                    // Only other menu keys are cleared here; pad buttons sharing the code keep it.
                    if (btn.equals(action)) continue;
                    if (prefs.getPad(btn) == keyCode) prefs.setPad(btn, 0);
                }
                refreshMappings();
            }
        } else {
            // Write to current game's pref, not the session-loaded rom
            prefs.setCustomInputs(currentGame, action, keyCode);

            // If dialog was opened for a different game than the loaded session,
            // also clear the loaded game's entry to prevent fallback override
            if (currentGame == null || SDLJni.rom == null
                    || !currentGame.equals(SDLJni.rom)) {
                if (SDLJni.rom != null && !SDLJni.rom.isEmpty())
                    prefs.setCustomInputs(SDLJni.rom, action, 0);
            }

            // Conflicts are searched only among pad buttons of the same port, in both the loaded
            // ROM and the current ROM key. Example: on port 0, setting pad_1 to 96 while pad_2
            // holds 96 sets pad_2 to 0, and a P2 button holding 96 is untouched.
            if (keyCode != 0) {
                // Strip p2_ prefix for button-name comparison
                String rawAction = action.startsWith("p2_") ? action.substring(3) : action;
                // Clear other buttons that already use this keyCode
                String gameKey = PadInputHandler.currentRomKey();
                String romKey = SDLJni.rom != null && !SDLJni.rom.isEmpty() ? SDLJni.rom : null;
                for (String btn : (List<String>) PadInputHandler.padButtonNames) {
                    if (btn.equals(rawAction)) continue;
                    String prefBtn = prefixForPort(btn);
                    // Session-loaded rom
                    if (romKey != null && prefs.getCustomPad(romKey, prefBtn) == keyCode)
                        prefs.setCustomInputs(romKey, prefBtn, 0);
                    // Current game
                    if (gameKey != null && prefs.getCustomPad(gameKey, prefBtn) == keyCode)
                        prefs.setCustomInputs(gameKey, prefBtn, 0);
                }
                // Clear macro entries that already use this keyCode
                if (romKey != null) {
                    // Macros of this port on the loaded ROM that hold the same code are removed
                    // outright rather than set to 0.
                    Map<String, Integer> existing = prefs.listMacroCustomInputs(romKey, port);
                    for (Map.Entry<String, Integer> entry : existing.entrySet())
                        if (entry.getValue() != null && entry.getValue() == keyCode)
                            prefs.removeMacroCustomInput(romKey, entry.getKey(), port);
                }
                refreshMappings();
            }
        }
    }

}
