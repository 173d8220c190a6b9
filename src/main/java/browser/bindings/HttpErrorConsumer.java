/*
 * Holds a web request and its error response, and passes both unchanged to onHttpError on the
 * BrowserModel.Callback that accept receives; neither is checked for null.
 */
package browser.bindings;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.util.fi.Consumer;

public final class HttpErrorConsumer implements Consumer {

	public final WebResourceRequest request;
	public final WebResourceResponse response;

	public HttpErrorConsumer(WebResourceRequest request, WebResourceResponse response) {
		super();
		this.request = request;
		this.response = response;
	}

	@Override
	public final void accept(final Object input) {
		((BrowserModel.Callback)input).onHttpError(request, response);
	}
}
