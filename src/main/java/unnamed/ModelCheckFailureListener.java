package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.mlkit.nl.translate.Translator;

/** The downloaded models could not be listed: the models are fetched and the text translated anyway. */
public final class ModelCheckFailureListener implements OnFailureListener {
    public final Translator translator;
    public final String modelId;
    public final String text;
    public final MenuListener listener;

    public ModelCheckFailureListener(Translator translator, String modelId, String text, MenuListener listener) {
        this.translator = translator;
        this.modelId = modelId;
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        TranslationModelManager.downloadAndTranslate(translator, modelId, text, listener);
    }
}
