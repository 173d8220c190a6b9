/*
 * Dependency factory that builds the ImpMapper from three request-mapping helpers, two of which
 * take whether the device is a phone, and the "https_only" boolean bound in the container.
 */
package ub.request;

import android.app.Application;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.ub.prebid.api.model.request.DiRequestMapping;
import com.smaato.sdk.ub.prebid.api.model.request.ImpMapper;
import com.smaato.sdk.ub.util.OpenRTBUtils;

public final class ImpMapperFactory implements ClassFactory {

	@Override
	public final Object get(final DiConstructor constructor) {
		// OpenRTB device type 4 is a phone
		final boolean isPhone = OpenRTBUtils.getDeviceType((Application)constructor.get(Application.class)) == 4;
		// booleanValue() unboxes the configured flag, so a null binding would throw
		// NullPointerException here.
		return new ImpMapper(new DiRequestMapping.b_2(isPhone), new DiRequestMapping.d_2(isPhone), new DiRequestMapping.c_2(), constructor.get("https_only", Boolean.class).booleanValue());
	}
    
}
