/*
 * Fills a banner request builder from an impression id, a size and the prebid request. It copies
 * the id, width and height, chooses api values from whether rich media is requested, and lists
 * mime types for the requested formats minus video.
 */
package ub.request;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.Banner;
import com.smaato.sdk.ub.util.MimeTypeUtils;

import java.util.Collections;
import java.util.HashSet;

public final class BannerConsumer implements Consumer {
    public final String id;
	public final PrebidRequest request;
    public final Size size;

    public BannerConsumer(final String id, final Size size, final PrebidRequest request) {
        this.id = id;
        this.size = size;
		this.request = request;
	}
    
	@Override
	public final void accept(final Object target) {
		final Banner.Builder builder  = (Banner.Builder)target;
		builder.id = this.id;
		builder.w = this.size.width;
		builder.h = this.size.height;
		// Rich media adds values 6 and 7; otherwise the api set is empty.
		builder.api = this.request.adFormats.contains(AdFormat.RICH_MEDIA) ? Collections.unmodifiableSet(Sets.of(6 ,7)) : Collections.emptySet();
        // A copy is taken so that removing VIDEO leaves the request's own format set untouched.
        // For example, {VIDEO, RICH_MEDIA} yields mime types for {RICH_MEDIA} alone.
        final HashSet mimeTypes = new HashSet<AdFormat>(this.request.adFormats);
        mimeTypes.remove(AdFormat.VIDEO);
        builder.mimes = Lists.toImmutableList(MimeTypeUtils.getSupportedMimeTypes(mimeTypes));
	}
    
}
