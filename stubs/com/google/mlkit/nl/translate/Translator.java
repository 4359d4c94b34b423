/*
 * Stand-in for ML Kit Translation (not served by Maven Central). No translation model can be fetched
 * here, so downloading one and translating both fail, as they do offline.
 */
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Translator {
    final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded() {
        return Tasks.forException(new IllegalStateException("No translation model can be downloaded"));
    }

    public Task<String> translate(String text) {
        return Tasks.forException(new IllegalStateException("Translation model " + options.source + "->"
                + options.target + " is not downloaded"));
    }
}
