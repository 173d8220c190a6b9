package co.garrebex.mladkit.base

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError

abstract class IAdHelper(internal val adIDs: List<String>, val adLoader: IAdLoader) {
    abstract fun loadAd(retry: Boolean = false)

    internal fun loadAdByWaterfallInternal(index: Int, listener: IntOnAdLoadListener) {
        // Past the last ID nothing is loaded and no listener call is made here.
        if (index >= adIDs.size) return
        adLoader.load(adIDs[index], WaterfallAdLoadListener(listener, this, index))
    }

    fun loadAdByWaterfall(listener: IntOnAdLoadListener) {
        // Retry state is cleared before the waterfall restarts at index 0.
        adLoader.adState.resetRetryAd()
        // With no ad id at all the load fails at once, so whoever waits on it goes on.
        if (adIDs.isEmpty()) {
            listener.onAdFailToLoad(
                LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "No ad unit id", "co.garrebex.mladkit", null, null)
            )
            return
        }
        loadAdByWaterfallInternal(0, listener)
    }
}
