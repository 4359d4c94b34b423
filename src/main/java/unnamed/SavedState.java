/*
 * Parcelable saved state that adds a title string to BaseState, written after the superclass
 * fields and read back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends BaseState {
    public String title;
    public static final Parcelable.Creator<SavedState> CREATOR;

    public SavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // Reading after super keeps the parcel position matched to writeToParcel's order.
        this.title = in.readString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(this.title);
    }

    public SavedState(Parcelable superState) {
        super(superState);
    }

    static {
        CREATOR = new ParcelCreator(13);
    }
}
