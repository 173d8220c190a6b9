/*
 * Loads and shows interstitial ads, keeping the loaded ad in a shared InterstitialAdState. load
 * starts an asynchronous request whose result goes to InterstitialLoadCallback. showAd reads the
 * ad from that state, so it only has something to show after a load has filled it. Before showing,
 * it attaches full-screen and paid-event callbacks that report a display status to the caller and
 * lifecycle events to the ad listener.
 */
package co.garrebex.mladkit.loader

import android.app.Activity
import android.content.Context

import co.garrebex.mladkit.base.IAdLoader
import co.garrebex.mladkit.base.IntOnAdLoadListener
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit.model.InterstitialAdState
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdLoader(
    private val context: Context,
    private val state: InterstitialAdState = InterstitialAdState(),
    adListener: AdmobAdListener
) : IAdLoader(state, adListener) {

    /**
     * Each call builds a new AdRequest and hands the callback the caller's listener, this loader
     * and the ad id.
     */
    override fun load(adId: String, listener: IntOnAdLoadListener) {
        InterstitialAd.load(
            context,
            adId,
            AdRequest.Builder().build(),
            InterstitialLoadCallback(listener, this, adId)
        )
    }

    override fun showAd(activity: Activity, onCompleted: ((AdDisplayStatus) -> Unit)?) {
        // The unit id is read once, before any callback can clear state.ad, so every event below
        // reports the same id.
        val adId = state.ad?.adUnitId ?: ""

        state.ad
            ?.apply {

                // The callbacks are attached before show is called, so they are in place for every
                // event of this display.
                fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        //Set the ad reference to null so you don't show the ad a second time.
                        state.ad = null
                        // The caller is told about the close before the ad listener is.
                        onCompleted?.invoke(AdDisplayStatus.Closed)
                        adListener?.onAdClosed(
                            AdType.InterstitialAd,
                            AdSource.Admob,
                            adId
                        )
                    }

                    // Clicks and impressions are reported only to the ad listener, never through
                    // onCompleted.
                    override fun onAdClicked() {
                        super.onAdClicked()
                        adListener?.onAdClicked(
                            AdType.InterstitialAd,
                            AdSource.Admob,
                            adId
                        )
                    }

                    // A failed show is reported only to the caller; the ad listener gets no event
                    // for it.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        //Set the ad reference to null so you don't show the ad a second time.
                        state.ad = null
                        onCompleted?.invoke(AdDisplayStatus.Failed)
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        adListener?.onAdImpression(
                            AdType.InterstitialAd,
                            AdSource.Admob,
                            adId
                        )
                    }

                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        // A successful display gives the caller two statuses in turn: Opened here,
                        // and later Closed when the ad is dismissed.
                        onCompleted?.invoke(AdDisplayStatus.Opened)
                        adListener?.onAdOpened(
                            AdType.InterstitialAd,
                            AdSource.Admob,
                            adId
                        )
                    }
                }

                // Ad paid event
                setOnPaidEventListener { adValue ->
                    adListener?.onPaidEvent(
                        AdType.InterstitialAd,
                        AdSource.Admob,
                        adId,
                        adValue
                    )
                }

                show(activity)
            } ?: run {
            // With no loaded ad, the caller gets Failed at once and no listener event fires.
            onCompleted?.invoke(AdDisplayStatus.Failed)
        }
    }
}
