/*
 * Declares the ad-kit contract. init takes a context, an AdConfig, an optional tracking listener
 * and mediation list, and an enabled flag that defaults to false, and it reports its outcome as a
 * Boolean. Callers then pass in the current activity, preload ads, and show them through suspend
 * calls that report an AdDisplayStatus. The rewarded variants also deliver an AdRewardedItem.
 */
package co.garrebex.mladkit_core.model

import android.app.Activity
import android.content.Context
import co.garrebex.mladkit_core.listener.TrackingAdListener

interface MLAdKitInterface {

    fun init(
        context: Context,
        config: AdConfig,
        listener: TrackingAdListener? = null,
        mediations: List<MLAdMediation> = emptyList(),
        enabled: Boolean = false,
        onInitialized: ((Boolean) -> Unit)
    )

    fun updateActivity(activity: Activity)

    fun preloadFirstAppOpenAd()

    fun preventShowAppOpenAd()
    fun registerBackgroundAppOpenAd()

    fun unregisterBackgroundAppOpenAd()

    fun preloadAds()

    fun preloadAds(request: LoadAdRequest)

    suspend fun showRewardedAd(
        onCompleted: ((AdDisplayStatus) -> Unit)?,
        onRewarded: ((item: AdRewardedItem) -> Unit),
    )

    suspend fun showInterstitialAd(
        onCompleted: ((AdDisplayStatus) -> Unit)? = null,
    )

    suspend fun forceShowInterstitialAd(
        onCompleted: ((AdDisplayStatus) -> Unit)? = null,
    )

    suspend fun forceShowRewardedAd(
        onCompleted: ((AdDisplayStatus) -> Unit)?,
        onRewarded: ((item: AdRewardedItem) -> Unit),
    )

    suspend fun forceShowFirstAppOpenAd(
        onCompleted: ((AdDisplayStatus) -> Unit)? = null,
    )

    fun showTestMode()
}
