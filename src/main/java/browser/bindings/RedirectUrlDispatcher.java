/*
 * Turns a redirect URL into a RedirectUrlConsumer run against the presenter's view f, and skips
 * the redirect while no view is attached.
 */
package browser.bindings;

import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

public final class RedirectUrlDispatcher implements Consumer {

	public final BrowserPresenter.a callback;

	public RedirectUrlDispatcher(BrowserPresenter.a callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void accept(final Object input) {
		final String url = (String) input;
		Objects.onNotNull(this.callback.this$0.f, new RedirectUrlConsumer(this.callback, url));
	}
}
