package co.garrebex.mladkit_core.listener

import co.garrebex.mladkit_core.model.AdSource
import co.garrebex.mladkit_core.model.AdType

/**
 * Receives the ad kit's events and paid revenue, for the app to send to analytics.
 */
open class TrackingAdListener {
    open fun trackingEventAd(event: String, adType: AdType, adSource: AdSource, adUnitId: String) {}

    open fun onAdRevenue(
        adType: AdType,
        adSource: AdSource,
        adUnitId: String,
        revenue: Double,
        currencyCode: String,
        networkName: String? = null,
        placement: String? = null,
        precision: String? = null,
    ) {}
}
