/*
 * Parcels a list of strings and a typed list of androidx.fragment.app.b items. The constructor
 * reads them in the order writeToParcel writes them, strings first.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class StringAndTypedListState implements Parcelable {

    public static final Creator<StringAndTypedListState> CREATOR = new IndexedParcelCreator(4);
    public final ArrayList strings;

    public final ArrayList typedItems;

    public StringAndTypedListState(Parcel in) {
        // The read order must match writeToParcel, or the string list would be read from the typed
        // list's bytes.
        strings = in.createStringArrayList();
        typedItems = in.createTypedArrayList(androidx.fragment.app.b.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(strings);
        dest.writeTypedList(typedItems);
    }
}
