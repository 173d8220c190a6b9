/*
 * Loads and shows app-open ads in the same way as the interstitial loader. load requests an
 * AppOpenAd whose result goes to OpenAdLoadCallback. showAd displays whatever ad is held in the
 * shared AppOpenAdState. It attaches full-screen and paid-event callbacks that report a status to
 * the caller, and opened, closed and paid events to the listener, which may be null here.
 */
package co.garrebex.mladkit.loader

import android.app.Activity
import android.content.Context
import android.util.Log

import co.garrebex.mladkit.base.IAdLoader
import co.garrebex.mladkit.base.IntOnAdLoadListener
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit.model.AppOpenAdState
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

class OpenAdLoader(
    private val context: Context,
    private val state: AppOpenAdState = AppOpenAdState(),
    adListener: AdmobAdListener?
) : IAdLoader(state, adListener) {

    /**
     * Each call builds a new AdRequest and hands the callback the caller's listener, this loader
     * and the ad id.
     */
    override fun load(adId: String, listener: IntOnAdLoadListener) {
        AppOpenAd.load(
            context,
            adId,
            AdRequest.Builder().build(),
            OpenAdLoadCallback(listener, this, adId)

        )
    }

    override fun showAd(activity: Activity, onCompleted: ((AdDisplayStatus) -> Unit)?) {
        state.ad
            ?.apply {

                // Inside apply, adUnitId is the shown ad's own property, so the events below still
                // report it after state.ad has been cleared.
                fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        //Set the ad reference to null so you don't show the ad a second time.
                        state.ad = null
                        onCompleted?.invoke(AdDisplayStatus.Closed)
                        adListener?.onAdClosed(
                            AdType.AppOpenAd,
                            AdSource.Admob,
                            adUnitId
                        )
                    }

                    // Only the caller hears of a failed show; the error is logged and not sent to
                    // the listener.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        //Set the ad reference to null so you don't show the ad a second time.
                        state.ad = null
                        onCompleted?.invoke(AdDisplayStatus.Failed)
                        Log.e("", "onAdFailedToShowFullScreenContent() $adError")
                    }

                    // No click or impression callbacks are set here, so the listener only receives
                    // opened, closed and paid events.
                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        onCompleted?.invoke(AdDisplayStatus.Opened)
                        adListener?.onAdOpened(
                            AdType.AppOpenAd,
                            AdSource.Admob,
                            adUnitId
                        )

                    }
                }

                //Ad paid event
                setOnPaidEventListener { adValue ->
                    adListener?.onPaidEvent(
                        AdType.AppOpenAd,
                        AdSource.Admob,
                        adUnitId,
                        adValue
                    )
                }

                show(activity)
            } ?: run {
            // With no loaded ad, Failed is reported to the caller immediately.
            onCompleted?.invoke(AdDisplayStatus.Failed)
        }
    }
}
