package co.garrebex.speakerconnect.navigation

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import co.garrebex.speakerconnect.AppProcessRunner
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.home.HomeViewModel
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionArg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppProcessRunner::class)
@Config(application = SpeakerConnectApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class NavUtilsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The app's route table: a song tapped with no device opens the brand picker with its
     * arguments in the route (navigateWithArg -> fromNav); told to close, the picker leaves the
     * back stack and hands the brand on to discovery (unreadable arguments would open the paywall).
     */
    @Test
    fun aSongTappedWithNoDeviceGoesThroughTheBrandPickerToDiscovery() {
        ComposeNodes.watch()
        val app = RendererOnThisMachine()
        // Home marks the first open done, so this start goes straight home.
        app.viewModel<HomeViewModel>()
        app.activity.start().postCreate(null).resume().visible()
        // The first trending song, after the section's title and its PLAY ALL.
        val trendingSong = { ComposeNodes.texts().dropWhile { it != "Trending Songs" }.getOrNull(2) }
        ComposeNodes.await("the trending songs") { trendingSong() != null }
        ComposeNodes.click(trendingSong()!!)
        ComposeNodes.await("discovery") { ComposeNodes.shows("Select a Device") }
        assertFalse(ComposeNodes.shows("Subscribe Now"))

        app.activity.get().onBackPressedDispatcher.onBackPressed()
        ComposeNodes.await("home again") { ComposeNodes.shows("Trending Songs") && !ComposeNodes.shows("Select a Device") }
        app.activity.pause().stop()
        app.close()
    }

    /** cusNavigate(canBack = true) does not stack a screen on itself. */
    @Test
    @Config(application = Application::class)
    fun checkedNavigationSkipsTheScreenAlreadyShown() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        lateinit var navController: NavHostController
        activity.setContent {
            navController = rememberNavController()
            NavHost(navController, ScreenName.HomeScreen.route) {
                composable(ScreenName.HomeScreen.route) {}
                composable(ScreenName.CastScreen.route) {}
            }
        }
        idle()
        navController.cusNavigate(ScreenName.CastScreen, canBack = true)
        idle()
        navController.cusNavigate(ScreenName.CastScreen, canBack = true)
        idle()
        assertEquals(listOf(ScreenName.HomeScreen.route, ScreenName.PlayMusicScreen.route),
            navController.currentBackStack.value.mapNotNull { it.destination.route })
    }

    /** navigateWithArg(checkExist = true) does not stack a screen registered with its argument template on itself. */
    @Test
    @Config(application = Application::class)
    fun checkedNavigationWithArgSkipsTheArgumentScreenAlreadyShown() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        lateinit var navController: NavHostController
        val offer = ScreenName.SubscriptionOfferScreen
        activity.setContent {
            navController = rememberNavController()
            NavHost(navController, ScreenName.HomeScreen.route) {
                composable(ScreenName.HomeScreen.route) {}
                composable(offer.extensionRouter(), createArguments()) {}
            }
        }
        idle()
        repeat(2) {
            navController.navigateWithArg(offer, SubscriptionArg("HOME", "USER_ACTION"), true)
            idle()
        }
        assertEquals(listOf(ScreenName.HomeScreen.route, offer.extensionRouter()),
            navController.currentBackStack.value.mapNotNull { it.destination.route })
    }
}
