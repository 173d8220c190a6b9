/*
 * Reads the system-gesture insets, the areas where system gestures take priority, from window
 * insets.
 */
package task;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class GestureInsetsHelper {
    // 16 is WindowInsets.Type.systemGestures().
    public static Insets get(WindowInsets windowInsets) {
        return windowInsets.getInsets(16);
    }
}
