package co.garrebex.mladkit.manager

import android.content.Context
import co.garrebex.mladkit.model.AdmobAdListener

object NativeAdManager {

    private val nativeAds = arrayListOf<CNativeAd>()
    private val activeNativeAds = arrayListOf<CNativeAd>()
    private var admobAdListener: AdmobAdListener? = null

    /**
     * Get a Native Ad from Native Ad Pool
     *
     * @param context
     * @param adId
     * @return a Native Ad
     */
    fun getNativeAd(context: Context, adId: String): CNativeAd {
        // Native ads are shared rather than checked out. Every call with this adId returns the
        // same instance, which stays in the pool.
        val ad = nativeAds.firstOrNull { it.adUnitId == adId }
        return if (ad == null) {
            buildNative(context, adId).also {
                nativeAds.add(it)
            }
        } else {
            ad
        }

    }

    /**
     * Initialize a list of Native Ad unit ID
     *
     * @param context
     * @param adUnitIds a list of Native Ad unit ID
     */
    fun preloadNative(context: Context, adUnitIds: List<String>) {
        adUnitIds.forEach {
            // Duplicate ids build separate loaders, but getNativeAd only ever returns the first.
            nativeAds.add(buildNative(context, it))
        }
    }

    /**
     * Initialize
     *
     * @param listener
     */
    fun init(listener: AdmobAdListener) {
        this.admobAdListener = listener
    }

    private fun buildNative(context: Context, id: String) : CNativeAd {
        // The listener is captured at construction, so ads built before init never report events.
        // Call init before preload.
        val nativeAd = CNativeAd(context, id, admobAdListener)
        nativeAd.loadAd()
        return nativeAd
    }
}
