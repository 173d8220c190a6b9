/*
 * Starts MLAdKit under Robolectric with test ad unit ids, then checks that splash, interstitial,
 * rewarded, banner and consent calls each end with a report. initKit must run first: it waits for
 * onReady, then gives the kit an activity. show launches each ad call on the main dispatcher and
 * records its status under a name. idle drives the main looper so those coroutines and the kit's
 * posted work complete before the assertions.
 */
package co.garrebex.mladkit

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import co.garrebex.mladkit.component.BannerAdComponent
import co.garrebex.mladkit_core.listener.TrackingAdListener
import co.garrebex.mladkit_core.model.AdConfig
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.mladkit_core.model.AdRewardedItem
import co.garrebex.mladkit_core.utils.UserMessageManager
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With no ad server reachable every ad call must still report how it ended, so the flow waiting on
 * it goes on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MLAdKitTest {

    private val statuses = mutableListOf<Pair<String, AdDisplayStatus>>()
    private val trackedEvents = mutableListOf<String>()

    /**
     * Five idle passes let work that posts further work to the main looper run too.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

    private fun initKit(openAppAdUnitId: String = MLAdKit.appOpenTestAdUnitId): Activity {
        // ready stays null unless onReady runs, so the assertion below fails both when the kit
        // reports false and when it never reports.
        var ready: Boolean? = null
        MLAdKit.init(
            context = RuntimeEnvironment.getApplication(),
            config = AdConfig(
                bannerAdUnitId = MLAdKit.bannerTestAdUnitId,
                interstitialAdUnitId = MLAdKit.interstitialTestAdUnitId,
                rewardAdUnitId = MLAdKit.rewardedTestAdUnitId,
                openAppAdUnitId = openAppAdUnitId,
                backgroundOpenAdUnitId = MLAdKit.appOpenTestAdUnitId,
            ),
            trackingAdListener = object : TrackingAdListener() {
                override fun trackingEventAd(event: String, adType: co.garrebex.mladkit_core.model.AdType, adSource: co.garrebex.mladkit_core.model.AdSource, adUnitId: String) {
                    trackedEvents += event
                }
            },
            onReady = { ready = it },
        )
        idle()
        assertEquals(true, ready)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The full-screen ads need an activity, so the kit is given one after init.
        MLAdKit.updateActivity(activity)
        return activity
    }

    private fun show(name: String, call: suspend ((AdDisplayStatus) -> Unit) -> Unit) {
        // Dispatchers.Main runs on the main looper here, so the coroutine makes progress only
        // during idle(). Each status is recorded with its name, in arrival order.
        CoroutineScope(Dispatchers.Main).launch { call { statuses += name to it } }
        idle()
    }

    @Test
    fun everyFullScreenAdReportsFailedWithoutAdServer() {
        initKit()
        // As AppInitializer starts the kit for a user who is not premium
        MLAdKit.registerBackgroundAppOpenAd()
        MLAdKit.preloadFirstAppOpenAd()
        MLAdKit.preloadAds()
        val rewards = mutableListOf<AdRewardedItem>()

        show("splash") { MLAdKit.forceShowFirstAppOpenAd(it) }
        show("interstitial") { MLAdKit.showInterstitialAd(it) }
        show("rewarded") { MLAdKit.showRewardedAd(it) { item -> rewards += item } }

        // Each show call must report exactly once, with Failed, in call order.
        assertEquals(
            listOf("splash" to AdDisplayStatus.Failed, "interstitial" to AdDisplayStatus.Failed, "rewarded" to AdDisplayStatus.Failed),
            statuses
        )
        // Ads that never loaded must grant no reward and send no tracking event.
        assertTrue(rewards.isEmpty())
        assertTrue(trackedEvents.isEmpty())
    }

    @Test
    fun splashWithoutAdUnitIdStillHearsFailed() {
        // An empty open-app ad unit id must still end the splash call with Failed rather than
        // leave it waiting.
        initKit(openAppAdUnitId = "")
        MLAdKit.preloadFirstAppOpenAd()

        show("splash") { MLAdKit.forceShowFirstAppOpenAd(it) }

        assertEquals(listOf("splash" to AdDisplayStatus.Failed), statuses)
    }

    @Test
    fun bannerLoadFailsAndLeavesEmptyTransparentBanner() {
        initKit()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { BannerAdComponent(MLAdKit.bannerTestAdUnitId) }
        idle()

        // The banner's AdView keeps the given unit id but holds no child view and has a
        // transparent ColorDrawable background.
        val adView = findAdView(activity.window.decorView)
        assertEquals(MLAdKit.bannerTestAdUnitId, adView.adUnitId)
        assertEquals(0, adView.childCount)
        assertEquals(Color.TRANSPARENT, (adView.background as ColorDrawable).color)
    }

    @Test
    fun consentRequestReportsErrorAndGoesOnOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        val errors = mutableListOf<Map<String, Any>>()

        UserMessageManager.requestConsentForm(activity, callback = { results += it }, errorCallback = { errors += it })
        idle()

        // The consent callback must run exactly once, with false, and the error callback exactly
        // once.
        assertEquals(listOf(false), results)
        assertEquals(1, errors.size)
    }

    private fun findAdView(view: android.view.View): AdView {
        if (view is AdView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                // A subtree without an AdView throws NoSuchElementException, which runCatching
                // swallows so the search moves on to the next child. The first match in
                // depth-first order is returned.
                runCatching { return findAdView(view.getChildAt(i)) }
            }
        }
        throw NoSuchElementException("no AdView")
    }
}
