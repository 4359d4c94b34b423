/*
 * Input filter that removes square brackets from inserted text.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

public final class BracketStripFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
        String filtered = source.subSequence(start, end).toString().replaceAll("[\\[\\]]", "");
        // Null keeps the original text and its spans; for example, "a[b]" becomes "ab".
        return filtered.length() == end - start ? null : filtered;
    }
}
