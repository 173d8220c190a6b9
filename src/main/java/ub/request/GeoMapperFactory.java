/*
 * Dependency factory that builds a GeoMapper from the request info provider and request info
 * mapper, fetched from the container on each call.
 */
package ub.request;

import com.smaato.sdk.core.ad.RequestInfoMapper;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.ub.prebid.api.model.request.GeoMapper;

public final class GeoMapperFactory implements ClassFactory {

	@Override
	public final Object get(final DiConstructor constructor) {
		return new GeoMapper(constructor.get(RequestInfoProvider.class), constructor.get(RequestInfoMapper.class));
	}
    
}
