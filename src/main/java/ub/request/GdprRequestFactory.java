/*
 * Dependency factory that builds a UserMapper from the GDPR data source and the current-time
 * provider held in the dependency container.
 */
package ub.request;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.core.util.CurrentTimeProvider;

public final class GdprRequestFactory implements ClassFactory {

	@Override
    public final Object get(final DiConstructor constructor) {
		return new UserMapper(constructor.get(SomaGdprDataSource.class), constructor.get(CurrentTimeProvider.class));
	}
	
}
