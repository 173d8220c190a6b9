/*
 * Consumer built from a captured target and a mode. Mode 0 stores a SmaatoSdkBrowserActivity as a
 * BrowserPresenter's view. Any other mode forwards a destroy event from an AndroidXLifecycle to an
 * observer.
 */
package browser.bindings;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BrowserInitConsumer implements Consumer {

	public final int kind;
	public final Object target;

	public BrowserInitConsumer(Object target, int i) {
		super();
		kind = i;
		this.target = target;
	}

	@Override
	public final void accept(final Object input) {
		switch (kind) {
			case 0: {
				final SmaatoSdkBrowserActivity activity = (SmaatoSdkBrowserActivity) this.target;
				final BrowserPresenter browserPresenter = (BrowserPresenter) input;
				browserPresenter.getClass();
				// Stores the activity in the presenter's view field f; a null activity throws with
				// this message.
				browserPresenter.f = Objects.requireNonNull(activity, "Parameter browserView cannot be null for BrowserPresenter::initWithView");
				Objects.requireNonNull(null, "Parameter webView cannot be null for BrowserPresenter::initWithView");
				final BrowserModel model = browserPresenter.b;
				model.getClass();
				model.c = Objects.requireNonNull(null, "Parameter webView cannot be null for BrowserModel::setWebView");
				throw null;
			}
			default: {
				// In this branch the target must be an AndroidXLifecycle, and the observer
				// receives that same lifecycle in onDestroy.
				final AndroidXLifecycle lifecycle = (AndroidXLifecycle) this.target;
				final Lifecycle.Observer observer = (Lifecycle.Observer) input;
				// Calling getClass() throws NullPointerException at once if the lifecycle is null.
				lifecycle.getClass();
				observer.onDestroy(lifecycle);
				break;
			}
		}
	}
}
