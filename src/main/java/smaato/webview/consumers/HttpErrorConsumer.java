/*
 * Holds a WebResourceRequest and its WebResourceResponse. When accepted, it casts the given object
 * to a WebViewClientCallback and passes both to onHttpError, so any argument that is not such a
 * callback fails the cast.
 */
package smaato.webview.consumers;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;

public final class HttpErrorConsumer implements Consumer {
    public final WebResourceRequest request;
    public final WebResourceResponse response;

    public HttpErrorConsumer(WebResourceRequest request, WebResourceResponse response) {
        this.request = request;
        this.response = response;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        BaseWebViewClient.WebViewClientCallback callback = (BaseWebViewClient.WebViewClientCallback) obj;
        int ignored = BaseWebViewClient.b;
        callback.onHttpError(this.request, this.response);
    }
}
