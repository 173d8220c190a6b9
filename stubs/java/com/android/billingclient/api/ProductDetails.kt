// Stand-in for Google Play Billing (see BillingClient.kt): a product as the store sells it, with a
// subscription's offers and their pricing phases, or a one-time product's price.
package com.android.billingclient.api

class ProductDetails(
    val productId: String,
    val productType: String,
    val name: String,
    val title: String,
    val description: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?
) {
    class SubscriptionOfferDetails(
        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val pricingPhases: PricingPhases,
        val offerTags: List<String>
    )

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    /** [billingPeriod] is ISO-8601, e.g. "P1M". */
    class PricingPhase(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String
    )

    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)
}
