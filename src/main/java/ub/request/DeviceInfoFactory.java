/*
 * Dependency factory that assembles the device info object. It takes the device type from the
 * application and the user agent from the data collector's system info, and adds the data
 * collector, geo mapper and request info provider, each fetched from the container.
 */
package ub.request;

import android.app.Application;

import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.datacollector.SystemInfo;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.ub.prebid.api.model.request.GeoMapper;
import com.smaato.sdk.ub.util.OpenRTBUtils;

public final class DeviceInfoFactory implements ClassFactory {

	@Override
	public final Object get(final DiConstructor constructor) {
		final Application application = constructor.get(Application.class);
		// System info is read once here, so the user agent is fixed when the object is built.
		final SystemInfo systemInfo = constructor.get(DataCollector.class).getSystemInfo();
		return new com.smaato.sdk.ub.prebid.api.model.request.b_2(OpenRTBUtils.getDeviceType(application), systemInfo.getUserAgent(), constructor.get(DataCollector.class), constructor.get(GeoMapper.class), constructor.get(RequestInfoProvider.class));
	}
	
}
