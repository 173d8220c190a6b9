package co.garrebex.speakerconnect.ui.features.subscription

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import co.garrebex.mlstorekit.MLStoreKitStatus
import co.garrebex.speakerconnect.AppProcessRunner
import co.garrebex.speakerconnect.application.SpeakerConnectApplication
import co.garrebex.speakerconnect.data.global.StorekitManager
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import co.garrebex.speakerconnect.di.RendererOnThisMachine
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.BeforeClass
import org.robolectric.annotation.Config

/** The paywall in the running app (its Application, whose premium state it reads), over a store that never completes a purchase. */
@RunWith(AppProcessRunner::class)
// A tall screen, so the whole paywall list is laid out at once.
@Config(application = SpeakerConnectApplication::class, qualifiers = "w360dp-h2000dp")
class SubscriptionScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun webStandIn() = RendererOnThisMachine.webStandIn()
    }

    @Test
    fun paywallListsTheStoreProductsAndSubscribeNowEndsUnpaid() {
        val context = RuntimeEnvironment.getApplication()
        runBlocking { RemoteConfigService.init() }
        val storage = LocalStorage(context)
        val store = UnpaidStore()
        val manager = StorekitManager(context, storage, store)
        runBlocking { manager.init() }
        val model = SubscriptionViewModel(manager, storage)
        store.listener.onStoreBillingConnected(MLStoreKitStatus().apply { setReadyToUse() })

        ComposeNodes.watch()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent { SubscriptionScreen(SubsVideoMode.HORIZONTAL, model, null, rememberNavController()) }
        ComposeNodes.await("the plans") { ComposeNodes.shows("Start My Free Trial") && ComposeNodes.shows("1 Year") }
        ComposeNodes.await("the buy button") { ComposeNodes.shows("Subscribe Now") }

        ComposeNodes.click("Subscribe Now")
        ComposeNodes.await("the purchase attempt") { synchronized(store.attempts) { store.attempts.isNotEmpty() } }
        ComposeNodes.settle()
        // The highlighted plan starts selected; the store answers nothing, so the user stays unpaid.
        assertEquals(listOf("speakerconnect.sub.monthly"), store.attempts)
        assertFalse(manager.storekitStateFlow.value.isPremium)
        assertFalse(runBlocking { storage.isPremium.first() })
        assertFalse(SpeakerConnectApplication.instance().storekitStateFlow.value.isPremium)
        controller.pause().stop().destroy()
    }
}
