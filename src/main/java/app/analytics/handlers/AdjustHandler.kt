/*
 * Sends analytics events, ad revenue and purchases to the Adjust SDK. initialize must run first:
 * it casts the supplied HandlerParams to AdjustCustomConfig, stores it in the lateinit config that
 * sendEvent reads, and starts the SDK with listeners for event and session results. Ordinary
 * events are mapped to Adjust tokens through the config's sessionParams, while one-time purchases
 * use the separate eventTokens map, which callers fill. Subscription purchases are sent to Adjust
 * as Play Store subscriptions and then also reported through Logger.track.
 */
package app.analytics.handlers

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.garrebex.mlanalysis.models.PurchaseVerificationData
import analysis.Logger
import listeners.AdjustEventSuccess
import co.garrebex.fluttv.community.SessionFailureListener
import listeners.AdjustSessionSuccess
import app.analytics.tracking.AdRevenueEvent
import app.analytics.tracking.PurchaseRequest
import app.analytics.tracking.TrackingEvent
import app.analytics.tracking.TrackingHandler
import timber.log.Timber

class AdjustHandler(private val params: HandlerParams) : TrackingHandler() {

    private lateinit var config: AdjustCustomConfig

    // Key is the custom event name and the value is the Adjust event token
    val eventTokens: MutableMap<String, String> = mutableMapOf()
    private var initialized: Boolean = false

    override fun isInitialized(): Boolean = initialized

    override fun initialize(context: Context) {
        // Throws ClassCastException if the handler was built with any other HandlerParams type.
        config = params as AdjustCustomConfig
        // sandbox is always false in AdjustCustomConfig, so this always selects the production
        // environment.
        val environment = if (config.sandbox) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        val adjustConfig = AdjustConfig(context, config.adjustToken, environment)
        adjustConfig.setOnEventTrackingFailedListener(AdjustEventFailure())
        adjustConfig.setOnEventTrackingSucceededListener(AdjustEventSuccess())
        adjustConfig.setOnSessionTrackingFailedListener(SessionFailureListener())
        adjustConfig.setOnSessionTrackingSucceededListener(AdjustSessionSuccess())
        // Lets the SDK keep sending queued activity while the app is in the background.
        adjustConfig.setSendInBackground(true)
        Adjust.onCreate(adjustConfig)
        Timber.tag("Adjust")
        Timber.i("Init Completed")
        // Set last, so isInitialized reports true only after Adjust.onCreate has returned.
        initialized = true
    }

    override fun sendEvent(event: TrackingEvent) {
        // Events whose name is not a key in sessionParams are silently skipped; the map value,
        // whatever its type, becomes the token through toString. Calling this before initialize
        // throws, since config is lateinit.
        if (config.sessionParams.containsKey(event.eventName)) {
            val token = config.sessionParams.getValue(event.eventName).toString()
            val adjust = AdjustEvent(token)
            // Every event parameter is sent as a partner parameter; null params send none.
            event.params?.forEach {
                adjust.addPartnerParameter(it.key, it.value.toString())
            }
            Adjust.trackEvent(adjust)
            Timber.tag("Adjust")
            Timber.i("sendEvent: %s", event.eventName)
        }
    }

    override fun trackAdRevenue(adRevenue: AdRevenueEvent) {
        AdjustAdRevenue(adRevenue.adPlatform).apply {
            setAdImpressionsCount(adRevenue.impressionsCount)
            setAdRevenueNetwork(adRevenue.network)
            setAdRevenuePlacement(adRevenue.placement)
            setAdRevenueUnit(adRevenue.adUnit)
            // The ad unit id travels as a callback parameter named unitAdId, not as a dedicated
            // field.
            addCallbackParameter("unitAdId", adRevenue.adUnitId)
            setRevenue(adRevenue.revenue, adRevenue.currency)
            Timber.tag("Adjust")
            Timber.i(
                "AdRequest.adjustAdRevenue: ${revenue} - ${currency} - $source"
            )
            Adjust.trackAdRevenue(this)
        }
    }

    override fun trackPurchase(request: PurchaseRequest) {
        val isSubscription = request.isSubscription
        val price = request.price
        val currency = request.currency
        if (isSubscription) {
            // purchaseData must be JSON matching PurchaseVerificationData; malformed input makes
            // decodeFromString throw, and nothing is tracked.
            val purchaseVerifyData =
                Logger.json.decodeFromString(PurchaseVerificationData.serializer(), request.purchaseData)
            val adjustSubscription = AdjustPlayStoreSubscription(
                price.toLong(),
                currency,
                purchaseVerifyData.productId,
                purchaseVerifyData.orderId,
                request.signature,
                purchaseVerifyData.purchaseToken
            ).also {
                it.setPurchaseTime(purchaseVerifyData.purchaseTime)
            }
            Adjust.trackPlayStoreSubscription(adjustSubscription)

            // Values are read back from the Adjust object, so the echoed event carries exactly
            // what Adjust received.
            val purchaseSuccess = TrackingEvent(
                eventName = "adjust_track_subscription",
                params = mutableMapOf(
                    "price" to adjustSubscription.price,
                    "currency" to adjustSubscription.currency,
                    "sku" to adjustSubscription.sku,
                    "orderId" to adjustSubscription.orderId,
                    "signature" to adjustSubscription.signature,
                    "purchaseToken" to adjustSubscription.purchaseToken
                )
            )

            Logger.track(purchaseSuccess)
            Timber.tag("Adjust")
            Timber.d(
                "trackPlayStoreSubscription: " +
                        "price: ${adjustSubscription.price}, " +
                        "currency: ${adjustSubscription.currency}, " +
                        "sku: ${adjustSubscription.sku}"
            )
        } else {
            // Without a token stored under purchase_success_onetime, the one-time purchase is
            // dropped with no log.
            val token = eventTokens["purchase_success_onetime"]
            token?.run {
                val adjustEvent = AdjustEvent(token).apply {
                    setRevenue(price, currency)
                }
                Adjust.trackEvent(adjustEvent)
                Timber.tag("Adjust")
                Timber.d(
                    "trackEvent: " +
                            "eventToken: ${adjustEvent.eventToken}, " +
                            "revenue: ${adjustEvent.revenue}, " +
                            "currency: ${adjustEvent.currency}"
                )
            }
        }
    }

}
