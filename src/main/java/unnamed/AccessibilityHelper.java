/*
 * Static passthroughs to platform calls: this app's own PackageInfo fetched with zero flags
 * through the PackageInfoFlags overload, plus an accessibility node's unique id and whether its
 * text is selectable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityHelper {
	public static PackageInfo getPackageInfo(PackageManager pm, Context context) throws PackageManager.NameNotFoundException {
		return pm.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of((long)0));
	}
	public static String getUniqueId(AccessibilityNodeInfo info){
		return info.getUniqueId();
	}
	
	public static boolean isTextSelectable(AccessibilityNodeInfo info) {
	    return info.isTextSelectable();
	}
}
