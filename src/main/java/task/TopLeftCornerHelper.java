/*
 * Reads the top-left rounded corner from window insets; the result is null when the display has
 * none.
 */
package task;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class TopLeftCornerHelper {
    // 0 is RoundedCorner.POSITION_TOP_LEFT.
    public static RoundedCorner get(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }
}
