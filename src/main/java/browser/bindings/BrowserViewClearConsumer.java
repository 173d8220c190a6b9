/*
 * Detaches a presenter's view by setting f to null, after which the back and redirect handlers
 * that check f do nothing.
 */
package browser.bindings;

import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BrowserViewClearConsumer implements Consumer {

	@Override
	public final void accept(final Object input) {
		((BrowserPresenter) input).f = null;
	}
}
