/*
 * Does the same relay for app-open ads: the loader's optional listener hears the AppOpenAd event
 * with this adId before listener gets the ad or the error.
 */
package co.garrebex.mladkit.loader

import co.garrebex.mladkit.base.IAdLoader
import co.garrebex.mladkit.base.IntOnAdLoadListener
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Reports an app-open load to the loader's ad listener, then to listener.
 */
class OpenAdLoadCallback(
    private val listener: IntOnAdLoadListener,
    private val loader: IAdLoader,
    private val adId: String
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        loader.adListener?.onAdLoaded(AdType.AppOpenAd, AdSource.Admob, adId)
        listener.onAdLoadSuccess(ad)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loader.adListener?.onAdFailedToLoad(AdType.AppOpenAd, AdSource.Admob, adId, loadAdError)
        // With a WaterfallAdLoadListener here, a failure moves on to the next ad id, so each
        // failed id can report its own failure event first.
        listener.onAdFailToLoad(loadAdError)
    }
}
