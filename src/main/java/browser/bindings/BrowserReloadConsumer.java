/*
 * Mode 0 reloads the web view in a presenter's model and throws if none is set. Any other mode
 * calls onFirstActivityStarted on a process lifecycle listener.
 */
package browser.bindings;

import com.smaato.sdk.core.browser.BrowserPresenter;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BrowserReloadConsumer implements Consumer {

	public final int dummy;

	public BrowserReloadConsumer(int kind) {
		super();
		dummy = kind;
	}

	@Override
	public final void accept(final Object input) {
		// Despite its name, the field dummy selects the branch: 0 reloads, and any other value
		// notifies the listener.
		switch (dummy) {
			case 0: {
				Objects.requireNonNull(((BrowserPresenter) input).b.c).reload();
				break;
			}
			default: {
				((ProcessLifecycleOwner.Listener) input).onFirstActivityStarted();
			}
		}
	}
}
