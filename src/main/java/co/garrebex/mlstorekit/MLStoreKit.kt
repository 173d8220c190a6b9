/*
 * Declares the billing operations the app relies on. Results of purchases started with an Activity
 * reach the listener handed to init. Past purchases come from the store through
 * queryPastPurchases, or as a Flow of Play Billing Purchase objects through getLocalPastPurchases.
 * Only getAllProducts and getLocalPastPurchases are not suspend functions.
 */
package co.garrebex.mlstorekit

import android.app.Activity
import co.garrebex.mlstorekit.model.MLPurchase
import co.garrebex.mlstorekit.model.PassPurchase
import co.garrebex.mlstorekit.model.StoreProduct
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow

/**
 * The store kit the app talks to: products, purchases and restore. MLStoreKitImpl serves it over
 * Google Play Billing.
 */
interface MLStoreKit {
    suspend fun init(listener: MLStoreKitPurchaseListener)

    suspend fun queryProducts(subscriptionIds: List<String>, oneTimeIds: List<String>): List<StoreProduct>

    fun getAllProducts(): List<StoreProduct>

    suspend fun makePurchase(activity: Activity, productID: String, obfuscatedAccountId: String)

    suspend fun changePurchase(activity: Activity, newProductId: String)

    suspend fun consumePurchase(purchase: MLPurchase): Boolean

    suspend fun restorePurchases(): Boolean

    suspend fun queryPastPurchases(): List<PassPurchase>

    fun getLocalPastPurchases(): Flow<List<Purchase>>

    suspend fun validatePurchase(purchase: MLPurchase, productType: StoreProductType): Boolean
}
