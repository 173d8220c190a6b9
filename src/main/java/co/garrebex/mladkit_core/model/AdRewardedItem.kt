/*
 * The type and amount of a reward earned from a rewarded ad.
 */
package co.garrebex.mladkit_core.model

data class AdRewardedItem(val type: String, val amount: Int)
