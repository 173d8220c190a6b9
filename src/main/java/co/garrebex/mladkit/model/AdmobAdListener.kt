/*
 * Every callback names the format, source and unit id, so one subclass can serve every ad format
 * and override only the events it needs.
 */
package co.garrebex.mladkit.model

import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError

/**
 * The events of every ad the kit loads or shows; each does nothing unless overridden.
 */
open class AdmobAdListener {
    open fun onAdClicked(adType: AdType, adSource: AdSource, adId: String) {}
    open fun onAdLoaded(adType: AdType, adSource: AdSource, adId: String) {}
    open fun onAdOpened(adType: AdType, adSource: AdSource, adId: String) {}
    open fun onAdClosed(adType: AdType, adSource: AdSource, adId: String) {}
    open fun onAdImpression(adType: AdType, adSource: AdSource, adId: String) {}
    /**
     * adValue is the revenue the SDK reports for the ad's paid event.
     */
    open fun onPaidEvent(adType: AdType, adSource: AdSource, adId: String, adValue: AdValue) {}
    open fun onAdFailedToLoad(adType: AdType, adSource: AdSource, adId: String, loadAdError: LoadAdError) {}
}
