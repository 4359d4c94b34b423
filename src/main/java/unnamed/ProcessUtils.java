package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

/** Process utilities. */
public abstract class ProcessUtils {
  static {
    LogTagFactory.forTag("ProcessUtils");
  }

  private static final int BUILD_VERSION_28 = 28;

  public static boolean isMainProcess(Context context, ProcessConfig context1) {
    String processName;

    // Application.getProcessName exists only from API 28. Older versions try ActivityThread by
    // reflection, then scan the running processes.
    if (Build.VERSION.SDK_INT >= BUILD_VERSION_28) {
      processName = Application.getProcessName();
    } else { // Fallbacks for pre-API 28.
      try {
        ClassLoader classLoader = ProcessUtils.class.getClassLoader();
        Class<?> activityThreadClass =
            Class.forName("android.app.ActivityThread", /* initialize= */ false, classLoader);
        Method getCurrentProcessNameMethod =
            activityThreadClass.getDeclaredMethod("currentProcessName");
        getCurrentProcessNameMethod.setAccessible(true);
        Object result = getCurrentProcessNameMethod.invoke(null);
        processName = result instanceof String ? (String) result : null;
      } catch (Throwable e) {
        LogTagFactory.get().report(e);
        processName = null;
      }

      // Without a name from reflection, look up the current process among the running ones.
      if (processName == null) {
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager =
            (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
          List<ActivityManager.RunningAppProcessInfo> runningAppProcessList =
              activityManager.getRunningAppProcesses();

          // If no entry has this pid, processName stays null.
          if (runningAppProcessList != null && !runningAppProcessList.isEmpty()) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessList) {
              if (processInfo.pid == myPid) {
                processName = processInfo.processName;
                break;
              }
            }
          }
        }
      }
    }

    // The configuration must not be null; no expected process name is set.
    context1.getClass();
    String expectedProcessName = null;
    // If a process name is provided, check that it matches the current process.
    if (!TextUtils.isEmpty(expectedProcessName)) {
      return TextUtils.equals(processName, expectedProcessName);
    }

    // Otherwise treat the app's default process name as the main process name.
    return TextUtils.equals(processName, context.getApplicationInfo().processName);
  }
}
