/*
 * When given a BrowserView, logs a redirect and loads the captured URL through the presenter's
 * model. RedirectUrlDispatcher creates it and runs it only while a view is attached.
 */
package browser.bindings;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

public final class RedirectUrlConsumer implements Consumer {

	public final BrowserPresenter.a callback;
	public final String url;

	public RedirectUrlConsumer(BrowserPresenter.a callback, String url) {
		super();
		this.callback = callback;
		this.url = url;
	}

	@Override
	public final void accept(final Object input) {
		final BrowserView view = (BrowserView) input;
		final BrowserPresenter presenter = this.callback.this$0;
		presenter.a.debug(LogDomain.BROWSER, "Redirecting to other url: %s", new Object[] { this.url });
		final BrowserModel model = presenter.b;
		model.getClass();
		// Follows the same steps as BrowserLoadConsumer mode 0: store the URL in model.e so the
		// back handler sees it, then load it into the web view c, which throws if none is set.
		model.e = Objects.requireNonNull(this.url, "Parameter url cannot be null for BrowserModel::load");
		Objects.requireNonNull(model.c).loadUrl(this.url);
	}
}
