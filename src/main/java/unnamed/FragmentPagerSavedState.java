/*
 * Saved view state for a fragment pager that records the current page position and the adapter's
 * own saved Parcelable on top of the base state. writeToParcel writes the base state, then
 * position, then adapterState, and the Parcel constructor reads them back in that same order, so
 * the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FragmentPagerSavedState extends BaseState {
    public static final Parcelable.Creator<FragmentPagerSavedState> CREATOR = new ParcelCreator(20);
    public Parcelable adapterState;
    public int position;

    public FragmentPagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Falls back to this class's loader when none is given, so readParcelable can still
        // resolve the adapter state's class.
        classLoader = classLoader == null ? FragmentPagerSavedState.class.getClassLoader() : classLoader;
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("FragmentPager.SavedState{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" position=");
        builder.append(this.position);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, flags);
    }

    public FragmentPagerSavedState(Parcelable superState) {
        super(superState);
    }
}
