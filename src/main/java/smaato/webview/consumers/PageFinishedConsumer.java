/*
 * Holds a URL and, when accepted, casts the given object to a WebViewClientCallback and reports
 * that URL through onPageFinishedLoading.
 */
package smaato.webview.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;

public final class PageFinishedConsumer implements Consumer {
    public final String url;

    public PageFinishedConsumer(String url) {
        this.url = url;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        BaseWebViewClient.WebViewClientCallback callback = (BaseWebViewClient.WebViewClientCallback) obj;
        int ignored = BaseWebViewClient.b;
        callback.onPageFinishedLoading(this.url);
    }
}
