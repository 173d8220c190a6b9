package co.garrebex.mlstorekit.model

import co.garrebex.mlstorekit.StoreProductType
import com.android.billingclient.api.Purchase

/**
 * The store's past purchases of one product type.
 */
data class PassPurchase(
    val type: StoreProductType,
    val purchases: List<Purchase>
)
