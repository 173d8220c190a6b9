package task;

import android.app.ActivityManager;

import java.util.List;

public final class ExitReasonsHelper {
    // pid 0 matches all processes; at most 10 records are returned.
    public static List get(ActivityManager activityManager, String packageName) {
        // Needs API 30. The list is newest first and may be empty.
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 10);
    }
}
