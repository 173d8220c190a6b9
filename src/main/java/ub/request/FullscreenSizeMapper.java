/*
 * Gives the ad size for full-screen requests from the flag set at construction alone. The prebid
 * request passed in is not read; the width and height come from the dimension OpenRTBUtils picks
 * for that flag.
 */
package ub.request;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdDimension;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.util.OpenRTBUtils;

public final class FullscreenSizeMapper extends com.smaato.sdk.ub.prebid.api.model.request.a_2 {
	public final boolean fullscreen;

	public FullscreenSizeMapper(final boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	@NonNull
	@Override
	public final Size b(@NonNull final PrebidRequest prebidRequest) {
		final AdDimension specifyFullscreenAdDimension = OpenRTBUtils.specifyFullscreenAdDimension(this.fullscreen);
		return new Size(specifyFullscreenAdDimension.getWidth(), specifyFullscreenAdDimension.getHeight());
	}
}
