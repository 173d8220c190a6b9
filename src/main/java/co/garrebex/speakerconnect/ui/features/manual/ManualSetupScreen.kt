/*
 * Shows a bundled HTML page in a web view under an app bar whose icons depend on whether the start
 * page is showing. WebViewPage reports each URL it loads through onLoading into urlCurrent, and
 * the effect compares that with url to set isBack. isBack picks the icons: a back arrow that calls
 * goBack on the held WebView, or a close icon that pops the navigation stack.
 */
package co.garrebex.speakerconnect.ui.features.manual

import android.webkit.WebView
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.ui.composables.AppBar
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.util.clickableSingle
import co.garrebex.speakerconnect.widget.WebViewPage
import androidx.navigation.NavController
import dorvedex.FaIcon
import dorvedex.FaIcons

@Composable
fun ManualSetupScreen(navController: NavController) {
    // The back tap uses a safe call, so it does nothing while this is null.
    val webView = remember { mutableStateOf<WebView?>(null) }
    val isBack = remember { mutableStateOf(true) }
    val url = remember { mutableStateOf("file:///android_asset/web/homepage.html") }
    // Starts equal to url, so the effect's first run sets isBack to true.
    val urlCurrent = remember { mutableStateOf(url.value) }

    // The close button is shown only while the start page is displayed
    LaunchedEffect(urlCurrent.value) {
        // This is an exact string match, so the same page with a query or fragment counts as a
        // different page and shows the back arrow.
        isBack.value = url.value == urlCurrent.value
    }
    BaseView(
        Modifier.fillMaxSize(),
        topBar = {
            AppBar(
                navController = navController,
                contentPadding = PaddingValues(AppDimens.regularSpacing),
                showBack = true,
                left = {
                    if (isBack.value.not()) FaIcon(
                        FaIcons.iconSeven,
                        modifier = Modifier.clickableSingle {
                            // The page that goBack loads is reported through onLoading, which
                            // updates urlCurrent and then isBack.
                            webView.value?.goBack()
                        },
                        tint = AppColor.white
                    ) else {
                        // This invisible copy cannot be tapped and keeps the left slot the same
                        // size.
                        FaIcon(
                            FaIcons.iconSeven,
                            tint = AppColor.transparent
                        )
                    }
                },
                right = {

                        if (isBack.value) {
                            // The screen can be closed only from the start page.
                            FaIcon(
                                FaIcons.iconTwenty,
                                modifier = Modifier.clickableSingle { navController.popBackStack() },
                                tint = AppColor.white
                            )
                        }


                }
            )
        },
        content = {
            WebViewPage(
                url = url, onLoadFinish = {
                }, onLoading = { loadingUrl ->
                    urlCurrent.value = loadingUrl
                }, onLoadFailed = {
                }, webView = webView
            )
        }
    )
}
