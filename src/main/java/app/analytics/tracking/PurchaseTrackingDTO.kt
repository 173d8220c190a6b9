package app.analytics.tracking

import kotlinx.serialization.Serializable

/**
 * Where a purchase was started from and what was offered, sent with the purchase events.
 */
@Serializable
data class PurchaseTrackingDTO(
    val screenName: String? = null,
    val source: String? = null,
    val price: Long? = null,
    val subPrice: Long? = null,
    val currencyCode: String? = null,
    val planId: String? = null,
    val trialDay: Int? = null,
)
