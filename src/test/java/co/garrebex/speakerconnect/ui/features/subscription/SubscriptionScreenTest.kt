package co.garrebex.speakerconnect.ui.features.subscription

import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.data.global.StorekitEvent
import co.garrebex.speakerconnect.data.global.StorekitManager
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.RunningApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The paywall in the running app, over the app's own store (the billing stand-in). */
// A tall screen, so the whole paywall list is laid out at once.
@Config(qualifiers = "w360dp-h2000dp")
class SubscriptionScreenTest : RunningApp() {

    /** The app's StorekitManager, from its Hilt component. */
    private fun storekit() = singleton("provideStorekitManagerProvider") as StorekitManager

    @Test
    fun paywallListsThePlansTheAppAskedForAndSubscribeNowEndsUnpaid() {
        home()
        ComposeNodes.click("Select device to connect")
        ComposeNodes.await("the brand picker") { ComposeNodes.shows("Continue") }
        ComposeNodes.click("Continue")
        // The configured plans, each with the price the store gave the product id the app asked for.
        ComposeNodes.await("the plans") {
            ComposeNodes.shows("Start My Free Trial") && ComposeNodes.shows("1 Year") && ComposeNodes.shows("Lifetime") &&
                ComposeNodes.texts().count { it.startsWith("$") } == 3
        }

        ComposeNodes.click("1 Year")
        ComposeNodes.click("Subscribe Now")
        val manager = storekit()
        ComposeNodes.await("the end of the purchase flow") { manager.storekitEventFlow.value == StorekitEvent.CancelPurchase }
        assertTrue(ShadowLog.getLogsForTag("BillingClient").single().msg.contains("[speakerconnect.sub.yearly]"))

        ComposeNodes.click("Restore")
        ComposeNodes.settle()
        assertFalse(runBlocking { manager.restorePurchases() })
        assertFalse(SpeakerConnectApplication.instance().storekitStateFlow.value.isPremium)
        assertFalse(runBlocking { appStorage().isPremium.first() })
    }
}
