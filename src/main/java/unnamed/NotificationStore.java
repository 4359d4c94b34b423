/*
 * One shared instance reads the set from SharedPreferences when first used. Changes to
 * pendingRooms stay in memory until save() writes them.
 */
package unnamed;

import android.content.SharedPreferences;

import com.quaterel.app.ChatApplication;

import java.util.HashSet;
import java.util.Set;

/** The rooms with a notification the user has not opened yet, kept across runs. */
public final class NotificationStore {
    public static final NotificationStore INSTANCE = new NotificationStore();

    public final Set<String> pendingRooms;

    private NotificationStore() {
        // The set is copied because the set SharedPreferences returns must not be changed.
        pendingRooms = new HashSet<>(prefs().getStringSet("pending_rooms", new HashSet<>()));
    }

    private static SharedPreferences prefs() {
        // Needs ChatApplication.instance to be set before INSTANCE is first touched.
        return ChatApplication.instance.getSharedPreferences("notification_store", 0);
    }

    public void save() {
        // A copy is written, so later edits to pendingRooms don't reach the saved set; apply()
        // writes it in the background.
        prefs().edit().putStringSet("pending_rooms", new HashSet<>(pendingRooms)).apply();
    }
}
