package app.analytics.tracking

import android.content.Context

/**
 * One analytics destination. MLAnalysis creates one per provider, initializes it, and hands it
 * events, ad revenue and purchases.
 */
abstract class TrackingHandler {

    abstract fun isInitialized(): Boolean

    /**
     * A handler takes part only once it has been initialized.
     */
    fun isEnabled(): Boolean = isInitialized()

    abstract fun initialize(context: Context)

    abstract fun sendEvent(event: TrackingEvent)

    open fun canSendEvent(event: TrackingEvent): Boolean = true

    open fun assignUID(uid: String) {}

    open fun trackAdRevenue(adRevenue: AdRevenueEvent) {}

    abstract fun trackPurchase(request: PurchaseRequest)

    /**
     * The advertising id is the user id the handlers report under.
     */
    fun setAdvertisingId(advertisingId: String) = assignUID(advertisingId)
}
