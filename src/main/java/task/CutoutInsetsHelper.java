/*
 * Reads the display-cutout insets from window insets, covering whichever edges the cutout touches.
 */
package task;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class CutoutInsetsHelper {
    // 128 is WindowInsets.Type.displayCutout().
    public static Insets get(WindowInsets windowInsets) {
        return windowInsets.getInsets(128);
    }
}
