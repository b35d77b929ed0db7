/*
 * Reports which app owns the foreground task by asking ActivityManager for the single most recent
 * running task and reading its top activity's package. One helper compares that package with this
 * app's hard-coded package name, and the other returns it.
 */
package com.lenovo.vcs.familycircle.tv.tool;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;

public class AppInfo {

    public static final String TAG = AppInfo.class.getName();

    public static boolean isThisAppInForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The first in the list of RunningTasks is always the foreground task.
        RunningTaskInfo foregroundTaskInfo = mActivityManager.getRunningTasks(1).get(0);

        // The comparison is case-insensitive and against a fixed string, not
        // context.getPackageName(), so it follows that literal name whatever package the build is
        // installed under.
        return foregroundTaskInfo.topActivity.getPackageName().equalsIgnoreCase("com.lenovo.vcs.familycircle.tv");
    }

    public static String getAppInForeground(Context context) {
        RunningTaskInfo foregroundTaskInfo = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
        return foregroundTaskInfo.topActivity.getPackageName();
    }
}
