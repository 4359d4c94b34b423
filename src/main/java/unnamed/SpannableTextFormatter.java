/*
 * Builds styled text where each {name} whose icon file loads becomes an inline image; all other
 * text, including placeholders that fail to load, is copied unchanged.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SpannableTextFormatter {
    /**
     * Braces around one or more non-brace characters, so {} and nested braces are not
     * placeholders; group 1 is the name.
     */
    public static final Pattern IMAGE_PLACEHOLDER_PATTERN = Pattern.compile("\\{([^{}]+)\\}");

    // Replaces each {name} with name.png from iconsDirectory, scaled to heightPx; unknown names stay as text
    public static SpannableStringBuilder buildImageSpans(final Resources resources, final String text, final File iconsDirectory, final int heightPx) {
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        final Matcher matcher = IMAGE_PLACEHOLDER_PATTERN.matcher(text);

        int appendedTextStart = 0;
        while (matcher.find()) {
            // Copies the plain text between the previous match and this one.
            builder.append(text, appendedTextStart, matcher.start());
            appendedTextStart = matcher.end();
            // With no directory, every placeholder stays literal text.
            Drawable image = iconsDirectory == null ? null : DrawableLoader.load(resources, new File(iconsDirectory, matcher.group(1) + ".png"));
            if (image == null) {
                builder.append(matcher.group());
                continue;
            }
            // Keeps the icon's aspect ratio at the target height, at least 1 px wide; e.g. a 64x32
            // icon at heightPx 24 gets width 48.
            final int drawW = Math.max(1, image.getIntrinsicWidth() * heightPx / image.getIntrinsicHeight());
            image.setBounds(0, 0, drawW, heightPx);
            final int spanStart = builder.length();
            // A single space carries the ImageSpan, so each image takes one character of the text.
            builder.append(' ');
            builder.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BOTTOM), spanStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Appends what follows the last match, or the whole text when nothing matched.
        builder.append(text, appendedTextStart, text.length());
        return builder;
    }
}
