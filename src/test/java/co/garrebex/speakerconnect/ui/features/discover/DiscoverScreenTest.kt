package co.garrebex.speakerconnect.ui.features.discover

import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.navigation.DataPassNavigation
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.createArguments
import co.garrebex.speakerconnect.navigation.extensionRouter
import co.garrebex.speakerconnect.navigation.navigateWithArg
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.DeviceStandIn

/**
 * Discover in the app's activity, with its Hilt view models and the casting library looking for
 * the TV stand-in on this machine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SpeakerConnectApplication::class)
class DiscoverScreenTest {
    private lateinit var tv: DeviceStandIn

    @Before
    fun startTv() {
        // The stand-in discovery manager lives as long as the JVM: devices of stand-ins that
        // earlier tests closed (all on 127.0.0.1, one device an address) are forgotten first.
        DiscoveryManager.init(RuntimeEnvironment.getApplication())
        DiscoveryManager.getInstance().stop()
        (DiscoveryManager::class.java.getDeclaredField("devices").apply { isAccessible = true }
            .get(DiscoveryManager.getInstance()) as MutableMap<*, *>).clear()
        tv = DeviceStandIn()
        SSDPDiscoveryProvider.searchHost = "127.0.0.1"
        SSDPDiscoveryProvider.searchPort = tv.ssdpPort()
    }

    @After
    fun stopTv() = tv.close()

    @Test
    fun theTvIsListedAndATapConnectsItAndLeavesTheScreen() {
        ComposeNodes.watch()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        lateinit var nav: NavHostController
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, ScreenName.HomeScreen.route) {
                composable(ScreenName.HomeScreen.route) {}
                composable(ScreenName.DiscoverScreen.extensionRouter(), createArguments()) {
                    DiscoverScreen(navController = nav, speakerID = DataPassNavigation.fromNav<String>(it))
                }
            }
        }
        ComposeNodes.idle()
        nav.navigateWithArg(ScreenName.DiscoverScreen, "Bose")
        ComposeNodes.await("the TV in the list") { ComposeNodes.shows("Stand-in Renderer") }
        ComposeNodes.click("Stand-in Renderer")
        ComposeNodes.await("the screen closed once connected") { nav.currentDestination?.route == ScreenName.HomeScreen.route }
        assertTrue(tv.received().toString(), tv.received().any { it.startsWith("AVTransport") || it.startsWith("RenderingControl") })
    }
}
