/*
 * Dependency factory that builds an AppMapper from the host application's package name. The
 * application is looked up from the container on each call.
 */
package ub.request;

import android.app.Application;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.ub.prebid.api.model.request.AppMapper;

public final class AppMapperFactory implements ClassFactory {

	@Override
	public final Object get(final DiConstructor constructor) {
		return new AppMapper(constructor.get(Application.class).getPackageName());
	}
	
}
