/*
 * Mode 0 returns the WebView CookieManager. Any other mode builds an HttpClient with the
 * HttpStatusToExceptionInterceptor added before the LoggingInterceptor.
 */
package browser.bindings;

import android.webkit.CookieManager;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.network.interceptors.HttpStatusToExceptionInterceptor;
import com.smaato.sdk.core.network.interceptors.LoggingInterceptor;

public final class CookieManagerFactory implements ClassFactory {

	public final int type;

	public CookieManagerFactory(int type) {
		super();
		this.type = type;
	}

	@Override
	public final Object get(final DiConstructor input) {
		switch (this.type) {
			case 0: {
				// CookieManager.getInstance returns one shared instance, so every lookup gets the
				// same object even though it is registered with registerFactory.
				return CookieManager.getInstance();
			}
			default: {
				return HttpClient.builder()
					.addInterceptor(input.get(HttpStatusToExceptionInterceptor.class))
					.addInterceptor(input.get(LoggingInterceptor.class))
					.build();
			}
		}
	}
}
