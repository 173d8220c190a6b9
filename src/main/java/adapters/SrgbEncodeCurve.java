/*
 * Maps linear values back to sRGB encoding, inverting SrgbDecodeCurve. The same class parses ad
 * elements, reports the app's target SDK level as text, and rebuilds a star rating from a Bundle.
 */
package adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.applovin.impl.AdElement;
import com.applovin.impl.sdk.ad.AdDescriptor;

import mapping.Mapper;
import media.Bundleable;
import media.Rating;
import media.StarRating;
import mediautil.Assertions;
import versions.LibraryVersionComponent;

/** sRGB linear type -> non-linear type */
public final class SrgbEncodeCurve implements TransferFunction, Mapper, Bundleable.Creator,
        LibraryVersionComponent.VersionExtractor {
    /**
     * Equals the decode threshold 0.04045 times the decode's linear factor, so the two curves
     * switch branches at matching points.
     */
    private static final double beta = 0.0031308049535603718;
    @Override
    public final double evaluate(double value) {
        double x = Math.abs(value);
        // The exponent 0.4166666666666667 is 1/2.4, the reciprocal of the decode exponent, so
        // 0.214 maps back to about 0.5. Below the threshold, 0.001 maps to about 0.0129.
        x = x >= beta ? (Math.pow(x, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                : x / 0.07739938080495357;
        x = Math.copySign(x, value);
        return x;
    }

    @Override
    public final Object apply(Object o) {
        return AdDescriptor.parseElement((AdElement) o);
    }

    @Override
    public final String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        String maxStarsKey = StarRating.FIELD_MAX_STARS;
        // The rating type must be 2; any other stored type, or a missing one (read as -1), fails
        // the argument check.
        Assertions.checkArgument(bundle.getInt(Rating.FIELD_RATING_TYPE, -1) == 2);
        int maxStars = bundle.getInt(StarRating.FIELD_MAX_STARS, 5);
        // A stored rating of -1.0F, or no rating at all, produces an unrated StarRating carrying
        // only the maximum star count.
        float starRating = bundle.getFloat(StarRating.FIELD_STAR_RATING, -1.0F);
        return starRating == -1.0F ? new StarRating(maxStars) : new StarRating(maxStars, starRating);
    }
}
