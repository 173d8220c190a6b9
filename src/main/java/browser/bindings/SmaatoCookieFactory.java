/*
 * Mode 0 builds a SmaatoCookieManager from the CookieManager and CookieSyncManagerHolder
 * registered in the same DiConstructor. Any other mode builds an HttpClient with five
 * interceptors.
 */
package browser.bindings;

import android.webkit.CookieManager;

import com.smaato.sdk.core.browser.CookieSyncManagerHolder;
import com.smaato.sdk.core.browser.SmaatoCookieManager;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.network.interceptors.ApiCallInterceptor;
import com.smaato.sdk.core.network.interceptors.HttpStatusToExceptionInterceptor;
import com.smaato.sdk.core.network.interceptors.LoggingInterceptor;
import com.smaato.sdk.core.network.interceptors.SomaKpiDataInterceptor;
import com.smaato.sdk.core.network.interceptors.UserAgentInterceptor;

public final class SmaatoCookieFactory implements ClassFactory {

	public final int sink;

	public SmaatoCookieFactory(int sink) {
		super();
		this.sink = sink;
	}

	@Override
	public final Object get(final DiConstructor input) {
		switch (this.sink) {
			case 0: {
				// Both dependencies come from CookieManagerFactory mode 0 and ServiceClassFactory
				// mode 0, which BrowserDiRegistrar mode 0 registers.
				return new SmaatoCookieManager(input.get(CookieManager.class), input.get(CookieSyncManagerHolder.class));
			}
			default: {
				// Adds five interceptors in this order: user agent, API call and KPI data first,
				// then status-to-exception and logging, in the same relative order as in
				// CookieManagerFactory.
				return HttpClient.builder()
					.addInterceptor(input.get(UserAgentInterceptor.class))
					.addInterceptor(input.get(ApiCallInterceptor.class))
					.addInterceptor(input.get(SomaKpiDataInterceptor.class))
					.addInterceptor(input.get(HttpStatusToExceptionInterceptor.class))
					.addInterceptor(input.get(LoggingInterceptor.class))
					.build();
			}
		}
	}
}
