package co.garrebex.speakerconnect.config

import co.garrebex.mladkit.MLAdKit

/**
 * Build-time ids and keys for the ad and analytics kits. The ad units are the ad kit's test units,
 * which serve only test ads; the app's own units, its Adjust app token, its Qonversion project key
 * and its terms and privacy addresses are not in this tree and stay empty.
 */
object AppEnvConfig {
    val bannerAdUnitId = MLAdKit.bannerTestAdUnitId
    val interstitialAdUnitId = MLAdKit.interstitialTestAdUnitId
    val rewardAdUnitId = MLAdKit.rewardedTestAdUnitId
    val openAppAdUnitId = MLAdKit.appOpenTestAdUnitId
    val nativeAdUnitId = MLAdKit.nativeTestAdUnitId
    val adjustToken = ""
    val qonVersionApiKey = ""
    val termUrl = ""
    val policyUrl = ""
}
