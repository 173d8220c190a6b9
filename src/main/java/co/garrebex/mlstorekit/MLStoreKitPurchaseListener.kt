package co.garrebex.mlstorekit

import com.android.billingclient.api.Purchase

/**
 * Billing connection and purchase results, as MLStoreKit reports them.
 */
interface MLStoreKitPurchaseListener {
    fun onPurchaseSuccess(purchase: Purchase)

    fun onPurchaseFailure()

    fun onStoreKitFailure(status: MLStoreKitStatus)

    fun onStoreBillingConnected(status: MLStoreKitStatus)

    fun onUserCancelled()
}
