/*
 * Holds Adjust tokens, one per event, and turns them into a map keyed by event name. The data
 * class stores each token as a nullable string. asToMap copies each token under its property name
 * and drops the absent ones, so callers get only the events the config supplies.
 */
package co.garrebex.speakerconnect.data.adjust

/**
 * Adjust event tokens from the remote "adjust_tokens" JSON, one per event name; an event the
 * config leaves out stays null.
 */
data class AdjustToken(
    val ad_interstitial_impression: String?,
    val restore_success: String?,
    val ad_open_impression: String?,
    val ad_banner_request: String?,
    val ad_interstitial_revenue: String?,
    val ad_native_impression: String?,
    val ad_rewarded_request: String?,
    val ad_did_earn_reward: String?,
    val ad_native_revenue: String?,
    val ad_open_request: String?,
    val purchase_fail: String?,
    val purchase_success_onetime: String?,
    val ad_native_request: String?,
    val ad_interstitial_request: String?,
    val purchase_start: String?,
    val ad_open_revenue: String?,
    val purchase_success_total: String?,
    val ad_rewarded_revenue: String?,
    val purchase_cancel: String?,
    val restore_failed: String?,
    val ad_banner_revenue: String?,
    val ad_rewarded_impression: String?,
    val ad_banner_impression: String?
)

/**
 * Returns a map with at most 23 entries, one per non-null token, or an empty map if every token is
 * null. For example, a config with only purchase_start = "t1" and restore_failed = "t2" yields
 * {purchase_start=t1, restore_failed=t2}.
 */
fun AdjustToken.asToMap(): Map<String, Any> {
    /**
     * The map is built with nullable String values; filterValues removes the nulls, so every
     * remaining entry fits the cast to Map<String, Any>.
     */
    return mapOf(
        "ad_interstitial_impression" to ad_interstitial_impression,
        "restore_success" to restore_success,
        "ad_open_impression" to ad_open_impression,
        "ad_banner_request" to ad_banner_request,
        "ad_interstitial_revenue" to ad_interstitial_revenue,
        "ad_native_impression" to ad_native_impression,
        "ad_rewarded_request" to ad_rewarded_request,
        "ad_did_earn_reward" to ad_did_earn_reward,
        "ad_native_revenue" to ad_native_revenue,
        "ad_open_request" to ad_open_request,
        "purchase_fail" to purchase_fail,
        "purchase_success_onetime" to purchase_success_onetime,
        "ad_native_request" to ad_native_request,
        "ad_interstitial_request" to ad_interstitial_request,
        "purchase_start" to purchase_start,
        "ad_open_revenue" to ad_open_revenue,
        "purchase_success_total" to purchase_success_total,
        "ad_rewarded_revenue" to ad_rewarded_revenue,
        "purchase_cancel" to purchase_cancel,
        "restore_failed" to restore_failed,
        "ad_banner_revenue" to ad_banner_revenue,
        "ad_rewarded_impression" to ad_rewarded_impression,
        "ad_banner_impression" to ad_banner_impression
    ).filterValues { it != null } as Map<String, Any>
}
