/*
 * Drives MainActivity through a lost and a regained network and checks the no-internet dialog
 * through ComposeNodes. The test runs with AppProcessRunner and the app's real Application.
 * RendererOnThisMachine.webStandIn() runs once before the class. ComposeNodes.watch() is called
 * before the activity is built, and each labelled await then waits for a condition on the shown
 * texts.
 */
package co.garrebex.speakerconnect.activity

import android.net.ConnectivityManager
import co.garrebex.speakerconnect.AppProcessRunner
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

@RunWith(AppProcessRunner::class)
@Config(application = SpeakerConnectApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    /** The no-internet dialog shows while the network is lost and goes when it is back. */
    @Test
    fun showsTheNoInternetDialogWhileTheNetworkIsLost() {
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        // The callbacks are invoked by hand below, so this network object only has to exist.
        val network = ShadowNetwork.newInstance(1)
        val dialog = "Your wifi is disconnected"
        ComposeNodes.watch()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waiting for the online start first ensures that a later dialog comes from onLost and not
        // from startup.
        ComposeNodes.await("the start, online") { !ComposeNodes.shows(dialog) }

        // Calls every network callback the app registered, so the app sees the loss without any
        // real network change.
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        ComposeNodes.await("the no-internet dialog") { ComposeNodes.shows(dialog) }
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        ComposeNodes.await("the dialog gone") { !ComposeNodes.shows(dialog) }
    }
}
