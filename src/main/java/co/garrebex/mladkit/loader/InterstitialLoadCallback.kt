/*
 * Turns the Mobile Ads SDK's interstitial load result into the kit's events. The loader's optional
 * ad listener hears it first, tagged as an AdMob interstitial with this adId. Only then does
 * listener get the ad or the error.
 */
package co.garrebex.mladkit.loader

import co.garrebex.mladkit.base.IAdLoader
import co.garrebex.mladkit.base.IntOnAdLoadListener
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Reports an interstitial load to the loader's ad listener, then to listener.
 */
class InterstitialLoadCallback(
    private val listener: IntOnAdLoadListener,
    private val loader: IAdLoader,
    private val adId: String
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        loader.adListener?.onAdLoaded(AdType.InterstitialAd, AdSource.Admob, adId)
        listener.onAdLoadSuccess(ad)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loader.adListener?.onAdFailedToLoad(AdType.InterstitialAd, AdSource.Admob, adId, loadAdError)
        // If listener is a WaterfallAdLoadListener, this call may start loading the next ad id.
        listener.onAdFailToLoad(loadAdError)
    }
}
