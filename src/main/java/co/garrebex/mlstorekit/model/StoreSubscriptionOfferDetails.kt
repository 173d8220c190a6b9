/*
 * Holds one subscription offer: its base plan, optional offer id, offer token, ordered pricing
 * phases and tags.
 */
package co.garrebex.mlstorekit.model

class StoreSubscriptionOfferDetails(
    val basePlanId: String,
    val offerId: String?,
    val offerToken: String,
    val pricingPhases: List<StorePricingPhase>,
    val offerTags: List<String>
)
