/*
 * Stand-in for ML Kit Translation (not served by Maven Central). It knows the language codes; it has
 * no on-device translation model.
 */
package com.google.mlkit.nl.translate;

import java.util.Locale;

public final class TranslateLanguage {
    private TranslateLanguage() {
    }

    /** The two-letter code of a language tag ("fr-CA" gives "fr"), or null for none. */
    public static String fromLanguageTag(String tag) {
        if (tag == null || tag.isEmpty()) return null;
        String lang = Locale.forLanguageTag(tag).getLanguage();
        return lang.length() == 2 ? lang : null;
    }
}
