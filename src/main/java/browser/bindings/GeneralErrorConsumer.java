/*
 * Holds a load error's code, description and failing URL, and passes all three unchanged to
 * onGeneralError on the BrowserModel.Callback that accept receives.
 */
package browser.bindings;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.util.fi.Consumer;

public final class GeneralErrorConsumer implements Consumer {

	public final int errorCode;
	public final String errorDescription;
	public final String failingUrl;

	public GeneralErrorConsumer(int errorCode, String errorDescription, String failingUrl) {
		super();
		this.errorCode = errorCode;
		this.errorDescription = errorDescription;
		this.failingUrl = failingUrl;
	}

	@Override
	public final void accept(final Object input) {
		((BrowserModel.Callback)input).onGeneralError(errorCode, errorDescription, failingUrl);
	}
}
