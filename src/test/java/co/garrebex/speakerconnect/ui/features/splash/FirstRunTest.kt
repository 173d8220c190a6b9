package co.garrebex.speakerconnect.ui.features.splash

import android.net.ConnectivityManager
import android.net.NetworkInfo
import co.garrebex.speakerconnect.AppProcessRunner
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.annotation.Config

/** The running app's first and second start, from the splash on. */
@RunWith(AppProcessRunner::class)
@Config(application = SpeakerConnectApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class FirstRunTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    /** The machine is on Wi-Fi (the app shows its no-internet dialog otherwise). */
    private fun onWifi() {
        val network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
    }

    @Test
    fun firstRunGoesThroughTheIntroToThePaywallAndTheNextRunStraightHome() {
        onWifi()
        ComposeNodes.watch()
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        ComposeNodes.await("the intro") { ComposeNodes.shows("Skip") }
        ComposeNodes.click("Skip")
        ComposeNodes.await("the rating pop-up") { ComposeNodes.shows("No, thanks") }
        ComposeNodes.click("No, thanks")
        ComposeNodes.await("the paywall") { ComposeNodes.shows("Subscribe Now") }
        first.pause().stop().destroy()

        ComposeNodes.watch()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        ComposeNodes.await("home") { ComposeNodes.shows("Trending Songs") }
        assertFalse(ComposeNodes.shows("Skip"))
        assertFalse(ComposeNodes.shows("Subscribe Now"))
        second.pause().stop().destroy()
    }
}
