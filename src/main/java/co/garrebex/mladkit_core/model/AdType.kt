package co.garrebex.mladkit_core.model

/**
 * An ad format, with the analytics event names its click, load, impression and revenue are tracked
 * under.
 */
enum class AdType(val value: String) {
    InterstitialAd("interstitial"),
    AppOpenAd("app_open"),
    RewardAd("rewarded"),
    BannerAd("banner"),
    NativeAd("native");

    val eventAdClick: String get() = "ad_${value}_click"
    val eventAdRequest: String get() = "ad_${value}_request"
    val eventAdImpression: String get() = "ad_${value}_impression"
    val eventAdRevenue: String get() = "ad_${value}_revenue"
}
