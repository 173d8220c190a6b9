/*
 * Mode 0 closes the BrowserView it is given; any other mode passes false to the Consumer it is
 * given.
 */
package browser.bindings;

import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.util.fi.Consumer;

public final class CloseBrowserConsumer implements Consumer {

	public final int i;

	public CloseBrowserConsumer(int i) {
		super();
		this.i = i;
	}

	@Override
	public final void accept(final Object input) {
		switch (this.i) {
			case 0:
				((BrowserView)input).closeBrowser();
				break;
			default:
				((Consumer)input).accept(false);
		}
	}
}
