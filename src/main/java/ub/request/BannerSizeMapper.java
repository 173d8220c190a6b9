/*
 * Gives the ad size from the banner size chosen in the prebid request by copying its ad
 * dimension's width and height. The banner size is passed through requireNonNull before use.
 */
package ub.request;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.ub.UBBannerSize;
import com.smaato.sdk.ub.prebid.PrebidRequest;

public final class BannerSizeMapper extends com.smaato.sdk.ub.prebid.api.model.request.a_2 {

    @NonNull
    @Override
    public final Size b(@NonNull final PrebidRequest request) {
        final UBBannerSize requireNonNull = Objects.requireNonNull(request.bannerSize);
	    return new Size(requireNonNull.adDimension.getWidth(), requireNonNull.adDimension.getHeight());
    }
    
}
