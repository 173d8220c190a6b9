/*
 * Loads rewarded ads and shows the one held in its RewardedAdState, relaying full-screen, paid and
 * reward events. load only fetches the ad and passes it or the error to the given listener;
 * storing it in the state is up to that listener, as PopupAdHelper does. showAd installs callbacks
 * on the stored ad before showing it. It clears the state on dismissal or on a failed show, so the
 * next load is not skipped.
 */
package co.garrebex.mladkit.loader

import android.app.Activity
import android.content.Context

import co.garrebex.mladkit.base.IAdLoader
import co.garrebex.mladkit.base.IntOnAdLoadListener
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit.model.RewardedAdState
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.mladkit_core.model.AdRewardedItem
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoader(
    private val context: Context,
    private val state: RewardedAdState = RewardedAdState(),
    adListener: AdmobAdListener
) : IAdLoader(state, adListener) {
    /**
     * Receives each earned reward and does nothing by default. It is read when the reward arrives,
     * so it can be set any time before then.
     */
    var onReward: (AdRewardedItem) -> Unit = {}
    /**
     * Each call builds a fresh default request and leaves the loader's state untouched.
     */
    override fun load(adId: String, listener: IntOnAdLoadListener) {
        val adRequest = AdRequest.Builder().build()
        // Load reward ad
        RewardedAd.load(
            context,
            adId,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    listener.onAdLoadSuccess(ad)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    listener.onAdFailToLoad(adError)
                }
            }
        )
    }

    override fun showAd(activity: Activity, onCompleted: ((AdDisplayStatus) -> Unit)?) {
        if (state.ad != null) {
            // The unit id is captured now so that events firing after state.ad is cleared still
            // report it.
            val adId = state.ad!!.adUnitId
            state.ad!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // Clearing the ad makes it single use: PopupAdHelper then sees no ad, and its
                    // next loadAd proceeds.
                    state.ad = null
                    onCompleted?.invoke(AdDisplayStatus.Closed)
                    adListener?.onAdClosed(
                        adType = AdType.RewardAd,
                        adSource = AdSource.Admob,
                        adId = adId
                    )
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    adListener?.onAdClicked(
                        adType = AdType.RewardAd,
                        adSource = AdSource.Admob,
                        adId = adId
                    )
                }

                // A failed show only reports Failed to the caller; adListener gets no event.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    state.ad = null
                    onCompleted?.invoke(AdDisplayStatus.Failed)
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    adListener?.onAdImpression(
                        adType = AdType.RewardAd,
                        adSource = AdSource.Admob,
                        adId = adId
                    )
                }


                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    onCompleted?.invoke(AdDisplayStatus.Opened)
                    adListener?.onAdOpened(
                        adType = AdType.RewardAd,
                        adSource = AdSource.Admob,
                        adId = adId
                    )
                }
            }

            // Forwards each paid event with its AdValue under the same type, source and id.
            state.ad!!.setOnPaidEventListener { adValue ->
                adListener?.onPaidEvent(
                    adType = AdType.RewardAd,
                    adSource = AdSource.Admob,
                    adId = adId,
                    adValue = adValue
                )
            }
            // The reward callback wraps the SDK item's type and amount into an AdRewardedItem for
            // onReward; for example, type coins with amount 10.
            state.ad?.show(activity) { rewardItem ->
                val type = rewardItem.type
                val amount = rewardItem.amount
                onReward(
                    AdRewardedItem(
                        type = type,
                        amount = amount
                    )
                )
            }
        } else {
            // With no stored ad, this reports Failed at once and installs no callbacks.
            onCompleted?.invoke(AdDisplayStatus.Failed)
        }
    }
}
