package app.analytics.tracking

import android.os.Bundle

/**
 * A completed store purchase. purchaseData is the store's purchase JSON and signature its signature.
 */
class PurchaseRequest(
    val productId: String,
    val isSubscription: Boolean,
    val price: Double,
    val localizedPrice: String,
    val currency: String,
    val purchaseData: String,
    val signature: String
) {
    fun toBundle(): Bundle = mapOf(
        "productId" to productId,
        "isSubscription" to isSubscription,
        "price" to price,
        "localizedPrice" to localizedPrice,
        "currency" to currency
    ).toBundle()
}
