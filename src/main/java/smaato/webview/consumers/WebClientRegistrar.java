/*
 * When accepted with a DiRegistry, registers factories for BaseWebViewClient and
 * BaseWebChromeClient, each built with the argument 1. An argument that is not a DiRegistry fails
 * the cast.
 */
package smaato.webview.consumers;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebChromeClient;
import com.smaato.sdk.core.webview.BaseWebViewClient;

import factories.WebChromeClientFactory;
import factories.WebViewClientFactory;

public final class WebClientRegistrar implements Consumer {

    @Override
    public final void accept(Object obj) {
        DiRegistry registry = (DiRegistry) obj;
        registry.registerFactory(BaseWebViewClient.class, new WebViewClientFactory(1));
        registry.registerFactory(BaseWebChromeClient.class, new WebChromeClientFactory(1));
    }
}
