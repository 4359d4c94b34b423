/* Stand-in for ML Kit Translation (not served by Maven Central): a downloadable language model. */
package com.google.mlkit.nl.translate;

public final class TranslateRemoteModel {
    private final String language;

    TranslateRemoteModel(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
