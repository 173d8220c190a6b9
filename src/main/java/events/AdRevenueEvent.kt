package events

/**
 * Ad revenue the app hands to MLAnalysis.trackingAdRevenue; source is the ad platform.
 */
class AdRevenueEvent(
    val source: String,
    val revenue: Double,
    val currency: String,
    val adUnitId: String,
    val networkName: String? = null,
    val placement: String? = null
)
