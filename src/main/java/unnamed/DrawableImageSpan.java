/*
 * Wraps a drawable as an inline text image, passing alignment straight to ImageSpan.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class DrawableImageSpan extends ImageSpan {
   public DrawableImageSpan(Drawable drawable, int verticalAlignment) {
      super(drawable, verticalAlignment);
   }
}
