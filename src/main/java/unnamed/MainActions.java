/*
 * Runs one of seventeen numbered actions against the emulator's Main activity, so one Runnable
 * type can be posted to threads, loopers or listeners with just an id. The constructor fixes the
 * activity and the action id, and run() switches on the id. Small cases call straight into the
 * activity. Others build sheets and dialogs (save states, HUD reset, macro picker, input mapping),
 * check for an auto-saved state, or back up preferences to a gzip file. Most branches touch views,
 * so they expect the UI thread; action 16 posts action 2 there itself, and any id outside 0 to 16
 * auto-saves the state and then calls the activity's runOnMainLooper.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;

import com.quaterel.app.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.input.SoftwareInputView;
import com.quaterel.emulator.sdl2.SDLJni;
import com.quaterel.emulator.utility.EmuPreferences;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class MainActions implements Runnable {
    /**
     * Chooses the branch of run(); it is fixed at construction, so each instance always performs
     * the same action.
     */
    public final int actionId;
    /**
     * The activity every branch reads from or acts on; several branches also use static state on
     * Main and SDLJni.
     */
    public final Main activity;
    /** Set by the buttons' setup's "This game" choice: action 15 opens the mapping on this game's scope. */
    public boolean thisGameScope;

    /**
     * Only stores the activity and the action id; no work happens until run() is called.
     */
    public MainActions(Main main, int i) {
        this.actionId = i;
        this.activity = main;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case 0:
                this.activity.enterPip();
                break;
            case 1:
                Main main = this.activity;
                // Hides the chat panel and clears any horizontal slide offset, so when it is next
                // shown it starts from its resting position rather than where a slide left it.
                main.chatPanelView.setVisibility(View.GONE);
                main.chatPanelView.setTranslationX(0.0f);
                break;
            case 2:
                // Builds the save-state bottom sheet, which opens fully expanded, never stops at
                // the collapsed height, and can be cancelled by back or by a touch outside.
                ActionBase actionBase = new ActionBase(this.activity, R.style.TransparentBottomSheetDialogTheme);
                View sheetView = this.activity.getLayoutInflater().inflate(LayoutIds.bottom_sheet_save_states_new, null);
                actionBase.setContentView(sheetView);
                View view = (View) sheetView.getParent();
                // Clears the background of the sheet's parent container so the transparent dialog
                // theme shows through.
                view.setBackgroundColor(0);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
                actionBase.setCancelable(true);
                actionBase.setCanceledOnTouchOutside(true);
                GridView gridView = (GridView) sheetView.findViewById(ViewIds.bottom_sheet_state_grid);
                StateListDialog stateListDialog = new StateListDialog(Main.currentActivity, LayoutIds.grid_item_savestate, 1);
                gridView.setAdapter(stateListDialog);
                ActivityRef activityRef = new ActivityRef(this.activity, SDLJni.rom);
                // A floppy-icon entry goes in first, so grid position 0 is that entry and the
                // stored states follow from position 1; the click listeners are given the same
                // adapter and state source.
                stateListDialog.add(new SaveStateItem(this.activity, this.activity.getResources().getDrawable(DrawableIds.ic_floppy)));
                // listStates() is called again on every pass, both for the size check and for the
                // item it adds.
                for (int i = 0; i < activityRef.listStates().size(); i++) {
                    stateListDialog.add((SaveStateItem) activityRef.listStates().get(i));
                }
                gridView.setOnItemClickListener(new SaveStateClickListener(this.activity, stateListDialog, activityRef, actionBase));
                gridView.setOnItemLongClickListener(new SaveStateLongClickListener(this.activity, stateListDialog));
                actionBase.setOnDismissListener(new SaveStatesDismissListener());
                actionBase.show();
                break;
            case 3:
                this.activity.chatInput.requestFocus();
                break;
            case 4:
                this.activity.layoutEmulatorView();
                break;
            case 5:
                Main main2 = this.activity;
                // The auto-state check needs a launch not yet done, no game already loaded, a live
                // activity, and prefs, states path and ROM all set; if any of these is missing,
                // the whole branch is skipped silently.
                if (!main2.launched && !Main.loaded && !main2.isFinishing() && !main2.isDestroyed() && Main.prefs != null && SDLJni.statespath != null && SDLJni.rom != null) {
                    int autoStateMode = Main.prefs.getAutoStateMode();
                    // Mode 2 disables the auto-state; mode 1 loads it without asking.
                    if (autoStateMode != 2) {
                        boolean isAes = Main.prefs.isAES();
                        long romCrc = this.activity.romCrc;
                        String rom = SDLJni.rom;
                        boolean exists;
                        if (rom != null && !rom.isEmpty()) {
                            // The file name is built from the ROM's CRC, its name and the AES
                            // flag, so the same ROM in the other mode looks for a different file.
                            String name = AccessibilityUtil.autoStateFileName(romCrc, rom, isAes);
                            // Existence is checked in whichever storage SafStateHelper resolves: a
                            // plain states directory, or a document tree searched by name; if
                            // storage cannot be resolved, the state counts as missing.
                            if (SafStateHelper.resolveStorage(this.activity, false)) {
                                if (SafStateHelper.usingFileStorage) {
                                    exists = new File(SafStateHelper.statesDir, name).exists();
                                } else {
                                    exists = SafStateHelper.findDocumentId(this.activity.getContentResolver(), name) != null;
                                }
                            } else {
                                exists = false;
                            }
                        } else {
                            exists = false;
                        }
                        if (exists) {
                            // Marking the launch done here stops the guard above from offering the
                            // state a second time, whichever way the user answers.
                            this.activity.launched = true;
                            String autoStateRom = SDLJni.rom;
                            // Mode 1 loads at once; any other mode that reaches here asks first,
                            // so mode 0 gives askUser true.
                            boolean askUser = autoStateMode != 1;
                            if (!askUser) {
                                AccessibilityUtil.loadAutoState(romCrc, autoStateRom, isAes);
                            } else {
                                // Emulation is paused while the dialog is up; Continue loads the
                                // state with the ROM, AES flag and CRC captured here, while
                                // Restart and cancel go to their own listeners.
                                Main.pauseEmulator();
                                Dialog dialog = new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(StringResourceIds.autosave_dialog_title)).setMessage(this.activity.getString(StringResourceIds.autosave_dialog_message)).setPositiveButton(this.activity.getString(StringResourceIds.autosave_continue), new AutoStateContinueListener(autoStateRom, isAes, romCrc)).setNegativeButton(this.activity.getString(StringResourceIds.autosave_restart), new DialogClickListener(1)).setCancelable(true).create();
                                dialog.setOnCancelListener(new CancelListener(0));
                                dialog.show();
                            }
                        }
                    }
                }
                break;
            case 6:
                this.activity.showChat();
                break;
            case 7:
                this.activity.showOptionsSheet();
                break;
            case 8:
                EmuPreferences emuPreferences = Main.prefs;
                try {
                    // Backs up every preference as gzip-compressed JSON in a file named
                    // ggpo.prefs, in the folder given by ChallengeController's folder URI; every
                    // failure is logged and ends the action without throwing.
                    Map<String, ?> all = emuPreferences.getAll();
                    if (all.isEmpty()) {
                        Log.e("PreferencesHelper", "SharedPreferences is empty, no backup created");
                        // This break leaves the whole switch, so an empty preference set writes no
                        // file at all.
                        break;
                    } else {
                        DocumentFile documentFile = SafFolderUtils.getDocumentFile(this.activity, new ChallengeController(this.activity, 14).getFolderUri());
                        if (documentFile == null) {
                            Log.e("PreferencesHelper", "Cannot access directory");
                        } else {
                            // An existing ggpo.prefs file is deleted first; if that fails, the
                            // backup stops here and nothing is written.
                            DocumentFile existingFile = documentFile.findFile("ggpo.prefs");
                            if (existingFile != null && existingFile.isFile() && !existingFile.isDirectory() && !existingFile.delete()) {
                                Log.e("PreferencesHelper", "Failed to delete existing file");
                            } else {
                                DocumentFile createdFile = documentFile.createFile("*/*", "ggpo.prefs");
                                if (createdFile == null) {
                                    Log.e("PreferencesHelper", "Failed to create file");
                                } else {
                                    Uri uri = createdFile.getUri();
                                    // The JSON maps each key to an object holding its value and
                                    // the simple class name of that value, headed by a
                                    // __prefs_version entry of 1; for example, a boolean pref
                                    // holding true is stored as {"value":true,"type":"Boolean"}.
                                    JSONObject jSONObject = new JSONObject();
                                    JSONObject jSONObject2 = new JSONObject();
                                    jSONObject2.put("value", 1);
                                    jSONObject2.put("type", "Integer");
                                    jSONObject.put("__prefs_version", jSONObject2);
                                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                                        JSONObject jSONObject3 = new JSONObject();
                                        Object value = entry.getValue();
                                        String simpleName = value.getClass().getSimpleName();
                                        jSONObject3.put("value", value);
                                        jSONObject3.put("type", simpleName);
                                        jSONObject.put(entry.getKey(), jSONObject3);
                                    }
                                    // The streams close in reverse order of opening; finish()
                                    // writes the gzip trailer before they close, and any I/O error
                                    // falls to the catch below.
                                    try (OutputStream outputStream = this.activity.getContentResolver().openOutputStream(uri);
                                         BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
                                         GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(bufferedOutputStream)) {
                                        gZIPOutputStream.write(jSONObject.toString().getBytes(StandardCharsets.UTF_8));
                                        gZIPOutputStream.finish();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("PreferencesHelper", "Error in backupPref", e);
                }
                break;
            case 9:
                // Skips finishing when the activity is already finishing or destroyed.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.finishAndRemoveTask();
                }
                break;
            case 10:
                // Emulation is resumed first, then the activity is finished and its task removed.
                Main.resumeEmulator();
                this.activity.finishAndRemoveTask();
                break;
            case 11:
                Main main4 = this.activity;
                // Refreshes the unread badges: each count is shown capped at 99, so 150 unread
                // shows "99", and a badge hides when its count is zero or below; a null badge view
                // is skipped.
                TextView textView = main4.badgePlayers;
                if (textView != null) {
                    int i2 = main4.playerUnread;
                    if (i2 > 0) {
                        textView.setText(String.valueOf(Math.min(i2, 99)));
                        this.activity.badgePlayers.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
                Main main5 = this.activity;
                TextView textView2 = main5.badgeSpectators;
                if (textView2 != null) {
                    int i3 = main5.spectatorUnread;
                    if (i3 > 0) {
                        textView2.setText(String.valueOf(Math.min(i3, 99)));
                        this.activity.badgeSpectators.setVisibility(View.VISIBLE);
                    } else {
                        textView2.setVisibility(View.GONE);
                    }
                }
                Main main6 = this.activity;
                SoftwareInputView softwareInputView = main6.softwareInput;
                if (softwareInputView != null) {
                    // The software input gets the uncapped sum of player and spectator unread
                    // counts, so 120 and 3 give 123.
                    softwareInputView.setChatBadge(main6.playerUnread + main6.spectatorUnread);
                }
                break;
            case 12:
                this.activity.loadMovelistPin();
                break;
            case 13:
                Main main8 = this.activity;
                // The HUD reset dialog is offered only while the HUD editor view exists; the
                // negative button (-2) resets to the defaults and the positive button (-1) to this
                // game, labelled with the ROM name formatted into the string.
                if (Main.hudEditView != null) {
                    AlertDialog hudDialog = new AlertDialog.Builder(main8).create();
                    hudDialog.setTitle(StringResourceIds.hud_reset);
                    hudDialog.setMessage(main8.getString(StringResourceIds.msg_hud_reset));
                    hudDialog.setButton(-2, main8.getString(StringResourceIds.hud_default), new DialogClickListener(2));
                    hudDialog.setButton(-1, String.format(main8.getString(StringResourceIds.this_game), SDLJni.rom), new DialogClickListener(3));
                    hudDialog.show();
                }
                break;
            case 14:
                Main main9 = this.activity;
                // Macro names come from the keys of MacroFlags.macroFlags with the first six
                // characters of each key cut off, so every key must be at least six characters
                // long.
                ArrayList arrayList = new ArrayList(MacroFlags.macroFlags.keySet());
                for (int i4 = 0; i4 < arrayList.size(); i4++) {
                    arrayList.set(i4, ((String) arrayList.get(i4)).substring(6));
                }
                ArrayList arrayList2 = new ArrayList();
                List<String> usedInputs = Main.prefs.hasSoftMacroCustomInputs(SDLJni.rom);
                String[] buttonLetters = {"F", "E", "D", "C", "B", "A"};
                // A pad type below 6 treats the first 6 - padType letters of F, E, D, C, B, A as
                // missing buttons; for padType 4 that is F and E, so any macro name containing F
                // or E is dropped.
                if (Main.padType < 6) {
                    // Skip macros that use buttons the current pad type does not have.
                    String[] missingButtons = Arrays.copyOf(buttonLetters, 6 - Main.padType);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        String macroName = (String) it.next();
                        boolean usesMissingButton = false;
                        // Matching is by substring over the whole macro name, so the letter counts
                        // wherever it appears.
                        for (String button : missingButtons) {
                            if (macroName.contains(button)) {
                                usesMissingButton = true;
                            }
                        }
                        if (!usesMissingButton) {
                            arrayList2.add(macroName);
                        }
                    }
                } else {
                    arrayList2.addAll(arrayList);
                }
                // The list is sorted, and then names already used as custom inputs for this ROM
                // are removed; the click handler gets this same filtered list, so dialog positions
                // match its items.
                Collections.sort(arrayList2, new ItemComparator(4));
                arrayList2.removeAll(usedInputs);
                AlertDialog.Builder builder = new AlertDialog.Builder(main9);
                builder.setTitle(StringResourceIds.set_software_inputs_macro);
                builder.setItems((CharSequence[]) arrayList2.toArray(new String[0]), new DialogClickHandler(3, main9, arrayList2));
                builder.setNegativeButton(StringResourceIds.clear, new LeaveClickListener(main9, 1));
                builder.show();
                break;
            case 15:
                // Builds the input-mapping sheet in a fixed order: first the dialog, root view and
                // macro manager, then the port and scope buttons, then the mappings and rows, then
                // the macro and controller sections, and only then shows it.
                InputMapper inputMapper = new InputMapper(this.activity);
                Main mapperActivity = inputMapper.activity;
                inputMapper.cacheHolder = new ActionBase(mapperActivity);
                inputMapper.rootView = LayoutInflater.from(mapperActivity).inflate(LayoutIds.bottom_sheet_input_mapping, null);
                inputMapper.cacheHolder.setContentView(inputMapper.rootView);
                inputMapper.macroManager = new UploadRequest(mapperActivity, inputMapper.prefs, new SwitchRunnable(inputMapper, 27));
                View view2 = inputMapper.rootView;
                MaterialButton materialButton = (MaterialButton) view2.findViewById(ViewIds.btn_player_1);
                MaterialButton materialButton2 = (MaterialButton) view2.findViewById(ViewIds.btn_player_2);
                TextView titleView = (TextView) view2.findViewById(ViewIds.txt_title);
                inputMapper.highlightPortTab(materialButton, materialButton2);
                materialButton.setOnClickListener(new PlayerButtonListener(inputMapper, materialButton, materialButton2, titleView, 0));
                materialButton2.setOnClickListener(new PlayerButtonListener(inputMapper, materialButton, materialButton2, titleView, 1));
                View view3 = inputMapper.rootView;
                MaterialButton materialButton3 = (MaterialButton) view3.findViewById(ViewIds.btn_scope_all);
                MaterialButton materialButton4 = (MaterialButton) view3.findViewById(ViewIds.btn_scope_game);
                String romName = SDLJni.rom;
                // The all-games scope button reads "Default" unless the ROM library knows the ROM,
                // in which case it shows the title and button count, such as "Title (6 btn)".
                String scopeLabel = "Default";
                if (romName != null && !romName.isEmpty()) {
                    try {
                        RomInfo romInfo = ChatApplication.romLibrary.find(SDLJni.rom);
                        if (romInfo != null) {
                            scopeLabel = romInfo.title + " (" + romInfo.buttonCount + " btn)";
                        }
                    } catch (Exception ignored) {
                        // Keep the default label when the ROM lookup fails.
                    }
                }
                materialButton3.setText(scopeLabel);
                String gameRom = SDLJni.rom;
                // With no ROM loaded, the per-game scope button is disabled and given a generic
                // label.
                if (gameRom != null && !gameRom.isEmpty()) {
                    materialButton4.setText(gameRom);
                } else {
                    materialButton4.setEnabled(false);
                    materialButton4.setText("This Game");
                }
                InputMapper.highlightToggle(materialButton3, materialButton4, true);
                materialButton3.setOnClickListener(new ScopeButtonListener(inputMapper, materialButton3, materialButton4, 0));
                materialButton4.setOnClickListener(new ScopeButtonListener(inputMapper, materialButton3, materialButton4, 1));
                // Mappings are built before populateRows draws rows from them.
                inputMapper.buildMappings();
                inputMapper.populateRows(inputMapper.rootView);
                View view4 = inputMapper.rootView;
                view4.findViewById(ViewIds.btn_map_all_basic).setOnClickListener(new MappingActionListener(inputMapper, 1));
                view4.findViewById(ViewIds.btn_map_all_advanced).setOnClickListener(new MappingActionListener(inputMapper, 2));
                inputMapper.rootView.findViewById(ViewIds.btn_reset_defaults).setOnClickListener(new MappingActionListener(inputMapper, 0));
                View advancedSection = inputMapper.rootView.findViewById(ViewIds.section_advanced);
                if (advancedSection != null) {
                    // The advanced section is visible only for port 0 (P2 shares P1's advanced keys).
                    advancedSection.setVisibility(inputMapper.port == 0 ? 0 : 8);
                }
                inputMapper.updateMacroSection();
                inputMapper.buildMacroRows();
                inputMapper.updateControllerInfo();
                // Switching to this game's scope goes through the button's own click listener
                // after the sheet is fully built, so it takes the same path as a user tap.
                if (thisGameScope) materialButton4.performClick();
                inputMapper.cacheHolder.setOnShowListener(new ShowListener(0));
                inputMapper.cacheHolder.show();
                break;
            case 16:
                // Unless input is blocked, posts action 2, the save-state sheet, to the UI thread
                // of Main.currentActivity.
                if (!Main.inputBlocked) {
                    Main.currentActivity.runOnUiThread(new MainActions(this.activity, 2));
                }
                break;
            default:
                // Any other id saves the auto-state first and then calls runOnMainLooper on the
                // activity.
                this.activity.autoSaveState();
                this.activity.runOnMainLooper();
                break;
        }
    }
}
