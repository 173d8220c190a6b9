/*
 * Keeps one full-screen ad cached in the loader's state and shows it on demand. loadAd flags the
 * state as loading, runs the waterfall and stores the result. showAd may suspend on that pending
 * load, then shows the stored ad, or starts a new load and reports failure. A completer created by
 * a waiting load links the two calls.
 */
package co.garrebex.mladkit.loader

import android.app.Activity
import android.util.Log

import co.garrebex.mladkit.base.IAdHelper
import co.garrebex.mladkit.base.IAdLoader
import co.garrebex.mladkit.base.IntOnAdLoadListener
import co.garrebex.mladkit.model.AppOpenAdState
import co.garrebex.mladkit.model.InterstitialAdState
import co.garrebex.mladkit.model.RewardedAdState
import co.garrebex.mladkit_core.model.AdDisplayStatus

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd

import kotlinx.coroutines.CompletableDeferred

class PopupAdHelper(
    adUnitIds: List<String>,
    adLoader: IAdLoader
) : IAdHelper(adUnitIds, adLoader) {

    /**
     * Set only by a load that waits and never cleared, so once it is complete a later await
     * returns at once.
     */
    private var completer: CompletableDeferred<Boolean>? = null

    /**
     * Any state type other than the three shown counts as having no ad.
     */
    private fun isAdAvailable(): Boolean {
        val adState = adLoader.adState
        val isAdAvailable = when (adState) {
            is AppOpenAdState -> adState.ad != null
            is InterstitialAdState -> adState.ad != null
            is RewardedAdState -> adState.ad != null
            else -> false
        }
        return isAdAvailable
    }

    override fun loadAd(waitForResult: Boolean) {
        // Guards against overlapping loads and against replacing an ad that is already cached.
        if (adLoader.adState.isLoading || isAdAvailable()) return
        if (waitForResult) {
            completer = CompletableDeferred()
        }
        adLoader.adState.isLoading = true
        loadAdByWaterfall(object : IntOnAdLoadListener() {
            override fun onAdFailToLoad(adError: LoadAdError) {
                Log.e("", "onAdFailToLoad $adError")
                adLoader.adState.isLoading = false
                completer?.complete(false)
            }

            override fun onAdLoadSuccess(ad: Any) {
                Log.i("", "onAdLoadSuccess $adLoader")
                adLoader.adState.isLoading = false
                val target = adLoader.adState
                // An ad whose type does not match the state's type is not stored, yet the
                // completer still reports true.
                if (target is AppOpenAdState && ad is AppOpenAd) {
                    target.ad = ad
                } else if (target is InterstitialAdState && ad is InterstitialAd) {
                    target.ad = ad
                } else if (target is RewardedAdState && ad is RewardedAd) {
                    target.ad = ad
                }
                completer?.complete(true)
            }

        })
    }

    suspend fun showAd(activity: Activity, onCompleted: ((AdDisplayStatus) -> Unit)? = null): Boolean {
        completer?.await()
        // Returns false and reports Failed without showing anything; true only means the display
        // was handed to the loader.
        if(!isAdAvailable()) {
            loadAd()
            onCompleted?.invoke(AdDisplayStatus.Failed)
            return false
        } else {
            adLoader.showAd(
                activity,
                onCompleted = onCompleted
            )
            return true
        }
    }
}
