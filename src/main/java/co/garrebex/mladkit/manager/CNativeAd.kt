/*
 * Wraps one AdMob native ad unit: a single AdLoader is built with the instance, and each loadAd
 * call requests a fresh ad through it. The delivered NativeAd is exposed through ad. isAdReadyFlow
 * turns true on a successful load and false on a failure, so UI can observe readiness. SDK events
 * and paid events go to the listener given at construction, which stays fixed for the life of the
 * instance.
 */
package co.garrebex.mladkit.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CNativeAd(
    context: Context,
    val adUnitId: String,
    private val admobAdListener: AdmobAdListener?
) {

    private val _isAdReady = MutableStateFlow(false)
    val isAdReadyFlow: StateFlow<Boolean> get() = _isAdReady

    /**
     * Replaced on every delivered ad and never cleared, so after a later failed load it still
     * holds the previous ad while the flow reads false.
     */
    private var nativeAd: NativeAd? = null
    val ad: NativeAd? get() = nativeAd

    /**
     * Built once at construction, so the context and adUnitId are captured here and every retry
     * reuses this loader.
     */
    private val adLoader = AdLoader.Builder(context, adUnitId)
        .forNativeAd {
            // The paid listener is attached to each delivered ad before that ad is stored.
            it.setOnPaidEventListener { value ->
                admobAdListener?.onPaidEvent(AdType.NativeAd, AdSource.Admob, adUnitId, value)
            }
            nativeAd = it
        }
        .withAdListener(adListener(adUnitId, ::loadAd))
        .withNativeAdOptions(NativeAdOptions.Builder().build())
        .build()

    /**
     * Each call issues a new request on the shared loader; nothing loads until this is first
     * called.
     */
    fun loadAd() {
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * onRetry is loadAd, so the network retry goes through the same loader and its result comes
     * back to this listener.
     */
    private fun adListener(adId: String, onRetry: () -> Unit): AdListener =
        object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                admobAdListener?.onAdClicked(AdType.NativeAd, AdSource.Admob, adId)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                admobAdListener?.onAdClosed(AdType.NativeAd, AdSource.Admob, adId)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                // Set before the retry is posted, so observers see false during the five-second
                // wait.
                _isAdReady.value = false
                Log.e("", "NativeAd to load fail $loadAdError")
                // Retry after a network error
                if (loadAdError.code == 2) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        onRetry()
                    }, TimeUnit.SECONDS.toMillis(5))
                }
                admobAdListener?.onAdFailedToLoad(
                    AdType.NativeAd,
                    AdSource.Admob,
                    adId,
                    loadAdError
                )
            }

            override fun onAdImpression() {
                super.onAdImpression()
                admobAdListener?.onAdImpression(AdType.NativeAd, AdSource.Admob, adId)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                // StateFlow skips equal values, so a later successful load while the flow is
                // already true does not emit again.
                _isAdReady.value = true
                Log.i("QQQQ", "NativeAd onAdLoaded")
                admobAdListener?.onAdLoaded(AdType.NativeAd, AdSource.Admob, adId)
            }

            override fun onAdOpened() {
                super.onAdOpened()
                admobAdListener?.onAdOpened(AdType.NativeAd, AdSource.Admob, adId)
            }
        }
}
