package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.mlkit.nl.translate.Translator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * On-device translation of chat text into the device's language: one translator per language pair
 * ("de->en"), the pairs whose models are on the device, and the results handed to a MenuListener
 * on the main thread (onSelect the translation, onReset a failure, onOpen nothing to translate).
 */
public final class TranslationModelManager {
    public static final HashMap translators = new HashMap();
    public static final Set<String> downloadedModels = ConcurrentHashMap.newKeySet();
    public static final Set<String> readyKeys = ConcurrentHashMap.newKeySet();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        main.post(runnable);
    }

    /** The text's language is not identified on the device, so it is taken as unknown, which reads as English. */
    public static void translate(String text, MenuListener listener) {
        new DispatchTask(Locale.getDefault().getLanguage(), listener, text).onSuccess("und");
    }

    public static void translate(Translator translator, String text, MenuListener listener) {
        ResultHandler handler = new ResultHandler(listener, 0);
        translator.translate(text).addOnSuccessListener(handler).addOnFailureListener(handler);
    }

    /** The pair's models are fetched first, then the text is translated. */
    public static void downloadAndTranslate(Translator translator, String modelId, String text, MenuListener listener) {
        translator.downloadModelIfNeeded()
                .addOnSuccessListener(done -> {
                    downloadedModels.add(modelId);
                    translate(translator, text, listener);
                })
                .addOnFailureListener(new ResultHandler(listener, 1));
    }
}
