/*
 * Bundles per-format preload flags with optional load parameters for the banner and native formats
 * only.
 */
package co.garrebex.mladkit_core.model

data class LoadAdRequest(
    val preloadBanner: Boolean,
    val preloadNative: Boolean,
    val preloadAppOpen: Boolean,
    val preloadAppResume: Boolean,
    val preloadInterstitial: Boolean,
    val preloadReward: Boolean,
    var bannerParams: LoadAdParams? = null,
    var nativeParams: LoadAdParams? = null
)
