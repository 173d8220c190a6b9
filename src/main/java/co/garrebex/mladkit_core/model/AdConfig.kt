package co.garrebex.mladkit_core.model

/**
 * The ad unit ids the kit loads from, one per format, and the devices that get test ads. A blank id
 * means that format has no unit.
 */
data class AdConfig(
    val bannerAdUnitId: String,
    val interstitialAdUnitId: String,
    val rewardAdUnitId: String,
    val openAppAdUnitId: String,
    val backgroundOpenAdUnitId: String,
    val testDeviceIds: List<String> = emptyList(),
    val refreshRateSec: Int? = null,
) {
    val firstAppOpenAdUnitIds: List<String> get() = listOf(openAppAdUnitId).filter { it.isNotBlank() }
    val appOpenAdUnitIds: List<String> get() = listOf(backgroundOpenAdUnitId).filter { it.isNotBlank() }
    val interstitialAdUnitIds: List<String> get() = listOf(interstitialAdUnitId).filter { it.isNotBlank() }
    val rewardedAdUnitIds: List<String> get() = listOf(rewardAdUnitId).filter { it.isNotBlank() }
}
