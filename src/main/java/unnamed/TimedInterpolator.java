/*
 * Holds an animation's type, duration and raw progress, mapping progress through an optional
 * interpolator whenever it is read.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class TimedInterpolator {
   public final Interpolator interpolator;
   /**
    * Not bounded here; setProgress stores any value.
    */
   public float progress;
   public final long duration;
   public final int type;

   public TimedInterpolator(int type, Interpolator interpolator, long duration) {
      this.type = type;
      this.interpolator = interpolator;
      this.duration = duration;
   }

   /**
    * Fixed at 1.0 here; subclasses may override it.
    */
   public float getTargetProgress() {
      return 1.0F;
   }

   public long getDuration() {
      return this.duration;
   }

   public float getInterpolatedProgress() {
      float value = this.progress;
      Interpolator interpolator = this.interpolator;
      // A null interpolator returns raw progress, so 0.5 reads as 0.5.
      if (interpolator != null) {
         value = interpolator.getInterpolation(value);
      }

      return value;
   }

   public int getType() {
      return this.type;
   }

   public void setProgress(float progress) {
      this.progress = progress;
   }
}
