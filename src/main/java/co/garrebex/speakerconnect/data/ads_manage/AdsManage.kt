/*
 * Shows a banner ad unless the user is premium, and wraps MLAdKit's interstitial and rewarded ads
 * so a caller gets a plain callback afterwards.
 */
package co.garrebex.speakerconnect.data.ads_manage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.garrebex.mladkit.MLAdKit
import co.garrebex.mladkit.component.BannerAdComponent
import co.garrebex.speakerconnect.config.AppEnvConfig
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel

@Composable
fun BannerAds(model: AppPremiumViewModel = hiltViewModel()) {
    // Recomposes as premium status changes, so the banner is removed once isPremium becomes true.
    val state by model.storekitStateFlow.collectAsStateWithLifecycle()

    if (!state.isPremium) {
        BannerAdComponent(AppEnvConfig.bannerAdUnitId)
    }
}

suspend fun showInterstitialAds(complete: () -> Unit) {
    MLAdKit.showInterstitialAd { _ ->
        complete()
    }
}

suspend fun showRewardAds(complete: () -> Unit) {
    // complete is called only from the first callback; the second callback does nothing.
    MLAdKit.showRewardedAd(
        {
            complete()
        },
        { }
    )
}
