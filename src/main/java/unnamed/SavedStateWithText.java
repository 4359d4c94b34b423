/*
 * Saved view state that adds a string and an int to the base state. They are written after the
 * superclass data and read back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateWithText extends BaseState {
   public static final Parcelable.Creator<SavedStateWithText> CREATOR = new ParcelCreator(14);
   public String text;
   public int number;

   @Override
   public final void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeString(this.text);
      out.writeInt(this.number);
   }

   public SavedStateWithText(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      this.text = parcel.readString();
      this.number = parcel.readInt();
   }

   /**
    * Used when saving state; text stays null and number stays zero until set.
    */
   public SavedStateWithText(Parcelable superState) {
      super(superState);
   }
}
