/*
 * Keeps a process-wide pool of AdMob banner views, keyed by ad unit, background colour and
 * orientation flag, so that a screen can reuse a banner that is already loading or loaded instead
 * of building a new one. Each BannerAd sits either in the idle list bannerAds or in
 * activeBannerAds. getBannerAd moves or creates a banner into the active list, and disposeAd moves
 * it back. Every banner starts loading when it is built. Its listener forwards SDK events to
 * whatever listener init last set. After each successful load, a main-thread timer reloads the
 * banner while it is active.
 */
package co.garrebex.mladkit.manager

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

object BannerAdManager {

    private val initializedFlag = AtomicBoolean(false)
    /**
     * Idle banners, loaded or still loading, waiting to be handed out; several entries may share
     * the same key, and the first match wins.
     */
    private val bannerAds = arrayListOf<BannerAd>()
    /**
     * Banners currently handed out; the refresh timer reloads only the views found here.
     */
    private val activeBannerAds = arrayListOf<BannerAd>()
    private var admobAdListener: AdmobAdListener? = null
    /**
     * Seconds between refreshes; null, zero or a negative value turns refreshing off.
     */
    private var refreshRateSec: Int? = null

    /**
     * Get a BannerAd that can be used to attach to view with AdView or unwrap it to get AdView and attach to view
     *
     * @param context
     * @param adId
     * @param backgroundColor
     * @param hasOrientation
     * @return BannerAD
     */
    fun getBannerAd(
        context: Context,
        adId: String,
        backgroundColor: Int,
        hasOrientation: Boolean = false
    ): BannerAd {
        // All three values must match, so the same unit with another colour or orientation flag
        // gets a separate banner.
        val ad = bannerAds.firstOrNull {
            it.adUnitId == adId && it.backgroundColor == backgroundColor && it.hasOrientation == hasOrientation
        }
        // On a miss, the new banner goes straight to the active list without passing through the
        // idle pool, and its first load is already under way.
        return if (ad == null) {
            buildBanner(adId, context, backgroundColor, hasOrientation).also {
                activeBannerAds.add(it)
            }
        } else {
            bannerAds.remove(ad)
            activeBannerAds.add(ad)
            ad
        }
    }

    /**
     * Removal uses data-class equality on all four properties, so pass back the BannerAd that
     * getBannerAd returned; no membership check is made before adding it to the idle pool.
     */
    fun disposeAd(bannerAd: BannerAd) {
        activeBannerAds.remove(bannerAd)
        bannerAds.add(bannerAd)
    }

    /**
     * Get a specific AdSize calculated from device's height and width
     *
     * @param context
     * @param hasOrientation
     * @return AdSize
     */
    fun getAdaptiveBannerSize(context: Context, hasOrientation: Boolean = false): AdSize {
        // Uses the same width rule as buildBanner, so the size matches pooled banners built with
        // the same flag.
        val adWidth = screenWidth(context, hasOrientation)
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    /**
     * Initialize a list of a banner ad id to be used in future
     *
     * @param context
     * @param adUnitIds
     * @param backgroundColor
     * @param hasOrientation
     */
    fun preloadBannerAds(
        context: Context,
        adUnitIds: List<String>,
        backgroundColor: Int,
        hasOrientation: Boolean = false
    ) {
        adUnitIds.forEach {
            bannerAds.add(buildBanner(it, context, backgroundColor, hasOrientation))
        }
    }

    /**
     * Initialize
     *
     * @param listener
     */
    fun init(listener: AdmobAdListener, refreshRateSec: Int?) {
        // Later calls replace the listener and the refresh rate; banners already built read both
        // at their next callback or refresh.
        this.initializedFlag.set(true)
        this.refreshRateSec = refreshRateSec
        this.admobAdListener = listener
    }

    /**
     * Returns the AtomicBoolean itself, so callers read it with get().
     */
    fun isInitialized() = initializedFlag

    private fun bannerListener(
        adId: String,
        adView: AdView,
        backgroundColor: Int
    ): AdListener = object : AdListener() {
        override fun onAdClicked() {
            super.onAdClicked()
            admobAdListener?.onAdClicked(AdType.BannerAd, AdSource.Admob, adId)
        }

        override fun onAdClosed() {
            super.onAdClosed()
            admobAdListener?.onAdClosed(AdType.BannerAd, AdSource.Admob, adId)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            Log.e("", "BannerAd to load fail $loadAdError")
            // Retry after a network error
            if (loadAdError.code == 2) {
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        adView.loadAd(AdRequest.Builder().build())
                    }, TimeUnit.SECONDS.toMillis(5))
            }
            // This runs after the retry is posted, so a failed banner stays transparent until a
            // later successful load restores the chosen colour.
            adView.setBackgroundColor(Color.TRANSPARENT)
            admobAdListener?.onAdFailedToLoad(
                AdType.BannerAd,
                AdSource.Admob,
                adId,
                loadAdError
            )
        }

        override fun onAdImpression() {
            super.onAdImpression()
            admobAdListener?.onAdImpression(AdType.BannerAd, AdSource.Admob, adId)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            adView.setBackgroundColor(backgroundColor)
            admobAdListener?.onAdLoaded(AdType.BannerAd, AdSource.Admob, adId)

            // Only a successful load arms the next refresh; a failure arms only the network retry
            // above, so a failure of any other kind ends the refresh chain for this view.
            scheduleNextBannerRefreshIfNeed(adView)
        }

        override fun onAdOpened() {
            super.onAdOpened()
            admobAdListener?.onAdOpened(AdType.BannerAd, AdSource.Admob, adId)
        }
    }

    private fun buildBanner(id: String, context: Context, backgroundColor: Int, hasOrientation: Boolean) : BannerAd {
        val adView = AdView(context)
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, screenWidth(context, hasOrientation))
        adView.setAdSize(adSize)
        adView.adUnitId = id
        // The listener captures this adView and its colour, so retries and refreshes reload this
        // same view.
        adView.adListener = bannerListener(id, adView, backgroundColor)
        adView.setOnPaidEventListener {
            admobAdListener?.onPaidEvent(AdType.BannerAd, AdSource.Admob, id, it)
        }
        // Loading starts at build time, before the banner is handed out or attached to any layout.
        adView.loadAd(AdRequest.Builder().build())
        return BannerAd(adView, id, backgroundColor, hasOrientation)
    }

    /**
     * Converts the chosen pixel width to dp, truncating the result; without the flag, the shorter
     * screen side is used so the banner keeps its portrait width. Example: 2400x1080 px at density
     * 2.75 gives 1080/2.75 = 392 dp without the flag and 2400/2.75 = 872 dp with it.
     */
    private fun screenWidth(context: Context, hasOrientation: Boolean): Int {
        val display = context.resources.displayMetrics
        val adWidthPixels = if (!hasOrientation) {
            if (display.widthPixels > display.heightPixels) display.heightPixels else display.widthPixels
        } else {
            display.widthPixels
        }
        val density = display.density
        return (adWidthPixels / density).toInt()
    }

    private fun scheduleNextBannerRefreshIfNeed(adView: AdView) {
        // Example: a rate of 30 posts the check after 30000 ms on the main looper.
        refreshRateSec?.takeIf { it > 0 }?.let { rate ->
            Handler(Looper.getMainLooper())
                .postDelayed({
                    // Reload only while the banner is in use, otherwise wait for the next round
                    if (adView in activeBannerAds.map { it.adView }) {
                        // The reload leads back to onAdLoaded, which schedules the following
                        // round.
                        adView.loadAd(AdRequest.Builder().build())
                    } else {
                        // An idle banner keeps a timer ticking at the same rate and reloads on the
                        // first tick after it becomes active again; each tick scans
                        // activeBannerAds.
                        scheduleNextBannerRefreshIfNeed(adView)
                    }
                }, TimeUnit.SECONDS.toMillis(rate.toLong()))
        }
    }
}
