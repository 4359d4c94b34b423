/*
 * Carries one of several callbacks in a single class, with three untyped slots and a kind number
 * that decides what they hold. The kind-0 constructor stores a target language, listener and text
 * for the language-detection success path. The kind-7 constructor stores a song id, controller
 * list and context for openLinks. onKey and setControllerMode read the slots as an input mapper,
 * controller info and dialog, or as preferences, the main activity and a runnable, filled through
 * the four-argument constructor. Each method casts the slots without checking kind, so a task must
 * be built with the layout its callback expects.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quaterel.app.ChatApplication;
import com.quaterel.emulator.activity.Main;
import com.quaterel.emulator.utility.EmuPreferences;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DispatchTask implements OnSuccessListener, KeyEventListener, EmulatorSettingsListener, StateLinkListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public void onSuccess(Object o) {
        // Only kind 0 does work here, and o is the detected language tag; every other kind falls
        // through to the empty default.
        int i = this.kind;
        Object object = this.third;
        Object object2 = this.second;
        Object object3 = this.first;
        switch (i) {
            case 0:
                String language = (String) object3;
                MenuListener menuListener = (MenuListener) object;
                String text = (String) object2;
                String sourceLang = (String) o;
                // A null result, "und", or a tag that fromLanguageTag cannot map all fall back to
                // "en", so sourceLang is never null below.
                if (sourceLang != null && !sourceLang.equals("und")) {
                    String lang = TranslateLanguage.fromLanguageTag(sourceLang);
                    if (lang != null) {
                        sourceLang = lang;
                    } else {
                        sourceLang = "en";
                    }
                } else {
                    sourceLang = "en";
                }
                // Detected and target languages match, so nothing is translated and the listener
                // is notified through a ListenerTask posted with code 1.
                if (sourceLang.equals(language)) {
                    TranslationModelManager.post(new ListenerTask(menuListener, 1));
                    break;
                } else {
                    // The cache key joins source and target, for example "fr" and "en" give
                    // "fr->en", so each direction has its own translator.
                    String modelId = Strings.concat(sourceLang, "->", language);
                    HashMap map = TranslationModelManager.translators;
                    Translator translator = (Translator) map.get(modelId);
                    // A client is built and cached once per key and then reused on later
                    // detections of the same pair.
                    if (translator == null) {
                        TranslatorOptions options = new TranslatorOptions.Builder()
                                .setSourceLanguage(sourceLang)
                                .setTargetLanguage(language)
                                .build();
                        translator = Translation.getClient(options);
                        map.put(modelId, translator);
                    }
                    // A key already recorded as downloaded goes straight to translate; otherwise
                    // the installed models are queried first, with separate listeners for success
                    // and failure.
                    if (TranslationModelManager.downloadedModels.contains(modelId)) {
                        TranslationModelManager.translate(translator, text, menuListener);
                        break;
                    } else {
                        RemoteModelManager.getInstance()
                                .getDownloadedModels(TranslateRemoteModel.class)
                                .addOnSuccessListener(new TranslationModelCheckListener(sourceLang, language, modelId, translator, text, menuListener))
                                .addOnFailureListener(new ModelCheckFailureListener(translator, modelId, text, menuListener));
                        break;
                    }
                }
            default:
                break;
        }
    }

    /**
     * Generic constructor used by kinds whose slots are not covered by the typed constructors; the
     * argument order is first, second, third, then kind.
     */
    public DispatchTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Note that text goes into second and the listener into third, matching the casts in
     * onSuccess.
     */
    public DispatchTask(String language, MenuListener menuListener, String text) {
        this.kind = 0;
        this.first = language;
        this.third = menuListener;
        this.second = text;
    }

    /**
     * The song id goes into first and the controller list into second, the layout openLinks reads.
     */
    public DispatchTask(List selectedControllers, String songId, Context context) {
        this.kind = 7;
        this.second = selectedControllers;
        this.first = songId;
        this.third = context;
    }

    @Override
    public boolean onKey(KeyEvent event) {
        // Expects first to be the InputMapper, second the ControllerInfo being rebound, and third
        // the dialog shown while waiting for a key.
        InputMapper inputMapper = (InputMapper) this.first;
        ControllerInfo info = (ControllerInfo) this.second;
        Dialog dialog = (KeyEventHandler) this.third;
        // Only key-down events (action 0) are taken, so the matching key-up is refused with false
        // and cannot rebind a second time.
        if (event.getAction() != 0) {
            return false;
        }
        int keyCode = event.getKeyCode();
        // The duplicate check runs before the new binding is stored, so any earlier use of this
        // key code can be dealt with first.
        inputMapper.checkDuplicateMapping(info, keyCode);
        inputMapper.setMapping(keyCode, info.action);
        info.keyCode = keyCode;
        TextView view = (TextView) inputMapper.mappingViews.get(info.action);
        // The row text is refreshed only if this action has a view in mappingViews.
        if (view != null) {
            inputMapper.updateMappingText(view, info);
        }
        // After the binding is saved the dialog closes, input is unblocked on the activity, and
        // mapping state and controller info are updated, in that order.
        dialog.dismiss();
        inputMapper.activity.inputBlocked = false;
        inputMapper.finishMapping();
        inputMapper.updateControllerInfo();
        return true;
    }

    @Override
    public final void openLinks(String str) {
        List<String> list = (List<String>) this.second;
        String str2 = (String) this.first;
        Context context = (Context) this.third;
        // A null argument ends the call with no downloads.
        if (str == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        // Each controller name that ChallengeCrypto.matches accepts for this song id and argument
        // adds one download address built from that name.
        for (String name : list) {
            if (ChallengeCrypto.matches(name, str2, str)) {
                arrayList.add("https://github.com/example-user/bStates/blob/main/" + name + "_ggpo.fs?raw=true");
            }
        }
        if (!arrayList.isEmpty()) {
            // The download runs only when at least one name matched, and all addresses are passed
            // in one batch.
            AppUtils.downloadAll(context, arrayList, str2, null);
        }
    }

    @Override
    public final void setControllerMode(boolean z) {
        // Expects preferences in first, the main activity in second and a runnable to run last in
        // third.
        EmuPreferences emuPreferences = (EmuPreferences) this.first;
        Main main = (Main) this.second;
        Runnable runnable = (Runnable) this.third;
        emuPreferences.useHwInput(z);
        main.updateSelectDecoupled();
        int i = 8;
        // The on-screen input is hidden (8) whenever the hardware controller is on or
        // Main.isStream is set, and shown (0) otherwise.
        main.softwareInput.setVisibility((z || Main.isStream) ? 8 : 0);
        // Chat buttons are touched only when Main.isServed is set, and become visible only if the
        // controller is on and canChat allows it.
        if (Main.isServed) {
            View chatButtons = main.chatButtons;
            if (z && main.canChat()) {
                i = 0;
            }
            chatButtons.setVisibility(i);
        }
        Socket socket = ChatApplication.instance.socket;
        // The new mode is sent on the "controller" event only if the application has a socket.
        if (socket != null) {
            socket.emit("controller", Boolean.valueOf(z));
        }
        // The runnable runs last, after preferences, views and socket have been updated.
        runnable.run();
    }

}
