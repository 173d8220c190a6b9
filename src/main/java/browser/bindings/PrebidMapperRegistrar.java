/*
 * Registers six request-mapper factories in a DiRegistry: the PrebidRequestMapper and the mappers
 * for imp, app, b_2, GDPR and geo. Each is paired with its own factory, and none is registered as
 * a singleton.
 */
package browser.bindings;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.api.model.request.AppMapper;
import com.smaato.sdk.ub.prebid.api.model.request.GeoMapper;
import com.smaato.sdk.ub.prebid.api.model.request.ImpMapper;
import com.smaato.sdk.ub.prebid.api.model.request.PrebidRequestMapper;
import com.smaato.sdk.ub.prebid.api.model.request.b_2;

import ub.request.AppMapperFactory;
import ub.request.DeviceInfoFactory;
import ub.request.GdprRequestFactory;
import mappers.GdprRequestMapper;
import ub.request.GeoMapperFactory;
import ub.request.ImpMapperFactory;
import ub.request.PrebidRequestMapperFactory;

public final class PrebidMapperRegistrar implements Consumer {

	@Override
	public final void accept(final Object input) {
		final DiRegistry registry = (DiRegistry)input;
		// All six use registerFactory, unlike the singleton registrations in BrowserBackConsumer
		// and BrowserPauseConsumer.
		registry.registerFactory(PrebidRequestMapper.class, new PrebidRequestMapperFactory());
		registry.registerFactory(ImpMapper.class, new ImpMapperFactory());
		registry.registerFactory(AppMapper.class, new AppMapperFactory());
		// b_2 is bound to DeviceInfoFactory; keep this pairing in sync if either type changes.
		registry.registerFactory(b_2.class, new DeviceInfoFactory());
		registry.registerFactory(GdprRequestMapper.class, new GdprRequestFactory());
		registry.registerFactory(GeoMapper.class, new GeoMapperFactory());
	}
}
