/*
 * Runs the real SpeakerConnectApplication under AppProcessRunner and launches MainActivity twice
 * in one test. What the first run stores decides where the second run lands. A Timber tree
 * captures the Facebook events that the first run sends.
 */
package co.garrebex.speakerconnect.ui.features.splash

import co.garrebex.speakerconnect.AppProcessRunner
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import timber.log.Timber

/** The running app's first and second start, from the splash on. */
@RunWith(AppProcessRunner::class)
@Config(application = SpeakerConnectApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class FirstRunTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    /** The events the Facebook handler sends on. */
    private val facebook = mutableListOf<String>()

    @Test
    fun firstRunGoesThroughTheIntroToThePaywallAndTheNextRunStraightHome() {
        // Keeps the logs tagged FacebookAppEvent and starting "sendEvent: ", without that prefix;
        // "sendEvent: screen_view" becomes "screen_view". The list is locked here and again where
        // it is read.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (tag == "FacebookAppEvent" && message.startsWith("sendEvent: ")) synchronized(facebook) { facebook += message.removePrefix("sendEvent: ") }
            }
        })
        RunningApp.onWifi()
        ComposeNodes.watch()
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        ComposeNodes.await("the intro") { ComposeNodes.shows("Skip") }
        ComposeNodes.click("Skip")
        ComposeNodes.await("the rating pop-up") { ComposeNodes.shows("No, thanks") }
        ComposeNodes.click("No, thanks")
        // The intro paywall lists the store's plans.
        ComposeNodes.await("the paywall") { ComposeNodes.shows("Subscribe Now") && ComposeNodes.shows("1 Month") && ComposeNodes.shows("1 Year") }
        // The Facebook SDK, started by its provider at the process start, takes the app's screen views.
        assertTrue("the Facebook handler sent $facebook", synchronized(facebook) { "screen_view" in facebook })
        // The first activity is taken fully down before the second one starts.
        first.pause().stop().destroy()

        ComposeNodes.watch()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        ComposeNodes.await("home") { ComposeNodes.shows("Trending Songs") }
        // On the second run, neither the intro nor the paywall may appear.
        assertFalse(ComposeNodes.shows("Skip"))
        assertFalse(ComposeNodes.shows("Subscribe Now"))
        second.pause().stop().destroy()
    }
}
