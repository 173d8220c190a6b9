/*
 * Holds the subscription screen's package lists and past purchase on top of BaseState;
 * pastPurchase is a var, so it can change after construction.
 */
package co.garrebex.speakerconnect.ui.features.subscription

import co.garrebex.mlstorekit.model.PassPurchase
import co.garrebex.speakerconnect.base.BaseState
import co.garrebex.speakerconnect.data.remote_config.SubscriptionPackage

data class SubscriptionState(
    val subPackages: List<SubscriptionPackage> = emptyList(),
    val introSubPackages: List<SubscriptionPackage> = emptyList(),
    val offerSubPackages: List<SubscriptionPackage> = emptyList(),
    val subsVideoPackage: List<SubscriptionPackage> = emptyList(),
    val subsOfferVideoPackage: List<SubscriptionPackage> = emptyList(),
    var pastPurchase: PassPurchase? = null,
) : BaseState() {
    // Packages other than the one of the first past purchase
    private fun getManagementSubPackage(): List<SubscriptionPackage> {
        // Only the first product of the first purchase is compared; with no purchase the right
        // side is null, so only packages with a null productId are dropped.
        return subPackages.filter { it.storePackage.productId != pastPurchase?.purchases?.firstOrNull()?.products?.firstOrNull() }
    }

    /**
     * Recomputed on every read; comparing with true skips any package whose flag is not true, and
     * the first active one wins, or null.
     */
    val getPackageOfferSubs: SubscriptionPackage?
        get() {
            return offerSubPackages.filter {
                it.remotePackage.isActive == true
            }.firstOrNull()
        }
}
