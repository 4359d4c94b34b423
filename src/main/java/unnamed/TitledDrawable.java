/*
 * Holds a title and a drawable as a value pair: two pairs are equal when both parts match by
 * Objects.equals, so a null matches only a null. The hash is the XOR of the two parts' hashes,
 * with null counted as 0.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class TitledDrawable {
    public final Object title;
    public final Object icon;

    public TitledDrawable(CharSequence tag, Drawable drawable) {
        this.title = tag;
        this.icon = drawable;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TitledDrawable)) {
            return false;
        }
        TitledDrawable other2 = (TitledDrawable) other;
        return Objects.equals(other2.title, this.title) && Objects.equals(other2.icon, this.icon);
    }

    @Override
    public final int hashCode() {
        Object obj = this.title;
        int i = 0;
        int hashCode = obj == null ? 0 : obj.hashCode();
        Object obj2 = this.icon;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        // Because XOR is symmetric, two parts with equal hash codes cancel and give 0.
        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        return "Pair{" + this.title + " " + this.icon + "}";
    }
}
