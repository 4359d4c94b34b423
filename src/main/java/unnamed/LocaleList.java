/*
 * Read-only indexed view of Locales, exposing language tags and an unwrapped object.
 */
package unnamed;

import java.util.Locale;

public interface LocaleList {
    String toLanguageTags();

    Object getUnwrapped();

    Locale get(int index);

    boolean isEmpty();

    int size();
}
