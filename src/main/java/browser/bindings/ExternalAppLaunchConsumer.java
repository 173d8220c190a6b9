/*
 * Mode 0 logs a redirect and sends the given BrowserView to an external app using a captured
 * Intent; ExternalAppRedirectConsumer creates it in this mode. Any other mode reports a Boolean
 * result to a SmaatoSdkViewModel and to an optional consumer.
 */
package browser.bindings;

import android.content.Intent;

import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ExternalAppLaunchConsumer implements Consumer {

	public final int kind;
	public final Object target;
	public final Object argument;

	public ExternalAppLaunchConsumer(int kind, Object target, Object argument) {
		super();
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void accept(final Object input) {
		switch (this.kind) {
			case 0: {
				final Intent intent = (Intent)this.argument;
				final BrowserPresenter.a callback = (BrowserPresenter.a) this.target;
				final BrowserView view = (BrowserView) input;
				// this$0 is the presenter that encloses the callback; its logger a records the
				// intent before the view acts on it.
				callback.this$0.a.debug(LogDomain.BROWSER, "Redirecting to the external app: %s", new Object[] { intent.toString() });
				view.redirectToExternalApp(intent);
				break;
			}
			default: {
				final SmaatoSdkViewModel model = (SmaatoSdkViewModel)this.target;
				final Consumer consumer = (Consumer)this.argument;
				final Boolean bool = (Boolean)input;
				model.getClass();
				// Unboxing throws on a null Boolean. Only true calls the success hook, while a
				// non-null consumer receives the value through c_2 in both cases.
				if (bool) {
					model.onExecuteCtaLinkSuccess();
				}
				Objects.onNotNull(consumer, new com.smaato.sdk.core.mvvm.viewmodel.c_2(bool));
				break;
			}
		}
	}
}
