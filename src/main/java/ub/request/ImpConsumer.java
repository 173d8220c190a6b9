/*
 * Fills one impression builder for a prebid request. Video, banner and native parts come from the
 * mapper's per-request sub-mappers, and the tag id from the ad space. The interstitial and secure
 * flags are set as 0 or 1, then bid floor, currency and extensions are copied in.
 */
package ub.request;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.Imp;
import com.smaato.sdk.ub.prebid.api.model.request.ImpMapper;

import java.util.HashMap;
import java.util.Map;

public final class ImpConsumer implements Consumer {
    public final ImpMapper mapper;
	public final String impId;
	public final PrebidRequest request;
    public final Map extensions;

    public ImpConsumer(final ImpMapper mapper, final String impId, final PrebidRequest request, final HashMap extensions) {
		this.mapper = mapper;
		this.impId = impId;
		this.request = request;
		this.extensions = extensions;
	}

	@Override
	public final void accept(final Object target) {
		final Imp.Builder builder = (Imp.Builder)target;
		// static field read; the value itself is not used
		final Integer ignored = ImpMapper.g;
		final ImpMapper mapper = this.mapper;
		mapper.getClass();
		builder.id = this.impId;
		builder.video = mapper.e.apply(this.request).d();
		// The banner mapping reads builder.id, so the id must be set before this line.
		builder.banner = mapper.c.apply(this.request).a(builder.id, this.request);
		builder.nativeAd = mapper.d.apply(this.request).a(this.request);
		builder.tagid = this.request.adSpaceId;
		final PrebidRequest request = this.request;
		// The flag is 1 only when the ad type is "Interstitial" and the request is not out-stream
		// video; an out-stream interstitial gives 0.
		builder.instl = (!request.isOutStreamVideo && "Interstitial".equals(request.adTypeStrategy.getUBRequestAdType())) ? 1 : 0;
		builder.bidfloor = mapper.b;
		builder.bidfloorcur = mapper.a;
		builder.secure = (mapper.f ? 1 : 0);
		// The map is shared, not copied, so later changes to it show up in the builder.
		builder.ext = this.extensions;
	}
    
}
