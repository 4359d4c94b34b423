/*
 * Immutable holder that pairs a display name and a numeric id with a Drawable icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class NamedIcon {
   public final String name;
   public final long id;
   public final Drawable icon;

   public NamedIcon(String name, long id, Drawable icon) {
      this.name = name;
      this.id = id;
      this.icon = icon;
   }
}
