/*
 * Maps sRGB-encoded values to linear ones through a piecewise curve. The same class also answers
 * cursor queries by reporting whether any rows exist, and reports the app's minimum SDK level as
 * text.
 */
package adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;

import encoding.Encoding;
import eventstore.EventStore;
import versions.LibraryVersionComponent;

/** sRGB non-linear type -> linear type */
public final class SrgbDecodeCurve implements TransferFunction, EventStore.Function,
        LibraryVersionComponent.VersionExtractor {
    private static final double beta = 0.04045;
    private static final double gamma = 2.4;
    @Override
    public final double evaluate(double value) {
        double x = Math.abs(value);
        // Above the threshold the power branch applies, so 0.5 maps to about 0.214. Below it the
        // linear branch applies, so 0.02 maps to about 0.00155.
        x = x >= beta ? Math.pow(0.9478672985781991 * x + 0.05213270142180095, gamma) : x * 0.07739938080495357;
        // Negative inputs are mirrored, so evaluate(-0.5) is about -0.214.
        x = Math.copySign(x, value);
        return x;
    }

    @Override
    public final Object apply(Object o) {
        Cursor cursor = (Cursor) o;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
        // Returns a Boolean that is true when the cursor has at least one row.
        return cursor.getCount() > 0;
    }

    @Override
    public final String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Yields an empty string when the context has no ApplicationInfo.
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }
}
