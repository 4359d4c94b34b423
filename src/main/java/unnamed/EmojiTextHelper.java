/*
 * Gates emoji text support on a shared processor: each call is forwarded to an EmojiHelper for the
 * same TextView only when EmojiProcessor.instance is set. Until then, the transformation method
 * and the filters are returned unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.widget.TextView;

public final class EmojiTextHelper extends AssetLoader {
   public final EmojiHelper helper;

   public EmojiTextHelper(TextView view) {
      this.helper = new EmojiHelper(view);
   }

   /**
    * Has no effect until the processor exists.
    */
   @Override
   public void setAllCaps(boolean allCaps) {
      if(!(EmojiProcessor.instance != null)) {
      } else {
         this.helper.setAllCaps(allCaps);
      }
   }

   @Override
   public void setEnabled(boolean enabled) {
      boolean initialized = EmojiProcessor.instance != null;
      EmojiHelper helper = this.helper;
      if(!(initialized)) {
         // Before initialization the flag is still stored on the helper, so isEnabled reports it.
         helper.enabled = enabled;
      } else {
         helper.setEnabled(enabled);
      }
   }

   @Override
   public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
      return !(EmojiProcessor.instance != null)?method:this.helper.wrapTransformationMethod(method);
   }

   @Override
   public InputFilter[] processFilters(InputFilter[] filters) {
      return !(EmojiProcessor.instance != null)?filters:this.helper.processFilters(filters);
   }

   @Override
   public boolean isEnabled() {
      // Reads the helper's flag directly, whether or not the processor exists.
      return this.helper.enabled;
   }
}
