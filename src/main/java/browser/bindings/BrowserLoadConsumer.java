/*
 * Consumer keyed by a mode and a captured payload. Mode 0 loads the payload URL through a
 * presenter's model, mode 1 sends a stop event from an AndroidXLifecycle to an observer, and any
 * other mode applies each item of a provider list to a DiRegistry.
 */
package browser.bindings;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Iterables;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public final class BrowserLoadConsumer implements Consumer {

	public final int kind;
	public final Object payload;

	public BrowserLoadConsumer(Object payload, int i) {
		super();
		kind = i;
		this.payload = payload;
	}

	@Override
	public final void accept(final Object input) {
		switch (kind) {
			case 0: {
				final String url = (String)payload;
				final BrowserPresenter browserPresenter = (BrowserPresenter) input;
				int activityValue = SmaatoSdkBrowserActivity.b;
				final BrowserModel model = browserPresenter.b;
				model.getClass();
				// Stores the URL in model.e before loading, and the back handler later reads it
				// from there; a null URL throws with this message.
				model.e = Objects.requireNonNull(url, "Parameter url cannot be null for BrowserModel::load");
				// model.c holds the web view; requireNonNull throws if none has been set.
				Objects.requireNonNull(model.c).loadUrl(url);
				break;
			}
			case 1: {
				final AndroidXLifecycle lifecycle = (AndroidXLifecycle) this.payload;
				final Lifecycle.Observer observer = (Lifecycle.Observer) input;
				lifecycle.getClass();
				// The observer receives the captured lifecycle as the source of onStop.
				observer.onStop(lifecycle);
				break;
			}
			default: {
				final List diiProviders = (List)payload;
				DiRegistry diRegistry = (DiRegistry) input;
				// Each list element is passed to an h_2 built with this registry and 1; an empty
				// list registers nothing.
				Iterables.forEach(diiProviders, new com.smaato.sdk.core.lifecycle.h_2(diRegistry, 1));
				break;
			}
		}
	}
}
