/*
 * Reads the top-right rounded corner from window insets; the result is null when that corner is
 * not rounded.
 */
package task;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class TopRightCornerHelper {
    // 1 is RoundedCorner.POSITION_TOP_RIGHT.
    public static RoundedCorner get(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }
}
