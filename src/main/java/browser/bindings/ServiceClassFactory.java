/*
 * Mode 0 builds a CookieSyncManagerHolder for the Application. Mode 1 builds a SimpleHttpClient
 * over the HttpClient named default and a Logger. Any other value builds a new f_2.
 */
package browser.bindings;

import android.app.Application;

import com.smaato.sdk.core.browser.CookieSyncManagerHolder;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.simplehttp.SimpleHttpClient;
import com.smaato.sdk.ub.prebid.f_2;

public final class ServiceClassFactory implements ClassFactory {

	public final int type;

	public ServiceClassFactory(int type) {
		super();
		this.type = type;
	}

	@Override
	public final Object get(final DiConstructor input) {
		switch (this.type) {
			case 0: {
				return new CookieSyncManagerHolder(input.get(Application.class));
			}
			case 1: {
				// Looks up the HttpClient by the name default, so an unnamed HttpClient binding
				// does not satisfy this lookup.
				return new SimpleHttpClient(input.get("default", HttpClient.class), input.get(Logger.class));
			}
			default: {
				return new f_2();
			}
		}
	}
}
