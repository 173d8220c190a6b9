/*
 * Given an Intent, runs ExternalAppLaunchConsumer mode 0 on the presenter's current view, or does
 * nothing while the view field f is null.
 */
package browser.bindings;

import android.content.Intent;

import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ExternalAppRedirectConsumer implements Consumer {

	public final Object callback;

	public ExternalAppRedirectConsumer(Object callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void accept(final Object input) {
		final BrowserPresenter.a modelCallback = (BrowserPresenter.a) this.callback;
		// f is read when accept runs, not when this consumer is built, so clearing the view first
		// suppresses the redirect.
		Objects.onNotNull(modelCallback.this$0.f, new ExternalAppLaunchConsumer(0, modelCallback, (Intent) input));
	}
}
