/*
 * Builds a WindowInsetsResult from a platform WindowInsets that the setters replace step by step.
 * The no-argument constructor starts from a copy of the CONSUMED insets or from insets built
 * around an empty Rect, both reached by reflection; the other constructor starts from existing
 * insets. build wraps the current platform insets and hands the per-type and stable insets to the
 * result's impl.
 */
package unnamed;

import androidx.core.graphics.Insets;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class WindowInsetsImpl extends WindowInsetsImplBase {
   public static Field consumedInsetsField;
   /**
    * Each lookup flag is set even when its lookup fails. A missing field or constructor is
    * therefore searched for only once, and the cached null then skips that path.
    */
   public static boolean consumedFieldLookedUp;
   public static Constructor insetsConstructor;
   public static boolean insetsConstructorLookedUp;
   public Insets stableInsets;
   public WindowInsets platformInsets;

   public WindowInsetsImpl() {
      this.platformInsets = createPlatformInsets();
   }

   public WindowInsetsImpl(WindowInsetsResult insets) {
      super(insets);
      this.platformInsets = insets.toWindowInsets();
   }

   // Copies WindowInsets.CONSUMED if reachable, else builds insets from an empty Rect
   private static WindowInsets createPlatformInsets() {
      if (!consumedFieldLookedUp) {
         try {
            consumedInsetsField = WindowInsets.class.getDeclaredField("CONSUMED");
         } catch (ReflectiveOperationException ignored) {
         }
         consumedFieldLookedUp = true;
      }

      Field consumedField = consumedInsetsField;
      if (consumedField != null) {
         try {
            WindowInsets consumed = (WindowInsets) consumedField.get(null);
            if (consumed != null) {
               return new WindowInsets(consumed);
            }
         } catch (ReflectiveOperationException ignored) {
         }
      }

      if (!insetsConstructorLookedUp) {
         try {
            insetsConstructor = WindowInsets.class.getConstructor(Rect.class);
         } catch (ReflectiveOperationException ignored) {
         }
         insetsConstructorLookedUp = true;
      }

      Constructor constructor = insetsConstructor;
      if (constructor != null) {
         try {
            return (WindowInsets) constructor.newInstance(new Rect());
         } catch (ReflectiveOperationException e) {
            return null;
         }
      }

      // If both routes fail, platformInsets stays null; setSystemWindowInsets checks for this and
      // then does nothing.
      return null;
   }

   @Override
   public WindowInsetsResult build() {
      this.applyInsetTypes();
      WindowInsetsResult result = WindowInsetsResult.wrap(null, this.platformInsets);
      Insets[] typeInsets = this.insetsTypeMask;
      WindowInsetsBuilder impl = result.impl;
      impl.setOverriddenInsets(typeInsets);
      impl.setStableInsets(this.stableInsets);
      return result;
   }

   @Override
   public void setStableInsets(Insets stableInsets) {
      this.stableInsets = stableInsets;
   }

   @Override
   public void setSystemWindowInsets(Insets systemWindowInsets) {
      WindowInsets current = this.platformInsets;
      if (current != null) {
         // replaceSystemWindowInsets returns a new instance rather than changing the current one,
         // so the result must be stored back.
         this.platformInsets = current.replaceSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
      }
   }
}
