package co.garrebex.mladkit.base

import com.google.android.gms.ads.LoadAdError

/**
 * The result of the ad id at index: a failure moves on to the next id, and only the last id's
 * failure reaches listener.
 */
class WaterfallAdLoadListener(
    private val listener: IntOnAdLoadListener,
    private val helper: IAdHelper,
    private val index: Int
) : IntOnAdLoadListener() {

    override fun onAdFailToLoad(adError: LoadAdError) {
        if (index + 1 < helper.adIDs.size) {
            helper.loadAdByWaterfallInternal(index + 1, listener)
        } else {
            listener.onAdFailToLoad(adError)
        }
    }

    override fun onAdLoadSuccess(ad: Any) {
        listener.onAdLoadSuccess(ad)
    }
}
