/*
 * Checks that the Compose banner ad appears for a non-premium user and disappears once premium is
 * set, and that the full-screen ad calls still run their completion callbacks when no ad is
 * loaded. Each test drives the main looper by hand through idle(), so composition, coroutines on
 * Dispatchers.Main and the ad kit's callbacks only move forward there. The ad kit is initialised
 * and given the activity before every test.
 */
package co.garrebex.speakerconnect.data.ads_manage

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import co.garrebex.mladkit.MLAdKit
import co.garrebex.mladkit_core.model.AdConfig
import co.garrebex.mlstorekit.playstore.MLStoreKitImpl
import co.garrebex.speakerconnect.config.AppEnvConfig
import co.garrebex.speakerconnect.data.global.StorekitManager
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsManageTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Robolectric's setup() takes the activity through create, start and resume, so a Compose tree
     * can be attached and laid out on it.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * Drains the main looper five times over, so work posted by earlier work gets a further turn
     * before the asserts.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

    @Before
    fun startAdKit() {
        // As AppInitializer starts it
        MLAdKit.init(
            context = context,
            config = AdConfig(
                AppEnvConfig.bannerAdUnitId, AppEnvConfig.interstitialAdUnitId, AppEnvConfig.rewardAdUnitId,
                AppEnvConfig.openAppAdUnitId, AppEnvConfig.openAppAdUnitId
            ),
            trackingAdListener = null,
            onReady = {}
        )
        // Runs the work init queued on the main thread before the kit is handed the activity.
        idle()
        MLAdKit.updateActivity(activity)
    }

    @Test
    fun bannerShowsUntilTheUserIsPremium() {
        val storekitManager = StorekitManager(context, LocalStorage(context), MLStoreKitImpl(context))
        activity.setContent { BannerAds(AppPremiumViewModel(storekitManager)) }
        idle()
        // Exactly one AdView is expected in the whole window, carrying the banner unit id.
        assertEquals(listOf(AppEnvConfig.bannerAdUnitId), adViews(activity.window.decorView).map { it.adUnitId })

        // The flag is written inside runBlocking, so it is stored before idle() lets the
        // composition react.
        runBlocking { storekitManager.setPremium(true) }
        idle()
        assertEquals(emptyList<AdView>(), adViews(activity.window.decorView))
    }

    /** With no ad to show, the flow that waits on the ad still goes on. */
    @Test
    fun fullScreenAdsCompleteWithoutAnAd() {
        val completed = mutableListOf<String>()
        // Launched on Dispatchers.Main, so the coroutine only runs when idle() drains the looper;
        // rewarded starts only after the interstitial call has returned.
        CoroutineScope(Dispatchers.Main).launch {
            showInterstitialAds { completed += "interstitial" }
            showRewardAds { completed += "rewarded" }
        }
        idle()

        assertEquals(listOf("interstitial", "rewarded"), completed)
    }

    /**
     * Depth-first search of the view tree; a matched AdView is returned as is, and its own
     * children are not searched.
     */
    private fun adViews(view: View): List<AdView> = when (view) {
        is AdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
