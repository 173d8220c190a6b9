/*
 * Logs events, ad revenue and purchases to Facebook App Events through one AppEventsLogger created
 * in initialize, which must run before any tracking call. The constructor requires
 * FacebookHandlerParams and reads enableAdTracking once, while assignUID stores an id that
 * sendEvent later adds to each event.
 */
package app.analytics.handlers

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import app.analytics.tracking.AdRevenueEvent
import app.analytics.tracking.PurchaseRequest
import app.analytics.tracking.TrackingEvent
import app.analytics.tracking.TrackingHandler
import java.math.BigDecimal
import java.util.Currency
import timber.log.Timber

class FacebookAppEventHandler(
    params: HandlerParams
) : TrackingHandler() {

    private lateinit var facebookAppEventsLogger: AppEventsLogger
    private var initialized = false
    /**
     * Throws ClassCastException at construction when params is not FacebookHandlerParams.
     */
    private val adTrackingEnabled = (params as FacebookHandlerParams).enableAdTracking
    private var userId: String? = null

    override fun assignUID(uid: String) {
        userId = uid
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    override fun initialize(context: Context) {
        facebookAppEventsLogger = AppEventsLogger.newLogger(context)
        Timber.tag("FacebookAppEvent")
        Timber.i("Init Completed")
        initialized = true
    }

    override fun sendEvent(event: TrackingEvent) {
        // The id is written into the event's own params map, so that map keeps user_id afterwards;
        // events with null params get no id.
        if (!userId.isNullOrEmpty()) {
            event.params?.put("user_id", userId)
            Timber.tag("FirebaseAnalytics")
            Timber.i("sendEvent: %s", event.eventName)
        }
        Timber.tag("FacebookAppEvent")
        Timber.i("sendEvent: %s", event.eventName)
        facebookAppEventsLogger.logEvent(event.eventName, event.toBundle())
    }

    override fun trackAdRevenue(adRevenue: AdRevenueEvent) {
        if (adTrackingEnabled) {
            val params = Bundle().apply {
                putString("ad_platform", adRevenue.adPlatform)
                putString("ad_unit_name", adRevenue.adUnitId)
                putDouble("value", adRevenue.revenue)
                putString("currency", adRevenue.currency)
                adRevenue.network?.let { putString("ad_source", it) }
                adRevenue.adFormat?.let { putString("ad_format", it) }
                adRevenue.placement?.let { putString("ad_placement", it) }
            }
            // The ad platform string itself is the event name; optional fields are added only when
            // non-null.
            facebookAppEventsLogger.logEvent(adRevenue.adPlatform, params)
        }
    }

    override fun trackPurchase(request: PurchaseRequest) {
        facebookAppEventsLogger.logEvent("purchase_success", request.toBundle())

        // Going through toString keeps the decimal as written: a price of 0.99 gives BigDecimal
        // 0.99, not the long binary expansion BigDecimal(0.99) would give.
        val amount = BigDecimal(request.price.toString())
        // Throws IllegalArgumentException if currency is not an ISO 4217 code.
        val currency = Currency.getInstance(request.currency)
        val parameters = request.toBundle()
        // The SDK warns when in-app purchases are also logged automatically, and reports its own errors
        // instead of throwing them.
        facebookAppEventsLogger.logPurchase(amount, currency, parameters)
    }

}
