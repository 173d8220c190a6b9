/*
 * Dependency factory that wires the top-level PrebidRequestMapper. It combines a new UuidSupplier
 * with user, app, device and impression mappers and several privacy sources from the container.
 */
package ub.request;

import com.smaato.sdk.core.ad.RequestInfoMapper;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.ccpa.CcpaDataStorage;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.core.gpp.SomaGppData;
import com.smaato.sdk.ub.prebid.api.model.request.AppMapper;
import com.smaato.sdk.ub.prebid.api.model.request.ImpMapper;
import com.smaato.sdk.ub.prebid.api.model.request.PrebidRequestMapper;

public final class PrebidRequestMapperFactory implements ClassFactory {

	@Override
	public final Object get(final DiConstructor constructor) {
		// GDPR data is fetched from its source here, once per mapper, while the GPP data and CCPA
		// storage objects are passed as they are.
		return new PrebidRequestMapper(new UuidSupplier(), constructor.get(UserMapper.class), constructor.get(AppMapper.class), constructor.get(com.smaato.sdk.ub.prebid.api.model.request.b_2.class), constructor.get(ImpMapper.class), constructor.get(SomaGdprDataSource.class).getSomaGdprData(), constructor.get(SomaGppData.class), constructor.get(CcpaDataStorage.class), constructor.get(RequestInfoProvider.class), constructor.get(RequestInfoMapper.class));
	}
	
}
