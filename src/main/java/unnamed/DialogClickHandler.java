/*
 * Routes a dialog click to an action chosen by kind, with first and second carrying the objects
 * that action needs. Kinds 0 to 5 end key capture, clear a key mapping, delete a save state with
 * its images, show a macro button, open a link or store a session duration. Any other kind hands
 * the trimmed text field value to the storage browser's executor. The click position i matters
 * only where a list entry is picked.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quaterel.app.utils.saf.SafBrowserActivity;
import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.input.SoftwareInputView;

import java.util.ArrayList;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickHandler(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // Kind 0: first is the input mapper and second the key handler; the handler is
            // dismissed and input is unblocked again.
            case 0:
                ((KeyEventHandler) second).dismiss();
                ((InputMapper) first).activity.inputBlocked = false;
                return;

            case 1:
                // Reset this key to no mapping and refresh its label
                ControllerInfo binding = (ControllerInfo) second;
                ((InputMapper) first).setMapping(0, binding.action);
                // The binding's own key code is zeroed after the mapper's mapping for its action
                // is reset, so both agree before the label is redrawn.
                binding.keyCode = 0;
                TextView t = (TextView) ((InputMapper) first).mappingViews.get(binding.action);
                // Only actions that have a label view get their text refreshed; mapping is
                // finished and input unblocked either way.
                if (t != null) {
                    ((InputMapper) first).updateMappingText(t, binding);
                }
                ((InputMapper) first).finishMapping();
                ((InputMapper) first).activity.inputBlocked = false;
                return;

            case 2:
                SaveStateItem stateEntry = (SaveStateItem) first;
                StateListDialog stateListDialog = (StateListDialog) second;
                Main activeMain = Main.currentActivity;
                String str = stateEntry.fileName;
                Context context = stateEntry.context;
                // With a null file name nothing is deleted from storage, but the entry is still
                // removed from the list and the adapter notified.
                if (str != null) {
                    SafStateHelper.deleteState(context, str);
                    SafStateHelper.deleteState(context, str + ".png");
                    SafStateHelper.deleteState(context, str + ".bmp");
                }
                stateListDialog.remove(stateEntry);
                stateListDialog.notifyDataSetChanged();
                return;

            case 3:
                Main main = (Main) first;
                ArrayList macros = (ArrayList) second;
                Main currentMain = Main.currentActivity;
                // Kind 3: the clicked position picks the macro name, so position 1 gives
                // macros.get(1), whose MACRO_-prefixed button is made visible and the input view
                // redrawn.
                String macro = (String) macros.get(i);
                Toast.makeText(main, String.format(main.getString(StringResourceIds.set_hardware_macro_added), macro), Toast.LENGTH_SHORT).show();
                SoftwareInputView inputView = main.softwareInput;
                String macroKey = Strings.concat("MACRO_", macro);
                inputView.buttonLayout.setButtonVisible(macroKey, true);
                inputView.invalidate();
                return;

            case 4:
                View view = (View) second;
                String str2 = (String) first;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str2));
                // The ads manager is told the app is being left before the VIEW intent for the URL
                // in first is started from second's context.
                AdsManager.onLeaveApp();
                view.getContext().startActivity(intent);
                return;

            case 5:
                ChallengeController challengeController = (ChallengeController) first;
                int[] iArr = (int[]) second;
                SharedPreferences.Editor edit = (SharedPreferences.Editor) challengeController.editor;
                // Kind 5: the clicked position indexes the duration array, so position 2 stores
                // iArr[2]; commit writes synchronously before the dialog closes.
                edit.putInt("virtualSessionDuration", iArr[i]);
                edit.commit();
                dialogInterface.dismiss();
                return;

            default:
                SafBrowserActivity safBrowserActivity = (SafBrowserActivity) first;
                EditText editText = (EditText) second;
                int depth = SafBrowserActivity.STARTING_DEPTH;
                String trim = editText.getText().toString().trim();
                // Blank or whitespace-only text, or no root folder, does nothing; otherwise the
                // runnable gets the current crumb's path and the trimmed text.
                if (!TextUtils.isEmpty(trim) && safBrowserActivity.rootFolder != null) {
                    String str3 = safBrowserActivity.getCurrentCrumb().path;
                    safBrowserActivity.executor.execute(new DispatchRunnable((Object) safBrowserActivity, (Object) str3, (Object) trim, 25));
                }
        }
    }
}
