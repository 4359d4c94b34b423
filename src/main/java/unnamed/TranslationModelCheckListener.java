/*
 * Success handler for a check of downloaded translation models that scans the returned set for the
 * source and target languages. When both are present it records the text in
 * TranslationModelManager.readyKeys and translates at once; otherwise it hands off to
 * downloadAndTranslate. The constructor captures everything either path needs, because the
 * callback receives only the model set.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.google.mlkit.nl.translate.Translator;

import java.util.Iterator;
import java.util.Set;

public final class TranslationModelCheckListener implements OnSuccessListener {
    public final String sourceLanguage;
    public final String targetLanguage;
    public final String text;
    public final Translator translator;
    public final String modelKey;
    public final MenuListener callback;

    public TranslationModelCheckListener(
        final String sourceLang, final String targetLang, final String inputText,
        final Translator translatorInstance, final String modelKeyValue, final MenuListener callbackRef) {
        this.sourceLanguage = sourceLang;
        this.targetLanguage = targetLang;
        this.text = inputText;
        this.translator = translatorInstance;
        this.modelKey = modelKeyValue;
        this.callback = callbackRef;
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast to a Set of TranslateRemoteModel, so a null result throws here.
        Set set = (Set) obj;
        boolean downloadedSource = false;
        boolean downloadedTarget = false;
        Iterator iterator = set.iterator();
        // Both flags are tested for each model, so a single model satisfies both when source and
        // target are the same language. An empty set leaves both flags false.
        while (iterator.hasNext()) {
            TranslateRemoteModel translateRemoteModel = (TranslateRemoteModel) iterator.next();
            if (translateRemoteModel.getLanguage().equals(this.sourceLanguage)) {
                downloadedSource = true;
            }
            if (translateRemoteModel.getLanguage().equals(this.targetLanguage)) {
                downloadedTarget = true;
            }
        }
        String text = this.text;
        Translator translator = this.translator;
        String modelKey = this.modelKey;
        MenuListener menuListener = this.callback;
        // Only readyKeys receives the text; translate itself gets just the translator, modelKey
        // and callback.
        if (downloadedSource && downloadedTarget) {
            TranslationModelManager.readyKeys.add(text);
            TranslationModelManager.translate(translator, modelKey, menuListener);
            return;
        }
        // A missing model on either side sends the whole request, text included, to
        // downloadAndTranslate.
        TranslationModelManager.downloadAndTranslate(translator, text, modelKey, menuListener);
    }
}
