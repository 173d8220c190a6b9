/*
 * Reads the bottom-left rounded corner from window insets; the platform returns null when none
 * exists.
 */
package task;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class BottomLeftCornerHelper {
    // 3 is RoundedCorner.POSITION_BOTTOM_LEFT.
    public static RoundedCorner get(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(3);
    }
}
