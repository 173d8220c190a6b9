package co.garrebex.mladkit

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import co.garrebex.mladkit.loader.InterstitialAdLoader
import co.garrebex.mladkit.loader.OpenAdLoader
import co.garrebex.mladkit.loader.PopupAdHelper
import co.garrebex.mladkit.loader.RewardedAdLoader
import co.garrebex.mladkit.manager.BannerAdManager
import co.garrebex.mladkit.manager.NativeAdManager
import co.garrebex.mladkit.model.AdmobAdListener
import co.garrebex.mladkit.model.AppOpenAdState
import co.garrebex.mladkit_core.listener.TrackingAdListener
import co.garrebex.mladkit_core.model.AdConfig
import co.garrebex.mladkit_core.model.AdDisplayStatus
import co.garrebex.mladkit_core.model.AdRewardedItem
import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType
import co.garrebex.mladkit_core.model.LoadAdRequest
import co.garrebex.mladkit_core.model.MLAdKitInterface
import co.garrebex.mladkit_core.model.MLAdMediation
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * MLAdKit is a library that helps you to manage ads in your app.
 * It provides easy-to-use methods to load and display various types of ads.
 * It also handles app open ads, interstitial ads, and rewarded ads.
 */
object MLAdKit : MLAdKitInterface, LifecycleEventObserver {

    // Google's public test ad unit ids
    const val appOpenTestAdUnitId = "ca-app-pub-3940256099942544/9257395921"
    const val bannerTestAdUnitId = "ca-app-pub-3940256099942544/6300978111"
    const val interstitialTestAdUnitId = "ca-app-pub-3940256099942544/1033173712"
    const val nativeTestAdUnitId = "ca-app-pub-3940256099942544/2247696110"
    const val rewardedTestAdUnitId = "ca-app-pub-3940256099942544/5224354917"

    private var adConfig: AdConfig? = null
    private var mediations: ArrayList<MLAdMediation> = ArrayList()
    private var currentActivity: WeakReference<Activity>? = null
    private var trackingAdListener: TrackingAdListener? = null

    /**
     * This helper is used only by preloadAppOpen, preloadFirstAppOpenAd and
     * forceShowFirstAppOpenAd.
     */
    private var popupAdHelperFirstAppOpenAd: PopupAdHelper? = null

    private var popupAdHelperAppOpenAd: PopupAdHelper? = null
    private var popupAdHelperInterstitialAd: PopupAdHelper? = null
    private var popupAdHelperRewardedAd: PopupAdHelper? = null

    private var isPreventShowAppOpenAd = false

    // Define the AdmobAdListener object with overridden methods to handle ad events
    private val admobAdListener = object : AdmobAdListener() {

        // Called when an ad is clicked
        override fun onAdClicked(adType: AdType, adSource: AdSource, adUnitId: String) {
            super.onAdClicked(adType, adSource, adUnitId)
            // A click usually sends the user out of the app. Setting this flag stops the next
            // ON_START from showing an app open ad over the return, and ON_START clears it again.
            isPreventShowAppOpenAd = true
            trackingAdListener?.trackingEventAd(adType.eventAdClick, adType, adSource, adUnitId)
        }

        // Called when an ad is loaded
        override fun onAdLoaded(adType: AdType, adSource: AdSource, adUnitId: String) {
            super.onAdLoaded(adType, adSource, adUnitId)
            trackingAdListener?.trackingEventAd(adType.eventAdRequest, adType, adSource, adUnitId)
        }

        // Called when an ad is opened
        override fun onAdOpened(adType: AdType, adSource: AdSource, adUnitId: String) {
            super.onAdOpened(adType, adSource, adUnitId)
            trackingAdListener?.trackingEventAd(adType.eventAdImpression, adType, adSource, adUnitId)
        }

        // Called when a paid event occurs
        override fun onPaidEvent(adType: AdType, adSource: AdSource, adUnitId: String, adValue: AdValue) {
            super.onPaidEvent(adType, adSource, adUnitId, adValue)
            // AdMob reports revenue in micros, so dividing by 1,000,000 gives currency units; for
            // example, 1,500,000 micros becomes 1.5. The source is always reported as Admob,
            // whatever adSource the callback received.
            trackingAdListener?.onAdRevenue(
                adType,
                AdSource.Admob,
                adUnitId,
                adValue.valueMicros * 1.0 / 1000000,
                adValue.currencyCode
            )
            trackingAdListener?.trackingEventAd(adType.eventAdRevenue, adType, adSource, adUnitId)
        }
    }


    /**
     * Initializes the ML Ad Kit with the specified configuration.
     *
     * @param context The application context.
     * @param config The ad configuration.
     * @param trackingAdListener Optional listener for tracking ad events.
     * @param mediations A list of ad mediations.
     */
    override fun init(
        context: Context,
        config: AdConfig,
        trackingAdListener: TrackingAdListener?,
        mediations: List<MLAdMediation>,
        isDebug:Boolean,
        onReady: (Boolean) -> Unit
    ) {
        try {
            this.adConfig = config
            this.trackingAdListener = trackingAdListener
            BannerAdManager.init(admobAdListener,config.refreshRateSec)
            NativeAdManager.init(admobAdListener)


            // The popup helpers exist only after this callback runs. Before that, preload calls do
            // nothing and the show calls report Failed or return early. onReady(true) is
            // invoked only after all four helpers are assigned.
            MobileAds.initialize(context) { initializationStatus ->
                Log.i("MLAdKit", "init() adapterStatusMap:${initializationStatus.adapterStatusMap}")
                // Set test device ids
                val configuration = MobileAds.getRequestConfiguration().toBuilder()
                configuration.setTestDeviceIds(config.testDeviceIds)
                MobileAds.setRequestConfiguration(configuration.build())
                // Initialize first app open ad helper
                popupAdHelperFirstAppOpenAd = PopupAdHelper(
                    adUnitIds = config.firstAppOpenAdUnitIds, adLoader = OpenAdLoader(
                        context = context,
                        adListener = admobAdListener
                    )
                )
                // Initialize app open ad helper
                popupAdHelperAppOpenAd = PopupAdHelper(
                    adUnitIds = config.appOpenAdUnitIds, adLoader = OpenAdLoader(
                        context = context,
                        adListener = admobAdListener
                    )
                )
                // Initialize interstitial ad helper
                popupAdHelperInterstitialAd = PopupAdHelper(
                    adUnitIds = config.interstitialAdUnitIds, adLoader = InterstitialAdLoader(
                        context = context,
                        adListener = admobAdListener
                    )
                )
                // Initialize rewarded ad helper
                popupAdHelperRewardedAd = PopupAdHelper(
                    adUnitIds = config.rewardedAdUnitIds, adLoader = RewardedAdLoader(
                        context = context,
                        adListener = admobAdListener
                    )
                )

                // Notify initialization completion
                onReady(true)

            }

            // Clear and add new ad mediations
            this.mediations.clear()
            // The list is replaced, not appended, so calling init again does not initialize or
            // notify the same mediation twice.
            this.mediations.addAll(mediations)
            // Mediations are initialized right after the MobileAds call returns and may run before
            // its completion callback.
            this@MLAdKit.mediations.forEach { it.init(context) }

        } catch (e: Throwable) {
            Log.e("MLAdKit", "init() ${e.message}", e)
            onReady(false)
        }
    }

    /**
     * Called when the lifecycle state changes.
     *
     * @param source The lifecycle owner.
     * @param event The lifecycle event.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Mediations receive every lifecycle event, before the activity check and regardless of
        // the event type.
        this@MLAdKit.mediations.forEach { it.onStateChanged(source, event) }

        if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_STOP) {
            // Until updateActivity has supplied a live activity, start and stop events are ignored
            // entirely, including the ON_STOP that marks the app as backgrounded.
            val activityOwner = currentActivity?.get() ?: return
            // Get the adState from the ADMob AdLoader (OpenAdLoader)
            val adState = popupAdHelperAppOpenAd?.adLoader?.adState as AppOpenAdState?
            Log.i("MLAdKit", "onStateChanged $event")
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // Only a return after an ON_STOP counts. The flag is cleared before posting,
                    // so a second ON_START inside the 200 ms delay cannot queue another show.
                    if (adState != null && adState.isAppFromBackground && !isPreventShowAppOpenAd) {
                        adState.isAppFromBackground = false
                        Handler(Looper.getMainLooper()).postDelayed({
                            showAppOpenAds(activityOwner)
                        }, 200L)
                    }
                    // Prevention lasts for exactly one foreground return, because every ON_START
                    // resets it whether or not an ad was shown.
                    isPreventShowAppOpenAd = false
                }

                Lifecycle.Event.ON_STOP -> {
                    adState?.isAppFromBackground = true
                }

                else -> {}
            }
        }
    }

    /**
     * Preload all ad types.
     */
    override fun preloadAds() {
        popupAdHelperInterstitialAd?.loadAd()
        popupAdHelperAppOpenAd?.loadAd()
        popupAdHelperRewardedAd?.loadAd()
    }

    /**
     * Preloads the ad types selected in the request.
     */
    override fun preloadAds(loadAdRequest: LoadAdRequest) {
        if (loadAdRequest.preloadBanner) {
            // Setting preloadBanner without bannerParams throws a NullPointerException here.
            val param = loadAdRequest.bannerParams!!
            BannerAdManager.preloadBannerAds(
                param.context, param.adUnitIds, param.backgroundColor, param.hasOrientation
            )
        }

        if (loadAdRequest.preloadNative) {
            // Setting preloadNative without nativeParams throws a NullPointerException here.
            val param = loadAdRequest.nativeParams!!
            NativeAdManager.preloadNative(param.context, param.adUnitIds)
        }

        // The first-launch app open ad has its own helper and ad units, separate from the resume
        // ad used on foreground returns.
        if (loadAdRequest.preloadAppOpen) popupAdHelperFirstAppOpenAd?.loadAd(true)
        if (loadAdRequest.preloadAppResume) popupAdHelperAppOpenAd?.loadAd()
        if (loadAdRequest.preloadInterstitial) popupAdHelperInterstitialAd?.loadAd()
        if (loadAdRequest.preloadReward) popupAdHelperRewardedAd?.loadAd()
    }

    /**
     * Preloads the first app open ad.
     */
    override fun preloadFirstAppOpenAd() {
        popupAdHelperFirstAppOpenAd?.loadAd(true)
    }

    /**
     * Prevents the app open ad from showing.
     */
    override fun preventShowAppOpenAd() {
        isPreventShowAppOpenAd = true
    }

    /**
     * Registers the background app open ad.
     */
    override fun registerBackgroundAppOpenAd() {
        // Observing the process lifecycle makes ON_START and ON_STOP mean the whole app entering
        // the foreground or background, not a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Shows the interstitial ad.
     *
     * @param onCompleted Callback to be called when the ad display status changes.
     */
    override suspend fun showInterstitialAd(onCompleted: ((AdDisplayStatus) -> Unit)?) {
        val activityOwner = currentActivity?.get()
        if (activityOwner == null || popupAdHelperInterstitialAd == null) {
            onCompleted?.invoke(AdDisplayStatus.Failed)
        } else {
            popupAdHelperInterstitialAd?.showAd(activityOwner) {
                onCompleted?.invoke(it)
                // Reloading after Closed or Failed keeps an ad queued for the next call.
                if (it == AdDisplayStatus.Closed || it == AdDisplayStatus.Failed) {
                    popupAdHelperInterstitialAd?.loadAd()
                }
            }
        }
    }

    /**
     * Shows the rewarded ad.
     *
     * @param onCompleted Callback to be called when the ad display status changes.
     * @param onRewarded Callback to be called when the user earns a reward.
     */
    override suspend fun showRewardedAd(onCompleted: ((AdDisplayStatus) -> Unit)?, onRewarded: (AdRewardedItem) -> Unit) {
        if (popupAdHelperRewardedAd != null) {
            (popupAdHelperRewardedAd!!.adLoader as RewardedAdLoader).onReward = { onRewarded(it) }
            // With no live activity the caller still hears Failed, as from the other show calls.
            val activityOwner = currentActivity?.get() ?: return run { onCompleted?.invoke(AdDisplayStatus.Failed) }
            // The show runs in the process lifecycle scope, so this function returns before the ad
            // finishes and the launched work outlives the caller's scope.
            ProcessLifecycleOwner.get().lifecycleScope.launch {
                popupAdHelperRewardedAd?.showAd(activityOwner) {
                    onCompleted?.invoke(it)
                    if (it == AdDisplayStatus.Closed || it == AdDisplayStatus.Failed) {
                        popupAdHelperRewardedAd?.loadAd()
                    }
                }
            }
        } else {
            onCompleted?.invoke(AdDisplayStatus.Failed)
        }
    }

    /**
     * Shows the app open ad.
     * Not from public API.
     */
    private fun showAppOpenAds(activityOwner: Activity) {
        // This runs on the process scope, so the show is not cancelled when the calling activity
        // stops.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            popupAdHelperAppOpenAd?.showAd(activityOwner) {
                if (it == AdDisplayStatus.Closed || it == AdDisplayStatus.Failed) {
                    popupAdHelperAppOpenAd?.loadAd()
                }
            }
        }
    }

    /**
     * Forces to show the first app open ad if available.
     */
    override suspend fun forceShowFirstAppOpenAd(onCompleted: ((AdDisplayStatus) -> Unit)?) {
        val activityOwner = currentActivity?.get()
        if (activityOwner != null && popupAdHelperFirstAppOpenAd != null) {
            popupAdHelperFirstAppOpenAd!!.showAd(activityOwner, onCompleted)
        } else {
            onCompleted?.invoke(AdDisplayStatus.Failed)
        }
    }

    /**
     * Forces to show the interstitial ad.
     */
    override suspend fun forceShowInterstitialAd(onCompleted: ((AdDisplayStatus) -> Unit)?) {
        // Unlike showInterstitialAd, a forced show starts loadAd(true) first and does not reload
        // after Closed or Failed.
        popupAdHelperInterstitialAd?.loadAd(true)
        val activityOwner = currentActivity?.get()
        if (activityOwner != null && popupAdHelperInterstitialAd != null) {
            popupAdHelperInterstitialAd!!.showAd(activityOwner) { onCompleted?.invoke(it) }
        } else {
            onCompleted?.invoke(AdDisplayStatus.Failed)
        }
    }

    /**
     * Forces to show the rewarded ad.
     */
    override suspend fun forceShowRewardedAd(onCompleted: ((AdDisplayStatus) -> Unit)?, onRewarded: (AdRewardedItem) -> Unit) {
        popupAdHelperRewardedAd?.loadAd(true)
        // With no live activity, the caller gets Failed and the reward callback is left unchanged.
        val activityOwner = currentActivity?.get() ?: return run { onCompleted?.invoke(AdDisplayStatus.Failed) }
        (popupAdHelperRewardedAd?.adLoader as RewardedAdLoader?)?.onReward = { onRewarded(it) }
        // If the helper is null, the elvis operator reports Failed instead of staying silent.
        popupAdHelperRewardedAd?.showAd(activityOwner) { onCompleted?.invoke(it) } ?: onCompleted?.invoke(AdDisplayStatus.Failed)
    }

    /**
     * Shows the test mode for ad inspector.
     */
    override fun showTestMode() {
        val activityOwner = currentActivity?.get() ?: return
        // The inspector receives the activity's base context. Errors are only logged, and the log
        // still runs with a null error.
        MobileAds.openAdInspector(activityOwner.baseContext) { error: AdInspectorError? ->
            Log.e("MLAdKit", "showTestMode() ${error?.message}")
        }
    }

    /**
     * Unregisters the background app open ad.
     */
    override fun unregisterBackgroundAppOpenAd() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    /**
     * Updates the current activity and forwards it to the mediations.
     *
     * @param activity The activity to update.
     */
    override fun updateActivity(activity: Activity) {
        // A weak reference keeps this singleton from holding a finished activity alive. Once the
        // activity is collected, get() returns null and the show calls fail.
        currentActivity = WeakReference(activity)
        mediations.forEach { it.updateActivity(activity) }
    }

}
