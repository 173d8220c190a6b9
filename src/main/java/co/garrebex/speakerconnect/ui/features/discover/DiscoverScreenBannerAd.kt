/*
 * Composable lambda with no receiver whose only work is calling BannerAds().
 */
package co.garrebex.speakerconnect.ui.features.discover

import androidx.compose.runtime.Composable
import co.garrebex.speakerconnect.data.ads_manage.BannerAds

internal val DiscoverScreenBannerAd: @Composable () -> Unit = {
    BannerAds()
}
