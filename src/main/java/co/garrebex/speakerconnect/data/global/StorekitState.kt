/*
 * Immutable snapshot of premium status, the several subscription package lists on offer, and an
 * optional pass purchase.
 */
package co.garrebex.speakerconnect.data.global

import co.garrebex.mlstorekit.model.PassPurchase
import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage

/**
 * As a data class, copy() can change one field, such as isPremium, while keeping the others.
 */
data class StorekitState(
    val isPremium: Boolean,
    val introSubscriptionPackages: List<SubscriptionPackage>,
    val subscriptionPackages: List<SubscriptionPackage>,
    val offerSubscriptionPackages: List<SubscriptionPackage>,
    val subVideoscriptionPackage: List<SubscriptionPackage>,
    val subVideoOfferSubsPackage: List<SubscriptionPackage>,
    val purchased: PassPurchase?
)
