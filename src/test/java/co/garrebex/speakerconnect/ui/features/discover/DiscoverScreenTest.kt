package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.ui.platform.ViewRootForTest
import co.garrebex.speakerconnect.AppProcessRunner
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.DeviceStandIn

/** Discover in the running app, opened from home's connect status, with the device stand-in on this machine; home shows what is connected. */
@RunWith(AppProcessRunner::class)
@Config(application = SpeakerConnectApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class DiscoverScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    private lateinit var tv: DeviceStandIn
    private var main: ActivityController<MainActivity>? = null
    private val searched = SSDPDiscoveryProvider.searchHost to SSDPDiscoveryProvider.searchPort

    @Before
    fun tvOnThisMachine() {
        tv = DeviceStandIn()
        SSDPDiscoveryProvider.searchHost = "127.0.0.1"
        SSDPDiscoveryProvider.searchPort = tv.ssdpPort()
        // Discovery is one per process and remembers the stand-ins of earlier tests, all on
        // 127.0.0.1, which the app takes for this one: this test starts with a new one.
        DiscoveryManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DiscoveryManager.init(SpeakerConnectApplication.instance())
    }

    @After
    fun stop() {
        main?.get()?.connectSDKUseCase?.disconnectDevice()
        main?.pause()?.stop()?.destroy()
        ViewRootForTest.onViewCreatedCallback = null
        DiscoveryManager.getInstance().stop()
        tv.close()
        SSDPDiscoveryProvider.searchHost = searched.first
        SSDPDiscoveryProvider.searchPort = searched.second
    }

    /** Home's connect status -> the brand picker's Continue -> the paywall a free user closes -> Discover. */
    private fun openDiscoverFromHome(status: String) {
        ComposeNodes.click(status)
        ComposeNodes.await("the brand picker") { ComposeNodes.shows("Search Brand") && ComposeNodes.shows("Continue") }
        ComposeNodes.click("Continue")
        // The paywall's close mark shows three seconds on (a delay in the composition's scope,
        // which is timed by the wall clock).
        ComposeNodes.await("the paywall") { ComposeNodes.shows("Subscribe Now") }
        ComposeNodes.settle(3500)
        ComposeNodes.clickLast()
        ComposeNodes.await("the TV in the list") { ComposeNodes.shows("Stand-in Renderer") && ComposeNodes.shows("OTHER DEVICE") }
    }

    @Test
    fun homeOpensDiscoverWhereATapConnectsTheListedTvAndClosesTheScreenAndTheDisconnectSheetLetsItGo() {
        runBlocking { RunningApp.appStorage().updateFirstOpen() }
        ComposeNodes.watch()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        ComposeNodes.await("home") { ComposeNodes.shows("Select device to connect") }
        openDiscoverFromHome("Select device to connect")
        ComposeNodes.click("Stand-in Renderer")
        ComposeNodes.await("home again, connected to the TV") {
            ComposeNodes.shows("Trending Songs") && ComposeNodes.shows("Stand-in Renderer") && !ComposeNodes.shows("OTHER DEVICE")
        }
        assertFalse(ComposeNodes.shows("Select device to connect"))
        val connected = { runBlocking { main!!.get().connectSDKUseCase.deviceConnected().first() } }
        assertEquals("${tv.httpPort()}", connected()?.port)

        // A tap on the connected TV in Discover offers the disconnect sheet.
        openDiscoverFromHome("Stand-in Renderer")
        ComposeNodes.click("Stand-in Renderer")
        ComposeNodes.click("Disconnect")
        ComposeNodes.await("the TV disconnected") { connected() == null }
        main!!.get().onBackPressedDispatcher.onBackPressed()
        ComposeNodes.await("home, connected to nothing") { ComposeNodes.shows("Select device to connect") }
    }
}
