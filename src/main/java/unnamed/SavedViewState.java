/*
 * Carries a view's scroll state across save and restore. It stores a position, an offset and a
 * nested child Parcelable on top of the base view state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedViewState extends View.BaseSavedState {

  public static final Parcelable.Creator<SavedViewState> CREATOR = new ParcelCreator(21);
  public int position;
  public int offset;
  public Parcelable childState;

  public SavedViewState(Parcel parcel, ClassLoader classLoader) {
    super(parcel, classLoader);
    // Fields are read in the same order that writeToParcel writes them: position, offset, then
    // childState. Changing one side requires changing the other.
    this.position = parcel.readInt();
    this.offset = parcel.readInt();
    this.childState = parcel.readParcelable(classLoader);
  }

  /**
   * Leaves position and offset at 0 and childState at null.
   */
  public SavedViewState(Parcel parcel) {
    super(parcel);
  }

  public SavedViewState(Parcelable parcelable) {
    super(parcelable);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    parcel.writeInt(this.position);
    parcel.writeInt(this.offset);
    parcel.writeParcelable(this.childState, flags);
  }
}
