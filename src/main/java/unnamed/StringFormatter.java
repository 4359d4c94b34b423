package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/** Whether this app is the device's home screen (a TV or kiosk set-up). */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static boolean isLauncher(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = activity.getPackageManager().resolveActivity(home, 0);
        return info != null && info.activityInfo != null && activity.getPackageName().equals(info.activityInfo.packageName);
    }
}
