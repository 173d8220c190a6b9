/*
 * Turns a WebResourceError and its request into a general error report. When accepted, it casts
 * the argument to a WebViewClientCallback and calls onGeneralError with the error's code, its
 * description as a string and the request URL as a string.
 */
package smaato.webview.consumers;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;

public final class ResourceErrorConsumer implements Consumer {

    public final WebResourceError error;
    public final WebResourceRequest request;

    public ResourceErrorConsumer(WebResourceError error, WebResourceRequest request) {
        this.error = error;
        this.request = request;
    }

    @Override
    public final void accept(Object obj) {
        BaseWebViewClient.WebViewClientCallback callback = (BaseWebViewClient.WebViewClientCallback) obj;
        int ignored = BaseWebViewClient.b;
        WebResourceError error = this.error;
        callback.onGeneralError(error.getErrorCode(), error.getDescription().toString(), this.request.getUrl().toString());
    }
}
