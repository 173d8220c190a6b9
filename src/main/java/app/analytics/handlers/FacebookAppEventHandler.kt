package app.analytics.handlers

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.work.v_2
import com.facebook.appevents.l_2
import com.facebook.appevents.n_2
import tracking.AdRevenueEvent
import tracking.PurchaseRequest
import tracking.TrackingEvent
import tracking.TrackingHandler
import java.math.BigDecimal
import java.util.Currency

class FacebookAppEventHandler(
    params: v_2
) : TrackingHandler() {

    private lateinit var facebookAppEventsLogger: l_2
    private var initialized = false
    /**
     * Cast at construction: params that are not FacebookHandlerParams throw a ClassCastException
     * here.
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
        facebookAppEventsLogger = l_2(context)
        zu.a_2.a.g("FacebookAppEvent")
        zu.a_2.a.f("Init Completed")
        initialized = true
    }

    override fun sendEvent(event: TrackingEvent) {
        // user_id is added only when a non-empty uid was assigned and the event has a params map.
        if (!userId.isNullOrEmpty()) {
            event.params?.put("user_id", userId)
            zu.a_2.a.g("FirebaseAnalytics")
            zu.a_2.a.f("sendEvent: %s", event.eventName)
        }
        zu.a_2.a.g("FacebookAppEvent")
        zu.a_2.a.f("sendEvent: %s", event.eventName)
        facebookAppEventsLogger.a.d(event.toBundle(), event.eventName)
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
            // The event is named after adPlatform; the optional fields are added only when they
            // are non-null.
            facebookAppEventsLogger.a.d(params, adRevenue.adPlatform)
        }
    }

    override fun trackPurchase(request: PurchaseRequest) {
        // Each purchase goes out twice: once as a custom "purchase_success" event and once below
        // as a purchase with an amount.
        facebookAppEventsLogger.a.d(request.toBundle(), "purchase_success")

        // Going through the String form keeps the printed decimal, so 4.99 stays 4.99 instead of
        // its binary expansion.
        val amount = BigDecimal(request.price.toString())
        // A code that is not an ISO 4217 currency throws here, after the "purchase_success" event
        // has already been sent.
        val currency = Currency.getInstance(request.currency)
        val parameters = request.toBundle()
        val loggerImpl = facebookAppEventsLogger.a
        // Errors are reported to ya.a_2 instead of being thrown
        if (!ya.a_2.b(loggerImpl)) {
            try {
                if (oa.h_2.a()) {
                    Log.w(
                        n_2.c,
                        "You are logging purchase events while auto-logging of in-app purchase is enabled in the SDK. Make sure you don't log duplicate events"
                    )
                }
                loggerImpl.g(amount, currency, parameters, false)
            } catch (e: Throwable) {
                ya.a_2.a(loggerImpl, e)
            }
        }
    }

}
