// Stand-in for Google Play Billing (com.android.billingclient), which needs the Play Store app and
// cannot be had here: only the members the store kit (co.garrebex.mlstorekit) calls. The store
// connects at once and sells the products the app asks for, made from their ids; it owns nothing,
// so no purchase is found or restored, and every purchase flow ends with the user not paying.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.Locale

class BillingClient private constructor(private val purchasesListener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private lateinit var listener: PurchasesUpdatedListener

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        /** Nothing to enable: no purchase is ever made, pending or not. */
        fun enablePendingPurchases() = this

        fun build() = BillingClient(listener)
    }

    /** The store is always there: the connection is made at once. */
    fun startConnection(listener: BillingClientStateListener) =
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))

    /**
     * The purchase screen opens and the user leaves it without paying: later, on the main thread,
     * the app's listener hears that the user cancelled.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        Log.i(TAG, "purchase flow for ${params.productDetailsParamsList.map { it.productDetails.productId }}: not paid")
        Handler(Looper.getMainLooper()).post {
            purchasesListener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    companion object {
        private const val TAG = "BillingClient"

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

interface BillingClientStateListener {
    fun onBillingServiceDisconnected()

    fun onBillingSetupFinished(billingResult: BillingResult)
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

class BillingResult(val responseCode: Int)

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

/** Each product asked for, as the store sells it ([productDetails]). */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams) = ProductDetailsResult(
    BillingResult(BillingClient.BillingResponseCode.OK),
    params.productList.mapNotNull { productDetails(it.productId, it.productType) }
)

/** The store owns nothing. */
suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams) =
    PurchasesResult(BillingResult(BillingClient.BillingResponseCode.OK), emptyList())

/** No purchase is the store's, so none can be acknowledged. */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams) =
    BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED)

/** No purchase is the store's, so none can be consumed. */
suspend fun BillingClient.consumePurchase(params: ConsumeParams) =
    ConsumeResult(BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken)

/** A subscription's billing period (ISO-8601) for the period its id names, with its price in micros. */
private val PLANS = mapOf("weekly" to ("P1W" to 1_990_000L), "monthly" to ("P1M" to 4_990_000L), "yearly" to ("P1Y" to 29_990_000L))

private const val ONE_TIME_PRICE_MICROS = 49_990_000L

/**
 * A product made from its id and type, in US dollars. A subscription has one base plan, named for
 * the period that the last part of its id names (`….weekly`, `….monthly`, `….yearly`, as the app's
 * analytics read it), with one paid phase of that period; the store does not sell a subscription
 * whose id names no period, and leaves it out of its answer as Play leaves out unknown products.
 */
private fun productDetails(productId: String, productType: String): ProductDetails? {
    val name = productId.substringAfterLast('.')
    fun price(micros: Long) = String.format(Locale.US, "$%.2f", micros / 1_000_000.0)
    if (productType != BillingClient.ProductType.SUBS) {
        val oneTime = ProductDetails.OneTimePurchaseOfferDetails(price(ONE_TIME_PRICE_MICROS), ONE_TIME_PRICE_MICROS, "USD")
        return ProductDetails(productId, productType, name, name, "", null, oneTime)
    }
    val basePlanId = name.substringAfterLast('_')
    val (period, micros) = PLANS[basePlanId] ?: return null
    val phase = ProductDetails.PricingPhase(price(micros), micros, "USD", period)
    val offer = ProductDetails.SubscriptionOfferDetails(
        basePlanId, null, "$productId:$basePlanId", ProductDetails.PricingPhases(listOf(phase)), emptyList()
    )
    return ProductDetails(productId, productType, name, name, "", listOf(offer), null)
}
