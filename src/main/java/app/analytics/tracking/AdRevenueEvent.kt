package app.analytics.tracking

/**
 * Revenue paid for one ad impression, in currency units.
 */
class AdRevenueEvent(
    val adPlatform: String,
    val revenue: Double,
    val currency: String,
    val adUnitId: String,
    val network: String? = null,
    val placement: String? = null,
    val adFormat: String? = null,
    val impressionsCount: Int = 1,
    val adUnit: String? = null
)
