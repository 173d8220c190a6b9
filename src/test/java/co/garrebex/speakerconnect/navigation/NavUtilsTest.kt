package co.garrebex.speakerconnect.navigation

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionArg
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavUtilsTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** An argument screen as the route table registers it: the value travels in the route, and back pops it. */
    @Test
    fun passesAnArgumentThroughTheRouteAndPopsBack() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        lateinit var navController: NavHostController
        val received = mutableListOf<SubscriptionArg>()
        activity.setContent {
            navController = rememberNavController()
            NavHost(navController, ScreenName.HomeScreen.route) {
                composable(ScreenName.HomeScreen.route) {}
                composable(ScreenName.SubscriptionScreen.extensionRouter(), arguments = createArguments()) {
                    received += DataPassNavigation.fromNav<SubscriptionArg>(it)
                }
            }
        }
        idle()

        val arg = SubscriptionArg("PLAY", "LIMIT & more", true, "Sonos")
        navController.navigateWithArg(ScreenName.SubscriptionScreen, arg)
        idle()
        assertEquals(arg, received.last())
        assertEquals(ScreenName.SubscriptionScreen.extensionRouter(), navController.currentDestination?.route)

        // Popping another screen than the current one does nothing.
        cusPopStack(navController, ScreenName.SettingScreen)
        idle()
        assertEquals(ScreenName.SubscriptionScreen.extensionRouter(), navController.currentDestination?.route)
        cusPopStack(navController, ScreenName.SubscriptionScreen)
        idle()
        assertEquals(ScreenName.HomeScreen.route, navController.currentDestination?.route)
    }

    /** cusNavigate(canBack = true) does not stack a screen on itself. */
    @Test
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
}
