/*
 * Pairs a SharedPreferences instance with a raw Set of keys, both held in final fields set once by
 * the constructor.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

public final class PrefsSnapshot {

    public final SharedPreferences prefs;

    /**
     * A raw Set, so its element type is not fixed by this class.
     */
    public final Set keys;

    public PrefsSnapshot(SharedPreferences sharedPreferences, Set set) {
        super();
        this.prefs = sharedPreferences;
        this.keys = set;
    }
}
