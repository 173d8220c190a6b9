/*
 * Opens ManualSetupScreen from the home route of a two-route NavHost, then checks the web page it
 * loads and that its close mark returns to home.
 */
package co.garrebex.speakerconnect.ui.features.manual

import android.app.Application
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import dorvedex.FaIcons
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The manual set-up page under its route, opened from home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManualSetupScreenTest {
    /**
     * Searches the view tree depth first and returns the first WebView found, or null when there
     * is none.
     */
    private fun findWebView(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun showsTheSetupGuideAndClosesBackHome() {
        ComposeNodes.watch()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        lateinit var nav: NavHostController
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, ScreenName.HomeScreen.route) {
                composable(ScreenName.HomeScreen.route) {}
                composable(ScreenName.ManualSetupScreen.route) { ManualSetupScreen(nav) }
            }
        }
        // The composition must run once so that nav is assigned before navigate is called.
        ComposeNodes.idle()
        nav.navigate(ScreenName.ManualSetupScreen.route)
        // The WebView may appear only after navigation completes, so the tree is searched again on
        // each check.
        ComposeNodes.await("the web page") { findWebView(activity.window.decorView) != null }
        val page = findWebView(activity.window.decorView)!!
        // Robolectric's shadow remembers the last URL handed to the WebView, and it must be the
        // bundled homepage asset.
        assertEquals("file:///android_asset/web/homepage.html", shadowOf(page).lastLoadedUrl)

        // On the start page the bar's right-hand icon is the close mark.
        ComposeNodes.click(FaIcons.iconTwenty.codepoint.toChar().toString())
        // Pressing the icon takes the navigation back to the home route.
        ComposeNodes.await("home again") { nav.currentDestination?.route == ScreenName.HomeScreen.route }
    }
}
