/*
 * Runs the app's startup sequence: remote config, then analytics with its providers, then the
 * store manager, then optional ad consent, and finally the ad kit. The suspend init function
 * drives this order. initAdsKit finishes the sequence asynchronously: it checks the premium flag
 * from LocalStorage before registering and preloading ads on the main thread, then hands control
 * back through onReady. Ad revenue and ad events from the ad kit are forwarded into MLAnalysis. A
 * wasInitialized flag, set after the final onReady, lets later init calls return at once.
 */
package co.garrebex.speakerconnect.data.global

import analysis.AnalyticsProvider
import analysis.MLAnalysis
import android.app.Application
import android.content.Context
import co.garrebex.mladkit.MLAdKit
import co.garrebex.mladkit_core.listener.TrackingAdListener
import co.garrebex.mladkit_core.model.AdConfig
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import co.garrebex.mladkit_core.utils.UserMessageManager
import co.garrebex.speakerconnect.config.AppEnvConfig
import co.garrebex.speakerconnect.data.adjust.asToMap
import co.garrebex.speakerconnect.data.local_storage.LocalStorage
import co.garrebex.speakerconnect.data.remote_config.RemoteConfigService
import co.garrebex.speakerconnect.util.findActivity
import events.AdRevenueEvent
import events.AnalyticsEvent
import app.analytics.handlers.AdjustHandlerParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

class AppInitializer(
    val context: Context,
    private val localStorage: LocalStorage,
    private val storekitManager: StorekitManager
) {

    /**
     * Shared by the ad-kit ready path and the analytics re-init callback; jobs run on the IO
     * dispatcher unless a launch overrides it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Becomes true only after the ad-kit ready path has called onReady; init checks it to skip the
     * whole sequence.
     */
    private var wasInitialized = false

    /**
     * Builds the ad configuration from AppEnvConfig, reusing the app-open unit id for the
     * background open ad. onReady is invoked later, from the kit's own ready callback.
     */
    private fun initAdsKit(onReady: () -> Unit) {
        MLAdKit.init(
            context = context,
            config = AdConfig(
                bannerAdUnitId = AppEnvConfig.bannerAdUnitId,
                interstitialAdUnitId = AppEnvConfig.interstitialAdUnitId,
                rewardAdUnitId = AppEnvConfig.rewardAdUnitId,
                openAppAdUnitId = AppEnvConfig.openAppAdUnitId,
                backgroundOpenAdUnitId = AppEnvConfig.openAppAdUnitId,
                testDeviceIds = arrayListOf(
                    "cbdb63fa-fde0-4fa1-a050-3574115b456d",
                    "76523C3822512C87AC5938BA8036B8B8",
                    "0C0CBB0BED24FF02C85A09D770D7AF86",
                    "02E7C586A0542230A8BBAA47F3B2D806"
                )
            ),
            trackingAdListener = object : TrackingAdListener() {
                // Calls super first so the base listener keeps its own handling, then mirrors the
                // revenue into analytics; precision goes to super but not into AdRevenueEvent.
                override fun onAdRevenue(
                    adType: AdType,
                    adSource: AdSource,
                    adUnitId: String,
                    revenue: Double,
                    currencyCode: String,
                    networkName: String?,
                    placement: String?,
                    precision: String?,
                ) {
                    super.onAdRevenue(
                        adType,
                        adSource,
                        adUnitId,
                        revenue,
                        currencyCode,
                        networkName,
                        placement,
                        precision
                    )

                    MLAnalysis.trackingAdRevenue(
                        AdRevenueEvent(
                            adSource.source,
                            revenue,
                            currencyCode,
                            adUnitId,
                            networkName,
                            placement
                        )
                    )
                }

                // Each ad event is tracked under its own name, with the source and type as ordered
                // parameters.
                override fun trackingEventAd(event: String, adType: AdType, adSource: AdSource, adUnitId: String) {
                    super.trackingEventAd(event, adType, adSource, adUnitId)

                    MLAnalysis.track(
                        AnalyticsEvent(
                            event = event,
                            params = linkedMapOf(
                                "source" to adSource.source,
                                "type" to adType.value
                            )
                        )
                    )
                }
            },
            onReady = { _ ->
                Timber.tag(TAG).d("init MLAdKit -> Done")
                scope.launch(Dispatchers.IO) {
                    // firstOrNull reads only the first emitted premium value; it yields null if
                    // the flow completes without emitting.
                    val isRemoveAds = localStorage.isPremium.firstOrNull()
                    // Only an explicit false enables ads. For example, null or true both skip
                    // registration and preloading, while onReady below still runs.
                    if (isRemoveAds == false) {
                        withContext(Dispatchers.Main) {
                            MLAdKit.registerBackgroundAppOpenAd()
                            MLAdKit.preloadFirstAppOpenAd()
                            MLAdKit.preloadAds()
                        }
                    }
                    // Started after the withContext block returns, so onReady follows any
                    // preloading; the flag is then set on the main thread.
                    launch(Dispatchers.Main) {
                        Timber.tag(TAG).d("init MLAdKit -> onReady")
                        onReady()
                        wasInitialized = true
                    }
                }
            }
        )
    }

    /**
     * localContext is used only to find the activity for the consent form, while the stored
     * context serves analytics and the ad kit.
     */
    suspend fun init(onReady: () -> Unit, onFailure: (Exception) -> Unit, localContext: Context) {
        if (wasInitialized) {
            onReady()
            return
        }

        try {
            // On expiry withTimeout throws TimeoutCancellationException, which is an Exception, so
            // the catch below routes it to onFailure. Callbacks that fire after the block returns
            // are not bounded by this limit.
            withTimeout(20_000) {
                Timber.tag(TAG).d("init RemoteConfig -> Start")
                RemoteConfigService.init()
                Timber.tag(TAG).d("init RemoteConfig -> Done")

                Timber.tag(TAG).d("init MLAnalysis -> Start")

                // The same remote adjustTokens map is cast to Map<String, Any> for the handler
                // params and, after init, to Map<String, String> for the token update.
                MLAnalysis.init(
                    true,
                    context,
                    AppEnvConfig.qonVersionApiKey,
                    AdjustHandlerParams(
                        AppEnvConfig.adjustToken,
                        RemoteConfigService.adjustTokens.asToMap() as Map<String, Any>
                    ),
                    true,
                    arrayListOf(
                        AnalyticsProvider.FIREBASE,
                        AnalyticsProvider.FACEBOOK,
                        AnalyticsProvider.ADJUST,
                        AnalyticsProvider.QON_VERSION
                    ),
                    { callbacks ->
                        callbacks?.let { (context.applicationContext as Application).registerActivityLifecycleCallbacks(it) }
                    },
                    {
                        // Re-initialisation is launched on the shared IO scope instead of running
                        // inside the callback.
                        scope.launch {
                            MLAnalysis.reInit(context)
                        }
                    }
                )
                // Push the remote Adjust event tokens into the Adjust handler
                MLAnalysis.updateAdjustTokens(
                    RemoteConfigService.adjustTokens.asToMap() as Map<String, String>
                )
                Timber.tag(TAG).d("init MLAnalysis -> Done")

                /// init storekit
                Timber.tag(TAG).d("init storekitManager -> Start")
                // Runs after analytics is set up and before any ad work starts.
                storekitManager.init()
                Timber.tag(TAG).d("init storekitManager -> Done")

                /// init ads kit
                if (RemoteConfigService.enableAdConsent()) {
                    // With consent enabled, the ad kit starts only from the consent callback,
                    // which first records the result as consent_ad with isSuccess.
                    val activity = localContext.findActivity()
                    UserMessageManager.requestConsentForm(
                        activity,
                        callback = {
                            MLAnalysis.track(
                                AnalyticsEvent(
                                    "consent_ad", linkedMapOf(
                                        "isSuccess" to it
                                    )
                                )
                            )
                            initAdsKit(onReady = onReady)
                        },
                        errorCallback = {
                            Timber.tag(TAG).d("load ads error: $it")
                            MLAnalysis.track(
                                AnalyticsEvent(
                                    "consent_ad_error", it.toMap()
                                )
                            )
                        }
                    )
                } else {
                    // Without consent, the ad kit starts immediately.
                    initAdsKit(onReady = onReady)
                }
            }
        } catch (e: Exception) {
            // Any exception from the steps inside the timeout block ends up here and is logged
            // before being passed to the caller.
            Timber.tag(TAG).e(e)
            onFailure(e)
        }
    }

    companion object {
        private const val TAG = "AppInitializer"
    }
}
