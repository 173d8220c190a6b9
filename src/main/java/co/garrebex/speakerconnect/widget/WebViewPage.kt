package co.garrebex.speakerconnect.widget

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * A WebView showing url.value: onLoading gets each page's address as it starts, onLoadFinish when
 * it has loaded, onLoadFailed when the main page fails. The view is handed out through webView, so
 * the caller can step back through its history.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewPage(
    url: MutableState<String>,
    onLoadFinish: (String) -> Unit,
    onLoading: (String) -> Unit,
    onLoadFailed: (String) -> Unit,
    webView: MutableState<WebView?>,
) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView, pageUrl: String, favicon: Bitmap?) {
                        onLoading(pageUrl)
                    }

                    override fun onPageFinished(view: WebView, pageUrl: String) {
                        onLoadFinish(pageUrl)
                    }

                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        if (request.isForMainFrame) onLoadFailed(request.url.toString())
                    }
                }
                loadUrl(url.value)
                webView.value = this
            }
        },
    )
}
