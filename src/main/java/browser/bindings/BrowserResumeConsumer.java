/*
 * Resumes the web view in a presenter's model field c and throws NullPointerException if none has
 * been set.
 */
package browser.bindings;

import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BrowserResumeConsumer implements Consumer {

	@Override
	public final void accept(final Object input) {
		Objects.requireNonNull(((BrowserPresenter) input).b.c).onResume();
	}
}
