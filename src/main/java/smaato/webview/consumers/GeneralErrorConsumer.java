/*
 * Holds an error code, description and URL. When accepted, it casts the given object to a
 * WebViewClientCallback and passes the three values to onGeneralError, so any argument that is not
 * such a callback fails the cast.
 */
package smaato.webview.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;

public final class GeneralErrorConsumer implements Consumer {
    public final int errorCode;
    public final String description;
    public final String url;

    public GeneralErrorConsumer(int errorCode, String description, String url) {
        this.errorCode = errorCode;
        this.description = description;
        this.url = url;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        BaseWebViewClient.WebViewClientCallback callback = (BaseWebViewClient.WebViewClientCallback) obj;
        int ignored = BaseWebViewClient.b;
        callback.onGeneralError(this.errorCode, this.description, this.url);
    }
}
