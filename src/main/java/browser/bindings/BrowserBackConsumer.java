/*
 * Consumer whose behavior is fixed by the int given to its constructor. Mode 0 handles a back
 * action on a BrowserPresenter. Any other value registers remote-source, cache and error-report
 * factories into a DiRegistry. The argument to accept must be of the type the chosen mode casts
 * to, or a ClassCastException follows.
 */
package browser.bindings;

import cache.AdCacheFactory;
import cache.CacheErrorReportFactoryProvider;
import cache.EventErrorReporterFactory;
import cache.UbCacheFactory;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.errorreport.ErrorReporter;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.mvvm.model.ub.UbRemoteSource;
import com.smaato.sdk.core.ub.AdCache;
import com.smaato.sdk.core.ub.UbCache;
import com.smaato.sdk.core.ub.cacheerror.UbCacheErrorReportFactory;
import com.smaato.sdk.core.util.fi.Consumer;

import remote.UbRemoteSourceFactory;

public final class BrowserBackConsumer implements Consumer {

	public final int i;

	public BrowserBackConsumer(int i) {
		super();
		this.i = i;
	}

	@Override
	public final void accept(final Object input) {
		// Value 0 selects the browser branch; every other value, negative ones included, falls to
		// default.
		switch (this.i) {
			case 0: {
				final BrowserPresenter presenter = (BrowserPresenter)input;
				// While the presenter's view field f is null, nothing happens, so a back action
				// after the view is cleared is ignored.
				if (presenter.f != null) {
					final BrowserModel model = presenter.b;
					// model.e holds the last URL given to load; if it is still null, an error is
					// logged and the next check skips both the hand-off and the close.
					if (model.e == null) {
						model.a.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called", new Object[0]);
					}
					if (model.e != null) {
						// Passes the current URL to d's handleUrlOnBackGround with both other
						// arguments null, and only then closes the view.
						presenter.d.handleUrlOnBackGround(model.e, null, null);
						presenter.f.closeBrowser();
					}
				}
				return;
			}
			default: {
				final DiRegistry registry = (DiRegistry) input;
				registry.registerFactory(UbRemoteSource.class, new UbRemoteSourceFactory());
				registry.registerFactory(AdCache.class, new AdCacheFactory(1));
				// UbCache is the only singleton registration here; the other entries use
				// registerFactory.
				registry.registerSingletonFactory(UbCache.class, new UbCacheFactory(1));
				registry.registerFactory(UbCacheErrorReportFactory.class, new CacheErrorReportFactoryProvider(1));
				// Bound under the name eventErrorReporter, so a lookup must give that name
				// together with ErrorReporter.class.
				registry.registerFactory("eventErrorReporter", ErrorReporter.class, new EventErrorReporterFactory(1));
				break;
			}
		}
	}
}
