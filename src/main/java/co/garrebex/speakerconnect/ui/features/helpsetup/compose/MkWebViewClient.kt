/*
 * Forwards WebView page events to two callbacks: onLoading gets 0 when a page starts, and onFinish
 * gets the WebView's current URL when the page finishes.
 */
package co.garrebex.speakerconnect.ui.features.helpsetup.compose

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class MkWebViewClient(
    val onLoading: (Int) -> Unit,
    val onFinish: (String?) -> Unit
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onLoading(0)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Reads view.url instead of the url argument, so onFinish gets whatever the WebView
        // reports at that moment, which may be null.
        onFinish(view.url)
    }

}
