/*
 * Holds a progress value and, when accepted, casts the given object to a WebChromeClientCallback
 * and passes that value to onProgressChanged.
 */
package smaato.webview.consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebChromeClient;

public final class ProgressChangedConsumer implements Consumer {

    public final int progress;

    public ProgressChangedConsumer(int progress) {
        this.progress = progress;
    }

    @Override
    public final void accept(Object obj) {
        BaseWebChromeClient.WebChromeClientCallback callback = (BaseWebChromeClient.WebChromeClientCallback) obj;
        int ignored = BaseWebChromeClient.b;
        callback.onProgressChanged(this.progress);
    }
}
