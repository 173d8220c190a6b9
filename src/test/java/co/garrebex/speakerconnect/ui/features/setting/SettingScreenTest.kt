package co.garrebex.speakerconnect.ui.features.setting

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import co.garrebex.mlstorekit.MLStoreKit
import co.garrebex.speakerconnect.data.global.StorekitManager
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.repository.recordingApi
import co.garrebex.speakerconnect.ui.features.ComposeNodes
import co.garrebex.speakerconnect.ui.features.subscription.SubscriptionViewModel
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private val storage = LocalStorage(context)
    private val storeCalls = mutableListOf<Pair<String, List<Any?>>>()

    /** The settings screen as the app shows it, on a store that, in this test only, finds an earlier purchase. */
    private fun show() {
        val store = recordingApi<MLStoreKit>(storeCalls, mapOf("restorePurchases" to true, "queryPastPurchases" to emptyList<Any>()))
        val manager = StorekitManager(context, storage, store)
        ComposeNodes.watch()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            SettingScreen(
                rememberNavController(), AppPremiumViewModel(manager), LimitAdViewModel(storage),
                SubscriptionViewModel(manager, storage), SettingViewModel(manager)
            )
        }
        ComposeNodes.await("the settings") { ComposeNodes.shows("Rate us") }
    }

    /**
     * Rate us raises the rating pop-up, whose Sure! closes it and opens the app's store page;
     * restore purchases asks the store again, and a purchase found makes the user premium, so the
     * premium banner goes.
     */
    @Test
    fun rateUsAndRestorePurchases() = runBlocking {
        show()
        ComposeNodes.click("Rate us")
        ComposeNodes.await("the rating pop-up") { ComposeNodes.shows("You are Amazing!") }
        ComposeNodes.click("Sure!")
        val started = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=speaker.controller.booster.volume", started.dataString)
        ComposeNodes.await("the pop-up closed") { !ComposeNodes.shows("You are Amazing!") }

        assertTrue(ComposeNodes.shows("Premium"))
        ComposeNodes.click("Restore purchases")
        ComposeNodes.await("the banner gone") { !ComposeNodes.shows("Premium") }
        assertTrue(storeCalls.any { it.first == "restorePurchases" })
        assertTrue(storage.isPremium.first())
    }

    /** Two stars and Sure! ask for feedback in place of the store page. */
    @Test
    fun aLowRatingAsksForFeedback() {
        show()
        ComposeNodes.click("Rate us")
        ComposeNodes.await("the rating pop-up") { ComposeNodes.shows("You are Amazing!") }
        // The five stars stand just before Sure!: the second of them.
        ComposeNodes.clickAfter("Sure!", -4)
        ComposeNodes.click("Sure!")
        ComposeNodes.await("the feedback dialog") { ComposeNodes.shows("we appreciate for your feedback") }
        assertNull(shadowOf(context).nextStartedActivity)
    }
}
