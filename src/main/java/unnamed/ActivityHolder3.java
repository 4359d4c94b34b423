/*
 * Holds a volatile activity reference and a copy-on-write listener set for concurrent access.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ActivityHolder3 {
	public volatile ComponentActivity activity;
	public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
}
