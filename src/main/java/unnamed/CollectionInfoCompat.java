/*
 * Wraps a platform collection-info object so it can pass through the ObjectWrapper interface;
 * unwrap returns the held object unchanged.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoCompat implements ObjectWrapper {
    public final Object info;

    public CollectionInfoCompat(Object obj) {
        this.info = obj;
    }

    /**
     * Always builds a non-hierarchical collection info.
     */
    public static CollectionInfoCompat obtain(int rowCount, int columnCount, int selectionMode) {
        return new CollectionInfoCompat(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode));
    }

    @Override // unnamed.ObjectWrapper
    public Object unwrap() {
        return this.info;
    }
}
